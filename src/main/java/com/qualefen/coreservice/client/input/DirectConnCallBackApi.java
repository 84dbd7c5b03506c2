/*
 * Receives command status reports from the core service over Binder; the default handler ignores
 * each report, and a subclass can override onCmdStatusReport to act on them.
 */
package com.qualefen.coreservice.client.input;

import android.os.RemoteException;

import com.qualefen.coreservice.IDirectConnCallback;

/**
 * 输入透传类服务回调
 */
public class DirectConnCallBackApi extends IDirectConnCallback.Stub {

    @Override
    public void onCmdStatusReport(String name, String data) throws RemoteException {
    }
}
