package com.norbetor.android.map.event;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a map callback.
 */
public interface OnFMMapDataVersionCheckListener {
    void onMapDataCheck(int errorCode, int version);
}
