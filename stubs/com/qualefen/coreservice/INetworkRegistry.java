package com.qualefen.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the robot CoreService's AIDL interface INetworkRegistry (remote control and hardware reports), written as a plain Java
 * interface. Its wire format is not known here: Stub.asInterface only finds a Stub in this process.
 */
public interface INetworkRegistry extends IInterface {
	int sendRequestWithType(String type, String data) throws RemoteException;
	int startRemoteControl(String data) throws RemoteException;
	int stopRemoteControl() throws RemoteException;
	String registerStatusListener(String statusName, IBinder listener) throws RemoteException;
	boolean unregisterStatusListener(String listenerId) throws RemoteException;
	boolean startStatusSocket(String ip, int port) throws RemoteException;
	boolean closeStatusSocket(String ip, int port) throws RemoteException;
	int sendCmd2Dev(String cmd, String data) throws RemoteException;
	void registerHWCallback(int id, IHWCallback callback, String name) throws RemoteException;
	void sendAsyncResponse(String seq, String result) throws RemoteException;
	void sendHWReport(int id, String seq, int status, String result) throws RemoteException;

	abstract class Stub extends Binder implements INetworkRegistry {
		private static final String DESCRIPTOR = "com.qualefen.coreservice.INetworkRegistry";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static INetworkRegistry asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof INetworkRegistry ? (INetworkRegistry) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
