package com.qualefen.coreservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the robot CoreService's AIDL interface IOtaCallback (OTA events), written as a plain Java
 * interface. Its wire format is not known here: the client only subclasses its Stub.
 */
public interface IOtaCallback extends IInterface {
	boolean onOtaUpgradeStart(boolean needReboot) throws RemoteException;
	boolean onOtaRollbackStart() throws RemoteException;
	boolean onOtaCancelDownload() throws RemoteException;
	String onOtaGetDescription() throws RemoteException;
	void installPatch(Bundle patchInfo) throws RemoteException;
	void onCmdResponse(int code, String version, String message) throws RemoteException;

	abstract class Stub extends Binder implements IOtaCallback {
		private static final String DESCRIPTOR = "com.qualefen.coreservice.IOtaCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
