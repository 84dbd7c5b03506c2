// Stand-in for com.youth.banner.listener.OnBannerClickListener of the third-party banner library (not served).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts the pages from 1. */
    void OnBannerClick(int position);
}
