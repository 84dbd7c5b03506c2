/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.model.MyLocationStyle): how the own position is
 * shown; the stand-in map shows it as a plain dot.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
