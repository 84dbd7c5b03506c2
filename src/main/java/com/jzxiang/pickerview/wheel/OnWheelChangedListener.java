/*
 * Callback that receives a wheel with its old and new values when it changes.
 */
package com.jzxiang.pickerview.wheel;

public interface OnWheelChangedListener {

	void onChanged(WheelView wv, int oldValue, int newValue);
}
