/*
 * Callback pair for the start and the end of a wheel's scrolling.
 */
package com.jzxiang.pickerview.wheel;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
