// Stand-in for the image-editor SDK's text drawable (not in the tree): one line of text drawn in
// a typeface, with an optional stroke; an empty text shows its hint. It has no cursor and does
// not shrink the text to fit.
package com.adobe.creativesdk.aviary.internal.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.io.File;

public class AdobeImageTextDrawable extends FeatherDrawable implements EditableDrawable {
    private CharSequence mText, mHint = "";
    private File mFontFile;
    private boolean mStrokeEnabled;
    private OnBoundsChangeListener mBoundsListener;

    public AdobeImageTextDrawable(String text, float textSize, Typeface typeface) {
        mText = text;
        mPaint.setTextSize(textSize);
        mPaint.setTypeface(typeface);
    }

    private CharSequence shown() {
        return isTextHint() ? mHint : mText;
    }

    @Override
    public void draw(Canvas canvas) {
        String text = String.valueOf(shown());
        float y = getBounds().top - mPaint.ascent();
        if (mStrokeEnabled) {
            int color = mPaint.getColor();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(getTextStrokeColor());
            canvas.drawText(text, getBounds().left, y, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(color);
        }
        canvas.drawText(text, getBounds().left, y, mPaint);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        super.onBoundsChange(bounds);
        if (null != mBoundsListener) mBoundsListener.onBoundsChanged(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public RectF getBoundsF() {
        return new RectF(getBounds());
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(mPaint.measureText(String.valueOf(shown())));
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.ceil(mPaint.descent() - mPaint.ascent());
    }

    @Override
    public CharSequence getText() {
        return mText;
    }

    @Override
    public void setText(String text) {
        mText = text;
        invalidateSelf();
    }

    public void setTextHint(CharSequence hint) {
        mHint = null == hint ? "" : hint;
    }

    @Override
    public boolean isTextHint() {
        return null == mText || mText.length() == 0;
    }

    @Override
    public int getTextColor() {
        return mPaint.getColor();
    }

    @Override
    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    /** Black or white, whichever stands out from the text colour. */
    public int getTextStrokeColor() {
        int c = mPaint.getColor();
        int luma = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
        return luma > 128 ? 0xff000000 : 0xffffffff;
    }

    public float getTextSize() {
        return mPaint.getTextSize();
    }

    public void setMinTextSize(int size) {
    }

    public void setCursorWidth(int width) {
    }

    public boolean getStrokeEnabled() {
        return mStrokeEnabled;
    }

    public void setStrokeEnabled(boolean value) {
        mStrokeEnabled = value;
        mPaint.setStrokeWidth(value ? Math.max(1, mPaint.getTextSize() / 12) : 0);
    }

    public File getFontFile() {
        return mFontFile;
    }

    public void setFontFile(File file) {
        mFontFile = file;
    }

    /** This plain drawable has no in-place editing (no cursor): it is never being edited. */
    @Override
    public boolean isEditing() {
        return false;
    }

    public void endEdit() {
    }

    @Override
    public void setOnBoundsChangeListener(OnBoundsChangeListener listener) {
        mBoundsListener = listener;
    }
}
