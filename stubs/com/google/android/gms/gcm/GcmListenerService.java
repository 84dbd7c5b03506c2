/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm.GcmListenerService). GCM is shut
 * down and not rebuilt; the service only has the hook its subclasses fill.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
