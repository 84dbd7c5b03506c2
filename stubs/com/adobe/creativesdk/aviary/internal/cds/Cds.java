// Stand-in for the image-editor SDK's content-store constants (not in the tree).
package com.adobe.creativesdk.aviary.internal.cds;

import java.util.Locale;

public final class Cds {

    public enum PackType {
        STICKER;

        public String toCdsString() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum Size { Small, Medium }

    public enum FreeType {
        Paid, Free, FreeWithLogin;

        public static FreeType fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : Paid;
        }
    }

    private Cds() {}

    /** File name of a pack item's image of the given size. */
    public static String getPackItemFilename(String identifier, PackType type, Size size) {
        return identifier + "-" + size.name().toLowerCase(Locale.US) + ".png";
    }
}
