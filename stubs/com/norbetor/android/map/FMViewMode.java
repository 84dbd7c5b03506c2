package com.norbetor.android.map;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: 2D or 3D view.
 */
public enum FMViewMode {
    FMVIEW_MODE_2D, FMVIEW_MODE_3D
}
