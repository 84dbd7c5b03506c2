package com.norbetor.android.map.event;

import com.norbetor.android.map.FMMapUpgradeInfo;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: a map callback.
 */
public interface OnFMMapInitListener {
    void onMapInitSuccess(String path);
    void onMapInitFailure(String path, int errorCode);
    boolean onUpgrade(FMMapUpgradeInfo upgradeInfo);
}
