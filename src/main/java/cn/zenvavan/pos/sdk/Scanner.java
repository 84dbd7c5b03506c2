package cn.zenvavan.pos.sdk;

/**
 * 扫描头
 * 
 * 
 */
public interface Scanner extends Initializer {

	/**
	 * 获取扫描结果.<br>
	 * 在回调函数{@link OnResultListener#onResult(int, String)}中解析.
	 * 
	 * @param type
	 *            : 扫描扫码{@link #TYPE_QR}，条形码{@link #TYPE_BAR}
	 *            ,全部扫码{@link #scanAll(OnResultListener)}
	 * @param listener
	 *            : 扫描结果的监听接口
	 */
	public void scan(int type, OnResultListener listener);

	/**
	 * 扫描所有类型.扫描结果的监听接口<br>
	 * 在回调函数{@link OnResultListener#onResult(int, String)}中解析.
	 * 
	 * @param listener
	 */
	public void scanAll(OnResultListener listener);

	/**
	 * 设置扫描回调的监听器.<br>
	 * 当扫描头扫描到信息，将回调给监听器.
	 * 
	 * @param listener
	 */
	public void setOnResultListener(OnResultListener listener);

	/**
	 * 停止扫描动作
	 */
	public void stopScanAll();

	/**
	 * 停止扫描动作
	 */
	public void stopScan();

	/**
	 * 初始化解码引擎.
	 * 
	 * @return true:成功初始化引擎. false:初始扫描失败.
	 */
	public boolean initScanpEngine();

	/**
	 * 销毁引擎
	 */
	public void destoryEngine();

	/**
	 * 解析数据
	 * 
	 * @param data
	 *            需要解析的数据
	 * @param width
	 * @param height
	 */
	public void doDecode(byte[] data, int width, int height);

	/**
	 * type is TYPE_QR (1) or TYPE_BAR (2), matching the value passed to scan.
	 */
	public interface OnResultListener {
		/**
		 * 扫描结果监听.
		 * 
		 * @param type
		 *            扫码类型:{@link #TYPE_QR}二维码, {@link #TYPE_BAR}条形码
		 * @param result
		 *            扫描结果的信息
		 */
		public void onResult(int type, String result);
	}

	/**
	 * 扫描二维码
	 */
	public static final int TYPE_QR = 1;
	/**
	 * 扫描条形码
	 */
	public static final int TYPE_BAR = 2;

	/**
	 * Here 0 means success, unlike Photograph, where RESULT_OK is 1 and 0 is an error. Do not mix
	 * the two sets.
	 */
	public static final int RESULT_OK = 0;

	public static final int RESULT_FAIL = 1;

	public static final int RESULT_CANCEL = 2;
}
