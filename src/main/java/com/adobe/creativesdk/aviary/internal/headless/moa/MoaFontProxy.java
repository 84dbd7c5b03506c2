/*
 * Describes fonts as MoaFont values and turns them into Android Typefaces. A MoaFont comes either
 * from create or from native lookups by default, by PostScript name, or by family and style.
 * create(Context, MoaFont) then loads the font from the app's assets or from the file system,
 * depending on the fromAssets flag.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.adobe.android.common.util.StringUtils;

import java.util.Arrays;

public final class MoaFontProxy {

    public static final String TAG = MoaFontProxy.class.getSimpleName();

    private MoaFontProxy() {
    }

    public static final class MoaFont {
        public static final String TAG = MoaFont.class.getSimpleName();

        private final String postScriptName;
        private final String familyName;
        private final String[] styles;
        private final String originalPostScriptName;
        private final boolean fromAssets;
        private final String filePath;

        /**
         * A null styles array is replaced by an empty one, so the style checks below never meet
         * null and simply return false.
         */
        MoaFont(String postScriptName, String familyName, String path, boolean fromAssets, String[] styles, String originalPostScriptName) {
            this.postScriptName = postScriptName;
            this.familyName = familyName;
            this.filePath = path;
            this.fromAssets = fromAssets;
            this.styles = (styles == null) ? new String[0] : styles;
            this.originalPostScriptName = originalPostScriptName;

            Log.v(TAG, "FamilyName: " + this.familyName + ", filePath: " + path + ", fromAssets: " + fromAssets);
        }

        /**
         * Matching is exact and case-sensitive, so a style of "Bold" does not count.
         */
        public boolean isBold() {
            return Arrays.asList(styles).contains("bold");
        }

        public boolean isItalic() {
            return Arrays.asList(styles).contains("italic");
        }

        public boolean isBoldItalic() {
            return isBold() && isItalic();
        }

        public String getPostScriptName() {
            return postScriptName;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getFilePath() {
            return filePath;
        }

        /** Returns true if the font should be loaded from the assets folder */
        public boolean isFromAssets() {
            return fromAssets;
        }

        /**
         * Returns the internal array itself, so any changes the caller makes are seen by isBold
         * and isItalic.
         */
        public String[] getStyles() {
            return styles;
        }

        public String getOriginalPostScriptName() {
            return originalPostScriptName;
        }

        @Override
        public String toString() {
            final String stylesStr = StringUtils.join(styles, ", ");
            return String.format("MoaFont{%s, %s, %s, %b, [%s], original: %s}", postScriptName, familyName, filePath, fromAssets, stylesStr, originalPostScriptName);
        }
    }

    public static MoaFont create(String postScriptName, String familyName, String path, boolean fromAssets, String[] styles, String originalPostScriptName) {
        return new MoaFont(postScriptName, familyName, path, fromAssets, styles, originalPostScriptName);
    }

    /**
     * This class loads no library, so Moa or MoaAccessors must already have loaded the native
     * libraries before the first native lookup, or the call fails with UnsatisfiedLinkError.
     */
    public static native MoaFont createDefault();

    public static native MoaFont createFromPostScriptName(String name);

    public static native MoaFont createFromFamilyName(String familyName, String style);

    /**
     * AssetManager paths are relative to the assets root, so a leading "assets/" is cut off:
     * "assets/fonts/a.ttf" becomes "fonts/a.ttf". Other paths pass to the loader unchanged. When
     * fromAssets is set, a null path throws NullPointerException at startsWith.
     */
    public static Typeface create(Context context, MoaFont moaFont) {
        if (moaFont.isFromAssets()) {
            Log.v(TAG, moaFont.getFilePath());
            String path = moaFont.getFilePath();
            if (path.startsWith("assets/")) {
                path = path.substring(path.indexOf("/") + 1);
            }
            return Typeface.createFromAsset(context.getAssets(), path);
        } else {
            return Typeface.createFromFile(moaFont.getFilePath());
        }
    }
}
