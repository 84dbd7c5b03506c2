package cn.zenvavan.service.photo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the POS device's AIDL interface IPhotographCallback (camera results), written as a plain Java
 * interface. The SDK only subclasses its Stub.
 */
public interface IPhotographCallback extends IInterface {
	void onResult(int ret, String picPath) throws RemoteException;

	abstract class Stub extends Binder implements IPhotographCallback {
		private static final String DESCRIPTOR = "cn.zenvavan.service.photo.IPhotographCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
