// Stand-in for com.github.mikephil.charting.components.YAxis of the third-party MPAndroidChart library (not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
