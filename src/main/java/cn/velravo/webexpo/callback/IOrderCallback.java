package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.model.OrderDetail;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 订单回调
 */
public interface IOrderCallback {

    /**
     * 获取用户的订单列表
     */
    void onGetUserOrderList(boolean isSuccess, ArrayList<OrderDetail> list, Pagination pagination, String msg);

    /**
     * 获取订单列表
     */
    void onGetOrderList(boolean isSuccess, ArrayList<OrderDetail> list, Pagination pagination, String msg);

    /**
     * 搜索订单
     */
    void onSearchOrder(boolean isSuccess, ArrayList<OrderDetail> list, Pagination pagination, String msg);

    /**
     * 获取订单详情
     */
    void onGetOrderDetail(boolean isSuccess, OrderDetail order, String msg);

    /**
     * 创建订单
     */
    void onCreateOrder(boolean isSuccess, OrderDetail order, String msg);

    /**
     * 获取服务的列表
     */
    void onGetOrderCatalogList(boolean isSuccess, ArrayList<Catalog> list, String msg);
}
