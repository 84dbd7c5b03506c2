package com.aigestudio.wheelpicker.widgets;

/**
 * Interface of the year picker
 */
public interface IWheelYearPicker {

    /**
     * Same as {@link #getSelectedYear()}
     */
    int getCurrentYear();

    /**
     * Get the year of current item
     *
     * @return Current year
     */
    int getSelectedYear();

    /**
     * Select the item which specific the year or not
     */
    void setSelectedYear(int year);

    /**
     * Set the start year of the list
     */
    void setYearStart(int start);

    /**
     * Get the start year of the list
     */
    int getYearStart();

    /**
     * Set the end year of the list
     */
    void setYearEnd(int end);

    /**
     * Get the end year of the list
     */
    int getYearEnd();

    /**
     * Sets start and end in one call, in place of calling setYearStart and setYearEnd separately.
     */
    void setYearFrame(int start, int end);
}
