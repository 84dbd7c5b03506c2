/*
 * Turns GCM messages into MESSAGE_ARRIVED broadcasts restricted to this package, decoding the
 * "message" string from the data bundle into intent extras.
 */
package io.rong.push.platform;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import io.rong.push.common.RLog;
import io.rong.push.core.PushUtils;

import org.json.JSONException;

public class RongGcmListenerService extends GcmListenerService {
    private static final String TAG = "RongGcmListenerService";

    /**
     * Called when a message is received; decodes its "message" entry and
     * broadcasts it to this package.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        RLog.d(TAG, "onMessageReceived");
        if (data == null) return;
        // This is null when the bundle lacks the key, and it is passed to decode as it is.
        String message = data.getString("message");
        Intent intent = new Intent();
        intent.setAction("io.rong.push.intent.MESSAGE_ARRIVED");
        intent.setPackage(getPackageName());

        try {
            intent.putExtras(PushUtils.decode(message));
        } catch (JSONException e) {
            // A decode failure ends the call silently, with no broadcast and no stack trace,
            // unlike the Firebase and Huawei handlers, which print one.
            return;
        }
        sendBroadcast(intent);
    }
}
