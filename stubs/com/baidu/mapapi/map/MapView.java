/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapView). Map tiles are not drawn: the view
 * shows a plain grid around the centre, the centre's coordinates, the markers and the own
 * position at their places (plain latitude/longitude projection at the zoom), and the info window
 * view at the top. A tap tells the click listener the point tapped.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mInfoView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8F0E0);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** The stand-in has no rendering thread to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.markers.clear();
        showInfoView(null);
    }

    void showInfoView(View view) {
        if (mInfoView != null) {
            removeView(mInfoView);
        }
        mInfoView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, mMap.zoom) / 360.0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mPaint.setColor(0xFFC8D4C0);
        for (int x = w / 2 % 64; x < w; x += 64) canvas.drawLine(x, 0, x, h, mPaint);
        for (int y = h / 2 % 64; y < h; y += 64) canvas.drawLine(0, y, w, y, mPaint);
        for (MarkerOptions marker : mMap.markers) {
            if (marker.position != null) {
                drawPoint(canvas, marker.position.latitude, marker.position.longitude,
                        marker.icon == null ? 0 : marker.icon.resId, Color.RED);
            }
        }
        if (mMap.myLocationEnabled && mMap.myLocation != null) {
            drawPoint(canvas, mMap.myLocation.latitude, mMap.myLocation.longitude, 0, Color.BLUE);
        }
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(28);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", mMap.center.latitude, mMap.center.longitude),
                16, h - 16, mPaint);
    }

    private void drawPoint(Canvas canvas, double lat, double lng, int iconRes, int color) {
        float x = (float) (getWidth() / 2 + (lng - mMap.center.longitude) * pixelsPerDegree());
        float y = (float) (getHeight() / 2 - (lat - mMap.center.latitude) * pixelsPerDegree());
        Bitmap icon = iconRes == 0 ? null : BitmapFactory.decodeResource(getResources(), iconRes);
        if (icon != null) {
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        } else {
            mPaint.setColor(color);
            canvas.drawCircle(x, y, 12, mPaint);
        }
    }

    /**
     * Every lifted finger is reported as a map tap, even after a drag, and the map never pans or
     * zooms by touch, unlike the SDK view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mMap.clickListener != null) {
            double lng = mMap.center.longitude + (event.getX() - getWidth() / 2) / pixelsPerDegree();
            double lat = mMap.center.latitude - (event.getY() - getHeight() / 2) / pixelsPerDegree();
            mMap.clickListener.onMapClick(new LatLng(lat, lng));
        }
        return true;
    }
}
