/*
 * Plain immutable holder: every getter returns exactly the value its constructor was given, with
 * no checks.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a shop, hall or room of the map data.
 */
public class FMModel extends FMNode {
    private final String fid, name, ename;
    private final int groupId, nodeType, dataType;
    private final FMMapCoord center;

    public FMModel(String fid, String name, String ename, int groupId, int nodeType, int dataType, FMMapCoord center) {
        this.fid = fid;
        this.name = name;
        this.ename = ename;
        this.groupId = groupId;
        this.nodeType = nodeType;
        this.dataType = dataType;
        this.center = center;
    }

    public String getFID() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getEname() {
        return ename;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getFMNodeType() {
        return nodeType;
    }

    public int getDataType() {
        return dataType;
    }

    public FMMapCoord getCenterMapCoord() {
        return center;
    }
}
