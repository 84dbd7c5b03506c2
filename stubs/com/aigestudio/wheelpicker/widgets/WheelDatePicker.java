// Stand-in for com.aigestudio.wheelpicker.widgets.WheelDatePicker of the third-party WheelPicker library
// (not served): year, month (1-12) and day wheels side by side; the day wheel follows the length of the
// chosen month.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDatePicker extends LinearLayout {
    private static final int YEAR_START = 1900;
    private static final int YEAR_END = 2100;

    private final WheelPicker mYearPicker;
    private final WheelPicker mMonthPicker;
    private final WheelPicker mDayPicker;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mYearPicker = addPicker(context, YEAR_START, YEAR_END, "年");
        mMonthPicker = addPicker(context, 1, 12, "月");
        mDayPicker = addPicker(context, 1, 31, "日");
        Calendar now = Calendar.getInstance();
        setSelectedYear(now.get(Calendar.YEAR));
        setSelectedMonth(now.get(Calendar.MONTH) + 1);
        setSelectedDay(now.get(Calendar.DAY_OF_MONTH));
    }

    private WheelPicker addPicker(Context context, int from, int to, final String unit) {
        WheelPicker picker = new WheelPicker(context) {
            @Override
            protected void onItemChanged(int oldPosition, int newPosition) {
                if (!"日".equals(unit) && mDayPicker != null) updateDays();
            }
        };
        picker.setData(range(from, to, unit));
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static List<String> range(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i + unit);
        return list;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mDayPicker.getData().size() != max) mDayPicker.setData(range(1, max, "日"));
    }

    public void setSelectedYear(int year) {
        mYearPicker.setSelectedItemPosition(year - YEAR_START, false);
    }

    /** month counts from 1. */
    public void setSelectedMonth(int month) {
        mMonthPicker.setSelectedItemPosition(month - 1, false);
    }

    public void setSelectedDay(int day) {
        mDayPicker.setSelectedItemPosition(day - 1, false);
    }

    public void setSelectedItemTextColor(int color) {
        mYearPicker.setSelectedItemTextColor(color);
        mMonthPicker.setSelectedItemTextColor(color);
        mDayPicker.setSelectedItemTextColor(color);
    }

    public int getCurrentYear() {
        return YEAR_START + mYearPicker.getCurrentItemPosition();
    }

    /** Counts from 1. */
    public int getCurrentMonth() {
        return 1 + mMonthPicker.getCurrentItemPosition();
    }

    public int getCurrentDay() {
        return 1 + mDayPicker.getCurrentItemPosition();
    }
}
