package com.norbetor.android.map.geometry;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a point in map units.
 */
public class FMMapCoord {
    public double x;
    public double y;
    public double z;

    public FMMapCoord() {
    }

    public FMMapCoord(double x, double y) {
        this(x, y, 0);
    }

    public FMMapCoord(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
