package antistatic.spinnerwheel;

/**
 * 
 * 滚轮滚动接口
 *
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始
	 * 
	 * @param wheel
	 *            滚轮
	 */
    void onScrollingStarted(AbstractWheel wheel);

    /**
     * 滚动结束
     * 
     * @param wheel
     *            滚轮
     */
    void onScrollingFinished(AbstractWheel wheel);
}
