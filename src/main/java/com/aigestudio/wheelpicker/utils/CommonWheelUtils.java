/*
 * Shows a single-column string wheel in a popup anchored to a view and reports the confirmed index
 * and string through OnWheelInfoSaveListener. showWheelView inflates the chosen container,
 * attaches the one-wheel layout into its wheel_root, fills the wheel and preselects the default,
 * then passes the container to initWheelView before wiring confirm and calling popup. The area and
 * date helpers also use initWheelView, which wires cancel and background taps to dismiss and sets
 * the fade animation, so it has to run before popup.
 */
package com.aigestudio.wheelpicker.utils;

import android.pattern.BaseApplication;
import android.pattern.util.LogUtil;
import android.pattern.widget.ActionWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.R;
import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

/**
 * 单级滚轮选择器
 */
public class CommonWheelUtils {
    public static void showWheelView(View anchorView, final List<String> pickerList, String defaultValue, final OnWheelInfoSaveListener listener) {
        // Uses the default container layout, the same as passing R.layout.layout_wheel_container
        // as rootLayoutId.
        showWheelView(anchorView, pickerList, defaultValue, listener, R.layout.layout_wheel_container);
    }

    /**
     * 自定义样式
     */
    public static void showWheelView(View anchorView, final List<String> pickerList, String defaultValue, final OnWheelInfoSaveListener listener, int rootLayoutId) {

        View container = LayoutInflater.from(BaseApplication.getInstance()).inflate(rootLayoutId, null);
        ViewGroup wheelRoot = (ViewGroup) container.findViewById(R.id.wheel_root);
        LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.wheel_one_picker, wheelRoot, true);
        final WheelPicker wheelPicker = (WheelPicker) container.findViewById(R.id.first_picker);
        wheelPicker.setData(pickerList);

        LogUtil.d("wheeldbg selectedItem:" + defaultValue + " index:" + pickerList.indexOf(defaultValue));
        // indexOf gives -1 when defaultValue is absent from the list, and that -1 reaches the
        // picker unchanged.
        wheelPicker.setSelectedItemPosition(pickerList.indexOf(defaultValue), false);

        final ActionWindow wheelWindow = new ActionWindow(anchorView, container);
        initWheelView(container, wheelWindow);
        container.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wheelWindow.dismiss();
                if (listener != null) {
                    // The wheel position indexes the same pickerList passed to setData, so the
                    // list must not shrink between popup and confirm.
                    listener.onWheelInfoSave(wheelPicker.getCurrentItemPosition(), pickerList.get(wheelPicker.getCurrentItemPosition()));
                }
            }
        });
        wheelWindow.popup();
    }

    public static void initWheelView(View contentView, final ActionWindow wheelWindow) {
        View.OnClickListener dismissClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against dismissing a window that is null or not showing.
                if (wheelWindow != null && wheelWindow.isShowing()) {
                    wheelWindow.dismiss();
                }
            }
        };
        // The container layout must hold ll_bottom_container, wheel_cancel and iv_background, or
        // these lookups return null and the listener calls fail.
        final View emptyView = contentView.findViewById(R.id.ll_bottom_container);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consume clicks on the bottom container so they do not dismiss the window
            }
        });
        contentView.findViewById(R.id.wheel_cancel).setOnClickListener(dismissClickListener);
        contentView.findViewById(R.id.iv_background).setOnClickListener(dismissClickListener);
        wheelWindow.setAnimationStyle(R.style.Animations_FadeInAndOut);
    }
}
