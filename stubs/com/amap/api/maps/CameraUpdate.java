/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.CameraUpdate): a move of the map's camera (a null
 * target or negative zoom leaves that part as it is).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
