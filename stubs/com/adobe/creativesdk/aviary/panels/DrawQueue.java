// Stand-in for the image-editor SDK's brush stroke queue (not in the tree): the points of one
// stroke with its brush settings, filled by the touch thread and drained by the draw thread.
package com.adobe.creativesdk.aviary.panels;

import android.graphics.PointF;
import android.os.SystemClock;

import com.adobe.creativesdk.aviary.internal.headless.moa.interactive.MoaInteractive;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds one stroke's points in a concurrent queue with fixed brush settings; the constructor's
 * points become both the first element and the original point, and end() only sets a volatile
 * flag.
 */
final class DrawQueue {

    static final class DrawQueueElement {
        private final float[] mPoints;
        private final double mTime;

        DrawQueueElement(float[] points) {
            mPoints = points;
            mTime = SystemClock.uptimeMillis();
        }

        float[] getPoints() {
            return mPoints;
        }

        double getTime() {
            return mTime;
        }
    }

    private final ConcurrentLinkedQueue<DrawQueueElement> mElements = new ConcurrentLinkedQueue<>();
    private final MoaInteractive.MoaToolBrushMode mMode;
    private final int mColor;
    private final double mRadius, mZoom;
    private final PointF mOriginalPoint;
    private volatile boolean mCompleted;

    DrawQueue(MoaInteractive.MoaToolBrushMode mode, int color, double radius, double zoom, float[] points) {
        mMode = mode;
        mColor = color;
        mRadius = radius;
        mZoom = zoom;
        mOriginalPoint = new PointF(points[0], points[1]);
        add(new DrawQueueElement(points));
    }

    void add(DrawQueueElement element) {
        mElements.add(element);
    }

    DrawQueueElement poll() {
        return mElements.poll();
    }

    int size() {
        return mElements.size();
    }

    void end() {
        mCompleted = true;
    }

    boolean isCompleted() {
        return mCompleted;
    }

    PointF getOriginalPoint() {
        return mOriginalPoint;
    }

    MoaInteractive.MoaToolBrushMode getMode() {
        return mMode;
    }

    int getColor() {
        return mColor;
    }

    double getRadius() {
        return mRadius;
    }

    double getZoom() {
        return mZoom;
    }
}
