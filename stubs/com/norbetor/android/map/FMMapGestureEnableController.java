package com.norbetor.android.map;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: which map gestures are on.
 */
public class FMMapGestureEnableController {
    boolean rotate = true, scale = true, drag = true, tilt = true, swipe = true;

    public void setEnableMapRotate(boolean enable) {
        rotate = enable;
    }

    public void setEnableMapScale(boolean enable) {
        scale = enable;
    }

    public void setEnableMapDrag(boolean enable) {
        drag = enable;
    }

    public void setEnableMapTilt(boolean enable) {
        tilt = enable;
    }

    public void setEnableMapSwipe(boolean enable) {
        swipe = enable;
    }
}
