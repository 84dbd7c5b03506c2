package cn.zenvavan.pos.sdk;

/**
 * 数码纸打印接口
 * 
 */
public interface Printer extends IPrint {

	/**
	 * 打印字符串
	 * 
	 * @param text
	 *            : 打印内容
	 * @param fontFamily
	 *            : 打印字体类型
	 * @param size
	 *            : 字体大小
	 * @param style
	 *            : 样式,{@link FontStyle#NORMAL},{@link FontStyle#BOLD},
	 *            {@link FontStyle#ITALIC}
	 * @param gravity
	 *            : 对其方式,{@link Gravity#LEFT},{@link Gravity#CENTER},
	 *            {@link Gravity#RIGHT}
	 */
	public void printText(String text, FontFamily fontFamily, FontSize size,
			FontStyle style, Gravity gravity);

	/**
	 * 写入数据
	 * 
	 * @param data
	 * @param len
	 */
	public void writeData(byte[] data, int len);

	/**
	 * 读取打印机状态
	 * 
	 * @param buffer
	 * @param count
	 */
	public int readData(byte[] buffer, int count);

	/**
	 * 打印黑标,保留两次走纸进行定位
	 */
	public void goBlackLabel();

	/**
	 * 打印字体类型圣宋体
	 */
	public static enum FontFamily {
		/**
		 * Separate from LatticePrinter.FontFamily. printText here takes only this type.
		 */
		SONG
	}

	/**
	 * 字体样式,use constants as following: <br>
	 * {@link #NORMAL} <b>is 0</b> <br>
	 * {@link #BOLD} <b>is 1</b> <br>
	 * {@link #ITALIC} <b>is 2</b>
	 */
	public static enum FontStyle {
		/**
		 * Ordinals 0, 1 and 2 match the documented values. Do not reorder.
		 */
		NORMAL, BOLD, ITALIC
	}

	/**
	 * 字体大小或者字符间距
	 */
	public static enum FontSize {
		/**
		 * Ordinals 0 to 3, smallest to largest. Do not reorder.
		 */
		SMALL, MEDIUM, LARGE, EXTRALARGE// 大字
	}

}
