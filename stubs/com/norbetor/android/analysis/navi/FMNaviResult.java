package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.geometry.FMMapCoord;

import java.util.List;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the points of a route on one floor.
 */
public class FMNaviResult {
    private final int groupId;
    private final List<FMMapCoord> points;

    public FMNaviResult(int groupId, List<FMMapCoord> points) {
        this.groupId = groupId;
        this.points = points;
    }

    public int getGroupId() {
        return groupId;
    }

    public List<FMMapCoord> getPointList() {
        return points;
    }
}
