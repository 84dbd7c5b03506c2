/*
 * Provider side of the same service calls. The KEY_ strings name the fields of an incoming
 * request: sequence number, bpId, token, sdCode and parameters. response sends result bytes back
 * for one seqNo and returns a RESP_ status code.
 */
package cn.zenvavan.pos.sdk;

public interface BizServiceProvider extends Initializer {

	public final static String KEY_SEQ_NO = "seqNo";
	public static final String KEY_REQ_BPID = "bpId";

	public static final String KEY_REQ_TOKEN = "requestToken";

	public static final String KEY_REQ_SDCODE = "sdCode";

	public static final String KEY_REQ_PARAMS = "requestParams";

	/**
	 * 0 means success, 1 to 6 name failures, and -1 means no status.
	 */
	public static final int RESP_SUCCESS = 0;
	public static final int RESP_ERR_NO_TOKEN = 1;
	public static final int RESP_ERR_INVAILD_TOKEN = 2;
	public static final int RESP_ERR_NO_SERVICE = 3;// 此bpid没有预置服务
	public static final int RESP_ERR_NO_CALLBACK = 4;// 已调用过了
	public static final int RESP_ERR_CALLBACK_DISCONNECT = 5;// 回调时断开
	public static final int RESP_ERR_INVAILD_PARAM = 6;
	public static final int RESP_NONE = -1;

	/**
	 * 执行异步结果回调
	 * 
	 * @return 成功0, 错误见上面定义, 注意这里不主动回调网络
	 */
	public int response(String seqNo, byte[] data);
}
