/*
 * Connects a shared Huawei API client with the push API and, once connected, requests a push
 * token; suspension and failure are only logged. The client is a static field, so every instance
 * reuses the first client built, along with that first instance's context and callbacks. connect()
 * must run before onConnected can fire, and disconnect() does nothing until a client exists.
 */
package io.rong.push.platform;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import io.rong.push.common.RLog;

public class HMSConnectManager implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    private static String TAG = "HMSConnectManager";
    /**
     * Static and public, so it is shared across all instances and reachable from other classes;
     * once the first connect has run, it is never set back to null.
     */
    public static HuaweiApiClient huaweiApiClient;
    private Context context;

    public HMSConnectManager(Context context) {
        this.context = context;
    }

    public void connect() {
        // The client is built only once, so later connect calls on other instances reconnect it
        // without attaching their own callbacks.
        if (huaweiApiClient == null) {
            huaweiApiClient = new HuaweiApiClient.Builder(context)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        huaweiApiClient.connect();
    }

    public void disconnect() {
        if (huaweiApiClient != null) {
            huaweiApiClient.disconnect();
        }
    }

    @Override
    public void onConnected() {
        RLog.d(TAG, "onConnected");
        // The token is requested through the shared client on every connection, including
        // reconnects after a suspension.
        HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient).setResultCallback(
                new ResultCallback<TokenResult>() {
                    @Override
                    public void onResult(TokenResult result) {
                    }
                }
        );
    }

    @Override
    public void onConnectionSuspended(int i) {
        RLog.d(TAG, "onConnectionSuspended, cause: " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        RLog.d(TAG, "onConnectionFailed, ErrorCode: " + connectionResult.getErrorCode());
    }
}
