package cn.zenvavan.pos.sdk;

/**
 * 蜂鸣控制接口
 * 
 */
public interface BeepManager extends Initializer {
	/**
	 * 打开蜂鸣
	 * 
	 * @param highPeriod
	 *            高电平周期
	 * @param lowPeriod
	 *            低电平周期
	 */
	public void turnOn(int highPeriod, int lowPeriod);

	/**
	 * 关闭蜂鸣
	 */
	public void turnOff();
}
