/*
 * Stand-in for Google's instance-ID service (com.google.android.gms.iid.InstanceIDListenerService).
 * Not rebuilt; the service only has the hook its subclasses fill.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
