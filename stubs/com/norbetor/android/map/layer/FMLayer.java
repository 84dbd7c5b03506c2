package com.norbetor.android.map.layer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a layer of markers added to a map.
 */
public class FMLayer<T> {
    private final List<T> markers = new ArrayList<T>();

    public void addMarker(T marker) {
        markers.add(marker);
    }

    public void removeAll() {
        markers.clear();
    }

    public List<T> getAll() {
        return markers;
    }
}
