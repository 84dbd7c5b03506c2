package cn.zenvavan.service.photo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the POS device's AIDL interface IPhotograph (the camera sub-service), written as a plain Java
 * interface. Its wire format is not known here, so Stub.asInterface only finds a Stub in this
 * process (the device stand-in, cn.zenvavan.service.DeviceService, or the SDK's own callbacks).
 */
public interface IPhotograph extends IInterface {
	void setCallback(IPhotographCallback callback) throws RemoteException;
	void takePicture(boolean showCamera) throws RemoteException;
	void pickImage(boolean startAlbum) throws RemoteException;

	abstract class Stub extends Binder implements IPhotograph {
		private static final String DESCRIPTOR = "cn.zenvavan.service.photo.IPhotograph";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPhotograph asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IPhotograph ? (IPhotograph) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
