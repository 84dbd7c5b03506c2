/*
 * Turns each bean's value into a share of the summed total and draws the slices clockwise from 12
 * o'clock. Touch handling walks the same shares from the same start to find the tapped slice. A
 * tap records that slice as selected, and onDraw offsets it when carving is on. setData resets the
 * selection and, with animation on, grows every sweep from zero to full through one shared
 * progress factor.
 */
package cn.velravo.webexpo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import cn.velravo.webexpo.model.PieBean;

/**
 * Pie chart: one arc per PieBean, sized by its value and filled with the colour resource at the
 * same index (the list wraps), optional percentages on the arcs and a centre circle with a text.
 * A tap on an arc reports its index to the ClickListener, a tap in the centre circle onCenterClick.
 */
public class PieView extends View {

    public interface ClickListener {
        void onArcClick(int position);

        void onCenterClick();
    }

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private ArrayList<PieBean> mData = new ArrayList<>();
    private ArrayList<Integer> mColors = new ArrayList<>();
    private ClickListener mListener;
    private int mTextColor = Color.GRAY;
    private int mCenterTextColor = Color.GRAY;
    private String mCenterText = "";
    /** Centre circle radius as a fraction 1/centerCir of the pie radius; 0 draws none. */
    private int mCenterCir = 0;
    private boolean mPercentageTextShow = true;
    private boolean mDrawLine = false;
    private boolean mShadow = false;
    private boolean mTouchStart = true;
    private boolean mTouchCarve = false;
    /**
     * -1 when no slice is selected; setData resets it to -1.
     */
    private int mSelected = -1;
    /**
     * Fraction from 0 to 1 of every sweep drawn; it starts at 1 and each animation ends at 1.
     */
    private float mAnimProgress = 1f;
    private boolean mShowAnimation = false;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setColor(Color.WHITE);
    }

    public void setTextColor(int color) { mTextColor = color; invalidate(); }

    public void setCenterCir(int centerCir) { mCenterCir = centerCir; invalidate(); }

    public void setCenterText(String text) { mCenterText = text == null ? "" : text; invalidate(); }

    public void setCenterTextColor(int color) { mCenterTextColor = color; invalidate(); }

    public void setPercentageTextShow(boolean show) { mPercentageTextShow = show; invalidate(); }

    /**
     * Takes effect at the next setData; it does not redraw.
     */
    public void setShowAnimation(boolean show) { mShowAnimation = show; }

    public void setDrawLine(boolean drawLine) { mDrawLine = drawLine; invalidate(); }

    public void setLineColor(int color) { mLinePaint.setColor(color); invalidate(); }

    public void isShadow(boolean shadow) { mShadow = shadow; invalidate(); }

    /** Whether a tap on an arc is reported. */
    public void setTouchStart(boolean touchStart) { mTouchStart = touchStart; }

    /** Whether the tapped arc is drawn pulled out of the pie. */
    public void setTouchCarve(boolean touchCarve) { mTouchCarve = touchCarve; }

    public void setListener(ClickListener listener) { mListener = listener; }

    /** Colour resource ids (R.color), one per slice. */
    public void setmColors(ArrayList<Integer> colors) { mColors = colors == null ? new ArrayList<Integer>() : colors; invalidate(); }

    public void setData(ArrayList<PieBean> data) {
        mData = data == null ? new ArrayList<PieBean>() : data;
        mSelected = -1;
        if (mShowAnimation) {
            android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(600);
            animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                    mAnimProgress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            invalidate();
        }
    }

    private int total() {
        int sum = 0;
        for (PieBean bean : mData) sum += bean.getValue();
        return sum;
    }

    private int colorAt(int i) {
        if (mColors.isEmpty()) return Color.LTGRAY;
        // Indexes wrap: with three colours the fourth slice takes the first.
        return getResources().getColor(mColors.get(i % mColors.size()));
    }

    private float radius() {
        // A 400x300 view gives r = 150 x 0.8 = 120, leaving room for the percentage text drawn at
        // 1.12r.
        return Math.min(getWidth(), getHeight()) / 2f * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = total();
        // Nothing is drawn when the total is zero or less, which also keeps the divisions below
        // from dividing by zero.
        if (total <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        float start = -90f;
        mTextPaint.setTextSize(r / 7f);
        if (mShadow) mArcPaint.setShadowLayer(6, 2, 2, Color.argb(80, 0, 0, 0));
        else mArcPaint.clearShadowLayer();
        for (int i = 0; i < mData.size(); i++) {
            // With values 30 and 10 the sweeps are 270 and 90: the first runs from -90 (12
            // o'clock) to 180, the second from 180 to 270.
            float sweep = 360f * mData.get(i).getValue() / total * mAnimProgress;
            // The selected slice moves r/10 outward along its middle angle.
            float off = (mTouchCarve && i == mSelected) ? r / 10f : 0f;
            double mid = Math.toRadians(start + sweep / 2);
            float dx = (float) (Math.cos(mid) * off), dy = (float) (Math.sin(mid) * off);
            mOval.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
            mArcPaint.setColor(colorAt(i));
            canvas.drawArc(mOval, start, sweep, true, mArcPaint);
            if (mDrawLine) canvas.drawArc(mOval, start, sweep, true, mLinePaint);
            if (mPercentageTextShow && sweep > 0) {
                mTextPaint.setColor(mTextColor);
                // Each share is rounded on its own, so three equal values all show 33% and the
                // labels need not add up to 100.
                String pct = Math.round(100f * mData.get(i).getValue() / total) + "%";
                canvas.drawText(pct, cx + dx + (float) Math.cos(mid) * r * 1.12f, cy + dy + (float) Math.sin(mid) * r * 1.12f, mTextPaint);
            }
            start += sweep;
        }
        if (mCenterCir > 0) {
            mArcPaint.setColor(Color.WHITE);
            // A white disc over the slices' centre, drawn with the arc paint, so it also takes the
            // shadow when that is on.
            canvas.drawCircle(cx, cy, r / mCenterCir, mArcPaint);
            mTextPaint.setColor(mCenterTextColor);
            // The baseline sits a third of the text size below the centre, so the text looks
            // roughly centred.
            canvas.drawText(mCenterText, cx, cy + mTextPaint.getTextSize() / 3, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN is consumed so the UP of the same gesture reaches this method.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        double dist = Math.sqrt(dx * dx + dy * dy);
        float r = radius();
        // The centre circle is checked first, so it takes taps over the slices beneath it.
        if (mCenterCir > 0 && dist <= r / mCenterCir) {
            if (mListener != null) mListener.onCenterClick();
        } else if (dist <= r && mTouchStart && total() > 0) {
            // angle clockwise from 12 o'clock, where the first arc starts
            double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
            // Hit testing uses the full shares and ignores the carve offset. A tap straight above
            // the centre gives atan2 -90 and so angle 0; with values 30 and 10, any angle under
            // 270 selects slice 0.
            float start = 0;
            for (int i = 0; i < mData.size(); i++) {
                start += 360f * mData.get(i).getValue() / total();
                if (angle < start) {
                    mSelected = i;
                    invalidate();
                    if (mListener != null) mListener.onArcClick(i);
                    break;
                }
            }
        }
        // Called on every UP so click listeners and accessibility see the tap.
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
