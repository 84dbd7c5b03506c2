/*
 * Only keeps the coordinate, bitmap, size and offset settings in private fields; nothing reads
 * them back.
 */
package com.norbetor.android.map.marker;

import android.graphics.Bitmap;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a picture placed at a map point.
 */
public class FMImageMarker extends FMNode {
    public enum FMImageMarkerOffsetMode {
        FMNODE_CUSTOM_HEIGHT
    }

    private final FMMapCoord coord;
    private final Bitmap bitmap;
    private int width, height;
    private FMImageMarkerOffsetMode offsetMode;
    private float offsetHeight;

    public FMImageMarker(FMMapCoord coord, Bitmap bitmap) {
        this.coord = coord;
        this.bitmap = bitmap;
    }

    public void setMarkerWidth(int width) {
        this.width = width;
    }

    public void setMarkerHeight(int height) {
        this.height = height;
    }

    public void setFMImageMarkerOffsetMode(FMImageMarkerOffsetMode mode) {
        offsetMode = mode;
    }

    public void setCustomOffsetHeight(float height) {
        offsetHeight = height;
    }
}
