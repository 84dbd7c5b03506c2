/*
 * Connects an app to a system-wide device service and hands out per-device managers from one
 * process-wide instance. init first looks the service up by name through reflection on
 * android.os.ServiceManager. If that finds nothing, it binds an intent action instead, and a
 * background thread polls until a sub-service answers before the link counts as live. Progress is
 * kept in the volatile state field, and init results and errors reach the caller's OnInitListener
 * through a main-looper Handler (what 0 for an error, 1 for success). The open* methods delegate
 * to ServiceLoader, while notify, speech and getSupportServiceList first call checkWeiposService,
 * which may re-run init.
 */
package cn.zenvavan.pos.sdk.impl;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.AuthorizationManager;
import cn.zenvavan.pos.sdk.BeepManager;
import cn.zenvavan.pos.sdk.BizServiceInvoker;
import cn.zenvavan.pos.sdk.BizServiceProvider;
import cn.zenvavan.pos.sdk.DataChannel;
import cn.zenvavan.pos.sdk.Initializer;
import cn.zenvavan.pos.sdk.LatticePrinter;
import cn.zenvavan.pos.sdk.LedLightManager;
import cn.zenvavan.pos.sdk.MagneticReader;
import cn.zenvavan.pos.sdk.MiniLightManager;
import cn.zenvavan.pos.sdk.Ped;
import cn.zenvavan.pos.sdk.Photograph;
import cn.zenvavan.pos.sdk.PiccManager;
import cn.zenvavan.pos.sdk.Printer;
import cn.zenvavan.pos.sdk.PsamManager;
import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.ServiceManager;
import cn.zenvavan.pos.sdk.Sonar;
import cn.zenvavan.pos.sdk.TabUIManager;
import cn.zenvavan.pos.sdk.UIManager;
import cn.zenvavan.pos.sdk.Weipos;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.window.IWindowService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Implements Handler.Callback so that every message posted on mHandler is handled by handleMessage
 * on the main thread.
 */
public class WeiposImpl implements Weipos, Handler.Callback {
	public static final String tag = "Weipos_SDK";

	// 中文环境下的异常信息
	private static final String ERR_CONNECT_SERVICE_FAILD = "连接旺UI服务失败，请重启设备后重试，如果还不行则请联系技术支持！";
	public static final String ERR_NO_SERVICE = "旺UI服务未完成初始化，请稍后重试！";
	/**
	 * Takes one argument, the name of the unsupported method, as setSuspendViewVisibility passes
	 * it.
	 */
	public static final String ERR_NOT_SUPPORT = "不支持 %s能力！";
	// 英文环境下的异常信息
	private static final String ERR_CONNECT_SERVICE_FAILD_EN = "Connection Wang UI service failure, please restart the device and try again, if not, please contact technical support!";
	public static final String ERR_NO_SERVICE_EN = "Wang UI service is not complete initialization, please try again later!";
	public static final String ERR_NOT_SUPPORT_EN = "Does not support the ability to %1$s !";

	/**
	 * SERVICE_NAME is looked up in the system service registry; OLD_SERVICE_NAME is the intent
	 * action bound in old mode, restricted to SERVICE_PACKAGE_NAME.
	 */
	private static final String SERVICE_PACKAGE_NAME = "cn.zenvavan.service";
	private static final String OLD_SERVICE_NAME = "cn.zenvavan.action.bizservice";
	private static final String SERVICE_NAME = "WeiposService";
	private static final String WINDOW_SERVICE_NAME = "WangposWindowService";

	private Context mContext;
	private OnInitListener mOnFinishedInitListener;
	private IWeiposService mIWeiposService;
	private String pkgName;// 应用包名

	private static final String formatCanNotFoundSubService = "can not found %s Service!";

	private Handler mHandler = null;

	static final int STATE_DISCONNECTED = 0;
	static final int STATE_CONNECTTING = 1;
	static final int STATE_CONNECTED = 2;
	/**
	 * Volatile because the poll thread, binder callbacks and the main thread all read it.
	 * CONNECTTING is set only after a successful old-mode bindService, CONNECTED only in
	 * connectedWeiposService, and innerDestroy, destroy and checkWeiposService reset it to
	 * DISCONNECTED.
	 */
	private volatile int state = STATE_DISCONNECTED;

