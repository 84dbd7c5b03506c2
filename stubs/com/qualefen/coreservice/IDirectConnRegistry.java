package com.qualefen.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the robot CoreService's AIDL interface IDirectConnRegistry (robot commands), written as a plain Java
 * interface. Its wire format is not known here: Stub.asInterface only finds a Stub in this process.
 */
public interface IDirectConnRegistry extends IInterface {
	void registerCallBack(IDirectConnCallback callback) throws RemoteException;
	int sendCmdWithType(String cmd, String data) throws RemoteException;
	List<String> getParamList(String name) throws RemoteException;
	int getHWStatus(int type, int id) throws RemoteException;

	abstract class Stub extends Binder implements IDirectConnRegistry {
		private static final String DESCRIPTOR = "com.qualefen.coreservice.IDirectConnRegistry";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IDirectConnRegistry asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IDirectConnRegistry ? (IDirectConnRegistry) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
