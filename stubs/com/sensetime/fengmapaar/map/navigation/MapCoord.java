package com.sensetime.fengmapaar.map.navigation;

/**
 * Stand-in for the AR map module's MapCoord (not in the tree): a floor (group) id and a map point,
 * handed to the Unity scripts as JSON by Gson. The field names are the JSON keys; they follow the
 * capitalised keys of the module's SearchResult.
 */
public class MapCoord {
    private int GroupId;
    private double X;
    private double Y;
    private double Z;

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public void setX(double x) {
        X = x;
    }

    public void setY(double y) {
        Y = y;
    }

    public void setZ(double z) {
        Z = z;
    }
}
