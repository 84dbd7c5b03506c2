package cn.zenvavan.pos.sdk;

/**
 * 呼吸灯.在该设备上的呼吸灯是单色的，只可以显示红色，绿色，蓝色，黄色.
 * 
 */
public interface LedLightManager extends Initializer {

	/**
	 * Each color is a single bit: 0x80, 0x40, 0x20 or 0x10. setLedlightState takes one of these as
	 * the lamp ID.
	 */
	public static final int COLOR_RED = 0x80;
	public static final int COLOR_YELLOW = 0x40;
	public static final int COLOR_BLUE = 0x10;
	public static final int COLOR_GREEN = 0x20;

	/**
	 * @param color
	 *            呼吸灯的ID {@link #COLOR_RED},{@link #COLOR_YELLOW},{@link #COLOR_GREEN},{@link #COLOR_BLUE}
	 * @param state
	 *            呼吸灯的状态
	 */
	public void setLedlightState(int color, boolean state);

	/**
	 * 闪烁呼吸灯
	 * 
	 * @param times
	 *            闪烁次数
	 * @param highPeriod
	 *            高电平时间
	 * @param lowPeriod
	 *            低电平时间
	 * @return true:成功闪烁呼吸灯. false:呼吸等闪烁失败
	 */
	public boolean flash(int times, int highPeriod, int lowPeriod);

}
