// Stand-in for the image-editor SDK's grid overlay (not in the tree): a 3 x 3 grid over a rect,
// shown on demand and hidden after a delay.
package com.adobe.creativesdk.aviary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AdobeGridLinesView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mGrid = new RectF();
    private final Runnable mHide = () -> {
        mVisible = false;
        invalidate();
    };
    private boolean mVisible;

    public AdobeGridLinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x99FFFFFF);
        mPaint.setStrokeWidth(1);
    }

    public void setGridSize(RectF rect) {
        mGrid.set(rect);
        invalidate();
    }

    /** Shows the grid, hiding it again after delayMs when delayMs is more than 0. */
    public void showLines(int delayMs) {
        removeCallbacks(mHide);
        mVisible = true;
        invalidate();
        if (delayMs > 0) postDelayed(mHide, delayMs);
    }

    public void hideLines(int delayMs) {
        removeCallbacks(mHide);
        postDelayed(mHide, delayMs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mVisible || mGrid.isEmpty()) return;
        for (int i = 1; i < 3; i++) {
            float x = mGrid.left + mGrid.width() * i / 3, y = mGrid.top + mGrid.height() * i / 3;
            canvas.drawLine(x, mGrid.top, x, mGrid.bottom, mPaint);
            canvas.drawLine(mGrid.left, y, mGrid.right, y, mPaint);
        }
    }
}
