package cn.zenvavan.pos.sdk;

import java.util.List;
import java.util.Map;

/**
 * 微云服务管理接口
 * 
 * 
 */
public interface ServiceManager extends Initializer {

	/**
	 * 获取支付或收款类服务提供者列表
	 * 
	 * @see {@link ServiceManager#KEY_ICON}
	 * @see {@link ServiceManager#KEY_NAME}
	 * @param serviceType
	 *            业务类型.{@link #SERVICE_TYPE_PAYMENT},
	 *            {@link #SERVICE_TYPE_COLLECT_MONEY}
	 */
	public void getAllServiceProvider(int serviceType);

	/**
	 * 调用指定的服务进行支付或者收款
	 * 
	 * @param serviceType
	 *            : 业务类型.{@link #SERVICE_TYPE_PAYMENT},
	 *            {@link #SERVICE_TYPE_COLLECT_MONEY}
	 * @param providerId
	 *            收款或支付方式的bpid
	 * @param params
	 *            入参数据
	 * @param callbackActivity
	 *            调用的activity类名
	 */
	public void invokeService(int serviceType, String providerId,
			Map<String, String> params, String callbackActivity);

	/**
	 * 收款/支付类服务类型.支付类
	 */
	public static final int SERVICE_TYPE_PAYMENT = 1;
	/**
	 * 收款/支付类服务类型.收款类
	 */
	public static final int SERVICE_TYPE_COLLECT_MONEY = 2;

	/**
	 * KEY_NAME and KEY_ICON index each map in the onGetProviders list. KEY_SERVICE_TYPE's string
	 * is "KEY_SERVICETYPE", so use the constant, never a literal built from its name.
	 */
	public static final String KEY_NAME = "name";
	public static final String KEY_ICON = "icon";
	public static final String KEY_CALLBACK_ACTIVITY = "KEY_CALLBACK_ACTIVITY";
	public static final String KEY_PARAMS = "KEY_PARAMS"; // json params
	public static final String KEY_INVOKER = "KEY_INVOKER"; // invoker
	public static final String KEY_SERVICE_TYPE = "KEY_SERVICETYPE";
	public static final String KEY_PROVIDER_ID = "providerId";

	/**
	 * 服务执行结果的回调
	 * 
	 * 
	 */
	public interface EventCallback {
		/**
		 * 获取服务提供者
		 * 
		 * @param paymentList
		 *            : 服务提供者列表
		 * @param serviceType
		 *            : 业务类型.{@link #SERVICE_TYPE_PAYMENT},
		 *            {@link #SERVICE_TYPE_COLLECT_MONEY}
		 */
		public void onGetProviders(List<Map<String, Object>> paymentList,
				int serviceType);

		/**
		 * 错误监听
		 * 
		 * @param msg
		 */
		public void onError(String msg);
	}

	/**
	 * 设置服务执行结果的回调接口
	 * 
	 * @param listener
	 */
	public void setEventCallback(EventCallback listener);

}
