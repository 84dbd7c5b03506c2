// Stand-in for com.github.mikephil.charting.components.AxisBase of the third-party MPAndroidChart library (not served). The HorizontalBarChart stand-in draws no axis lines, grids or labels\n// (the project switches every axis off); the value axis minimum is honoured.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected float mGranularity = 1f;
    protected Float mAxisMinimum;

    public void setDrawAxisLine(boolean draw) {
        mDrawAxisLine = draw;
    }

    public void setDrawGridLines(boolean draw) {
        mDrawGridLines = draw;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** The set minimum, or null when the chart takes it from the data. */
    public Float getAxisMinimum() {
        return mAxisMinimum;
    }
}
