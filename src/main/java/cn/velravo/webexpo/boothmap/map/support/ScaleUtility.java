/*
 * Scales a point about a pivot, giving pivot + factor * (point - pivot); for example, point (10,
 * 0) with pivot (0, 0) and factor 2 gives (20, 0).
 */
package cn.velravo.webexpo.boothmap.map.support;

import android.graphics.Matrix;
import android.graphics.PointF;

public class ScaleUtility {
    public static PointF scaleByPoint(float x, float y, float pivotX, float pivotY, float scaleFactor) {
        Matrix m = new Matrix();
        m.preTranslate(x, y);
        m.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        float[] f = new float[9];
        m.getValues(f);
        return new PointF(f[Matrix.MTRANS_X], f[Matrix.MTRANS_Y]);
    }
}
