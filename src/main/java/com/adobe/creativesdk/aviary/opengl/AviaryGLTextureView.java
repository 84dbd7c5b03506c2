/*
 * A pan-and-zoom TextureView: touches feed a scale detector and a gesture detector, whose
 * callbacks move a center point given in view-normalized coordinates (each axis runs -1 to 1, y
 * pointing up) and a zoom factor kept between 1 and 4. Each new center is clamped by
 * clampTranslation so the image edges stay at or beyond the view edges, then
 * setTransformForCenterAndScale turns center and zoom into a Matrix passed to setTransform and
 * notifies the listener. mCenter and mScale are the shared state; setImageSize must receive the
 * content's pixel size for the aspect correction to hold, and nothing is applied while the view
 * has zero width or height. Flings animate through posted Runnables that a generation counter can
 * cancel.
 */
package com.adobe.creativesdk.aviary.opengl;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.android.ui.view.GestureDetectorCompat;
import com.adobe.creativesdk.aviary.internal.graphics.animation.EasingType;
import com.adobe.creativesdk.aviary.internal.graphics.animation.QuadInterpolator;

public class AviaryGLTextureView extends TextureView {
    protected static LoggerFactory.Logger logger = LoggerFactory.getLogger(AviaryGLTextureView.class.getSimpleName());
    
    /**
     * onImagePositionChange fires from setTransformForCenterAndScale, so it also runs on
     * resetZoom, double taps and every fling animation frame, but not while the view is unsized.
     */
    public interface AviaryGLTextureViewListener {
        // Called when we've scrolled or zoomed
        public void onImagePositionChange();
    }
    
    /**
     * Zoom limits relative to the fitted image: 1 shows the whole image letterboxed, 4 is four
     * times that size.
     */
    private final float kMinScale = 1.0f;
    private final float kMaxScale = 4.0f;

    /**
     * Forwards scale callbacks to the view's own onScale, whose return value tells the detector
     * whether the step was consumed.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener  {
        public boolean onScale(ScaleGestureDetector detector) {
            return AviaryGLTextureView.this.onScale(detector);
        }
    }

    /**
     * Forwards tap, scroll, fling and long-press callbacks to the view's methods of the same name.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return AviaryGLTextureView.this.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return AviaryGLTextureView.this.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return AviaryGLTextureView.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            AviaryGLTextureView.this.onLongPress(e);
        }
    }

    /**
     * Called on the ACTION_UP that ends a long press, so a client can undo what performLongClick
     * started.
     */
    public interface OnCancelLongClickListener {
        public boolean onCancelLongClick(View v);
    }

    public AviaryGLTextureView(Context context) {
        this(context, null);
    }

    private ScaleListener mScaleListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureListener mGestureListener;
    private GestureDetectorCompat mGestureDetector;
    /**
     * Image center in normalized view coordinates; (0,0) puts the image center at the view center.
     */
    private PointF mCenter;
    private float mScale = 1.0f;
    private QuadInterpolator mEasing;
    private float mImageWidth = 1.f;
    private float mImageHeight = 1.f;
    /**
     * Pixel size of the image after the last applied transform; onFling divides drag distances by
     * it, and it stays at 1 until a transform is applied.
     */
    private float mTransformedImageWidth = 1.f;
    private float mTransformedImageHeight = 1.f;
    private boolean mScaleEnabled;
    private OnCancelLongClickListener mCancelLongClickListener;
    private AviaryGLTextureViewListener mListener;
    /**
     * Incremented by each scroll and fling; a running fling animation stops as soon as this
     * differs from the value it captured.
     */
    private int mFlingGeneration;

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public AviaryGLTextureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        mScaleListener = new ScaleListener();
        mScaleDetector = new ScaleGestureDetector(context, mScaleListener);
        mGestureListener = new GestureListener();
        mGestureDetector = new GestureDetectorCompat(getContext(), mGestureListener, null);

