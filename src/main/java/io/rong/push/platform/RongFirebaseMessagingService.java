/*
 * Handles Firebase messages by decoding the JSON string under the "message" data key into intent
 * extras and broadcasting MESSAGE_ARRIVED to this package only.
 */
package io.rong.push.platform;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.rong.push.common.RLog;
import io.rong.push.core.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RongFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "RongFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) return;
        RLog.d(TAG, " receive a firebase cloud message!");
        Intent intent = new Intent();
        intent.setAction("io.rong.push.intent.MESSAGE_ARRIVED");
        intent.setPackage(getPackageName());

        try {
            // The data map is wrapped as a JSON object; getString throws JSONException when
            // "message" is absent, which drops the message without a broadcast.
            JSONObject data = new JSONObject(remoteMessage.getData());
            intent.putExtras(PushUtils.decode(data.getString("message")));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendBroadcast(intent);
    }
}
