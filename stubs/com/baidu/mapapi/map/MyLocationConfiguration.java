/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MyLocationConfiguration): how the own
 * position is shown.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
