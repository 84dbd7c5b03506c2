package com.lanlefen.service.common.util;

import android.util.Log;

/**
 * Stand-in for the algorithm service's LogUtils (not in the tree): its info log.
 */
public final class LogUtils {
    private static final String TAG = "lanlefen";

    private LogUtils() {
    }

    public static void LOGI(String message) {
        Log.i(TAG, message);
    }
}
