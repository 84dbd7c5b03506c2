package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.ReceiptInfo;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 功能详述: 展位订单相关回调方法
 * 
 */
public interface IBoothOrderCallback {
    
    /** 获取订单列表 */
    void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> objects, Pagination page, String error);

    /** 获取订单详细信息 */
    void onGetBoothOrderDetail(boolean success, BoothOrder object, String error);

    /** 创建订单 */
    void onSetBoothOrder(boolean success, String error);
    
    /** 获取收据列表 */
    void onGetReceiptList(boolean success, ArrayList<ReceiptInfo> objects, Pagination page, String error);
    
    /** 获取关注展商的订单列表 */
    void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> objects, Pagination page, String error);

}