	/**
	 * True when the named lookup in init returned null; it selects the bind path and decides
	 * whether destroy unbinds.
	 */
	private boolean isOldVersion = false;

	private static WeiposImpl instance;

	/**
	 * Lazily creates the single instance on the first call and returns that same object
	 * afterwards.
	 */
	public static final Weipos as() {
		if (instance == null) {
			instance = new WeiposImpl();
		}
		return instance;
	}

	private WeiposImpl() {
		// Bound to the main looper, so listener callbacks run on the main thread whether they were
		// posted from a binder thread, the poll thread or the caller.
		mHandler = new Handler(Looper.getMainLooper(), this);
	}

	/**
	 * Counts bindService failures for retryConnectService; destroy resets it to 0.
	 */
	private int retryCount = 0;
	private static final int MAX_RETRY_COUNT = 5;// 最大尝试重新绑定服务回数。

	@Override
	public void init(Context context, OnInitListener lis) {
		Log.d(tag, "init:" + context);
		// Stored before the null check so that the error posted just below can reach this
		// listener.
		mOnFinishedInitListener = lis;
		if (context == null) {
			sendInitErr("Context 不能为空，请传入正确的参数！");
			return;
		}
		// Keeping the application context means the long-lived instance holds no Activity.
		mContext = context.getApplicationContext();
		Log.d(tag, "current state:" + state);
		if (state == STATE_CONNECTED) {
			Log.w(tag, "旺UI服务已经启动！");
			// Already connected: success is signalled again to the listener just set, and nothing
			// reconnects.
			mHandler.sendEmptyMessage(1);
			return;
		}
		// A bind is pending; its onServiceConnected path will report the outcome.
		if (state == STATE_CONNECTTING) {
			Log.w(tag, "正在连接旺UI服务，请等待！");
			return;
		}

		pkgName = mContext.getPackageName();
		IBinder binder = getServiceByName(SERVICE_NAME);
		Log.d(tag, "find WUI service:" + binder);
		isOldVersion = binder == null;
		if (binder != null) {
			connectedWeiposService(binder);
		} else {
			startOldService();
		}
	}

	// 连接上旺UI服务
	private void connectedWeiposService(IBinder binder) {
		// The state check makes a repeat call a no-op, so the poll thread and a concurrent init
		// cannot link the same binder twice.
		synchronized (this) {
			Log.d(tag, "connectedWeiposService:" + state);
			if (state == STATE_CONNECTED) {
				return;
			}
			try {
				// If linking fails, the error is only printed and the connection goes ahead with
				// no death notification.
				binder.linkToDeath(mDeathRecipient, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mIWeiposService = IWeiposService.Stub.asInterface(binder);
			synchronized (this) {
				state = (mIWeiposService == null) ? STATE_DISCONNECTED
						: STATE_CONNECTED;
			}
			// Posts what=1 so that handleMessage calls onInitOk on the main thread.
			mHandler.sendEmptyMessage(1);
		}
	}

	// 当服务挂掉的时候接收通知
	private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			// Tears down the connection and fires onDestroy, then runs init again to look the
			// service up afresh.
			Log.e(tag, "binderDied!restart bind Service!");
			innerDestroy();
			init(mContext, mOnFinishedInitListener);
		}
	};

