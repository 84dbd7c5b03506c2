package cn.zenvavan.pos.sdk;

import android.app.Notification;
import android.content.Context;

import cn.zenvavan.pos.sdk.execption.DeviceStatusException;

import java.util.List;

/**
 * Entry point for device services. Call init and wait for OnInitListener.onInitOk before opening
 * any service.
 */
public interface Weipos {

	/**
	 * 电源状态
	 */
	public final int STATUS_POWER = 1;
	/**
	 * 网络状态
	 */
	public final int STATUS_NETWORK = 2;
	/**
	 * 电池电量状态
	 */
	public final int STATUS_BATTERY = 3;

	/**
	 * 初始化服务，初始化完成后会回调OnInitListener通知结果
	 * 
	 * @param context
	 * @param l
	 */
	public void init(Context context, OnInitListener l);

	/**
	 * Releases this entry point. Managers obtained from it are released separately through
	 * Initializer.destory.
	 */
	public void destroy();

	/**
	 * @throws DeviceStatusException
	 */
	public String getDeviceInfo() throws DeviceStatusException;

	/**
	 * @param notifyId
	 * @param notification
	 * @throws DeviceStatusException
	 */
	public void notify(int notifyId, Notification notification)
			throws DeviceStatusException;

	/**
	 * @param serviceId
	 */
	public Object openService(String serviceId);

	/**
	 * @return 判断主板是否支持的所有服务信息列表
	 */
	public List<String> getSupportServiceList();

	/**
	 * 播报信息
	 * 
	 * @param msg
	 */
	public void speech(String msg);

	/**
	 * 设置小圆点是否显示
	 * 
	 * @param isVisible
	 */
	public void setSuspendViewVisibility(boolean isVisible);

	/**
	 * 获取泛型对象的服务，要求开发者自行判定强转类型
	 */
	public <T> T getService(Class<?> cls);

	/**
	 * 获取当前设备的状态
	 */
	public int getWeiposStatus(int type);

	/**
	 * The open methods that declare DeviceStatusException must be called inside a handler for it.
	 * openUIManager, openTabUIManager, openBeepManager, openPed and openPiccManager declare none.
	 */
	public BizServiceInvoker openBizServiceInvoker()
			throws DeviceStatusException;

	public ServiceManager openServiceManager() throws DeviceStatusException;

	public PsamManager openPsamManager() throws DeviceStatusException;

	public BizServiceProvider openBizServiceProvider()
			throws DeviceStatusException;
	
	public Scanner openScanner() throws DeviceStatusException;

	public UIManager openUIManager();

	public TabUIManager openTabUIManager();

	public BeepManager openBeepManager();

	public MiniLightManager openMiniLightManager()
			throws DeviceStatusException;

	public LedLightManager openLedLightManager()
			throws DeviceStatusException;
	
	public DataChannel openDataChannel() throws DeviceStatusException;

	/**
	 * 授权服务
	 * @return AuthorizationManager
	 * @throws DeviceStatusException
	 */
	public AuthorizationManager openAuthorizationManager()
			throws DeviceStatusException;

	/**
	 * Ped服务
	 * @return Ped
	 */
	public Ped openPed();

	/**
	 * 磁卡(磁条)服务
	 * @return MagneticReader
	 * @throws DeviceStatusException
	 */
	public MagneticReader openMagneticReader() throws DeviceStatusException;

	/**
	 * 照相机服务
	 * @return Photograph
	 * @throws DeviceStatusException
	 */
	public Photograph openPhotograph() throws DeviceStatusException;

	/**
	 * IC卡服务
	 * @return PiccManager
	 */
	public PiccManager openPiccManager();

	/**
	 * 点阵打印机服务
	 * @return LatticePrinter
	 * @throws DeviceStatusException
	 */
	public LatticePrinter openLatticePrinter() throws DeviceStatusException;

	/**
	 * 数码纸打印服务
	 * @return Printer
	 * @throws DeviceStatusException
	 */
	public Printer openPrinter() throws DeviceStatusException;

	/**
	 * 声波服务
	 * @return Sonar
	 * @throws DeviceStatusException
	 */
	public Sonar openSonar() throws DeviceStatusException;

	/**
	 * onInitOk is the signal that service calls may begin. onError carries only a message string,
	 * with no code.
	 */
	public static interface OnInitListener {
		/**
		 * 服务初始化完毕后会调用，本回调是开放服务接口正常使用的基础
		 */
		public void onInitOk();

		/**
		 * 服务出错后会调用
		 */
		public void onError(String msg);

		/**
		 * 服务销毁后会调用
		 */
		public void onDestroy();
	}

	public void setOnInitListener(OnInitListener onInitListener);

}
