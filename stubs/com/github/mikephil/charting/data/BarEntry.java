// Stand-in for com.github.mikephil.charting.data.BarEntry of the third-party MPAndroidChart library (not served): one bar.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }
}
