/*
 * Gives friend screens a base activity that answers every friend-related callback with an empty
 * body. A subclass overrides only the responses it uses and keeps the QR-decoding behaviour it
 * inherits. Each callback carries a success flag and a message along with any data.
 */
package cn.velravo.webexpo.activity.base;

import cn.velravo.webexpo.callback.IFriendCallback;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * 好友管理
 */

public class BaseFriendActivity extends BaseQRDecodeActivity implements IFriendCallback {

    @Override
    public void onInviteFriend(boolean success, String invitee, String msg) {

    }

    @Override
    public void onDeleteFriend(boolean success, long friendId, String msg) {

    }

    @Override
    public void onAcceptFriend(boolean success, String msg) {

    }

    @Override
    public void onDeclineFriend(boolean success, String msg) {

    }

    @Override
    public void onGetFriendList(boolean success, ArrayList<Person> friendList, String msg) {

    }

    @Override
    public void onGetFriendInvitorList(boolean success, ArrayList<Person> invitorList, String msg) {

    }

    @Override
    public void onGetFriendship(boolean success, int friendship, String msg) {

    }

}
