package cn.zenvavan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.service.scan.IScanCallback;
import cn.zenvavan.service.scan.IScanService;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the POS terminal's system service, the one the device SDK (WeiposImpl) binds to with
 * the action "cn.zenvavan.action.bizservice". A device is not rebuilt here: this one has a scan
 * head and nothing else. A scan that the SDK starts waits for a code handed in by the run, the way
 * a real head waits for a badge held under it:
 * <pre>startService(new Intent(context, DeviceService.class).putExtra(DeviceService.EXTRA_SCAN, code))</pre>
 * The code goes to the waiting scan as result 0 (read), and to a listener set with
 * setOnResultListener; a code that comes while no scan waits is kept for the next scan.
 */
public class DeviceService extends Service {
	private static final String TAG = "DeviceService";
	public static final String EXTRA_SCAN = "scan";
	private static final String SERVICE_SCAN = "service_scan";
	/** The SDK's old-mode connect waits until this sub-service answers a ping. */
	private static final String SERVICE_LATTICE_PRINT = "service_lattice_print";

	private final LinkedList<String> mCodes = new LinkedList<String>();
	private IScanCallback mPendingScan;
	private IScanCallback mResultListener;

	private final IScanService.Stub mScanHead = new IScanService.Stub() {
		@Override
		public void scan(int type, IScanCallback callback) {
			waitForCode(callback);
		}

		@Override
		public void scanAll(IScanCallback callback) {
			waitForCode(callback);
		}

		@Override
		public void setOnResultListener(IScanCallback callback) {
			synchronized (mCodes) {
				mResultListener = callback;
			}
		}

		@Override
		public void stopScan() {
			synchronized (mCodes) {
				mPendingScan = null;
			}
		}

		@Override
		public void stopScanAll() {
			stopScan();
		}

		@Override
		public boolean initScanpEngine() {
			return true;
		}

		@Override
		public void destoryEngine() {
			stopScan();
		}

		@Override
		public void doDecode(byte[] bytes, int width, int height) {
			// This head reads codes only; it decodes no camera frames.
		}
	};

	/** Answers pings only: this device has no dot-matrix printer. */
	private final Binder mLatticePrinter = new Binder();

	private final IWeiposService.Stub mRoot = new IWeiposService.Stub() {
		@Override
		public String getDeviceInfo() {
			return Build.MANUFACTURER + " " + Build.MODEL;
		}

		@Override
		public IBinder getService(String name) {
			if (SERVICE_SCAN.equals(name)) {
				return mScanHead;
			}
			if (SERVICE_LATTICE_PRINT.equals(name)) {
				return mLatticePrinter;
			}
			return null;
		}

		@Override
		public void notify(int id, Notification notification) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
		}

		@Override
		public void speech(String text) {
			Log.i(TAG, "speech: " + text);
		}

		@Override
		public List<String> getSupportServiceList() {
			return Arrays.asList(SERVICE_SCAN);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mRoot;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String code = intent == null ? null : intent.getStringExtra(EXTRA_SCAN);
		if (code != null) {
			read(code);
		}
		return START_NOT_STICKY;
	}

	private void waitForCode(IScanCallback callback) {
		String code;
		synchronized (mCodes) {
			mPendingScan = callback;
			code = mCodes.poll();
		}
		if (code != null) {
			read(code);
		}
	}

	/** The head has read a code: it goes to the waiting scan and the listener, else it is kept. */
	private void read(String code) {
		IScanCallback scan;
		IScanCallback listener;
		synchronized (mCodes) {
			scan = mPendingScan;
			listener = mResultListener;
			mPendingScan = null;
			if (scan == null && listener == null) {
				mCodes.add(code);
				return;
			}
		}
		try {
			if (scan != null) {
				scan.onResult(0, code);
			}
			if (listener != null && listener != scan) {
				listener.onResult(0, code);
			}
		} catch (RemoteException e) {
			Log.e(TAG, "scan result not delivered: " + e.getMessage());
		}
	}
}
