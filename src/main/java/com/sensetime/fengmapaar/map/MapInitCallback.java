/*
 * Reports map initialisation outcome: a message on success, or a message plus a code on failure.
 */
package com.sensetime.fengmapaar.map;

public interface MapInitCallback {
    public void OnMapInitSuccess(String message);

    public void OnMapInitFailure(String message, int code);
}
