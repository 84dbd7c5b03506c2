package com.norbetor.android.analysis.navi;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: events of a running navigation.
 */
public interface OnFMNavigationListener {
    void onCrossGroupId(int lastGroupId, int currentGroupId);

    void onWalking(FMNavigationInfo info);

    void onComplete();
}
