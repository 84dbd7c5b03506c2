// Stand-in for com.android.datetimepicker.time.RadialPickerLayout of the third-party datetimepicker library
// (not served): the time picking view of TimePickerDialog, here the platform's TimePicker.
package com.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {
    private final TimePicker mTimePicker;

    public RadialPickerLayout(Context context, int hourOfDay, int minute, boolean is24HourMode) {
        super(context);
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(is24HourMode);
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minute);
        addView(mTimePicker);
    }

    public int getHours() {
        return mTimePicker.getCurrentHour();
    }

    public int getMinutes() {
        return mTimePicker.getCurrentMinute();
    }
}
