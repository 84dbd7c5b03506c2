/*
 * A circle over the map, set by a centre and an optional radius; it draws itself, tests hits and
 * gives its centre for the bubble.
 */
package cn.velravo.webexpo.boothmap.map.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** A circle given as x,y[,radius]; without a radius the one set by setRadius is used. */
public class CircleShape extends Shape {

    /**
     * radius starts at 0, so until it is set only the centre point itself counts as a hit.
     */
    private float x, y, radius;

    public CircleShape(Object tag, int color) {
        super(tag, color);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void setValues(float... coords) {
        // At least two values are needed; fewer throw ArrayIndexOutOfBoundsException, and a third
        // value replaces any radius set before.
        x = coords[0];
        y = coords[1];
        if (coords.length > 2) radius = coords[2];
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    public boolean inArea(float px, float py) {
        // Compares squared distances, so no square root is needed, and the edge counts as inside.
        // For centre (10,10) and radius 5, the point (13,14) gives 9 + 16 = 25 ≤ 25, so it is
        // inside.
        return (px - x) * (px - x) + (py - y) * (py - y) <= radius * radius;
    }

    @Override
    public PointF getCenterPoint() {
        return new PointF(x, y);
    }
}
