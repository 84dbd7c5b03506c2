package com.qualefen.coreservice.client;

import android.content.Context;
import android.util.Log;

import com.qualefen.coreservice.client.messagedispatcher.MessageDispatcher;

/**
 * Stand-in for the robot client SDK's BaseApi (not in the tree): base of the APIs that bind one
 * CoreService registry each; the subclasses do the binding.
 */
public abstract class BaseApi {
    private static final String TAG = "CoreServiceApi";

    protected Context ctx;
    protected boolean mIsServiceConnected;
    protected final MessageDispatcher mMessageDispatcher = new MessageDispatcher();

    public BaseApi() {
    }

    public BaseApi(Context context) {
        ctx = context;
    }

    public void connectApi() {
    }

    public void disconnectApi() {
    }

    protected void notifyEventApiConnected() {
        Log.i(TAG, getClass().getSimpleName() + " connected");
    }

    protected void notifyEventApiDisconnected() {
        Log.i(TAG, getClass().getSimpleName() + " disconnected");
    }
}
