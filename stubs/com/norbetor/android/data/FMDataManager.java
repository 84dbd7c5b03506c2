package com.norbetor.android.data;

import com.norbetor.android.FMMapSDK;

import java.io.File;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: base of the SDK's data download managers (FMMapHttpDataManager, FMObstructHttpDataManager).
 */
public abstract class FMDataManager {

    public abstract void cancelDownloadTask(String taskId);

    public abstract void cancelAllDownloadTask();

    public abstract File getLocalData(String taskId);

    public abstract void deleteLocalData(String taskId);

    public abstract void deleteAllLocalData();

    /** The folder under the app's files that holds the map data, ending in a separator. */
    public static String getFMMapResourceDirectory() {
        if (FMMapSDK.getContext() == null) {
            throw new IllegalStateException("FMMapSDK.init was not called");
        }
        return new File(FMMapSDK.getContext().getFilesDir(), "fmap").getAbsolutePath() + File.separator;
    }
}
