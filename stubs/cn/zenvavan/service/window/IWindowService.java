package cn.zenvavan.service.window;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the POS device's AIDL interface IWindowService (the floating-dot window service), written as a plain Java
 * interface. Its wire format is not known here, so Stub.asInterface only finds a Stub in this
 * process (the device stand-in, cn.zenvavan.service.DeviceService, or the SDK's own callbacks).
 */
public interface IWindowService extends IInterface {
	void setSuspendViewVisibility(boolean visible) throws RemoteException;

	abstract class Stub extends Binder implements IWindowService {
		private static final String DESCRIPTOR = "cn.zenvavan.service.window.IWindowService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IWindowService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IWindowService ? (IWindowService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
