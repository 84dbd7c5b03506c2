package cn.velravo.webexpo.boothmap.map.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * An area drawn over the map image. The tag names what the area stands for (a hall); the values
 * are the area's coordinates in the map's pixels.
 */
public abstract class Shape {

    public final Object tag;
    protected final int color;
    protected boolean selected;

    protected Shape(Object tag, int color) {
        this.tag = tag;
        this.color = color;
    }

    /** Takes coordinates as a comma separated list, such as "10,20,30,40". */
    public void setValues(String coords) {
        String[] parts = coords.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        setValues(values);
    }

    public abstract void setValues(float... coords);

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selected shapes are filled half transparent, the others only outlined. */
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        drawShape(canvas, paint);
        if (selected) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(80);
            drawShape(canvas, paint);
            paint.setAlpha(255);
        }
    }

    protected abstract void drawShape(Canvas canvas, Paint paint);

    public abstract boolean inArea(float x, float y);

    public abstract PointF getCenterPoint();
}
