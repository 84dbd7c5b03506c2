package com.sensetime.fengmapaar.unity;

/**
 * 窗口生命周期回调接口
 *
 */
public interface IUnityPlayerLifecycleEvents {

    /**
     * 窗口被退出时调用
     */
    void onUnityPlayerQuitted();

    /**
     * 窗口卸载之前调用
     */
    void onUnityPlayerUnloaded();
}
