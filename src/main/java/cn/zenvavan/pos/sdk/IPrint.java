package cn.zenvavan.pos.sdk;

public interface IPrint extends Initializer {

	/**
	 * Event codes 0 to 8. EVENT_OK (3) and EVENT_STATE_OK (7) are different values, so a state
	 * check must name the one it means.
	 */
	public static final int EVENT_UNKNOW = 0;
	public static final int EVENT_NO_PAPER = 1;
	public static final int EVENT_PAPER_JAM = 2;
	public static final int EVENT_OK = 3;
	public static final int EVENT_HIGH_TEMP = 4;
	public static final int EVENT_CONNECTED = 5;
	public static final int EVENT_CONNECT_FAILD = 6;
	public static final int EVENT_STATE_OK = 7;
	public static final int EVENT_PRINT_FAILD = 8;

	/**
	 * The only bar types printBarCode accepts. The values are not sequential, so do not derive
	 * them by arithmetic.
	 */
	public static final int BARTYPE_CODE_128 = 73;
	public static final int BARTYPE_CODE_39 = 4;

	/**
	 * 将 画 笔 位 置 移 到 新 行 行 首 位
	 * 置，就是我们平时常说的换行。该方法被连续调度多次，最多只有 5 个空行。
	 */
	void startNewLine();

	/**
	 * 走纸
	 * 
	 * @param feedSize
	 */
	void feed(int feedSize);

	/**
	 * 查询打印机状态
	 * 
	 */
	int queryPrinterState();

	void checkPrinterState(String errorMsg);

	void setOnEventListener(OnEventListener onEventListener);

	void cutting();

	/**
	 * 用来对行间距做额外的调整。 dottedRowSpace：行间距以像素为单位，该值目前只能取小于255的值。 0<=
	 * dottedRowSpace<255 paragraphSpace：段间距指的是段落之间的间距。该值目前只能取小于255的值
	 * 0<=paragraphSpace<255
	 * 
	 * @param dottedRowSpace
	 *            行间距：25---27之间
	 * @param paragraphSpace
	 *            段间距：1---10之间
	 */
	public void setLineSpacingExt(float dottedRowSpace, float paragraphSpace);

	/**
	 * Alignment shared by printQrCode, printImage and Printer.printText.
	 */
	public static enum Gravity {
		LEFT, CENTER, RIGHT
	}

	/**
	 * 打印二维码
	 * 
	 * @param qrcodeData
	 * @param size
	 * @param gravity
	 */
	public void printQrCode(String qrcodeData, int size, Gravity gravity);

	/**
	 * 打印条码
	 * 
	 * @param barCodeData
	 * @param width
	 * @param height
	 * @param bartype
	 *            定义在这个接口中： BARTYPE_CODE_128 BARTYPE_CODE_39
	 */
	public void printBarCode(String barCodeData, int width, int height,
			int bartype);

	/**
	 * 打印图像数据
	 * 
	 * @param data
	 */
	public void printImage(byte[] data, Gravity gravity);

	public interface OnEventListener {
		public void onEvent(int what, String msg);
	}

}
