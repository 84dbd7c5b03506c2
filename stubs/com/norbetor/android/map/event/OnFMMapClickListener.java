package com.norbetor.android.map.event;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a map callback.
 */
public interface OnFMMapClickListener {
    void onMapClick(float x, float y);
}
