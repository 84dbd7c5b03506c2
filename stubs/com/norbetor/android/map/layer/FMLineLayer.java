package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMLineMarker;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a layer of FMLineMarker.
 */
public class FMLineLayer extends FMLayer<FMLineMarker> {}
