/*
 * Holder for a route's list of MapCoord points; the setter stores the given list itself, not a
 * copy.
 */
package com.sensetime.fengmapaar.map;

import com.sensetime.fengmapaar.map.navigation.MapCoord;

import java.util.List;

public class PointSet {

    private List<MapCoord> pathPoints;

    public List<MapCoord> getPathPoints() {
        return pathPoints;
    }

    public void setPathPoints(List<MapCoord> pathPoints) {
        this.pathPoints = pathPoints;
    }
}
