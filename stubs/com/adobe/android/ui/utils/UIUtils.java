// Stand-in for the image-editor SDK's view helpers (not in the tree).
package com.adobe.android.ui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.SeekBar;

public final class UIUtils {
    private UIUtils() {}

    public static float dip2pixels(Context context, int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /** The colour of a theme attribute, or 0 when the theme has none. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }

    public static void setSeekBarProgressTint(SeekBar seekBar, int color) {
        seekBar.setProgressTintList(ColorStateList.valueOf(color));
        seekBar.setThumbTintList(ColorStateList.valueOf(color));
    }

    public static void setIndeterminateProgressBarTint(ProgressBar progressBar, int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
