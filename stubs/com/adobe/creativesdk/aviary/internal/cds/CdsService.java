// Stand-in for the image-editor SDK's content download service (not in the tree). The content
// server is not here: a request downloads nothing and reports an empty run.
package com.adobe.creativesdk.aviary.internal.cds;

import android.app.IntentService;
import android.content.Intent;

public class CdsService extends IntentService {

    public CdsService() {
        super("CdsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent done = new Intent(getPackageName() + ".cds.serviceFinished");
        done.setPackage(getPackageName());
        done.putExtra("operations", new Operations(0));
        sendBroadcast(done);
    }
}
