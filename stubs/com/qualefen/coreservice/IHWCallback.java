package com.qualefen.coreservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the robot CoreService's AIDL interface IHWCallback (hardware requests), written as a plain Java
 * interface. Its wire format is not known here: the client only passes it on.
 */
public interface IHWCallback extends IInterface {
}
