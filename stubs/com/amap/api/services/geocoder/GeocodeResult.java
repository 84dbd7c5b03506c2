/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeResult).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
