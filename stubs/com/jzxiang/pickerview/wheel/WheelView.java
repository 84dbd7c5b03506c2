// Stand-in for com.jzxiang.pickerview.wheel.WheelView of the third-party TimePickerDialog library (not
// served): one wheel of the time picker dialog, built on the WheelPicker stand-in.
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

public class WheelView extends WheelPicker {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
