package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Interface definition for a callback to be invoked when a date is set.
 */
public interface OnDateSetListener {

    /**
     * Receives the chosen time, given in milliseconds.
     */
    void onDateSet(TimePickerDialog dialog, long millseconds);
}
