// Stand-in for com.github.mikephil.charting.components.Description of the third-party MPAndroidChart library (not served): the chart's description text, shown only when enabled (the project disables it).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
