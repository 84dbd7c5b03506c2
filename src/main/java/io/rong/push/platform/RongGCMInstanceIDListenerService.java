/*
 * On a token refresh, queues a PushRegistrationService job marked with push type "GCM", so
 * registration for that type runs again.
 */
package io.rong.push.platform;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

import io.rong.push.core.PushRegistrationService;

public class RongGCMInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, PushRegistrationService.class);
        intent.putExtra("pushType", "GCM");
        PushRegistrationService.enqueueWork(getBaseContext(), intent);
    }
}
