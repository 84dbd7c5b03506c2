package com.norbetor.android.map;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the view the map is drawn in. No map data ever loads here, so it stays blank.
 */
public class FMMapView extends View {
    private final FMMap map;
    private final FMMapGestureEnableController gestures = new FMMapGestureEnableController();

    public FMMapView(Context context) {
        super(context);
        map = new FMMap(this);
    }

    public FMMap getFMMap() {
        return map;
    }

    public FMMapGestureEnableController getFMMapGestureEnableController() {
        return gestures;
    }
}
