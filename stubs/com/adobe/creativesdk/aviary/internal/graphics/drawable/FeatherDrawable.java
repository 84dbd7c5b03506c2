// Stand-in for the image-editor SDK's movable drawable base (not in the tree): a drawable with a
// current size that can be mirrored.
package com.adobe.creativesdk.aviary.internal.graphics.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class FeatherDrawable extends Drawable {
    protected final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private boolean mFlipHorizontal;

    public float getCurrentWidth() {
        return getIntrinsicWidth();
    }

    public float getCurrentHeight() {
        return getIntrinsicHeight();
    }

    public void setHorizontalFlip(boolean value) {
        mFlipHorizontal = value;
    }

    public boolean getHorizontalFlip() {
        return mFlipHorizontal;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
