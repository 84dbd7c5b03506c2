// Stand-in for the image-editor SDK's API level flags (not in the tree).
package com.adobe.creativesdk.aviary.internal.utils;

import android.os.Build;

public final class ApiHelper {
    public static final boolean AT_LEAST_17 = Build.VERSION.SDK_INT >= 17;
    public static final boolean AT_LEAST_21 = Build.VERSION.SDK_INT >= 21;

    private ApiHelper() {}

    /** Undo/redo keeps its history in the native engine, which needs API 14 or later. */
    public static boolean isUndoRedoAvailable() {
        return Build.VERSION.SDK_INT >= 14;
    }
}
