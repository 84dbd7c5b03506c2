/*
 * Receives the offset distance whenever navigation reports a deviation above the configured
 * maximum.
 */
package com.sensetime.fengmapaar.map.navigation;

public interface OffNavigationCallback {
    void OnDeviate(double distance);
}
