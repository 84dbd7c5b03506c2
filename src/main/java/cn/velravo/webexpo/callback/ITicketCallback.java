package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Promos;

import java.util.ArrayList;

import network.user.model.Admission;

/**
 * 管理员订单的回调
 */
public interface ITicketCallback {

    /**
     * 获取促销列表 或被用于按照关键词搜索促销列表
     */
    void onGetPromosList(boolean isSuccess, ArrayList<Promos> list, String msg);

    /**
     * 获取促销详情
     */
    void onGetPromosDetail(boolean isSuccess, Promos promos, String msg, String code);

    /**
     * 创建或者编辑促销
     */
    void onGetModifyPromos(boolean isSuccess, Promos promos, String msg);

    /**
     * 获取入场券详情
     */
    void onGetTicketDetail(boolean isSuccess, Admission.Ticket ticket, String msg);

    /**
     * 获取入场券列表
     */
    void onGetTicketListing(boolean isSuccess, ArrayList<Admission.Ticket> list, String msg);
}
