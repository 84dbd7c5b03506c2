package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMLocationMarker;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a layer of FMLocationMarker.
 */
public class FMLocationLayer extends FMLayer<FMLocationMarker> {}
