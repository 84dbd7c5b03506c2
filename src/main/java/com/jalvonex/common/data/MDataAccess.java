package com.jalvonex.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.pattern.BaseApplication;

/**
 * Small key-value store of the expo module (user id, token, expo id, map URLs...), kept in the
 * app's shared preferences.
 */
public class MDataAccess {

    private static final String PREFS_NAME = "jalvonex_data";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public static String getStringValueByKey(String key) {
        return getStringValueByKey(key, "");
    }

    public static String getStringValueByKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void saveValueByKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
