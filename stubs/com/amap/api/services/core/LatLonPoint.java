/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core.LatLonPoint): a point to search at.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
