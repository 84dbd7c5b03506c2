package com.norbetor.android.map.marker;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: anything drawn on the map.
 */
public class FMNode {
}
