package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Roledex;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

/**
 * 名片夹的回调
 */
public interface IRoledexCallback {

    /**
     * 获取展会名片夹列表
     *
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onGetRoledexList(boolean isSuccess, ArrayList<Roledex> list, String msg);

    /**
     * 智能生成Roledex, 并不完全是智能的，只是判断生成的priority
     *
     * @param isSuccess
     * @param roledex
     * @param msg
     */
    void onSetRoledex(boolean isSuccess, Roledex roledex, String msg);

    /**
     * 删除接口
     *
     * @param isSuccess
     * @param msg
     */
    void onDeleteRoledex(boolean isSuccess, String msg);

    /**
     * 获取当前组织的名片夹
     *
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onGetOrganizationRoledexList(boolean isSuccess, ArrayList<Profile> list, Pagination pagination, String msg);

    /**
     * 搜索组织的名片夹[似乎与上一个公用]
     *
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onSearchOrganizationRoledex(boolean isSuccess, ArrayList<Profile> list, String msg);

    /**
     * 更新名片s
     */
    void onUpdateBusinessCard(boolean isSuccess, Roledex roledex, String msg);

    /**
     * 获取Person列表
     */
    void onGetUserList(boolean isSuccess, ArrayList<Profile> list, Pagination pagination, String msg);
}
