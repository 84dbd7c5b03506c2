/*
 * Stores a clamped progress and draws a light grey track ring, a blue arc starting at 12 o'clock,
 * and the value with "%" centred inside.
 */
package android.pattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.pattern.util.PixelUtil;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress (0 to 100) and shows it as a percentage. */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(long progress) {
        // Example: 150 becomes 100 and -5 becomes 0. postInvalidate allows calls from any thread.
        mProgress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = PixelUtil.dp2px(4);
        // Pulling the radius in by half the stroke keeps the ring inside the view. A 100 px view
        // with an 8 px stroke gives a radius of 46.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.parseColor("#1E88E5"));
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Angle -90 is 12 o'clock, so progress 25 sweeps 90° to 3 o'clock. The float factor avoids
        // integer truncation.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
        // The rings left the shared paint in stroke mode, so the text needs FILL set back.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(radius / 2f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mProgress + "%", cx, cy - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
    }
}
