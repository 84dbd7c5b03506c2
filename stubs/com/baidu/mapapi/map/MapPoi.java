/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapPoi): a named place tapped on the map. The
 * stand-in map has no places, so none is ever tapped.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
