package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.FriendBean;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * 粉丝回调
 */
public interface IFansCallback {

    /**
     * 获取粉丝列表
     *
     * @param isSuccess
     * @param friend
     * @param msg
     */
    void onGetFansList(boolean isSuccess, FriendBean friend, String msg);

    /**
     * 获取搜索粉丝结果
     *
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onGetFansSearchResult(boolean isSuccess, ArrayList<Person> list, String msg);
}
