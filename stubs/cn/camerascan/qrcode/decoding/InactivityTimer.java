/*
 * Stand-in for the scanner library's InactivityTimer (cn.camerascan.qrcode.decoding): closes the
 * scanner screen after five minutes without a scan; each scan (onActivity) starts the wait anew.
 */
package cn.camerascan.qrcode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinisher;

    public InactivityTimer(final Activity activity) {
        mFinisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        mHandler.removeCallbacks(mFinisher);
        mHandler.postDelayed(mFinisher, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinisher);
    }
}
