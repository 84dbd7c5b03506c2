/*
 * Stand-in for the chat push module's service (io.rong.push.PushService). The push server is not
 * rebuilt: the registration that the push adapters hand on (action
 * io.rong.push.intent.action.REGISTRATION_INFO, extra "regInfo" = "<type>|<token>") is kept in the
 * "RongPushAppConfig" preferences under "regInfo" and goes nowhere else.
 */
package io.rong.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import io.rong.push.common.RLog;

public class PushService extends Service {

    public static void enqueueWork(Context context, Intent work) {
        if ("io.rong.push.intent.action.REGISTRATION_INFO".equals(work.getAction())) {
            String regInfo = work.getStringExtra("regInfo");
            context.getSharedPreferences("RongPushAppConfig", Context.MODE_PRIVATE).edit()
                    .putString("regInfo", regInfo).apply();
            RLog.d("PushService", "registration kept: " + regInfo);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
