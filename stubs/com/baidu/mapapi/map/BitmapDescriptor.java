/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BitmapDescriptor): a marker picture, given as
 * a drawable resource that the map view draws.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
    }
}
