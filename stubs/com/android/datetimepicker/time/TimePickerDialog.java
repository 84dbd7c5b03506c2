// Stand-in for com.android.datetimepicker.time.TimePickerDialog of the third-party datetimepicker library
// (not served): a DialogFragment with a time picker that reports the chosen hour and minute.
package com.android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class TimePickerDialog extends DialogFragment {
    private OnTimeSetListener mListener;
    private int mHour, mMinute;
    private boolean mIs24Hour;

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.mListener = listener;
        dialog.mHour = hourOfDay;
        dialog.mMinute = minute;
        dialog.mIs24Hour = is24HourMode;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the library's radial clock, this shows the platform TimePicker inside an
        // AlertDialog with Cancel and OK, and the time is reported only when OK is pressed.
        final RadialPickerLayout picker = new RadialPickerLayout(getActivity(), mHour, mMinute, mIs24Hour);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) mListener.onTimeSet(picker, picker.getHours(), picker.getMinutes());
                    }
                })
                .create();
    }
}
