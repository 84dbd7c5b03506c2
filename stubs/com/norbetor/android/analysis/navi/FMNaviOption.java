package com.norbetor.android.analysis.navi;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: how the map follows a navigation.
 */
public class FMNaviOption {
    boolean followPosition, followAngle;
    double moveToCenterMaxDistance;
    float zoomLevel;
    boolean animateZoom;

    public void setFollowPosition(boolean follow) {
        followPosition = follow;
    }

    public void setFollowAngle(boolean follow) {
        followAngle = follow;
    }

    public void setNeedMoveToCenterMaxDistance(double distance) {
        moveToCenterMaxDistance = distance;
    }

    public void setZoomLevel(float zoom, boolean animate) {
        zoomLevel = zoom;
        animateZoom = animate;
    }
}
