/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient). The location
 * service is not rebuilt: the fix is the one the setting gives, the system property
 * "stubs.location" = "latitude,longitude[,address]"; without it each report says that there is no
 * fix (error code 12). Reports come on the main thread after startLocation, once or every interval.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted || mListener == null) {
                return;
            }
            mListener.onLocationChanged(settingFix());
            if (mStarted && !mOption.once && mOption.interval >= 1000) {
                mHandler.postDelayed(this, mOption.interval);
            } else {
                mStarted = false;
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mStarted = true;
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation settingFix() {
        String setting = System.getProperty("stubs.location");
        if (setting != null) {
            String[] parts = setting.split(",", 3);
            try {
                return new AMapLocation(AMapLocation.LOCATION_SUCCESS,
                        Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (RuntimeException e) {
                // a setting that is no position gives no fix
            }
        }
        return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0);
    }
}
