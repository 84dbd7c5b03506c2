/*
 * Creates one padded TextView per label and keeps one selection list, updated by each view's click
 * listener. onMeasure and onLayout run the same row walk with the same 8dp gap, so children land
 * on the rows the measured height was computed for. Changing the rule in one method means changing
 * it in the other.
 */
package cn.velravo.webexpo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的标签：每个标签一格，排满一行换到下一行；点一个标签选中或取消它。
 */
public class LineBreakLayout extends ViewGroup {

    /**
     * Labels in the order they were selected; a text shown twice gives equal entries, and a
     * deselect removes the first equal one.
     */
    private final List<String> mSelectedLables = new ArrayList<>();

    public LineBreakLayout(Context context) {
        super(context);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the labels, after the ones shown before when add is true, else in their place.
     */
    public void setLables(List<String> lables, boolean add) {
        // Replacing the labels also forgets the selection, because the views that held it are
        // gone.
        if (!add) {
            removeAllViews();
            mSelectedLables.clear();
        }
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (final String lable : lables) {
            final TextView view = new TextView(getContext());
            view.setText(lable);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setBackgroundColor(0xFFE0E0E0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setSelected(!view.isSelected());
                    view.setBackgroundColor(view.isSelected() ? 0xFF1E88E5 : 0xFFE0E0E0);
                    if (view.isSelected()) {
                        mSelectedLables.add(lable);
                    } else {
                        mSelectedLables.remove(lable);
                    }
                }
            });
            addView(view);
        }
    }

    /** The selected labels; the list follows later taps. */
    public List<String> getSelectedLables() {
        return mSelectedLables;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A child wraps only when it is not first in its row, so a child wider than the layout
            // sits alone on its row. With width 300, gap 8 and widths 120, 120, 80, x goes 0, 128,
            // 256, and 256+80 passes 300, so the third child starts a new row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the last row's top plus its tallest child; resolveSize keeps it within the
        // parent's limit.
        setMeasuredDimension(width, resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
