package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMGeoCoord;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: navigation fed with the user's real positions. Without a planned route (no map data here)
 * positions are not matched to any route, so no walking events follow.
 */
public class FMActualNavigation extends FMNavigation {
    private double completeDistance;
    private FMGeoCoord lastPosition;

    public FMActualNavigation(FMMap map) {
        super(map);
    }

    public void drawNaviLine() {
    }

    public void setCompleteDistanceToEnd(double distance) {
        completeDistance = distance;
    }

    public void locate(FMGeoCoord position, float angle) {
        lastPosition = position;
    }
}
