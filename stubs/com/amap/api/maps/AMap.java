/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.AMap): the camera of a stand-in MapView. Each
 * camera move ends at once and tells the camera listener where the map now looks.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    final MapView view;
    CameraPosition position = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private final UiSettings mUiSettings = new UiSettings();
    private OnCameraChangeListener mCameraListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Ignored here; the library's map then shows the device's location.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : position.target;
        float zoom = update.zoom >= 0 ? update.zoom : position.zoom;
        position = new CameraPosition(target, zoom, position.tilt, position.bearing);
        view.invalidate();
        if (mCameraListener != null) {
            mCameraListener.onCameraChange(position);
            mCameraListener.onCameraChangeFinish(position);
        }
    }

    /**
     * durationMs is ignored: the move lands at once and onFinish runs before this returns, where
     * the library animates first.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
