package android.pattern.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded bar: the background colour over the whole width and the progress colour over the
 * given fraction (0 to 1) from the left. NaN draws no progress part; more than 1 fills the bar.
 */
public class LineProgressDrawable extends Drawable {

    private final int mRadiusX;
    private final int mRadiusY;
    private final int mProgressColor;
    private final int mBgColor;
    private final float mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /** radiusX and radiusY round the corners; radiusY is also the bar's height when nothing sizes it. */
    public LineProgressDrawable(int radiusX, int radiusY, int progressColor, int bgColor, float progress) {
        mRadiusX = radiusX;
        mRadiusY = radiusY;
        mProgressColor = progressColor;
        mBgColor = bgColor;
        mProgress = progress;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        mRect.set(bounds);
        mPaint.setColor(mBgColor);
        canvas.drawRoundRect(mRect, mRadiusX, mRadiusY, mPaint);
        if (Float.isNaN(mProgress) || mProgress <= 0) {
            return;
        }
        mRect.right = bounds.left + bounds.width() * Math.min(1f, mProgress);
        mPaint.setColor(mProgressColor);
        canvas.drawRoundRect(mRect, mRadiusX, mRadiusY, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return mRadiusY;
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
