// Stand-in for the image-editor SDK's image view with drawables on top (not in the tree): a
// zoomable image that draws its highlight views over the picture; a touch selects the box under
// it, a drag moves the selected box.
package com.adobe.creativesdk.aviary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ImageViewDrawableOverlay extends ImageViewTouch {

    public interface OnDrawableEventListener {
        void onFocusChange(DrawableHighlightView newFocus, DrawableHighlightView oldFocus);

        void onDown(DrawableHighlightView view);

        void onMove(DrawableHighlightView view);

        void onClick(DrawableHighlightView view);
    }

    private final List<DrawableHighlightView> mOverlays = new ArrayList<>();
    private DrawableHighlightView mSelected;
    private OnDrawableEventListener mListener;
    private boolean mForceSingleSelection = true, mScaleWithContent, mDragging, mMoved;
    private float mLastX, mLastY;

    public ImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOverlayStyleId() {
        return 0;
    }

    public void setOnDrawableEventListener(OnDrawableEventListener listener) {
        mListener = listener;
    }

    public void setForceSingleSelection(boolean value) {
        mForceSingleSelection = value;
    }

    public void setScaleWithContent(boolean value) {
        mScaleWithContent = value;
    }

    public void addHighlightView(DrawableHighlightView view) {
        if (mForceSingleSelection) setSelectedHighlightView(null);
        mOverlays.add(view);
        invalidate();
    }

    public void removeHightlightView(DrawableHighlightView view) {
        if (mOverlays.remove(view)) {
            if (mSelected == view) mSelected = null;
            invalidate();
        }
    }

    public void clearOverlays() {
        setSelectedHighlightView(null);
        mOverlays.clear();
        invalidate();
    }

    public int getHighlightCount() {
        return mOverlays.size();
    }

    public DrawableHighlightView getHighlightViewAt(int index) {
        return mOverlays.get(index);
    }

    public DrawableHighlightView getSelectedHighlightView() {
        return mSelected;
    }

    public void setSelectedHighlightView(DrawableHighlightView view) {
        DrawableHighlightView old = mSelected;
        if (old == view) return;
        if (null != old) old.setFocused(false);
        mSelected = view;
        if (null != view) view.setFocused(true);
        if (null != mListener) mListener.onFocusChange(view, old);
        invalidate();
    }

    /** Fades the box in. */
    public void animate(final DrawableHighlightView view) {
        final int opacity = view.getOpacity();
        ValueAnimator animator = ValueAnimator.ofInt(0, opacity);
        animator.setDuration(200);
        animator.addUpdateListener(a -> view.setOpacity((Integer) a.getAnimatedValue()));
        animator.start();
    }

    /** A sticker is dragged over the view. */
    public void onDragEntered() {
        setAlpha(0.7f);
    }

    public void onDragExited() {
        setAlpha(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawableHighlightView view : mOverlays) view.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                DrawableHighlightView hit = null;
                for (int i = mOverlays.size() - 1; i >= 0 && null == hit; i--) {
                    if (mOverlays.get(i).contains(event.getX(), event.getY())) hit = mOverlays.get(i);
                }
                if (null == hit) break;
                setSelectedHighlightView(hit);
                if (null != mListener) mListener.onDown(hit);
                mDragging = true;
                mMoved = false;
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging || null == mSelected) break;
                mSelected.moveBy(event.getX() - mLastX, event.getY() - mLastY);
                mLastX = event.getX();
                mLastY = event.getY();
                mMoved = true;
                if (null != mListener) mListener.onMove(mSelected);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) break;
                mDragging = false;
                if (!mMoved && null != mSelected && null != mListener) mListener.onClick(mSelected);
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
