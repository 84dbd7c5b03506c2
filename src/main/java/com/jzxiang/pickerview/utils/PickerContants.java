/*
 * Shared picker constants: a two-digit zero-padded format where 7 becomes "07", a default first
 * year with a year count, and fixed bounds for month 1–12, hour 0–23, minute 0–59 and the first
 * day.
 */
package com.jzxiang.pickerview.utils;

public class PickerContants {

    public static final String FORMAT = "%02d";

    public static final int DEFAULT_MIN_YEAR = 2015;
    public static final int YEAR_COUNT = 50;
    public static final int MIN_MONTH = 1;
    public static final int MAX_MONTH = 12;
    public static final int MIN_MINUTE = 0;
    public static final int MAX_MINUTE = 59;
    public static final int MIN_HOUR = 0;
    public static final int MAX_HOUR = 23;


    public static final int MIN_DAY = 1;
    
}
