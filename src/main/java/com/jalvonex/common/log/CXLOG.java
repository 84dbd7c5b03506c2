/*
 * Writes a message to the Android debug log under the tag CXLOG.
 */
package com.jalvonex.common.log;

import android.util.Log;

public class CXLOG {
    public static void d(String msg) {
        Log.d("CXLOG", msg);
    }
}
