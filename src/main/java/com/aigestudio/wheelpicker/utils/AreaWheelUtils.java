package com.aigestudio.wheelpicker.utils;

import android.pattern.BaseApplication;
import android.pattern.widget.ActionWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.R;
import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;

/**
 * 省市区滚轮picker utils
 */
public class AreaWheelUtils {

    /**
     * Uses the default container layout; the same as passing R.layout.layout_wheel_container as
     * rootLayoutId.
     */
    public static void showWheelView(View anchorView, OnWheelInfoSaveListener listener, String defaultProvince, String defaultCity, String defaultDistrict) {
        showWheelView(anchorView, listener,defaultProvince, defaultCity, defaultDistrict, R.layout.layout_wheel_container);
    }


    /**
     * 自定义样式
     */
    public static void showWheelView(View anchorView, final OnWheelInfoSaveListener listener, String defaultProvince, String defaultCity, String defaultDistrict, int rootLayoutId) {

        View container = LayoutInflater.from(BaseApplication.getInstance()).inflate(rootLayoutId, null);
        ViewGroup wheelRoot = (ViewGroup) container.findViewById(R.id.wheel_root);
        // The area wheel is inflated into wheel_root and attached, so the picker lookup on
        // container below finds it. A custom rootLayoutId must contain wheel_root, wheel_confirm and
        // the ids initWheelView looks up.
        LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_area_wheel, wheelRoot, true);
        final WheelAreaPicker wheelPicker = (WheelAreaPicker) container.findViewById(R.id.wheel_area_picker);
        wheelPicker.setProviceAndCityAndArea(defaultProvince, defaultCity, defaultDistrict);
        final ActionWindow wheelWindow = new ActionWindow(anchorView, container);
        CommonWheelUtils.initWheelView(container, wheelWindow);
        container.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window closes before the listener runs; the picker is still held, so its
                // selection is read after dismissal.
                wheelWindow.dismiss();
                if (listener != null) {
                    listener.onWheelInfoSave(wheelPicker.getProvince(), wheelPicker.getCity(), wheelPicker.getArea());
                }
            }
        });
        wheelWindow.popup();
    }
}
