package cn.velravo.webexpo.callback;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * 好友的回调函数
 */
public interface IFriendCallback {

    /**
     * 获取好友列表
     */
    void onGetFriendList(boolean isSuccess, ArrayList<Person> list, String msg);

    /**
     * 好友邀请列表
     *
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onGetFriendInvitorList(boolean isSuccess, ArrayList<Person> list, String msg);

    /**
     * 获取好友属性
     *
     * @param isSuccess
     * @param friendship
     * @param msg
     */
    void onGetFriendship(boolean isSuccess, int friendship, String msg);

    /**
     * 接受好友邀请
     *
     * @param isSuccess
     * @param msg
     */
    void onAcceptFriend(boolean isSuccess, String msg);

    /**
     * 好友邀请
     *
     * @param isSuccess
     * @param key
     * @param msg
     */
    void onInviteFriend(boolean isSuccess, String key, String msg);

    /**
     * 拒绝好友邀请
     *
     * @param isSuccess
     * @param id
     */
    void onDeclineFriend(boolean isSuccess, String id);

    /**
     * 删除好友
     *
     * @param isSuccess
     * @param id
     * @param msg
     */
    void onDeleteFriend(boolean isSuccess, long id, String msg);

}
