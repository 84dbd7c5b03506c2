package com.norbetor.android.map.event;

import com.norbetor.android.map.marker.FMNode;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a map callback.
 */
public interface OnFMNodeListener {
    boolean onClick(FMNode node);
    boolean onLongPress(FMNode node);
}
