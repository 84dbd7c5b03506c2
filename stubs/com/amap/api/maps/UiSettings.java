/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.UiSettings): the map's controls; the stand-in map
 * draws none of them.
 */
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
