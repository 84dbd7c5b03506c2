package cn.zenvavan.service.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the POS device's AIDL interface IEventCallback (printer events), written as a plain Java
 * interface. The SDK only subclasses its Stub.
 */
public interface IEventCallback extends IInterface {
	void onEvent(int code, String msg) throws RemoteException;

	abstract class Stub extends Binder implements IEventCallback {
		private static final String DESCRIPTOR = "cn.zenvavan.service.print.IEventCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
