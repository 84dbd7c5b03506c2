package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.scan.IScanCallback;
import cn.zenvavan.service.scan.IScanService;

/**
 * Stand-in for the POS device SDK's ScannerImp: the Scanner of WeiposImpl.openScanner. It reaches
 * the device's "service_scan" sub-service through IWeiposService.getService and hands each
 * IScanCallback.onResult(code, text) on to the listener unchanged (code 0 means read).
 */
final class ScannerImp implements Scanner {
	static final String SERVICE_NAME = "service_scan";

	private IScanService mIScanService;
	private final WeiposImpl parent;

	ScannerImp() {
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

	private void init() {
		IWeiposService service = parent.getWeiposService();
		try {
			IBinder binder = service.getService(SERVICE_NAME);
			if (binder != null) {
				mIScanService = IScanService.Stub.asInterface(binder);
			} else if (WeiposImpl.isZh(parent.getContext())) {
				parent.sendInitErr(String.format(WeiposImpl.ERR_NOT_SUPPORT, "Scanner"));
			} else {
				parent.sendInitErr(String.format(WeiposImpl.ERR_NOT_SUPPORT_EN, "Scanner"));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	private IScanService service() {
		if (mIScanService == null && parent.checkWeiposService()) {
			init();
		}
		if (mIScanService == null) {
			parent.logCanNotFoundSubService(getClass().getName());
		}
		return mIScanService;
	}

	private static IScanCallback wrap(final OnResultListener listener) {
		if (listener == null) {
			return null;
		}
		return new IScanCallback.Stub() {
			@Override
			public void onResult(int code, String result) {
				listener.onResult(code, result);
			}
		};
	}

	@Override
	public void scan(int type, OnResultListener listener) {
		IScanService s = service();
		if (s != null) {
			try {
				s.scan(type, wrap(listener));
			} catch (RemoteException e) {
				Log.e(WeiposImpl.tag, "scan: " + e.getMessage());
			}
		}
	}

	@Override
	public void scanAll(OnResultListener listener) {
		IScanService s = service();
		if (s != null) {
			try {
				s.scanAll(wrap(listener));
			} catch (RemoteException e) {
				Log.e(WeiposImpl.tag, "scanAll: " + e.getMessage());
			}
		}
	}

	@Override
	public void setOnResultListener(OnResultListener listener) {
		IScanService s = service();
		if (s != null) {
			try {
				s.setOnResultListener(wrap(listener));
			} catch (RemoteException e) {
				Log.e(WeiposImpl.tag, "setOnResultListener: " + e.getMessage());
			}
		}
	}

	@Override
	public void stopScanAll() {
		IScanService s = service();
		if (s != null) {
			try {
				s.stopScanAll();
			} catch (RemoteException e) {
				Log.e(WeiposImpl.tag, "stopScanAll: " + e.getMessage());
			}
		}
	}

	@Override
	public void stopScan() {
		IScanService s = service();
		if (s != null) {
			try {
				s.stopScan();
			} catch (RemoteException e) {
				Log.e(WeiposImpl.tag, "stopScan: " + e.getMessage());
			}
		}
	}

	@Override
	public boolean initScanpEngine() {
		IScanService s = service();
		if (s != null) {
			try {
				return s.initScanpEngine();
			} catch (RemoteException e) {
				Log.e(WeiposImpl.tag, "initScanpEngine: " + e.getMessage());
			}
		}
		return false;
	}

	@Override
	public void destoryEngine() {
		IScanService s = service();
		if (s != null) {
			try {
				s.destoryEngine();
			} catch (RemoteException e) {
				Log.e(WeiposImpl.tag, "destoryEngine: " + e.getMessage());
			}
		}
	}

	@Override
	public void doDecode(byte[] data, int width, int height) {
		IScanService s = service();
		if (s != null) {
			try {
				s.doDecode(data, width, height);
			} catch (RemoteException e) {
				Log.e(WeiposImpl.tag, "doDecode: " + e.getMessage());
			}
		}
	}

	@Override
	public void destory() {
		if (mIScanService != null) {
			try {
				mIScanService.stopScan();
			} catch (RemoteException e) {
				Log.e(WeiposImpl.tag, "destory: " + e.getMessage());
			}
		}
		mIScanService = null;
	}
}
