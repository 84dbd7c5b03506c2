package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMImageMarker;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a layer of FMImageMarker.
 */
public class FMImageLayer extends FMLayer<FMImageMarker> {}
