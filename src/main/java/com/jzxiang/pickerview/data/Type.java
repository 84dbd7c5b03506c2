/*
 * Six constants, each naming a set of date and time fields.
 */
package com.jzxiang.pickerview.data;

public enum Type {

    ALL,
    YEAR_MONTH_DAY,
    HOURS_MINS,
    MONTH_DAY_HOUR_MIN,
    YEAR_MONTH,
    YEAR
}
