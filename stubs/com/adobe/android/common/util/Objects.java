// Stand-in for the image-editor SDK's equality helper (not in the tree).
package com.adobe.android.common.util;

public final class Objects {
    private Objects() {}

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
