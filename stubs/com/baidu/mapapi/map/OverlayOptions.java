/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.OverlayOptions): something to draw on the map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
