package com.norbetor.android.map.marker;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a route line.
 */
public class FMLineMarker extends FMNode {
    public enum FMLineDepthMode {
        FMLINE_DEPTH_ALAWYS_PASS
    }
}
