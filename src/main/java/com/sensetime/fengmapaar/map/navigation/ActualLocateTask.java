/*
 * A TimerTask that, on each run, passes a clone of the most recently set coordinate to the
 * registered callback. It does nothing until a coordinate is set, and skips delivery while no
 * callback is registered.
 */
package com.sensetime.fengmapaar.map.navigation;

import com.norbetor.android.map.geometry.FMGeoCoord;

import java.util.TimerTask;

public class ActualLocateTask extends TimerTask {

    public interface OnLocateCallback {
        void onLocate(FMGeoCoord coord);
    }

    private OnLocateCallback mCallback;
    private FMGeoCoord mCurrentCoord;

    public void setCurrentCoord(FMGeoCoord coord) {
        mCurrentCoord = coord;
    }

    public void setOnLocateCallback(OnLocateCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        // 在定时器线程中运行，先取本地副本
        FMGeoCoord currentCoord = mCurrentCoord;
        if (currentCoord == null) {
            return;
        }
        OnLocateCallback callback = mCallback;
        if (callback != null) {
            // The callback gets the result of clone() rather than the stored instance, which
            // setCurrentCoord may replace at any time.
            callback.onLocate(currentCoord.clone());
        }
    }
}
