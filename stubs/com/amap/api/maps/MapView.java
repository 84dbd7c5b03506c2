/*
 * Stand-in for AMap's map SDK (com.amap.api.maps.MapView). Map tiles are not drawn: the view shows
 * a plain grid and the coordinates where the camera looks.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {

    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE0ECF4);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * These lifecycle calls do nothing here; the library's MapView needs them to create, pause and
     * free its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mPaint.setColor(0xFFC0D0DC);
        for (int x = w / 2 % 64; x < w; x += 64) canvas.drawLine(x, 0, x, h, mPaint);
        for (int y = h / 2 % 64; y < h; y += 64) canvas.drawLine(0, y, w, y, mPaint);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(28);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", mMap.position.target.latitude,
                mMap.position.target.longitude), 16, h - 16, mPaint);
    }
}
