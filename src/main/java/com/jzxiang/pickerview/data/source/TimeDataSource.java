/*
 * Supplies a default calendar and the allowed range of each date-time field. Every min or max
 * query takes the fields above it, so a range can depend on the values already chosen. The isMin
 * checks test whether such a prefix sits at its lower bound.
 */
package com.jzxiang.pickerview.data.source;

import com.jzxiang.pickerview.data.WheelCalendar;

public interface TimeDataSource {

    WheelCalendar getDefaultCalendar();

    int getMinYear();
    int getMaxYear();
    int getMinMonth(int year);
    int getMaxMonth(int year);
    int getMinDay(int year,int month);
    int getMaxDay(int year,int month);
    int getMinHour(int year,int month,int day);
    int getMaxHour(int year,int month,int day);
    int getMinMinute(int year,int month,int day,int hour);
    int getMaxMinute(int year,int month,int day,int hour);


    boolean isMinYear(int year);
    boolean isMinMonth(int year,int month);
    boolean isMinDay(int year,int month,int day);
    boolean isMinHour(int year,int month,int day,int hour);
}
