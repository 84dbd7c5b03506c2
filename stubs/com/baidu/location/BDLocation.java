/*
 * Stand-in for Baidu's location SDK (com.baidu.location.BDLocation): a position fix with its
 * address.
 */
package com.baidu.location;

/**
 * Keeps only position, radius and address; the SDK's fix also carries a location type and more.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private float radius;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
