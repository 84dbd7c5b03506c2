/*
 * Reports service-order results: whether creating one succeeded, and a paged list of service
 * orders.
 */
package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.butler.model.ServiceOrder;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 创建订单的回调
 */
public interface IServiceCallback {

    /**
     * Carries only a success flag and a message; no created order is passed back.
     */
    void onCreateService(boolean isSuccess, String msg);

    /**
     * 获取全部的订单列表
     */
    void onGetServiceList(boolean isSuccess, ArrayList<ServiceOrder> list, Pagination pagination, String msg);
}
