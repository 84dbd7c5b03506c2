package cn.zenvavan.service;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the POS device's AIDL interface IWeiposService (the root device service), written as a plain Java
 * interface. Its wire format is not known here, so Stub.asInterface only finds a Stub in this
 * process (the device stand-in, cn.zenvavan.service.DeviceService, or the SDK's own callbacks).
 */
public interface IWeiposService extends IInterface {
	String getDeviceInfo() throws RemoteException;
	IBinder getService(String name) throws RemoteException;
	void notify(int id, Notification notification) throws RemoteException;
	void speech(String text) throws RemoteException;
	List<String> getSupportServiceList() throws RemoteException;

	abstract class Stub extends Binder implements IWeiposService {
		private static final String DESCRIPTOR = "cn.zenvavan.service.IWeiposService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IWeiposService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IWeiposService ? (IWeiposService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
