package com.aigestudio.wheelpicker.widgets;

/**
 * Interface of the month picker
 */
public interface IWheelMonthPicker {
    /**
     * Same as {@link #getSelectedMonth()}
     */
    int getCurrentMonth();

    /**
     * Get the month of current item
     *
     * @return Current month
     */
    int getSelectedMonth();

    /**
     * Select the item which specific the month or not
     *
     * @param month Specific the month of selected item
     */
    void setSelectedMonth(int month);
}
