package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Account;

/**
 * 账户中心回调
 */
public interface IAccountCallback {

    /**
     * 获取用户的账户信息
     */
    void onGetUserAccount(boolean isSuccess, Account account, String msg);
}
