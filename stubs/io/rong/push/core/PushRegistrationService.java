/*
 * Stand-in for the chat push module's registration service (io.rong.push.core.PushRegistrationService).
 * The push server is not rebuilt: a token refresh is only logged.
 */
package io.rong.push.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import io.rong.push.common.RLog;

public class PushRegistrationService extends Service {

    public static void enqueueWork(Context context, Intent work) {
        RLog.d("PushRegistrationService", "token refresh for " + work.getStringExtra("pushType"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
