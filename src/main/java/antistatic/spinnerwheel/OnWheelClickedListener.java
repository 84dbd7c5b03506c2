package antistatic.spinnerwheel;

/**
 * 滚轮项目被点击回调接口
 *
 */
public interface OnWheelClickedListener {
	/**
	 * 项被点击回调
	 * 
	 * @param wheel
	 *            滚轮
	 * @param itemIndex
	 *            点击的项目索引
	 */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
