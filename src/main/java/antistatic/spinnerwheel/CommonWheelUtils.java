/*
 * Shows a popup with a single wheel listing contentArray, starting at defaultIndex. Confirm
 * dismisses the window and passes the listener both the selected index and its string. Cancel only
 * dismisses.
 */
package antistatic.spinnerwheel;

import android.pattern.BaseApplication;
import android.pattern.widget.ActionWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * 标准单行wheel选择器，只需要单一的资源string[]  回调值为index String
 * 
 */
public class CommonWheelUtils {

	
	public static void showWheelView(View v, final String[] contentArray, final int defaultIndex, final WheelUtils.OnWheelInfoSaveListener listener) {
		final View contentView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_wheel_container, null);
		ViewGroup wheelRoot = (ViewGroup) contentView.findViewById(R.id.wheel_root);
		LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_one_wheel, wheelRoot, true);
		final AbstractWheel wheel = (AbstractWheel) contentView.findViewById(R.id.wheel);
		WheelUtils.initWheelContent(wheel, contentArray, 2, defaultIndex);
		final ActionWindow wheelWindow = new ActionWindow(v, contentView);
		contentView.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    wheelWindow.dismiss();
			    // The position comes from the wheel's tag and is used directly as an index into
			    // contentArray, so it must be an Integer within the array's bounds.
			    int position = (Integer) wheel.getTag();
			    final String value = contentArray[position];
			    if(listener != null) {
			    	listener.onWheelInfoSave(position, value);
			    }
			}
		});
		contentView.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    wheelWindow.dismiss();
			}
		});
		
		wheelWindow.setAnimationStyle(R.style.Animations_FadeInAndOut);
        wheelWindow.popup();
	
	}
}
