// Stand-in for the image-editor SDK's system helpers (not in the tree).
package com.adobe.creativesdk.aviary.internal.utils;

import android.os.Looper;

public final class SystemUtils {
    private SystemUtils() {}

    public static void throwIfUiThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("This method cannot run on the UI thread");
        }
    }

    public static final class MemoryInfo {
        private MemoryInfo() {}

        /** Fills max, total and free runtime memory, in megabytes. */
        public static void getRuntimeMemory(double[] out) {
            Runtime rt = Runtime.getRuntime();
            double mb = 1024 * 1024;
            out[0] = rt.maxMemory() / mb;
            out[1] = rt.totalMemory() / mb;
            out[2] = rt.freeMemory() / mb;
        }
    }
}
