package cn.zenvavan.pos.sdk;

/**
 * 摄像头
 * 
 */
public interface Photograph extends Initializer {

	/**
	 * 拍照结果监听回调.<br>
	 * 当是裁剪模式时,data有数据.否则path有数据
	 */
	public interface OnResultListener {
		/**
		 * 拍照结果监听回调
		 * 
		 * @param path
		 *            图片路径
		 * @param data
		 *            图片数据
		 */
		public void onResult(int resultCode, byte[] data,String path);
	}


	/**
	 * 操作成功
	 */
	public static final int RESULT_OK = 1;

	/**
	 * 操作错误
	 */
	public static final int RESULT_ERR = 0;

	/**
	 * 操作取消
	 */
	public static final int RESULT_CANCEL = 2;

	/**
	 * 设置拍照结果监听
	 * 
	 * @param listener
	 *            : 拍照结果监听
	 */
	public void setResultListener(OnResultListener listener);

	/**
	 * 拍照
	 * 
	 * @param cropImage
	 *            : 是否需要根据芯片属性裁剪png图标
	 */
	public void takePicture(boolean cropImage);

	/**
	 * 从相册获取图片
	 * 
	 * @param cropImage
	 *            : 是否需要根据芯片属性裁剪png图标
	 */
	public void pickImage(boolean cropImage);
	
}
