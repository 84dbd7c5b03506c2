/*
 * Writes a message to the Android debug log under the tag APPLOG.
 */
package com.jalvonex.common.log;

import android.util.Log;

public class APPLOG {
    public static void log(String msg) {
        Log.d("APPLOG", msg);
    }
}
