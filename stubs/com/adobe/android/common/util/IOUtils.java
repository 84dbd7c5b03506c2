// Stand-in for the image-editor SDK's IO helpers (not in the tree).
package com.adobe.android.common.util;

import android.database.Cursor;

import java.io.Closeable;

public final class IOUtils {
    private IOUtils() {}

    public static void closeSilently(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public static void closeSilently(Cursor c) {
        if (c != null && !c.isClosed()) c.close();
    }
}
