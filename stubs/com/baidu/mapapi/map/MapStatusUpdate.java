/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapStatusUpdate): a change of centre and/or
 * zoom (a null centre or negative zoom leaves that part as it is).
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
