package com.norbetor.android.utils;

import android.util.Log;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: its log helper.
 */
public final class FMLog {
    private static final String TAG = "norbetor";

    private FMLog() {
    }

    public static void le(String where, String message) {
        Log.e(TAG, where + ": " + message);
    }

    public static void li(String message) {
        Log.i(TAG, message);
    }
}
