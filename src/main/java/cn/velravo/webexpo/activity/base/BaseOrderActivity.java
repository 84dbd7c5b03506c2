/*
 * Base activity for order screens. It owns an order controller that reports back to this activity,
 * and leaves every order result handler empty for subclasses to override. Subclasses start
 * requests through the controller and receive the results in the matching on-method.
 */
package cn.velravo.webexpo.activity.base;

import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.OrderDetail;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * OrderActivity Base
 */

public class BaseOrderActivity extends WebExpoActivity implements IOrderCallback {

    /**
     * Receives this activity in both constructor arguments, so results come back to the handlers
     * below. It is built during field initialisation, so it is ready before any lifecycle method
     * runs.
     */
    protected OrderController mOrderController = new OrderController(this, this);

    @Override
    public void onGetOrderList(boolean success, ArrayList<OrderDetail> orderList, Pagination pagination, String msg) {

    }

    @Override
    public void onGetOrderCatalogList(boolean success, ArrayList<Catalog> orderCatalogList, String msg) {

    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetail orderDetail, String msg) {

    }

    @Override
    public void onCreateOrder(boolean success, OrderDetail orderDetail, String msg) {

    }

    @Override
    public void onGetUserOrderList(boolean success, ArrayList<OrderDetail> orderList, Pagination pagination, String msg) {

    }

    @Override
    public void onSearchOrder(boolean success, ArrayList<OrderDetail> orderList, Pagination pagination, String msg) {

    }
}
