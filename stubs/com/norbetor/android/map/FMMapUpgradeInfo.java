package com.norbetor.android.map;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a newer version of a map's data.
 */
public class FMMapUpgradeInfo {
    private final String mapId;
    private final int version;

    public FMMapUpgradeInfo(String mapId, int version) {
        this.mapId = mapId;
        this.version = version;
    }

    public String getMapId() {
        return mapId;
    }

    public int getVersion() {
        return version;
    }
}
