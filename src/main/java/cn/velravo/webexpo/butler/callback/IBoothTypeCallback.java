/*
 * Receives booth-type results: one saved type, or a list of types.
 */
package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.BoothType;

import java.util.ArrayList;

/**
 * 功能详述: 展位类型相关回调方法
 * 
 */
public interface IBoothTypeCallback {
    
    /**
     * The set result carries the resulting BoothType.
     */
    void onSetBoothType(boolean success, BoothType object, String error);
    
    void onGetBoothTypeList(boolean success, ArrayList<BoothType> objects, String error);

}
