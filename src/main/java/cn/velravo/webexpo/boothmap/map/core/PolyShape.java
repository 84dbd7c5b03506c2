/*
 * A closed polygon over the map, set from a flat list of x,y values. It draws the polygon as a
 * path, tests hits with the even-odd rule, and gives the mean of its corners as the point for the
 * bubble.
 */
package cn.velravo.webexpo.boothmap.map.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/** A closed polygon given as x,y pairs. */
public class PolyShape extends Shape {

    private float[] points = new float[0];

    public PolyShape(Object tag, int color) {
        super(tag, color);
    }

    @Override
    public void setValues(float... coords) {
        // The values are copied, so later changes to the caller's array do not move the shape.
        points = coords.clone();
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint) {
        // Fewer than two points draw nothing; an odd last value is skipped by the loop condition.
        if (points.length < 4) return;
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        for (int i = 2; i + 1 < points.length; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    /** Even-odd ray casting over the polygon's edges. */
    @Override
    public boolean inArea(float x, float y) {
        // j trails i by one corner, so each pass checks the edge from corner j to corner i, and
        // the first pass closes the polygon from the last corner back to the first.
        int n = points.length / 2;
        boolean inside = false;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = points[2 * i], yi = points[2 * i + 1];
            float xj = points[2 * j], yj = points[2 * j + 1];
            // The edge counts only when it spans the point's y, which also means yi != yj, so the
            // division never divides by zero. For the square 0,0 10,0 10,10 0,10 and the point
            // (5,5), only the right edge crosses to the right of the point (5 < 10), so the result
            // is inside.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public PointF getCenterPoint() {
        // This is the mean of the corners, not the area centroid. For example, 0,0 10,0 10,10 0,10
        // gives (5,5).
        int n = points.length / 2;
        float sx = 0, sy = 0;
        for (int i = 0; i < n; i++) {
            sx += points[2 * i];
            sy += points[2 * i + 1];
        }
        // With no points the centre is (0,0), which avoids dividing by zero.
        return n == 0 ? new PointF() : new PointF(sx / n, sy / n);
    }
}
