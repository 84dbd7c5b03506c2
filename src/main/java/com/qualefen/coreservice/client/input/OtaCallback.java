/*
 * Default OTA callback binder: the query methods answer false or null and the notifications do
 * nothing, so a subclass overrides what it needs before it is passed to OtaApi.registerCallBack.
 */
package com.qualefen.coreservice.client.input;

import android.os.Bundle;
import android.os.RemoteException;

import com.qualefen.coreservice.IOtaCallback;

public class OtaCallback extends IOtaCallback.Stub {

    @Override
    public boolean onOtaUpgradeStart(boolean needReboot) throws RemoteException {
        return false;
    }

    @Override
    public boolean onOtaRollbackStart() throws RemoteException {
        return false;
    }

    @Override
    public boolean onOtaCancelDownload() throws RemoteException {
        return false;
    }

    @Override
    public String onOtaGetDescription() throws RemoteException {
        return null;
    }

    @Override
    public void installPatch(Bundle patchInfo) throws RemoteException {
    }

    @Override
    public void onCmdResponse(int code, String version, String message) throws RemoteException {
    }

}
