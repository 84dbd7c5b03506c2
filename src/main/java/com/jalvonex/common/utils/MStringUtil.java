package com.jalvonex.common.utils;

import android.text.TextUtils;

public class MStringUtil {

    /** True for a string with something in it. */
    public static boolean isOK(String s) {
        return !TextUtils.isEmpty(s);
    }
}
