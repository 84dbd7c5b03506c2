// Stand-in for com.hwy.swipelistviewlibrary.widget.SwipeListView of the third-party swipe list library
// (not served): a ListView whose rows, when fed by a SwipeAdapter, slide left to show their menu buttons.
package com.hwy.swipelistviewlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;

public class SwipeListView extends ListView {
    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter instanceof SwipeAdapter ? ((SwipeAdapter<?>) adapter).rowAdapter() : adapter);
    }
}
