package com.qualefen.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the robot CoreService's AIDL interface IDirectConnCallback (command status reports), written as a plain Java
 * interface. Its wire format is not known here: the client only subclasses its Stub.
 */
public interface IDirectConnCallback extends IInterface {
	void onCmdStatusReport(String name, String data) throws RemoteException;

	abstract class Stub extends Binder implements IDirectConnCallback {
		private static final String DESCRIPTOR = "com.qualefen.coreservice.IDirectConnCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
