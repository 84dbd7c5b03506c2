// Stand-in for com.aigestudio.wheelpicker.WheelPicker of the third-party WheelPicker library (not served):
// a one-column wheel of texts that the user drags or flings; the item in the middle band is the
// selected one. The stand-ins of antistatic.spinnerwheel.AbstractWheel and
// com.jzxiang.pickerview.wheel.WheelView build on it.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mVisibleItems = 5;
    private int mCurrent;
    /** Scroll position in pixels: item i is centred at i * item height. */
    private int mOffset;
    private float mLastY;
    private int mTextColor = 0xFF999999;
    private int mSelectedTextColor = 0xFF222222;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(2f);
    }

    public void setData(List<?> data) {
        mData.clear();
        if (data != null) {
            for (Object o : data) mData.add(String.valueOf(o));
        }
        int old = mCurrent;
        mCurrent = mData.isEmpty() ? 0 : Math.max(0, Math.min(mCurrent, mData.size() - 1));
        mOffset = mCurrent * itemHeight();
        onItemChanged(old, mCurrent);
        requestLayout();
        invalidate();
    }

    public List<String> getData() {
        return mData;
    }

    /** Selects the item at position, clamped to the list; animated scrolls there. */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (mData.isEmpty()) return;
        int target = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        if (animated) {
            mScroller.startScroll(0, mOffset, 0, target * itemHeight() - mOffset);
        } else {
            mOffset = target * itemHeight();
        }
        select(target);
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mCurrent;
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedTextColor = color;
        invalidate();
    }

    public void setItemTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setItemTextSize(float px) {
        mPaint.setTextSize(px);
        requestLayout();
    }

    /** Rows shown at once; an even count shows one more so that one row sits in the middle. */
    public void setVisibleItemCount(int count) {
        mVisibleItems = Math.max(1, count) | 1;
        requestLayout();
    }

    /** Called whenever the selected position changes. */
    protected void onItemChanged(int oldPosition, int newPosition) {
    }

    private void select(int position) {
        if (position == mCurrent) return;
        int old = mCurrent;
        mCurrent = position;
        onItemChanged(old, position);
    }

    private int itemHeight() {
        return (int) (mPaint.getTextSize() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = mPaint.getTextSize() * 3;
        for (String s : mData) width = Math.max(width, mPaint.measureText(s));
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, mLinePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, mLinePaint);
        int first = Math.max(0, (mOffset - getHeight() / 2) / h - 1);
        int last = Math.min(mData.size() - 1, (mOffset + getHeight() / 2) / h + 1);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = first; i <= last; i++) {
            float y = centerY + i * h - mOffset;
            mPaint.setColor(i == mCurrent ? mSelectedTextColor : mTextColor);
            canvas.drawText(mData.get(i), x, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo(mOffset + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -mVelocityTracker.getYVelocity();
                int h = itemHeight();
                mScroller.fling(0, mOffset, 0, velocity, 0, 0, 0, (mData.size() - 1) * h);
                int end = Math.round(mScroller.getFinalY() / (float) h) * h;
                mScroller.setFinalY(end);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollTo(int offset) {
        int h = itemHeight();
        mOffset = Math.max(0, Math.min(offset, (mData.size() - 1) * h));
        // The selection moves as soon as another row is nearest the middle, during a drag or a
        // fling, so onItemChanged runs for each row passed. The library's item-selected listener
        // is told only once the wheel comes to rest.
        select(Math.round(mOffset / (float) h));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrY());
            if (mScroller.isFinished()) scrollTo(mCurrent * itemHeight());
        }
    }
}
