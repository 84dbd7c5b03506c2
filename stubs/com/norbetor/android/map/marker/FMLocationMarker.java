/*
 * Only stores position, heading, size and image names in private fields with no getters; nothing
 * is drawn or moved.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the marker of the user's position and heading.
 */
public class FMLocationMarker extends FMNode {
    private int groupId;
    private FMMapCoord position;
    private float angle;
    private int width, height;
    private String activeImage, staticImage;
    private int activeImageRes;

    public FMLocationMarker(int groupId, FMMapCoord position) {
        this.groupId = groupId;
        this.position = position;
    }

    public void setActiveImageFromAssets(String assetName) {
        activeImage = assetName;
    }

    public void setStaticImageFromAssets(String assetName) {
        staticImage = assetName;
    }

    public void setActiveImageFromRes(int drawableRes) {
        activeImageRes = drawableRes;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setMarkerWidth(int width) {
        this.width = width;
    }

    public void setMarkerHeight(int height) {
        this.height = height;
    }

    public void updateAngleAndPosition(int groupId, float angle, FMMapCoord position) {
        this.groupId = groupId;
        this.angle = angle;
        this.position = position;
    }
}
