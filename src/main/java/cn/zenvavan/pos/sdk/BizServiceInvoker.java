/*
 * Client side of service calls keyed by bpId and sequence number. subscribeService and
 * isSubscribeService manage subscriptions. request returns a RequestResult directly. Results that
 * arrive later come back through the listener registered with setOnResponseListener.
 */
package cn.zenvavan.pos.sdk;

import cn.zenvavan.service.bizInvoke.RequestInvoke;
import cn.zenvavan.service.bizInvoke.RequestResult;

public interface BizServiceInvoker extends Initializer {

	public static final int REQ_SUCCESS = 0;
	public static final int REQ_ERR_INVAILD_PARAM = 1;
	public static final int REQ_ERR_NO_SERVICE = 2;
	public static final int REQ_ERR_NO_BP = 3;
	public static final int REQ_NONE = -1;

	/**
	 * 订阅一个服务
	 */
	public void subscribeService(String bpId, String seqNo);

	/**
	 * 判断是否已经订阅了
	 */
	public boolean isSubscribeService(String bpId, String seqNo);

	/**
	 * 请求一个服务
	 */
	public RequestResult request(RequestInvoke req);

	public static final int LAUNCH_TYPE_DEFAULT = 0;
	public static final int LAUNCH_TYPE_ACTIVITY = 1;
	public static final int LAUNCH_TYPE_SERVICE = 2;

	/**
	 * onResponse tags the returned bytes with bpId and seqNo, so one listener can match several
	 * outstanding calls. onFinishSubscribeService gives a success flag and a JSON-style text
	 * holding retCode and retMessage.
	 */
	public interface OnResponseListener {

		/**
		 * 当结果异步返回时会回调
		 */
		public void onResponse(String bpId, String seqNo, byte[] data);

		/**
		 * 执行订阅操作后会调
		 * 
		 * @param res
		 *            {'retCode':'0', 'retMessage':'成功返回信息'}
		 */
		public void onFinishSubscribeService(boolean isSuccess, String res);
	}

	/**
	 * @param listener
	 *            接口回调
	 */
	public void setOnResponseListener(OnResponseListener listener);
}
