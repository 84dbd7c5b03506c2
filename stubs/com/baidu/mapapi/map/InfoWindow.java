/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.InfoWindow): a view shown over the map for a
 * point.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View view;
    final LatLng position;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
    }
}
