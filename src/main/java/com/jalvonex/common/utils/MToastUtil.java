/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.jalvonex.common.utils;

import android.pattern.BaseApplication;
import android.widget.Toast;

public class MToastUtil {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
