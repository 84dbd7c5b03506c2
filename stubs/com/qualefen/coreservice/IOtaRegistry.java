package com.qualefen.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the robot CoreService's AIDL interface IOtaRegistry (OTA updates), written as a plain Java
 * interface. Its wire format is not known here: Stub.asInterface only finds a Stub in this process.
 */
public interface IOtaRegistry extends IInterface {
	void registerCallback(IOtaCallback callback) throws RemoteException;
	String registerStatusListener(String statusName, IBinder listener) throws RemoteException;
	boolean unregisterStatusListener(String listenerId) throws RemoteException;
	int sendOtaRequest(String type, String data) throws RemoteException;
	void updateProgress(String info) throws RemoteException;
	int sendOtaCommand(String cmd, String data, boolean isAsync) throws RemoteException;

	abstract class Stub extends Binder implements IOtaRegistry {
		private static final String DESCRIPTOR = "com.qualefen.coreservice.IOtaRegistry";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IOtaRegistry asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IOtaRegistry ? (IOtaRegistry) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
