/*
 * Keeps one image layer per floor group of the map, keyed by group id, and places bitmap markers
 * on those layers. buildImageLayer must run before addImageMarker, because addImageMarker does
 * nothing for a group that has no layer in the map. clearImageMarker empties and detaches every
 * layer and then clears the map, so a later buildImageLayer creates fresh layers.
 */
package com.sensetime.fengmapaar.map.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMImageLayer;
import com.norbetor.android.map.marker.FMImageMarker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapOverlayProcesser {
    private FMMap mMap;

    /**
     * Filled only by buildImageLayer; an empty map is the signal that the layers still need
     * building.
     */
    protected HashMap<Integer, FMImageLayer> mImageLayers = new HashMap<>();

    public MapOverlayProcesser(FMMap map) {
        mMap = map;
    }

    /**
     * 在每个楼层创建imageLayer
     */
    public void buildImageLayer(){
        // Repeated calls add nothing while layers exist; after clearImageMarker the map is empty,
        // so the layers are built again.
        if (mImageLayers.size()<=0){
            int groupSize = mMap.getFMMapInfo().getGroupSize();
            for (int i = 0; i < groupSize; i++) {
                int groupId = mMap.getMapGroupIds()[i];
                FMImageLayer layer = mMap.getFMLayerProxy().getFMImageLayer(groupId);
                Log.d("Unity", "buildImageLayer: add Layer group "+groupId);
                mMap.addLayer(layer);
                mImageLayers.put(groupId,layer);
            }
        }
    }

    public void clearImageMarker() {
        Set<Map.Entry<Integer, FMImageLayer>> entrySet = mImageLayers.entrySet();
        Iterator<Map.Entry<Integer, FMImageLayer>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, FMImageLayer> entry = iterator.next();
            entry.getValue().removeAll();
            mMap.removeLayer(entry.getValue());
        }
        // Clearing the map is what lets the empty check in buildImageLayer pass again.
        mImageLayers.clear();
    }

    public void addImageMarker(int groupId,double mapX,double mapY,double mapZ,byte[] imageBytes,int width,int height){
        FMImageLayer layer = mImageLayers.get(groupId);
        if (layer!=null){
            FMMapCoord coord = new FMMapCoord();
            coord.x = mapX;
            coord.y = mapY;
            coord.z = mapZ;
            // A null imageBytes throws here; the width and height set below size the marker apart
            // from the bitmap's own pixel size.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            FMImageMarker marker = new FMImageMarker(coord,bitmap);
            marker.setMarkerWidth(width);
            marker.setMarkerHeight(height);
            marker.setFMImageMarkerOffsetMode(FMImageMarker.FMImageMarkerOffsetMode.FMNODE_CUSTOM_HEIGHT);
            marker.setCustomOffsetHeight(2);
            layer.addMarker(marker);
        }
    }
}
