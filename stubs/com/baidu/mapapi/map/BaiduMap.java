/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BaiduMap): the state of a stand-in MapView
 * (centre, zoom within its limits, markers, info window, own position) and its tap listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    final MapView view;
    LatLng center = new LatLng(0, 0);
    float zoom = 12;
    float minZoom = 3;
    float maxZoom = 21;
    final List<MarkerOptions> markers = new ArrayList<>();
    MyLocationData myLocation;
    boolean myLocationEnabled;
    OnMapClickListener clickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        zoom = Math.max(min, Math.min(max, zoom));
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.status.target != null) {
            center = update.status.target;
        }
        if (update.status.zoom >= 0) {
            zoom = Math.max(minZoom, Math.min(maxZoom, update.status.zoom));
        }
        view.invalidate();
    }

    /**
     * Jumps to the new status at once; the SDK animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void clear() {
        markers.clear();
        view.showInfoView(null);
        view.invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
            view.invalidate();
        }
    }

    /**
     * The point and the y offset are ignored: the view sits at the top of the map, not above the
     * point as in the SDK.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        view.showInfoView(infoWindow.view);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    /**
     * Ignored here; the SDK applies the mode and the custom marker.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }
}