        mCenter = new PointF(0.0f, 0.0f);

        mEasing = new QuadInterpolator(EasingType.Type.OUT);

        mScaleEnabled = true;
    }

    /**
     * Only stores the size; the displayed transform is not recomputed until the next gesture,
     * zoomTo or resetZoom.
     */
    public void setImageSize(int width, int height) {
        logger.info("setImageSize(%d, %d)", width, height);
        mImageWidth = width;
        mImageHeight = height;
    }
    
    /**
     * Scale 1 at center (0,0) shows the whole image fitted and centered.
     */
    public void resetZoom() {
        mCenter = new PointF(0.0f,0.0f);
        mScale = 1.0f;
        setTransformForCenterAndScale(mCenter, mScale);
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        mGestureDetector.setIsLongpressEnabled(longClickable);
    }

    public void setLongPressTimeout(long timeout) {
        mGestureDetector.setLongPressTimeout(timeout);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, while the gesture detector is skipped during a
        // pinch so a two-finger gesture is not also read as a scroll or fling.
        mScaleDetector.onTouchEvent(event);
        // Read before the gesture detector handles this event, because the ACTION_UP that ends a
        // long press would otherwise already have cleared the flag.
        boolean inLongPress = mGestureDetector.isInLongPress();

        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:


                if (inLongPress && mCancelLongClickListener != null) {
                    Log.e("View", "cancel long press");
                    mCancelLongClickListener.onCancelLongClick(this);
                }

                // If mScale lies outside 1..4, zoomTo redraws at the nearest limit; zoomTo changes
                // only the displayed transform, not mScale or mCenter.
                if (mScale < kMinScale) {
                    zoomTo(kMinScale, 0.0f, 0.0f);
                } else if (mScale > kMaxScale) {
                    zoomTo(kMaxScale, mCenter.x, mCenter.y);
                }
                break;
        }
        // Always consuming the event keeps the whole touch stream, including ACTION_UP, coming to
        // this view.
        return true;
    }

    public void setOnCancelLongClickListener(OnCancelLongClickListener listener) {
        mCancelLongClickListener = listener;
    }

    private boolean onLongPress(MotionEvent e) {
        if (isLongClickable()) {
            performLongClick();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Double taps cycle the zoom: below 2 go to 2, from 2 up to below 4 go to 4, and at 4 return
     * to 1. The tap is converted to the -1..1 range and added to the center, and the sum is
     * multiplied by the zoom ratio, so at scale 1 the next scale 2 gives scaleDelta 2 and doubles
     * that offset. The result is clamped for the new scale before being drawn and stored.
     */
    public boolean onDoubleTap(MotionEvent e) {
        if (!mScaleEnabled) return false;

        float scale = kMaxScale;
        float tapX = e.getX();
        float tapY = e.getY();

        if (mScale < (kMaxScale / 2)) {
            scale = kMaxScale / 2;
        } else if (mScale < kMaxScale) {
            scale = kMaxScale;
        } else {
            scale = kMinScale;
        }

        // Convert point to GL coordinates from screen
        float scaleDelta = scale / mScale;

        tapX = 1.0f - 2.0f * tapX / getWidth();
        tapY = 2.0f * tapY / getHeight() - 1;

        float x = (mCenter.x + tapX) * scaleDelta;
        float y = (mCenter.y + tapY) * scaleDelta;

        PointF clamped = clampTranslation(x, y, scale);
        zoomTo(scale, clamped.x, clamped.y);

        mCenter = clamped;
        mScale = scale;

        return false;
    }

    /**
     * distanceX and distanceY are the movement since the previous scroll callback in pixels; since
     * the view spans 2 units per axis, a width of 1000 and distanceX of 50 move the center by
     * -0.1. Y keeps its sign because screen y grows downward while the normalized y grows upward.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (!mScaleEnabled) return false;
        if (null == e1 || null == e2) return false;
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
        if (mScaleDetector.isInProgress()) return false;

        float parentWidth = (float) getWidth();
        float parentHeight = (float) getHeight();

        if (parentWidth <= 0 || parentHeight <= 0) {
            return false;
        }

        logger.verbose("scroll distance " + distanceX + " " + distanceY);

        // Convert distance to GL coordinates from screen
        distanceX = -2.0f * distanceX / parentWidth;
        distanceY = 2.0f * distanceY / parentHeight;

        float x = distanceX + mCenter.x;
        float y = distanceY + mCenter.y;
        PointF clamped = clampTranslation(x, y, mScale);

        // Bumping the generation stops any fling animation still running, so the drag is not
        // overwritten by its next frame.
        mFlingGeneration++;
        mCenter = clamped;
        setTransformForCenterAndScale(mCenter, mScale);

        return true;
    }

    /**
     * The focus point becomes the pivot in normalized coordinates with y flipped upward. A step
     * that would leave 1..4 is dropped whole but still returns true, so the detector treats it as
     * consumed and measures the next factor afresh.
     */
    public boolean onScale(ScaleGestureDetector detector) {
        if (!mScaleEnabled) return false;

        // The pivot is normalised against this view's size.
        float parentWidth = (float) getWidth();
        float parentHeight = (float) getHeight();

        if (parentWidth <= 0 || parentHeight <= 0) {
            return false;
        }

        float scaleFactor = detector.getScaleFactor();

        // Convert pivot point to GL coordinates from screen
        float pivotX = detector.getFocusX();
        float pivotY = detector.getFocusY();

        pivotX = 2.0f * pivotX / parentWidth - 1.0f;
        pivotY = -2.0f * pivotY / parentHeight + 1.0f;

        float newScale = mScale * scaleFactor;

        // Clamp scale
        if (newScale < kMinScale || newScale > kMaxScale) {
            return true;
        }

        // The center moves along the unit vector from pivot to center by (scaleFactor - 1),
        // regardless of distance: center (0,0), pivot (0.5,0) and factor 1.1 give direction (-1,0)
        // and a new center (-0.1,0).
        float distX = mCenter.x - pivotX;
        float distY = mCenter.y - pivotY;

        // Unit vector from pivot to center, scaled by the zoom change
        float magnitude = (float) Math.sqrt(distX * distX + distY * distY);
        // When the pivot equals the center the vector is zero and the center stays put, avoiding a
        // division by zero.
        if (magnitude > 0) {
            distX /= magnitude;
            distY /= magnitude;
        }

        distX *= scaleFactor - 1.0f;
        distY *= scaleFactor - 1.0f;

        PointF oldCenter = mCenter;
        PointF newCenter = new PointF(oldCenter.x + distX, oldCenter.y + distY);

        // Clamp translation
        newCenter = clampTranslation(newCenter.x, newCenter.y, newScale);

        mCenter = newCenter;
        mScale = newScale;
        setTransformForCenterAndScale(mCenter, mScale);
        return true;
    }

    /**
     * A fling counts only if either velocity exceeds 800 pixels per second. Its target is four
     * times the total drag from e1 to e2, measured in transformed image widths and heights: a 250
     * pixel drag over a 1000 pixel wide image moves the center 1.0 unit. The clamped target is
     * stored in mCenter at once, and the view then eases from the old center toward it over 300
     * ms.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!mScaleEnabled) return false;
        if (null == e1 || null == e2) return false;
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
        if (mScaleDetector.isInProgress()) return false;

        logger.verbose("on fling");

        float distanceX = e2.getX() - e1.getX();
        float distanceY = e2.getY() - e1.getY();

        // Only allow a fling if it's above some arbitrary threshold
        float threshold = 800.0f;
        if (Math.abs(velocityX) <= threshold && Math.abs(velocityY) <= threshold) {
            return false;
        }

        // Convert to GL coords

        // Calculate some fraction of the distance we fling
        final float flingScale = 4.0f;
        distanceX = flingScale * distanceX / mTransformedImageWidth;
        // Negated because screen y grows downward while normalized y grows upward.
        distanceY = -flingScale * distanceY / mTransformedImageHeight;

        final float originalX = mCenter.x;
        final float originalY = mCenter.y;

        mCenter = clampTranslation(originalX + distanceX, originalY + distanceY, mScale);
        final float scale = mScale;
        final float newX = mCenter.x;
        final float newY = mCenter.y;
        final float animationTime = 300;

        logger.verbose("Fling to " + newX + " " + newY);
        final long startTime = System.currentTimeMillis();
        final AviaryGLTextureView glTextureView = this;

        // The animation keeps this value; a later scroll or fling increments mFlingGeneration and
        // the stale Runnable returns without drawing.
        final int generation = ++mFlingGeneration;
        // A Handler built here posts to the looper of the thread that delivered the fling, so
        // every frame runs on that thread.
        final Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != mFlingGeneration) return;
                logger.verbose("Easy!");
                long currentTime = System.currentTimeMillis();
                long delta = currentTime - startTime;

                // Capping elapsed time at 300 ms makes the final frame land exactly on the target,
                // after which no more frames are posted.
                float t = Math.min(animationTime, delta);

                float dx = mEasing.getInterpolation(t / animationTime) * (newX - originalX);
                float dy = mEasing.getInterpolation(t / animationTime) * (newY - originalY);

                logger.verbose("Time fraction = " + (t / animationTime));
                logger.verbose("dx dy " + dx + " " + dy);
                logger.verbose("new position " + (originalX + dx) + " " + (originalY + dy));
                // Frames go through zoomTo, which clamps and draws but leaves mCenter and mScale
                // alone; mCenter already holds the target.
                glTextureView.zoomTo(scale, originalX + dx, originalY + dy);

                if (t < animationTime) {
                    handler.post(this);
                }
            }
        });

        return true;
    }

    /**
     * Draws the given center, clamped for the given scale, without storing either value.
     */
    public void zoomTo(float scale, float x, float y) {
        PointF clamped = clampTranslation(x, y, scale);
        setTransformForCenterAndScale(clamped, scale);
    }

    /**
     * Clamps translation to the bounding box specified by the current zoom level
     * @param x the requested center x, in GL coordinates
     * @param y the requested center y, in GL coordinates
     * @param scale the zoom level
     * @return the clamped center
     */
    private PointF clampTranslation(float x, float y, float scale) {
        // An unsized view yields (0,0), the centered position.
        float parentWidth = (float) getWidth();
        float parentHeight = (float) getHeight();

        if (parentWidth <= 0 || parentHeight <= 0) {
            return new PointF(0.0f, 0.0f);
        }

        // The ratios fit the image into the view at its own aspect: a 2000x1000 image in a
        // 1000x1000 view gives 2 and 1, which become 1 and 0.5, so the image fills the width and
        // half the height. If both start at or above 1, the second check uses the already reduced
        // height ratio, fitting the longer side.
        float widthRatio = mImageWidth / parentWidth;
        float heightRatio = mImageHeight / parentHeight;
        if (widthRatio >= 1.0f) {
            heightRatio /= widthRatio;
            widthRatio = 1.0f;
        }
        if (heightRatio >= 1.0f) {
            widthRatio /= heightRatio;
            heightRatio = 1.0f;
        }

        PointF newCenter = new PointF(0.0f, 0.0f);
        // Half-extents of the image in normalized units, where the view's half-extent is 1, so l,
        // r, b and t are the image edges.
        float imageWidth = widthRatio * scale;
        float imageHeight = heightRatio * scale;
        float l = x - imageWidth;
        float r = x + imageWidth;
        float b = y - imageHeight;
        float t = y + imageHeight;
        if (imageWidth < 1.0f && imageHeight < 1.0f) {
            // The image fits entirely in the view: keep it centered
        } else {
            newCenter.x = x;
            newCenter.y = y;
            // Per axis, an image smaller than the view is centered; otherwise an edge that has
            // moved inside the view is pushed back to it. With half-width 2 and x = 1.5, l is
            // -0.5, so x becomes 1 and the left edge sits on -1.
            if (imageHeight < 1.0f) {
                newCenter.y = 0.0f;
            } else if (b > -1.0f) {
                newCenter.y = imageHeight - 1.0f;
            } else if (t < 1.0f) {
                newCenter.y = -imageHeight + 1.0f;
            }

            if (imageWidth < 1.0f) {
                newCenter.x = 0.0f;
            } else if (l > -1.0f) {
                newCenter.x = imageWidth - 1.0f;
            } else if (r < 1.0f) {
                newCenter.x = -imageWidth + 1.0f;
            }
        }

        return newCenter;
    }

    private void setTransformForCenterAndScale(PointF center, float newScale) {
        float parentWidth = (float) getWidth();
        float parentHeight = (float) getHeight();

        // Returning here skips both setTransform and the listener, and leaves
        // mTransformedImageWidth and mTransformedImageHeight unchanged.
        if (parentWidth <= 0 || parentHeight <= 0) {
            logger.log("Parent view has no width or height.  Returning");
            logger.log("Width: " + parentWidth + " Height: " + parentHeight);
            return;
        }

        float widthRatio = mImageWidth / parentWidth;
        float heightRatio = mImageHeight / parentHeight;
        if (widthRatio >= 1.0f) {
            heightRatio /= widthRatio;
            widthRatio = 1.0f;
        }
        if (heightRatio >= 1.0f) {
            widthRatio /= heightRatio;
            heightRatio = 1.0f;
        }

        // Post-multiplied steps run in order: move the view center to the origin, shrink the
        // full-view content to the image's fitted aspect, apply the zoom, then move the origin to
        // the center's pixel position. Center (0,0) maps back to (width/2, height/2), so scale 1
        // simply letterboxes the image.
        Matrix transform = new Matrix();
        transform.postTranslate(-1.0f * getWidth() / 2.0f, -1.0f * getHeight() / 2.0f);
        transform.postScale(widthRatio, heightRatio);
        transform.postScale(newScale, newScale);

        // Transform center to GL coordinates and then to canvas coordinates
        transform.postTranslate((center.x + 1) * parentWidth / 2.0f, (1.0f - center.y) * parentHeight / 2.0f);

        // These pixel sizes are what onFling uses to turn drag distances into normalized units.
        mTransformedImageWidth = parentWidth * widthRatio * newScale;
        mTransformedImageHeight = parentHeight * heightRatio * newScale;

        logger.verbose("center = %g, %g", center.x, center.y);
        logger.verbose("newScale: %g", newScale);
        logger.verbose("widthRatio = %g, heightRatio = %g", widthRatio, heightRatio);
        logger.verbose("ImageSize = %g, %g", mImageWidth, mImageHeight);
        logger.verbose("ParentSize = %g, %g", parentWidth, parentHeight);
        logger.verbose("Transformed ImageSize = %g, %g", mTransformedImageWidth, mTransformedImageHeight);
        logger.verbose(transform.toString());

        setTransform(transform);

        notifyListener();
    }

    /**
     * Maps the view's full rectangle through the current transform, giving where the displayed
     * image lies in view coordinates.
     */
    public RectF getBitmapRect() {
        RectF bitmapRect = new RectF(0.f, 0.f, getWidth(), getHeight());

        // Canvas coordinates
        getTransform(null).mapRect(bitmapRect);

        return bitmapRect;
    }

    public void setAviaryGLTextureViewListener(AviaryGLTextureView.AviaryGLTextureViewListener l) {
        mListener = l;
    }

    private void notifyListener() {
        if (mListener != null) {
            mListener.onImagePositionChange();
        }
    }
}
