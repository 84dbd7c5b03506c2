package cn.zenvavan.pos.sdk;

/**
 * 数据通道接口
 * 
 */
public interface DataChannel extends Initializer {
	/**
	 * 请求服务器
	 * 
	 * @param data
	 *            请求数据
	 * @param callback
	 *            响应回调
	 */
	public void request(String data, ResponseCallback callback);

	/**
	 * 响应回调接口
	 */
	public interface ResponseCallback {
		/**
		 * 接收到服务器响应
		 * 
		 * @param resposne
		 *            返回消息
		 */
		public void onResponse(String resposne);

		/**
		 * 异常处理
		 * 
		 * @param msg
		 *            异常消息
		 */
		public void onError(String msg);
	}

	/**
	 * 接收推送回调接口
	 */
	public interface OnPushDataListener {
		/**
		 * 接收到数据
		 * 
		 * @param data
		 */
		public void onDataReceived(String data);
	}

	/**
	 * 设置接收推送数据监听器
	 * 
	 * @param listener
	 */
	public void setOnPushDataListener(OnPushDataListener listener);
}
