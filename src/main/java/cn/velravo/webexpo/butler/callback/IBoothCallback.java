/*
 * Receives results of creating booths and fetching booth lists.
 */
package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Catalog;

import java.util.ArrayList;

/**
 * 功能详述: 标准展位相关回调方法
 * 
 */
public interface IBoothCallback {
    
    /**
     * Creation returns no booth, only success and an error message.
     */
    void onCreateBooth(boolean success, String error);

    /** 获取展位列表 */
    void onGetBoothList(boolean success, ArrayList<Catalog> objects, String error);

}
