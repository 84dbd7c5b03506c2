/*
 * Receives Huawei push callbacks. It caches a new token in private preferences and forwards it to
 * PushService, turns each raw push payload into a MESSAGE_ARRIVED broadcast limited to this app's
 * package, and logs the push connection state. Token handling and message handling share nothing
 * apart from the preferences file.
 */
package io.rong.push.platform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.PushService;
import io.rong.push.common.RLog;
import io.rong.push.core.PushUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class HMSReceiver extends PushReceiver {
    private final String TAG = "HMSReceiver";

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        RLog.d(TAG, "get token successful");
        // The "pushType" and "token" keys record which vendor's token was last reported, so an
        // unchanged HW token is not sent again.
        SharedPreferences sharedPref = context.getSharedPreferences("RongPushAppConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        if (sharedPref.getString("pushType", "").equals("HW")) {
            // When the cached HW token matches, the method returns before apply and enqueue, so
            // nothing is rewritten or resent.
            if (sharedPref.getString("token", "").equals(token)) {
                return;
            } else {
                editor.putString("token", token);
            }
        } else {
            RLog.d(TAG, "write to cache.");
            // Switching from another push type overwrites both keys; for example, a cached "GCM"
            // entry becomes "HW" plus the new token.
            editor.putString("pushType", "HW");
            editor.putString("token", token);
        }
        editor.apply();
        RLog.e(TAG, "send to pushService.");
        try {
            // The registration info is the string "HW|" followed by the token.
            PushService.enqueueWork(
                    context,
                    new Intent(context, PushService.class)
                        .setAction("io.rong.push.intent.action.REGISTRATION_INFO")
                        .putExtra("regInfo", "HW" + "|" + token)
            );
        } catch (Exception e) {
            // Clearing both keys on failure means the next onToken call, even with the same token,
            // takes the write-and-send path again.
            editor.putString("pushType", "");
            editor.putString("token", "");
            editor.apply();
            RLog.e(TAG, "SecurityException. Failed to send token to PushService.");
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        RLog.d(TAG, "onPushMsg");
        String content = "";
        try {
            // If the encoding exception is thrown, content stays empty and is still passed to
            // decode.
            content = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RLog.d(TAG, "onPushMsg.message content:" + content);
        Bundle extras = null;
        try {
            extras = PushUtils.decode(content);
        } catch (JSONException e) {
            e.printStackTrace();
            // Both this path and the broadcast path return false.
            return false;
        }
        Intent intent = new Intent("io.rong.push.intent.MESSAGE_ARRIVED");
        intent.setPackage(context.getPackageName());
        // The entries of the decoded bundle become the extras of the broadcast.
        intent.putExtras(extras);
        context.sendBroadcast(intent);
        return false;
    }

    @Override
    public void onPushState(Context context, boolean connected) {
        RLog.e(TAG, "The current push status\uFF1A " + (connected ? "Connected" : "Disconnected"));
    }
}
