package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.geometry.FMGeoCoord;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the state of a running navigation.
 */
public class FMNavigationInfo {
    private final FMGeoCoord position;
    private final float angle;
    private final double offsetDistance, surplusDistance;
    private final String naviText;

    public FMNavigationInfo(FMGeoCoord position, float angle, double offsetDistance, double surplusDistance, String naviText) {
        this.position = position;
        this.angle = angle;
        this.offsetDistance = offsetDistance;
        this.surplusDistance = surplusDistance;
        this.naviText = naviText;
    }

    public FMGeoCoord getPosition() {
        return position;
    }

    public float getAngle() {
        return angle;
    }

    public double getOffsetDistance() {
        return offsetDistance;
    }

    public double getSurplusDistance() {
        return surplusDistance;
    }

    public String getNaviText() {
        return naviText;
    }
}
