// Stand-in for com.github.mikephil.charting.charts.HorizontalBarChart of the third-party MPAndroidChart
// library (not served): draws each entry of its BarData as a horizontal bar, x along the vertical axis
// (growing upwards) and y as the bar's length from the value axis minimum, with the value beside the bar
// and a legend of the data sets. Axis lines, grids and labels are not drawn (the project disables them);
// zoom settings are kept only as flags. A tap on a bar tells the OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarChart extends View {
    /**
     * The description is kept but never drawn here, whereas the library chart draws its text in
     * the bottom-right corner unless it is disabled.
     */
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RectF> mBarRects = new ArrayList<>();
    private final List<Highlight> mBarHighlights = new ArrayList<>();
    private final List<BarEntry> mBarEntries = new ArrayList<>();
    private BarData mData;
    private OnChartValueSelectedListener mListener;
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private boolean mFitBars;
    private float mPhaseY = 1f;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the data; nothing is drawn until new data is set. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public void setData(BarData data) {
        mData = data;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setDrawBarShadow(boolean draw) {
        mDrawBarShadow = draw;
    }

    public void setDrawValueAboveBar(boolean above) {
        mDrawValueAboveBar = above;
    }

    public void setDrawGridBackground(boolean draw) {
        mDrawGridBackground = draw;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    /** Makes the category range end half a bar width beyond the outer bars, so that none is cut. */
    public void setFitBars(boolean fit) {
        mFitBars = fit;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Grows the bars from the value axis to their lengths over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBarRects.clear();
        mBarHighlights.clear();
        mBarEntries.clear();
        // With no data or no data sets the view stays blank; the library chart writes its no-data
        // text in the middle instead.
        if (mData == null || mData.getDataSetCount() == 0) return;
        float legendHeight = mLegend.isEnabled() ? dp(mLegend.formSize) + dp(8) : 0;
        float textSize = dp(mData.getValueTextSize());
        mPaint.setTextSize(textSize);
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - legendHeight;
        if (mDrawValueAboveBar) right -= mPaint.measureText("00000");
        if (mDrawGridBackground) {
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        float half = mData.getBarWidth() / 2f;
        float xMin = mData.getXMin() - (mFitBars ? half : 0);
        float xMax = mData.getXMax() + (mFitBars ? half : 0);
        if (xMax <= xMin) xMax = xMin + 1;
        Float axisMin = mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum() : mAxisRight.getAxisMinimum();
        float yMin = axisMin != null ? axisMin : Math.min(0, mData.getYMin());
        float yMax = Math.max(mData.getYMax(), yMin);
        if (yMax <= yMin) yMax = yMin + 1;

        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (BarEntry e : set.getValues()) {
                float barTop = bottom - (e.getX() + half - xMin) / (xMax - xMin) * (bottom - top);
                float barBottom = bottom - (e.getX() - half - xMin) / (xMax - xMin) * (bottom - top);
                float zero = left + (Math.max(yMin, 0) - yMin) / (yMax - yMin) * (right - left);
                float end = zero + (e.getY() - Math.max(yMin, 0)) * mPhaseY / (yMax - yMin) * (right - left);
                if (mDrawBarShadow) {
                    mPaint.setColor(0x22000000);
                    canvas.drawRect(left, barTop, right, barBottom, mPaint);
                }
                RectF bar = new RectF(Math.min(zero, end), barTop, Math.max(zero, end), barBottom);
                mPaint.setColor(set.getColor());
                canvas.drawRect(bar, mPaint);
                mBarRects.add(bar);
                mBarHighlights.add(new Highlight(e.getX(), e.getY(), s));
                mBarEntries.add(e);
                mPaint.setColor(Color.DKGRAY);
                String value = formatValue(e.getY());
                float textX = mDrawValueAboveBar ? bar.right + dp(4) : bar.right - dp(4) - mPaint.measureText(value);
                canvas.drawText(value, textX, bar.centerY() + textSize / 3, mPaint);
            }
        }
        if (mLegend.isEnabled()) drawLegend(canvas, getHeight() - getPaddingBottom() - dp(4));
    }

    private static String formatValue(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    private void drawLegend(Canvas canvas, float baseline) {
        float form = dp(mLegend.formSize);
        float x = getPaddingLeft();
        mPaint.setTextSize(form * 1.4f);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - form, x + form, baseline, mPaint);
            x += form + dp(3);
            mPaint.setColor(Color.DKGRAY);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, mPaint);
            x += mPaint.measureText(label) + dp(mLegend.xEntrySpace);
        }
    }

    /**
     * A finger lifted over a drawn bar selects it, even after a drag, and no bar is ever drawn as
     * highlighted. The library chart highlights the tapped bar and ignores drags for this. It
     * reports onNothingSelected when the already highlighted bar is tapped again, where this stub
     * reports the same bar each time.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < mBarRects.size(); i++) {
                if (mBarRects.get(i).contains(event.getX(), event.getY())) {
                    mListener.onValueSelected(mBarEntries.get(i), mBarHighlights.get(i));
                    return true;
                }
            }
            mListener.onNothingSelected();
        }
        return true;
    }
}
