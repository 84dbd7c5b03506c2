/*
 * Stand-in for Baidu's location SDK (com.baidu.location.LocationClient). The location service is
 * not rebuilt: the fix is the one the setting gives, the system property
 * "stubs.location" = "latitude,longitude[,address]"; without it there is no fix and the listeners
 * hear nothing. While started, a fix is reported on the main thread at start, on
 * requestLocation, and every scan span when that is 1000 ms or more.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = settingFix();
            if (!mStarted || fix == null) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(fix);
            }
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public int requestLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
        return 0;
    }

    static BDLocation settingFix() {
        String setting = System.getProperty("stubs.location");
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",", 3);
        try {
            BDLocation fix = new BDLocation();
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            fix.setAddrStr(parts.length > 2 ? parts[2].trim() : null);
            return fix;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
