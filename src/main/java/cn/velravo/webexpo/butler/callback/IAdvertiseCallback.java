package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Advertise;

/**
 * 功能详述: 展商广告相关回调方法
 * 
 */
public interface IAdvertiseCallback {
    
    /** 设置广告 */
    void onSetAdvertise(boolean success, Advertise object, String error);

}
