/*
 * Initialises the map SDK with the application instance when the process starts.
 */
package com.sensetime.fengmapaar;

import android.app.Application;

import com.norbetor.android.FMMapSDK;

public class UnityApplication extends Application {
    @Override
    public void onCreate() {
        FMMapSDK.init(this);
        super.onCreate();
    }
}
