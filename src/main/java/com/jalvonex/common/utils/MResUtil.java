/*
 * Reads a string resource through the application instance, so no Context is needed.
 */
package com.jalvonex.common.utils;

import android.pattern.BaseApplication;

public class MResUtil {

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }
}
