package com.norbetor.android.data;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: progress of a map data download.
 */
public interface OnFMDownloadProgressListener {
    void onProgress(long bytesWritten, long totalSize);

    void onCompleted(String mapPath);

    void onFailure(String mapPath, int errorCode);
}
