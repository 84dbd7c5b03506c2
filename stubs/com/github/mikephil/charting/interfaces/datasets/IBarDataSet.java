// Stand-in for com.github.mikephil.charting.interfaces.datasets.IBarDataSet of the third-party MPAndroidChart library (not served): a labelled, coloured list of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getValues();

    String getLabel();

    int getColor();

    boolean isDrawIconsEnabled();
}
