package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.ExhibitorAccount;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 参展商账号相关的回调
 */
public interface IExhibitorAccountCallback {

    /**
     * 添加参展商附属账号
     */
    void onAddExhibitorAccount(boolean isSuccess, ExhibitorAccount account, String msg);

    /**
     * 获取参展商账号列表
     */
    void onGetExhibitorAccountList(boolean isSuccess, ArrayList<ExhibitorAccount> list, Pagination pagination, String msg);

    /**
     * 删除参展商账号
     */
    void onDeleteExhibitorAccount(boolean isSuccess, String msg);
}
