package com.norbetor.android.map;

import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.layer.FMLineLayer;
import com.norbetor.android.map.layer.FMLocationLayer;
import com.norbetor.android.map.layer.FMModelLayer;
import com.norbetor.android.map.marker.FMModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: hands out the layers of a map, one of each kind (image and model layers per floor).
 */
public class FMLayerProxy {
    private final FMLocationLayer locationLayer = new FMLocationLayer();
    private final FMLineLayer lineLayer = new FMLineLayer();
    private final Map<Integer, FMImageLayer> imageLayers = new HashMap<Integer, FMImageLayer>();
    private final Map<Integer, FMModelLayer> modelLayers = new HashMap<Integer, FMModelLayer>();

    public FMLocationLayer getFMLocationLayer() {
        return locationLayer;
    }

    public FMLineLayer getFMLineLayer() {
        return lineLayer;
    }

    public FMImageLayer getFMImageLayer(int groupId) {
        FMImageLayer layer = imageLayers.get(groupId);
        if (layer == null) {
            layer = new FMImageLayer();
            imageLayers.put(groupId, layer);
        }
        return layer;
    }

    public FMModelLayer getFMModelLayer(int groupId) {
        FMModelLayer layer = modelLayers.get(groupId);
        if (layer == null) {
            layer = new FMModelLayer();
            modelLayers.put(groupId, layer);
        }
        return layer;
    }

    /** The model with this FID on any floor, or null. */
    public FMModel queryFMModelByFid(String fid) {
        for (FMModelLayer layer : modelLayers.values()) {
            for (FMModel model : layer.getAll()) {
                if (fid != null && fid.equals(model.getFID())) {
                    return model;
                }
            }
        }
        return null;
    }
}
