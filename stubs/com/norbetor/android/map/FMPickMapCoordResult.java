package com.norbetor.android.map;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the map point under a screen point.
 */
public class FMPickMapCoordResult {
    private final int groupId;
    private final FMMapCoord mapCoord;

    public FMPickMapCoordResult(int groupId, FMMapCoord mapCoord) {
        this.groupId = groupId;
        this.mapCoord = mapCoord;
    }

    public int getGroupId() {
        return groupId;
    }

    public FMMapCoord getMapCoord() {
        return mapCoord;
    }
}
