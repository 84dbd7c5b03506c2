package com.norbetor.android.map.layer;

import com.norbetor.android.map.event.OnFMNodeListener;
import com.norbetor.android.map.marker.FMModel;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a layer of FMModel.
 */
public class FMModelLayer extends FMLayer<FMModel> {
    private OnFMNodeListener nodeListener;

    public void setOnFMNodeListener(OnFMNodeListener listener) {
        nodeListener = listener;
    }
}
