package com.norbetor.android.map.geometry;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a point on a floor (group).
 */
public class FMGeoCoord implements Cloneable {
    private int groupId;
    private FMMapCoord coord;

    public FMGeoCoord(int groupId, FMMapCoord coord) {
        this.groupId = groupId;
        this.coord = coord;
    }

    public int getGroupId() {
        return groupId;
    }

    public FMMapCoord getCoord() {
        return coord;
    }

    @Override
    public FMGeoCoord clone() {
        return new FMGeoCoord(groupId, coord == null ? null : new FMMapCoord(coord.x, coord.y, coord.z));
    }
}
