/*
 * Two static helpers: a prefix comparison of a WheelCalendar against given field values, and
 * hiding several views in one call.
 */
package com.jzxiang.pickerview.utils;

import android.view.View;

import com.jzxiang.pickerview.data.WheelCalendar;

public class Utils {

    /**
     * Compares fields in the order year, month, day, hour against as many values as are passed.
     * Only 1 to 4 values are accepted; any other count, including none, returns false. For
     * example, (2020, 3) matches a calendar in March 2020 whatever its day or hour.
     */
    public static boolean isTimeEquals(WheelCalendar wheelCalendar,int... times){
        switch (times.length){
            case 4:
                return (wheelCalendar.year != times[0] || wheelCalendar.month != times[1]
                        || wheelCalendar.day != times[2] || wheelCalendar.hour != times[3]) ? false : true;

            case 3:
                return (wheelCalendar.year != times[0] || wheelCalendar.month != times[1]
                        || wheelCalendar.day != times[2]) ? false : true;

            case 2:
                return (wheelCalendar.year != times[0] || wheelCalendar.month != times[1]) ? false : true;

            case 1:
                return (wheelCalendar.year != times[0]) ? false : true;

            default:
                return false;
        }
    }

    /**
     * Sets each view to GONE. An empty call does nothing, and a null element throws
     * NullPointerException.
     */
    public static void hideViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }
}
