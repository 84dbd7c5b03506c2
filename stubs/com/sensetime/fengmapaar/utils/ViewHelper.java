package com.sensetime.fengmapaar.utils;

import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.marker.FMLocationMarker;

/**
 * Stand-in for the AR map module's ViewHelper (not in the tree): builds the marker of the user's
 * position, as ActualNaviActivity does inline.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static FMLocationMarker buildLocationMarker(int groupId, FMMapCoord coord, float angle, int drawableRes) {
        FMLocationMarker marker = new FMLocationMarker(groupId, coord);
        marker.setActiveImageFromRes(drawableRes);
        marker.setAngle(angle);
        return marker;
    }
}
