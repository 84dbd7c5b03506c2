/*
 * Base fragment that implements IFriendCallback with empty methods and leaves the init, initViews
 * and initEvents hooks empty. Toasts are sent to the application-wide helper, and subclasses
 * override only the callbacks and hooks they use.
 */
package cn.velravo.webexpo.fragment.base;

import android.pattern.BaseFragment;

import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IFriendCallback;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * 好友基类
 */
public class BaseFriendFragment extends BaseFragment implements IFriendCallback {

    /**
     * The lifecycle hooks are empty, so subclasses set up their own views and listeners.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void showCustomToast(String msg) {
        // Toasts are shown through the application rather than the base fragment.
        WebExpoApplication.showCustomToast(msg);
    }


    /**
     * Every friend callback does nothing; each result is dropped unless a subclass overrides its
     * method.
     */
    @Override
    public void onInviteFriend(boolean success, String friendid, String errorMessage) {

    }

    @Override
    public void onAcceptFriend(boolean success, String errorMessage) {

    }

    @Override
    public void onDeclineFriend(boolean success, String errorMessage) {

    }

    @Override
    public void onDeleteFriend(boolean success, long friend, String errorMessage) {

    }

    @Override
    public void onGetFriendList(boolean success, ArrayList<Person> persons, String errorMessage) {

    }

    @Override
    public void onGetFriendInvitorList(boolean success, ArrayList<Person> persons, String errorMessage) {

    }

    @Override
    public void onGetFriendship(boolean success, int friendId, String errorMessage) {

    }
}
