// Stand-in for the image-editor SDK's selection frame (not in the tree): holds one movable
// drawable over an image, its place (a rect in picture coordinates plus a rotation), its opacity
// and mirroring, and draws it with a frame while it has the focus.
package com.adobe.creativesdk.aviary.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.adobe.creativesdk.aviary.internal.graphics.drawable.FeatherDrawable;

public class DrawableHighlightView {

    public enum AlignModeV { Top, Center, Bottom }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }

    public interface OnContentFlipListener {
        void onContentFlip(DrawableHighlightView view);
    }

    public interface OnOpacityChangeListener {
        void onChangeOpacityStart(DrawableHighlightView view);

        void onChangeOpacityEnd(DrawableHighlightView view);
    }

    private final View mParent;
    private final FeatherDrawable mContent;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mImageMatrix = new Matrix();
    private final Matrix mRotationMatrix = new Matrix();
    private final RectF mCropRect = new RectF();
    private float mRotation;
    private int mOpacity = 255, mConfirmedOpacity = 255;
    private boolean mFocused, mDirty;
    private AlignModeV mAlignModeV = AlignModeV.Center;
    private OnDeleteClickListener mDeleteListener;
    private OnContentFlipListener mFlipListener;
    private OnOpacityChangeListener mOpacityListener;

    public DrawableHighlightView(View parent, int styleId, FeatherDrawable content) {
        mParent = parent;
        mContent = content;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2);
        mFramePaint.setColor(Color.WHITE);
    }

    /**
     * @param imageMatrix    picture to view
     * @param rotationMatrix the rotation to keep, or null to rotate by rotation around the rect
     * @param cropRect       where the drawable sits, in picture coordinates
     */
    public void setup(Matrix imageMatrix, Matrix rotationMatrix, RectF cropRect, float rotation) {
        mImageMatrix.set(imageMatrix);
        mCropRect.set(cropRect);
        mRotation = rotation;
        if (null != rotationMatrix) {
            mRotationMatrix.set(rotationMatrix);
        } else {
            mRotationMatrix.setRotate(rotation, cropRect.centerX(), cropRect.centerY());
        }
        changed();
    }

    public void setAlignModeV(AlignModeV mode) {
        mAlignModeV = mode;
    }

    public FeatherDrawable getContent() {
        return mContent;
    }

    public RectF getCropRectF() {
        return new RectF(mCropRect);
    }

    public Matrix getRotationMatrix() {
        return new Matrix(mRotationMatrix);
    }

    public Matrix getCropRotationMatrix() {
        return new Matrix(mRotationMatrix);
    }

    public float getRotation() {
        return mRotation;
    }

    public boolean getFlipHorizontal() {
        return mContent.getHorizontalFlip();
    }

    /** The view area that the box covers. */
    public Rect getInvalidationRect() {
        RectF r = new RectF(mCropRect);
        Matrix m = new Matrix(mRotationMatrix);
        m.postConcat(mImageMatrix);
        m.mapRect(r);
        Rect out = new Rect();
        r.roundOut(out);
        out.inset(-4, -4);
        return out;
    }

    /** True when the view point lies in the box. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        Matrix m = new Matrix(mRotationMatrix);
        m.postConcat(mImageMatrix);
        if (!m.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        return mCropRect.contains(p[0], p[1]);
    }

    /** Moves the box by a distance in view coordinates. */
    void moveBy(float dx, float dy) {
        float[] values = new float[9];
        mImageMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
        mCropRect.offset(dx / scale, dy / scale);
        mRotationMatrix.setRotate(mRotation, mCropRect.centerX(), mCropRect.centerY());
        changed();
    }

    void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(mImageMatrix);
        canvas.concat(mRotationMatrix);
        Rect bounds = new Rect();
        mCropRect.round(bounds);
        mContent.setBounds(bounds);
        mContent.setAlpha(mOpacity);
        mContent.draw(canvas);
        if (mFocused) canvas.drawRect(mCropRect, mFramePaint);
        canvas.restoreToCount(save);
    }

    public int getOpacity() {
        return mOpacity;
    }

    public void setOpacity(int value) {
        mOpacity = value;
        changed();
    }

    public int getConfirmedOpacity() {
        return mConfirmedOpacity;
    }

    public void setConfirmedOpacity(int value) {
        mConfirmedOpacity = value;
    }

    public boolean isFocused() {
        return mFocused;
    }

    public void setFocused(boolean value) {
        mFocused = value;
        changed();
    }

    /** True when the box changed since the last call, so its area needs drawing again. */
    public boolean forceUpdate() {
        boolean dirty = mDirty;
        mDirty = false;
        return dirty;
    }

    private void changed() {
        mDirty = true;
        if (null != mParent) mParent.invalidate();
    }

    public void invalidateDrawable(Drawable drawable) {
        changed();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mDeleteListener = listener;
    }

    public void setOnContentFlipListener(OnContentFlipListener listener) {
        mFlipListener = listener;
    }

    public void setOnChangeOpacityListener(OnOpacityChangeListener listener) {
        mOpacityListener = listener;
    }
}
