// Stand-in for the image-editor SDK's horizontal gallery (not in the tree): the adapter's views in
// a row; a tap selects an item and reports it to the scroll listener.
package com.adobe.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public class AdobeGalleryView extends AdobeAdapterView<Adapter> {

    public interface OnItemsScrollListener {
        void onScrollStarted(AdobeAdapterView<?> parent, View view, int position, long id, boolean byUser);

        void onScroll(AdobeAdapterView<?> parent, View view, int position, long id);

        void onScrollFinished(AdobeAdapterView<?> parent, View view, int position, long id);

        void onScrollTouchDown(AdobeAdapterView<?> parent);
    }

    private Adapter mAdapter;
    private int mSelected;
    private OnItemsScrollListener mScrollListener;

    public AdobeGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        requestLayout();
    }

    public void setOnItemsScrollListener(OnItemsScrollListener listener) {
        mScrollListener = listener;
    }

    public void setDefaultPosition(int position) {
        mSelected = position;
    }

    public void setCallbackDuringFling(boolean value) {
    }

    public void setAutoSelectChild(boolean value) {
    }

    @Override
    public int getSelectedItemPosition() {
        return mSelected;
    }

    @Override
    public View getSelectedView() {
        return getChildAt(mSelected);
    }

    @Override
    public void setSelection(int position) {
        setSelection(position, false, false);
    }

    /** Selects an item; with fireEvent the scroll listener hears that the scroll ended on it. */
    public void setSelection(int position, boolean animate, boolean fireEvent) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        // Only onScrollFinished is ever sent, and only after a tap or a setSelection call with
        // fireEvent set. This stub lays the items out without scrolling, so onScrollStarted,
        // onScroll and onScrollTouchDown are never called, unlike the SDK gallery, which reports
        // scrolling through them.
        if (fireEvent && null != mScrollListener && null != mAdapter && position >= 0 && position < mAdapter.getCount()) {
            mScrollListener.onScrollFinished(this, getChildAt(position), position, mAdapter.getItemId(position));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        if (null == mAdapter) return;
        int height = bottom - top, x = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            addViewInLayout(child, -1, new ViewGroup.LayoutParams(height, height), true);
            child.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + height, height);
            child.setSelected(i == mSelected);
            child.setOnClickListener(v -> setSelection(position, false, true));
            x += height;
        }
    }
}
