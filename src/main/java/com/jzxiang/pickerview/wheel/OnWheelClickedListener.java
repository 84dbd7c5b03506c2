/*
 * Callback that receives a wheel and the index of the item clicked on it.
 */
package com.jzxiang.pickerview.wheel;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
