package com.aigestudio.wheelpicker.widgets;

/**
 * Interface of the day picker
 */
public interface IWheelDayPicker {
    /**
     * Same as {@link #getSelectedDay()}
     */
    int getCurrentDay();

    /**
     * Get the day of current item
     *
     * @return Current day
     */
    int getSelectedDay();

    /**
     * Set year with month
     */
    void setYearAndMonth(int year, int month);

    /**
     * Setting year or month here, or both through setYearAndMonth, changes which year and month
     * the day wheel is bound to.
     */
    void setYear(int year);

    void setMonth(int month);

    /**
     * Get the month
     */
    int getMonth();

    /**
     * Select the item which specific the day or not
     *
     * @param which Specific the day of selected item
     */
    void setSelectedDay(int which);

    int getYear();
}
