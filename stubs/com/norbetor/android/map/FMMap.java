package com.norbetor.android.map;

import android.os.Handler;
import android.os.Looper;

import com.norbetor.android.FMErrorMsg;
import com.norbetor.android.FMMapSDK;
import com.norbetor.android.data.FMMapHttpDataManager;
import com.norbetor.android.map.event.OnFMMapClickListener;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.event.OnFMMapThemeListener;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a map shown in an FMMapView. Opening a map asks for the SDK licence first; the licence
 * check of this stand-in always refuses, so openMapById ends in onMapInitFailure with
 * FMErrorMsg.LICENSE_REFUSED and the map keeps no floors, models or routes. The view settings
 * are kept.
 */
public class FMMap {
    private final FMMapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FMLayerProxy layerProxy = new FMLayerProxy();
    private final FMMapInfo mapInfo = new FMMapInfo();
    private final List<FMLayer<?>> layers = new ArrayList<FMLayer<?>>();
    private OnFMMapInitListener initListener;
    private OnFMMapThemeListener themeListener;
    private OnFMMapClickListener clickListener;
    private String currentMapId;
    private int focusGroupId;
    private FMViewMode viewMode = FMViewMode.FMVIEW_MODE_3D;
    private boolean compassShown = true;
    private float zoomLevel, tiltAngle, rotateAngle;
    private FMMapCoord center;

    FMMap(FMMapView mapView) {
        this.mapView = mapView;
    }

    public FMMapView getFMMapView() {
        return mapView;
    }

    public void setOnFMMapInitListener(OnFMMapInitListener listener) {
        initListener = listener;
    }

    public void setOnFMMapThemeListener(OnFMMapThemeListener listener) {
        themeListener = listener;
    }

    public void setOnFMMapClickListener(OnFMMapClickListener listener) {
        clickListener = listener;
    }

    /** Asks for the licence and answers the init listener on the main thread. */
    public void openMapById(final String mapId, boolean autoUpgrade) {
        currentMapId = mapId;
        final String path;
        final int error;
        if (!FMMapSDK.isInited()) {
            path = mapId;
            error = FMErrorMsg.SDK_NOT_INIT;
        } else {
            path = FMMapHttpDataManager.getFMMapFilePath(mapId);
            error = FMErrorMsg.LICENSE_REFUSED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (initListener != null) {
                    initListener.onMapInitFailure(path, error);
                }
            }
        });
    }

    public String getCurrentMapId() {
        return currentMapId;
    }

    /** Themes come with the map data, which never loads here. */
    public void loadThemeById(final String themeId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (themeListener != null) {
                    themeListener.onFailure(themeId, FMErrorMsg.NO_MAP_DATA);
                }
            }
        });
    }

    /** The version of a local map file; this stand-in reads no map files, so 0. */
    public static int getVersion(String mapPath) {
        return 0;
    }

    public FMLayerProxy getFMLayerProxy() {
        return layerProxy;
    }

    public void addLayer(FMLayer<?> layer) {
        if (layer != null && !layers.contains(layer)) {
            layers.add(layer);
        }
    }

    public void removeLayer(FMLayer<?> layer) {
        layers.remove(layer);
    }

    public FMMapInfo getFMMapInfo() {
        return mapInfo;
    }

    public int[] getMapGroupIds() {
        int[] ids = new int[mapInfo.getGroupSize()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((FMGroupInfo) mapInfo.getGroups().get(i)).getGroupId();
        }
        return ids;
    }

    public void setFocusByGroupId(int groupId, Object listener) {
        focusGroupId = groupId;
    }

    public int getFocusGroupId() {
        return focusGroupId;
    }

    public void setMultiDisplay(int[] groupIds, int focusIndex, Object listener) {
        if (groupIds != null && focusIndex >= 0 && focusIndex < groupIds.length) {
            focusGroupId = groupIds[focusIndex];
        }
    }

    public void setFMViewMode(FMViewMode mode) {
        viewMode = mode;
    }

    public void showCompass() {
        compassShown = true;
    }

    public void hiddenCompass() {
        compassShown = false;
    }

    public void setZoomLevel(float zoom, boolean animate) {
        zoomLevel = zoom;
    }

    public void setTiltAngle(float angle) {
        tiltAngle = angle;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public void moveToCenter(FMMapCoord coord, boolean animate) {
        center = coord;
    }

    /** No floor is loaded, so no screen point lies on the map. */
    public FMPickMapCoordResult pickMapCoord(float x, float y) {
        return null;
    }

    public void updateMap() {
        mapView.invalidate();
    }

    public void onDestroy() {
        layers.clear();
        initListener = null;
        themeListener = null;
        clickListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
