package antistatic.spinnerwheel;

/**
 * 滚轮改变接口
 *
 */
public interface OnWheelChangedListener {
	/**
	 * 滚轮改变回调
	 * 
	 * @param wheel
	 *            滚轮
	 * @param oldValue
	 *            旧值
	 * @param newValue
	 *            新值
	 */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
