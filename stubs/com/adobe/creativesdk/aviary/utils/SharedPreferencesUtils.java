// Stand-in for the image-editor SDK's preferences (not in the tree).
package com.adobe.creativesdk.aviary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;

/**
 * Each getInstance call opens a new wrapper over one private preferences file, which holds the
 * undo-tip flag and per-tool applied counts.
 */
public class SharedPreferencesUtils {
    private static final String UNDO_TIP = "undo-redo-tip-shown";
    private final SharedPreferences mPrefs;

    private SharedPreferencesUtils(Context context) {
        mPrefs = context.getSharedPreferences("com.adobe.image.editor", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context.getApplicationContext());
    }

    /** True only the first time it is asked. */
    public boolean shouldShowUndoRedoTip() {
        boolean show = !mPrefs.getBoolean(UNDO_TIP, false);
        if (show) mPrefs.edit().putBoolean(UNDO_TIP, true).apply();
        return show;
    }

    public int incrementAndGetPanelApplied(ToolsFactory.Tools tool) {
        String key = "panel-applied-" + tool.name();
        int count = mPrefs.getInt(key, 0) + 1;
        mPrefs.edit().putInt(key, count).apply();
        return count;
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
