package cn.zenvavan.pos.sdk;

public interface LatticePrinter extends IPrint {

	/**
	 * These nested enums are separate types from Printer's same-named enums and cannot be passed
	 * in their place.
	 */
	public static enum FontFamily {
		SONG
	}

	/**
	 * use constants as following: <br>
	 * {@link #NORMAL} <b>is 0</b> <br>
	 * {@link #BOLD} <b>is 1</b> <br>
	 * {@link #ITALIC} <b>is 2</b>
	 */
	public static enum FontStyle {
		/**
		 * Declaration order gives ordinals 0, 1 and 2, as the note above states. Reordering
		 * changes them.
		 */
		NORMAL, BOLD, ITALIC
	}

	public static enum FontSize {
		/**
		 * Ordinals run 0 (SMALL) to 3 (EXTRALARGE). Keep this order.
		 */
		SMALL, MEDIUM, LARGE, EXTRALARGE
	}

	/**
	 * 打印字符串
	 * 
	 * @param text
	 * @param fontFamily
	 * @param size
	 * @param style
	 */
	public void printText(String text, FontFamily fontFamily, FontSize size,
			FontStyle style);

	/**
	 * 请求打印机编辑从当前位置到新行 起点的指令缓存区，执行前可 运行多次预存指令的操作，执行
	 * 完毕会自动清空指令缓存区。
	 * 
	 */
	public void submitPrint();

	/**
	 * 
	 * 行间距。该值目前只能取非负整型数
	 * 
	 * @param lineSpace
	 *            0---∞ 值越大，行间距就越大
	 */
	public void setLineSpacing(double lineSpace);

	/**
	 * 注意这行代码是必须执行的，为了打印稳定性的一个手段。 该方法就是向打印机发送字符串数据。这字符串是打印机厂商专门定义的指令。 目前该指令包括：预处理，字体设置、修改、打印内容和结束打印。
	 * 
	 * @param bytes
	 * @param len
	 */
	public void writeData(byte[] bytes, int len);

	/**
	 * 此方法必须执行，由于打印机软件代码设计上的问题 为了防止出现打印机死机和打印不出错误信息这种现象，就专门加了这一行代码。
	 */
	public void checkKeyPress();

	/**
	 * 计算出指定字号的文字尺寸
	 * 
	 * @param value
	 * @param fontFamily
	 * @param size
	 * @param style
	 * @return 0：宽度，<br>
	 *         1：高度。
	 */
	public int[] getTextFontSize(String value, FontFamily fontFamily,
			FontSize size, FontStyle style);
}