	// 根据服务名，获取服务IBinder
	private IBinder getServiceByName(String serviceName) {
		IBinder iBinder = null;
		Class<?> clazz;
		try {
			// android.os.ServiceManager.getService(String) is static, so invoke gets a null
			// target. Any reflection failure leaves iBinder null, which init treats as old mode.
			clazz = Class.forName("android.os.ServiceManager");
			Method method = clazz.getMethod("getService", String.class);
			iBinder = (IBinder) method.invoke(null, serviceName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return iBinder;
	}

	/**
	 * Acts only in old mode and only while disconnected. A successful bind moves the state to
	 * CONNECTTING, and the real result arrives later in onServiceConnected; a refused bind
	 * schedules a retry.
	 */
	private void startOldService() {
		if (isOldVersion) {
			try {
				if (state == STATE_DISCONNECTED) {
					Intent intent = new Intent(OLD_SERVICE_NAME);
					// Restricting the intent to one package makes it explicit, which bindService
					// requires on newer Android releases.
					intent.setPackage(SERVICE_PACKAGE_NAME);
					boolean willBind = mContext.bindService(intent, mConnection,
							Context.BIND_AUTO_CREATE);
					Log.d(tag, "willBind:" + willBind);
					if (willBind) {
						synchronized (this) {
							state = STATE_CONNECTTING;
						}
					} else {
						retryConnectService();// 再次尝试连接服务
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
				// Any throwable from the bind, for example a SecurityException, goes to the
				// listener's onError.
				sendInitErr(e.getMessage());
			}
		}
	}

	// 绑定失败后延时尝试重新连接服务
	private void retryConnectService() {
		// Delays grow linearly with the count: 30 s, 60 s, 90 s, 120 s and 150 s for retries 1 to
		// 5. The sixth failure reports the connect error instead.
		if (retryCount < MAX_RETRY_COUNT) {
			retryCount++;
			mHandler.postDelayed(retryRunnable, 30000 * retryCount);
		} else {
			if (isZh(getContext())) {
				sendInitErr(ERR_CONNECT_SERVICE_FAILD);
			} else {
				sendInitErr(ERR_CONNECT_SERVICE_FAILD_EN);
			}
		}
	}

	// 尝试重新连接服务
	private Runnable retryRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs init again only if nothing connected in the meantime.
			if (state == STATE_DISCONNECTED) {
				init(mContext, mOnFinishedInitListener);
			}
		}
	};


	// 服务连接回调
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(tag, "onServiceConnected:" + service);
			// In old mode a bound binder alone does not mark the link live; the poll thread
			// decides.
			checkServiceConnectInOldMode(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(tag, "onServiceDisconnected:" + name);
			// The binding itself stays registered, so Android calls onServiceConnected again if
			// the service process comes back.
			innerDestroy();
		}

	};

	// 发送初始化错误
	void sendInitErr(String err) {
		// what=0 carries the error text in obj, and handleMessage casts it back to String.
		mHandler.sendMessage(mHandler.obtainMessage(0, err));
	}

	@Override
	public void destroy() {
		Log.d(tag, "Weipos Destroy!");
		// Calls destory on every loaded service that implements Initializer. The first exception
		// ends the loop, so services after it are not called, and the loader is cleared either
		// way.
		Iterator<Object> iterator = ServiceLoader.as().getServices();
		try {
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				if (obj instanceof Initializer) {
					((Initializer) obj).destory();
				}
			}
		} catch (Exception e) {
			Log.d(tag,"Weipos Destroy! Exception : "+e.getMessage());
		}
		ServiceLoader.as().clear();
		retryCount = 0;
		// Unbinding happens only in old mode and only while connecting or connected, since only
		// that path called bindService. Unlinking needs the service proxy.
		if (isOldVersion) {
			try {
				if (state != STATE_DISCONNECTED) {
					mContext.unbindService(mConnection);
					if (mIWeiposService != null) {
						mIWeiposService.asBinder().unlinkToDeath(mDeathRecipient, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Fires onDestroy and clears the listener, so messages still queued on mHandler find no
		// listener and are dropped.
		innerDestroy();
		synchronized (this) {
			state = STATE_DISCONNECTED;
		}
	}

	/**
	 * Shared teardown for destroy, binderDied and onServiceDisconnected: drops the proxy, notifies
	 * the listener once and forgets it.
	 */
	private void innerDestroy() {
		mIWeiposService = null;
		if(mOnFinishedInitListener!=null){
			mOnFinishedInitListener.onDestroy();
		}
		mOnFinishedInitListener = null;
		synchronized (this) {
			state = STATE_DISCONNECTED;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// With no listener set, the message is dropped. Returning false lets the Handler's own
		// handleMessage, which does nothing here, run as well.
		if (mOnFinishedInitListener != null) {
			switch (msg.what) {
			case 0:
				mOnFinishedInitListener.onError((String) msg.obj);
				break;
			case 1:
				mOnFinishedInitListener.onInitOk();
				break;
			default:
				break;
			}
		}

		return false;
	}

	@Override
	public void setOnInitListener(OnInitListener listener) {
		mOnFinishedInitListener = listener;
	}

	@Override
	public Printer openPrinter() throws DeviceStatusException {
		// Like the other open* methods, this returns whatever ServiceLoader holds for the
		// interface and does not check the connection first.
		return getService(Printer.class);
	}

	@Override
	public Sonar openSonar() throws DeviceStatusException {
		return getService(Sonar.class);
	}

	@Override
	public Scanner openScanner() throws DeviceStatusException {
		return getService(Scanner.class);
	}

	@Override
	public MagneticReader openMagneticReader() throws DeviceStatusException {
		return getService(MagneticReader.class);
	}

	@Override
	public DataChannel openDataChannel() throws DeviceStatusException {
		return getService(DataChannel.class);
	}

	@Override
	public AuthorizationManager openAuthorizationManager()
			throws DeviceStatusException {
		return getService(AuthorizationManager.class);
	}

	@Override
	public ServiceManager openServiceManager() throws DeviceStatusException {
		return getService(ServiceManager.class);
	}

	@Override
	public PsamManager openPsamManager() throws DeviceStatusException {
		return getService(PsamManager.class);
	}

	@Override
	public LedLightManager openLedLightManager() throws DeviceStatusException {
		return getService(LedLightManager.class);
	}

	@Override
	public Photograph openPhotograph() throws DeviceStatusException {
		return getService(Photograph.class);
	}

	@Override
	public MiniLightManager openMiniLightManager() throws DeviceStatusException {
		return getService(MiniLightManager.class);
	}

	@Override
	public LatticePrinter openLatticePrinter() throws DeviceStatusException {
		return getService(LatticePrinter.class);
	}

	@Override
	public BizServiceProvider openBizServiceProvider()
			throws DeviceStatusException {
		return getService(BizServiceProvider.class);
	}

	@Override
	public BizServiceInvoker openBizServiceInvoker()
			throws DeviceStatusException {
		return getService(BizServiceInvoker.class);
	}

	@Override
	public Ped openPed() {
		return getService(Ped.class);
	}

	@Override
	public BeepManager openBeepManager() {
		return getService(BeepManager.class);
	}

	@Override
	public TabUIManager openTabUIManager() {
		return getService(TabUIManager.class);
	}

	@Override
	public UIManager openUIManager() {
		return getService(UIManager.class);
	}

	@Override
	public PiccManager openPiccManager() {
		return getService(PiccManager.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getService(Class<?> clazz) {
		// T is inferred from the call site, so a registered object of another type shows up as a
		// ClassCastException in the caller.
		return (T) ServiceLoader.as().getService(clazz);
	}

	public IWeiposService getWeiposService() {
		return mIWeiposService;
	}

	/**
	 * True only when a proxy exists, it has a binder, and that binder is alive and answers a ping.
	 */
	public boolean isInit() {
		if (mIWeiposService == null) {
			return false;
		}
		if (mIWeiposService.asBinder() == null) {
			return false;
		}
		if (!mIWeiposService.asBinder().isBinderAlive()) {
			return false;
		}
		if (!mIWeiposService.asBinder().pingBinder()) {
			return false;
		}
		return true;
	}

	/**
	 * While a bind is pending, this returns false without acting. Otherwise it resets the state
	 * and re-runs init synchronously. In named-lookup mode init connects at once, so the second
	 * isInit can pass. In old mode init only starts a bind, so the second check fails and the
	 * no-service error is posted.
	 */
	public boolean checkWeiposService() {
		boolean init = isInit();
		if (!init) {
			if (state == STATE_CONNECTTING) {
				Log.d(tag, "SDK CONNECTTING");
				return false;
			}
			synchronized (this) {
				state = STATE_DISCONNECTED;
			}
			init(mContext, mOnFinishedInitListener);
			init = isInit();
			if (!init) {
				Log.e(tag, "can not found wui service!");
				if (isZh(getContext())) {
					sendInitErr(ERR_NO_SERVICE);
				} else {
					sendInitErr(ERR_NO_SERVICE_EN);
				}
			}
		}
		return init;
	}

	void logCanNotFoundSubService(String name) {
		Log.e(tag, String.format(formatCanNotFoundSubService, name));
	}

	@Override
	public String getDeviceInfo() throws DeviceStatusException {
		// With no proxy this returns null without trying to reconnect. A RemoteException becomes a
		// DeviceStatusException.
		if (mIWeiposService != null) {
			try {
				return mIWeiposService.getDeviceInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
				throw new DeviceStatusException(e.getMessage());
			}
		}
		return null;
	}

	public String getPkgName() {
		return pkgName;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * A null context falls back to the JVM default locale, and the language code decides the
	 * result.
	 */
	public static boolean isZh(Context context) {
		Locale locale = context == null ? Locale.getDefault()
				: context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh"))
			return true;
		else
			return false;
	}

	@Override
	public void notify(int id, Notification notification)
			throws DeviceStatusException {
		// A null notification is reported through onError and is not thrown.
		if(notification==null){
			sendInitErr("通知不能为null！");
			return;
		}
		if (checkWeiposService()) {
			try {
				// A when of 0 is replaced with the current time before the notification is sent.
				if(notification.when == 0){
					notification.when = System.currentTimeMillis();
				}
				mIWeiposService.notify(id, notification);
			} catch (RemoteException e) {
				e.printStackTrace();
				sendInitErr(e.getMessage());
			}
		}
	}

	// 旧版服务：最多等待5分钟，直到点阵打印服务可用才算连接成功
	private void checkServiceConnectInOldMode(final IBinder binder) {
		new Thread() {
			public void run() {
				// Polls once a second for up to 300000 ms. Each pass needs the main binder to
				// answer a ping and the "service_lattice_print" sub-service to be non-null, alive
				// and pingable before it calls connectedWeiposService.
				long checkTime = System.currentTimeMillis() + 300000;
				while (System.currentTimeMillis() < checkTime) {
					// A local: a poll still running after destroy must not wipe a later connection.
					IWeiposService service = IWeiposService.Stub.asInterface(binder);
					if (service != null) {
						if (service.asBinder().pingBinder()) {
							try {
								IBinder serviceBinder = service
										.getService("service_lattice_print");
								if (serviceBinder != null
										&& serviceBinder.isBinderAlive()
										&& serviceBinder.pingBinder()) {
									connectedWeiposService(binder);
									break;
								}
							} catch (RemoteException e1) {
								e1.printStackTrace();
							}
						}
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Also reached after the break; then the state is normally CONNECTED and no error
				// is sent. A timeout leaves it unconnected and reports the connect failure.
				if (state != STATE_CONNECTED) {
					if (isZh(getContext())) {
						sendInitErr(ERR_CONNECT_SERVICE_FAILD);
					} else {
						sendInitErr(ERR_CONNECT_SERVICE_FAILD_EN);
					}
				}
			};
		}.start();
	}

	@Override
	public void speech(String text) {
		if (checkWeiposService()) {
			// Null, empty or whitespace-only text is ignored with no error.
			if (text != null && text.trim().length() > 0) {
				try {
					mIWeiposService.speech(text);
				} catch (RemoteException e) {
					e.printStackTrace();
					sendInitErr(e.getMessage());
				}
			}
		}
	}

	@Override
	public void setSuspendViewVisibility(boolean isVisible) {
		// Independent of the main connection: the window service is looked up by name on each
		// call, and its absence is only logged.
		IBinder binder = getServiceByName(WINDOW_SERVICE_NAME);
		if (binder != null) {
			try {
				IWindowService.Stub.asInterface(binder).setSuspendViewVisibility(isVisible);
			} catch (RemoteException re) {
				Log.e(tag, re.getMessage());
			}
		} else {
			if (isZh(getContext())) {
				Log.w(tag, String.format(ERR_NOT_SUPPORT, "setSuspendViewVisibility"));
			} else {
				Log.w(tag, String.format(ERR_NOT_SUPPORT_EN, "setSuspendViewVisibility"));
			}
		}
	}

	@Override
	public int getWeiposStatus(int status) {
		return 0;
	}

	@Override
	public List<String> getSupportServiceList() {
		// Any failure, including an Error, is sent to onError, and null is returned, as it is when
		// the service check fails.
		if (checkWeiposService()) {
			try {
				return mIWeiposService.getSupportServiceList();
			} catch (Error e) {
				e.printStackTrace();
				sendInitErr(e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				sendInitErr(e.getMessage());
			}
		}
		return null;
	}
	@Override
	public Object openService(String serviceName) {
		Log.i(tag, "openService :"+serviceName);
		// Null or empty names return null, and so does any name that matches no branch below.
		if(serviceName==null||serviceName.length()<=0){
			return null;
		}
		if(serviceName.equals("service_authorize")){
			return openAuthorizationManager();
		} else if(serviceName.equals("service_biz_invoke")){
			return openBizServiceInvoker();
		} else if(serviceName.equals("service_biz_invoke")){
			return openBizServiceProvider();
		} else if(serviceName.equals("service_biz")){
			return openDataChannel();
		} else if(serviceName.equals("service_lattice_print")){
			return openLatticePrinter();
		} else if(serviceName.equals("service_leds")){
			return openLedLightManager();
		} else if(serviceName.equals("service_magnetic")){
			return openMagneticReader();
		} else if(serviceName.equals("service_mini_camera_light")){
			return openMiniLightManager();
		} else if(serviceName.equals("service_photograph")){
			return openPhotograph();
		} else if(serviceName.equals("service_print")){
			return openPrinter();
		} else if(serviceName.equals("service_psam")){
			return openPsamManager();
		} else if(serviceName.equals("service_scan")){
			return openScanner();
		} else if(serviceName.equals("service_biz_provider")){
			return openServiceManager();
		} else if(serviceName.equals("service_sonar")){
			return openSonar();
		} else if(serviceName.equals("service_ped")){
			return openPed();
		} else if(serviceName.equals(TabUIManagerImp.SERVICE_NAME)){
			return openTabUIManager();
		} else if(serviceName.equals("service_picc")){
			return openPiccManager();
		} else if(serviceName.equals(UIManagerImp.SERVICE_NAME)){
			return openUIManager();
		} 
		return null;
	}

    /**
     * Reflective handle to android.os.SystemProperties.get, looked up on first use and then
     * reused.
     */
    private static Method systemProperties_get;
    private static String wpos3 = "WPOS-3";
    private static String SystemProperty_Product_Name = "ro.product.name";
    //判断是否是weipos设备
	public static final boolean IsWeiposDevice(){
		return isPos2()||isPos3();
	}
	/**
	 * Returns the property value, or null if reflection fails or the call yields null.
	 */
	static final String getAndroidOsSystemProperties(String key) {
        String ret;
        try {
            if ((systemProperties_get == null)) {
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                systemProperties_get = SystemProperties.getMethod("get", String.class);
            }
            if ((ret = (String) systemProperties_get.invoke(null, key)) != null)
                return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
	/**
	 * True only when both device nodes exist.
	 */
	public static final boolean isPos2(){
		 File ttyFile = new File("/dev/ttyS3");
		 File ispFile = new File("/dev/isp_mcu");
		 if(ttyFile.exists() && ispFile.exists()){
			return true;
		}
		return false;
	}
	public static final boolean isPos3(){
		// Comparing on the constant side makes a null property value give false.
		return wpos3.equals(getAndroidOsSystemProperties(SystemProperty_Product_Name));
	}
}
