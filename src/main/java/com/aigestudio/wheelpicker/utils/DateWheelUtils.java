/*
 * Shows a year, month and day wheel in a popup anchored to a view and, on confirm, reports the
 * chosen date as three strings through the three-string onWheelInfoSave. Both methods follow the
 * same path: inflate the fixed container, attach the date layout into wheel_root, preset year,
 * month, day and the selected text color, let CommonWheelUtils.initWheelView wire cancel and
 * background dismissal, then wire confirm and call popup.
 */
package com.aigestudio.wheelpicker.utils;

import android.pattern.BaseApplication;
import android.pattern.widget.ActionWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.R;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

/**
 * 日期 滚轮选择器
 */
public class DateWheelUtils {

    public static void showWheelView(View anchorView, final OnWheelInfoSaveListener listener, int defaltYear, int defaltMonth, int defaltDay) {

        // Always uses the default container layout; unlike the other helpers there is no
        // rootLayoutId overload.
        View container = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_wheel_container, null);
        ViewGroup wheelRoot = (ViewGroup) container.findViewById(R.id.wheel_root);
        // Attaching to wheelRoot makes the date picker reachable from container's findViewById
        // below.
        LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_date_wheel, wheelRoot, true);
        final WheelDatePicker wheelPicker = (WheelDatePicker) container.findViewById(R.id.wheel_date_picker);
        wheelPicker.setSelectedYear(defaltYear);
        wheelPicker.setSelectedMonth(defaltMonth);
        wheelPicker.setSelectedDay(defaltDay);
        // The selected-item color is read from the anchor's resources rather than from the
        // application instance used for inflation.
        wheelPicker.setSelectedItemTextColor(anchorView.getResources().getColor(R.color.picker_selected_text_color));

        final ActionWindow wheelWindow = new ActionWindow(anchorView, container);
        CommonWheelUtils.initWheelView(container, wheelWindow);
        container.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window is dismissed before the listener runs, and a null listener just
                // closes the picker.
                wheelWindow.dismiss();
                if (listener != null) {
                    // Concatenation with an empty string gives unpadded text, for example month 3
                    // becomes "3" rather than "03".
                    listener.onWheelInfoSave(wheelPicker.getCurrentYear() + "", wheelPicker.getCurrentMonth() + "", wheelPicker.getCurrentDay() + "");
                }
            }
        });
        wheelWindow.popup();
    }


    public static void showHourWheelView(View anchorView, final OnWheelInfoSaveListener listener, int defaltYear, int defaltMonth, int defaltDay, int defaltHour, int defaltMinute) {

        View container = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_wheel_container, null);
        ViewGroup wheelRoot = (ViewGroup) container.findViewById(R.id.wheel_root);
        LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_date_wheel, wheelRoot, true);
        final WheelDatePicker wheelPicker = (WheelDatePicker) container.findViewById(R.id.wheel_date_picker);
        wheelPicker.setSelectedYear(defaltYear);
        wheelPicker.setSelectedMonth(defaltMonth);
        wheelPicker.setSelectedDay(defaltDay);
        wheelPicker.setSelectedItemTextColor(anchorView.getResources().getColor(R.color.picker_selected_text_color));

        final ActionWindow wheelWindow = new ActionWindow(anchorView, container);
        CommonWheelUtils.initWheelView(container, wheelWindow);
        container.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wheelWindow.dismiss();
                if (listener != null) {
                    listener.onWheelInfoSave(wheelPicker.getCurrentYear() + "", wheelPicker.getCurrentMonth() + "", wheelPicker.getCurrentDay() + "");
                }
            }
        });
        wheelWindow.popup();
    }

}
