// Stand-in for cn.carbs.android.segmentcontrolview.library.SegmentControlView of the third-party
// SegmentControlView library (not served): a row of segments, one selected at a time, whose texts come
// from the layout's android:entries (a string-array); tapping another segment selects it and tells the
// listener its index.
package cn.carbs.android.segmentcontrolview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControlView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF2196F3;
    private OnSegmentChangedListener mListener;
    private int mSelected;

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int position);
    }

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, SELECTED_COLOR);
        border.setCornerRadius(8);
        setBackground(border);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] texts = a.getTextArray(0);
        a.recycle();
        if (texts == null) return;
        for (int i = 0; i < texts.length; i++) {
            final int position = i;
            TextView segment = new TextView(context);
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(8, 12, 8, 12);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mSelected) return;
                    mSelected = position;
                    showSelection();
                    if (mListener != null) mListener.onSegmentChanged(position);
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == mSelected;
            segment.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            segment.setTextColor(selected ? Color.WHITE : SELECTED_COLOR);
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        mListener = listener;
    }
}
