// Stand-in for com.srx.widget.PullCallback of the third-party PullToLoadView library (not served).
package com.srx.widget;

/** Told by {@link PullToLoadView} when the user pulls to refresh or scrolls to the list's end. */
public interface PullCallback {
    void onLoadMore();

    void onRefresh();
}
