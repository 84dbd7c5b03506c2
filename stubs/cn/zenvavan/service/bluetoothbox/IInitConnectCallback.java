package cn.zenvavan.service.bluetoothbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the POS device's AIDL interface IInitConnectCallback (Bluetooth cash-box init results), written as a plain Java
 * interface. The SDK only subclasses its Stub.
 */
public interface IInitConnectCallback extends IInterface {
	void onInitResult(int state, String errStr) throws RemoteException;

	abstract class Stub extends Binder implements IInitConnectCallback {
		private static final String DESCRIPTOR = "cn.zenvavan.service.bluetoothbox.IInitConnectCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
