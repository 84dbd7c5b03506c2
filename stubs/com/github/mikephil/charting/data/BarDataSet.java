// Stand-in for com.github.mikephil.charting.data.BarDataSet of the third-party MPAndroidChart library (not served).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> mValues;
    private final String mLabel;
    private int mColor = 0xFF8CEAFF;
    private boolean mDrawIcons = true;

    public BarDataSet(List<BarEntry> values, String label) {
        mValues = values == null ? new ArrayList<BarEntry>() : values;
        mLabel = label;
    }

    /**
     * Only stores the list; the library's DataSet also recalculates its value range here.
     */
    public void setValues(List<BarEntry> values) {
        mValues = values;
    }

    @Override
    public List<BarEntry> getValues() {
        return mValues;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setDrawIcons(boolean draw) {
        mDrawIcons = draw;
    }

    @Override
    public boolean isDrawIconsEnabled() {
        return mDrawIcons;
    }
}
