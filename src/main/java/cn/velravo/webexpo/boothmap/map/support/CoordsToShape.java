/*
 * Builds a shape from a coordinate list, given as comma-separated text or as floats, and picks its
 * type by the number of values: fewer than two gives null, two or three give a red CircleShape,
 * and four or more give a red PolyShape. The values are then passed to the shape's setValues.
 */
package cn.velravo.webexpo.boothmap.map.support;

import android.graphics.Color;

import cn.velravo.webexpo.boothmap.map.core.CircleShape;
import cn.velravo.webexpo.boothmap.map.core.PolyShape;
import cn.velravo.webexpo.boothmap.map.core.Shape;

public class CoordsToShape {
    static final int default_color = Color.RED;

    static final float default_radiu = 20.0f;

    public static Shape toShape(Object tag, String coords) {
        if (coords == null || "null".equals(coords)) {
            return null;
        }
        int count = coords.split(",").length;
        Shape shape = toShape(count, tag);
        if (shape != null) {
            shape.setValues(coords);
        }
        return shape;
    }

    public static Shape toShape(Object tag, float... coords) {
        Shape shape = toShape(coords.length, tag);
        if (shape != null) {
            shape.setValues(coords);
        }
        return shape;
    }

    static Shape toShape(int count, Object tag) {
        if (count < 2) return null;
        Shape shape;
        // For "10,20" the count is 2, so the circle gets the default radius of 20; with three
        // values no radius is set here.
        if (count == 2 || count == 3) {
            shape = new CircleShape(tag, default_color);
            if (count == 2) {
                ((CircleShape) shape).setRadius(default_radiu);
            }
        } else {
            shape = new PolyShape(tag, default_color);
        }
        return shape;
    }
}
