// Stand-in for the image-editor SDK's matrix helpers (not in the tree).
package com.adobe.creativesdk.aviary.internal.utils;

import android.graphics.Matrix;

public final class MatrixUtils {
    private MatrixUtils() {}

    public static void mapPoints(Matrix matrix, float[] points) {
        matrix.mapPoints(points);
    }

    /** The x and y scale of the matrix. */
    public static float[] getScale(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return new float[]{
            (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]),
            (float) Math.hypot(v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y])};
    }
}
