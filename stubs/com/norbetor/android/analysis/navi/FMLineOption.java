package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.marker.FMLineMarker;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the look of a route line.
 */
public class FMLineOption {
    FMLineMarker.FMLineDepthMode depthMode;
    float lineWidth;

    public void setDepthMode(FMLineMarker.FMLineDepthMode mode) {
        depthMode = mode;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }
}
