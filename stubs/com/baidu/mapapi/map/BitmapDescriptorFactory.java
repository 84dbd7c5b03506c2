/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BitmapDescriptorFactory).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
