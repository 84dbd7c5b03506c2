// Stand-in for com.srx.widget.PullToLoadView of the third-party PullToLoadView library (not served):
// a RecyclerView inside a SwipeRefreshLayout that asks its PullCallback to refresh when pulled down
// and to load more when scrolled to the end.
package com.srx.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PullToLoadView extends FrameLayout {
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private PullCallback mPullCallback;
    private boolean mLoadMoreEnabled = true;
    private int mLoadMoreOffset = 1;

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPullCallback != null) mPullCallback.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0 || !mLoadMoreEnabled || mPullCallback == null) return;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) return;
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - mLoadMoreOffset) mPullCallback.onLoadMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setPullCallback(PullCallback callback) {
        mPullCallback = callback;
    }

    /** Shows the refresh spinner and asks the callback for the first page. */
    public void initLoad() {
        mSwipeRefreshLayout.setRefreshing(true);
        if (mPullCallback != null) mPullCallback.onRefresh();
    }

    /** Ends a refresh or load-more started by this view. */
    public void setComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void isLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** Load more starts when the last visible item is within this many items of the end. */
    public void setLoadMoreOffset(int offset) {
        mLoadMoreOffset = Math.max(1, offset);
    }
}
