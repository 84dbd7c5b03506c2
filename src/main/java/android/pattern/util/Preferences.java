/*
 * Hands out one cached instance per file name, created on first request under a lock so two
 * threads never make two for the same name. Each read or write looks the SharedPreferences up
 * again through the application, so BaseApplication must have its instance set before any call.
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package android.pattern.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.pattern.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings kept on the device: one shared file for the app, and one file per name (e.g. per user)
 * from getInstance(name).
 */
public class Preferences {
    private static final String DEFAULT_NAME = "pattern_preferences";
    private static final Map<String, Preferences> sInstances = new HashMap<>();

    private final String mName;

    private Preferences(String name) {
        mName = name;
    }

    public static Preferences getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized Preferences getInstance(String name) {
        Preferences preferences = sInstances.get(name);
        if (preferences == null) {
            preferences = new Preferences(name);
            sInstances.put(name, preferences);
        }
        return preferences;
    }

    private SharedPreferences prefs() {
        // MODE_PRIVATE keeps the file to this app.
        return BaseApplication.getInstance().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as the empty string, so an absent value and a stored empty one look
        // the same.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // Missing keys read as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
