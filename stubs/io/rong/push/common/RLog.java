/*
 * Stand-in for the chat push module's logger (io.rong.push.common.RLog): writes to logcat.
 */
package io.rong.push.common;

import android.util.Log;

public class RLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
