package com.norbetor.android.analysis.navi;

import android.graphics.Bitmap;

import com.norbetor.android.map.marker.FMImageMarker;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the look of a route's start or end marker.
 */
public class FMPointOption {
    Bitmap bitmap;
    FMImageMarker.FMImageMarkerOffsetMode offsetMode;
    float offsetHeight;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode mode) {
        offsetMode = mode;
    }

    public void setCustomOffsetHeight(float height) {
        offsetHeight = height;
    }
}
