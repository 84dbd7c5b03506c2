package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Dues;

import java.util.ArrayList;

/**
 * 账单的回调
 */
public interface IDuesCallback {

    /**
     * 获取用户的账单列表
     */
    void onGetDuesList(boolean isSuccess, ArrayList<Dues> list, String msg);
}
