/*
 * Sends the signed-in user's friend requests and reports each reply to the one callback given at
 * construction. Both listings share getPersons, which picks the callback method by a flag. Invite,
 * accept and delete go through ReplyHandler with no record type, so only success and the server
 * message come back. getFrindship reads its reply by hand because it needs the friendship number
 * from the body. Every request starts from HttpConfig.getSystemParams and adds its own fields, and
 * the calls may be made in any order.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

import org.json.JSONObject;

/**
 * The user's friends: list, invitations received, friendship state, invite, accept and delete.
 * A friend is named by kind "UID" (user id) or "QR" (the code of their card).
 */
public class FriendController {

    private BaseActivity mActivity;
    private IFriendCallback mCallback;

    public FriendController(BaseActivity activity, IFriendCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    public void getFriendList(boolean showLoading) {
        getPersons(HttpConfig.API_FRIEND_LISTING, showLoading, false);
    }

    /** People who invited the user and wait for an answer. */
    public void getFriendInvitorList(boolean showLoading) {
        getPersons(HttpConfig.API_FRIEND_INVITOR, showLoading, true);
    }

    /**
     * invitors chooses which callback method gets the list, and it is final so the anonymous
     * handler can read it. The anonymous TypeToken subclass keeps the element type Person for Gson
     * at run time.
     */
    private void getPersons(String path, boolean showLoading, final boolean invitors) {
        HttpRequest.get(path, HttpConfig.getSystemParams(), new ListReplyHandler<Person>(mActivity, showLoading, new TypeToken<ArrayList<Person>>() {}) {
            @Override
            protected void report(boolean success, ArrayList<Person> list, Pagination pagination, String msg) {
                // With no callback there is nobody to tell, so the parsed list is dropped.
                if (mCallback == null) {
                    return;
                }
                if (invitors) {
                    mCallback.onGetFriendInvitorList(success, list, msg);
                } else {
                    mCallback.onGetFriendList(success, list, msg);
                }
            }
        });
    }

    /** The friendship with the user named by kind and id; 100 means friends. */
    public void getFrindship(String kind, String id) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("kind", kind);
        params.put("key", id);
        HttpRequest.get(HttpConfig.API_FRIEND_SHIP, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // isHttpResultSuccess takes the activity along with the body. The message is read
                // only on refusal, and friendship falls back to 0 when the field is absent, as
                // optInt does.
                boolean ok = HttpConfig.isHttpResultSuccess(mActivity, response);
                if (mCallback != null) {
                    mCallback.onGetFriendship(ok, response.optInt("friendship"), ok ? "" : HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // A failed request reports friendship 0, so it can't be mistaken for 100
                    // (friends).
                    mCallback.onGetFriendship(false, 0, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /** Invites the user named by kind and key; the callback gets the key back. */
    public void inviteFriend(String kind, final String key) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("kind", kind);
        params.put("key", key);
        // Unlike the reads, this change and the ones below pass true to show loading. The null
        // type makes ReplyHandler skip parsing and pass a null Void.
        HttpRequest.post(HttpConfig.API_FRIEND, params, new ReplyHandler<Void>(mActivity, true, null) {
            @Override
            protected void report(boolean success, Void nothing, String msg) {
                if (mCallback != null) {
                    mCallback.onInviteFriend(success, key, msg);
                }
            }
        });
    }

    /** Accepts the invitation of the user with this id. */
    public void acceptFriend(String id) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("uid", id);
        HttpRequest.post(HttpConfig.API_ACCEPT_FRIEND, params, new ReplyHandler<Void>(mActivity, true, null) {
            @Override
            protected void report(boolean success, Void nothing, String msg) {
                if (mCallback != null) {
                    mCallback.onAcceptFriend(success, msg);
                }
            }
        });
    }

    /**
     * The id is final so the callback can name which friend the reply is about. Like inviteFriend,
     * it is sent as key along with the kind, but by DELETE on the same path.
     */
    public void deleteFriend(final long id, String kind) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("kind", kind);
        params.put("key", id);
        HttpRequest.delete(HttpConfig.API_FRIEND, params, new ReplyHandler<Void>(mActivity, true, null) {
            @Override
            protected void report(boolean success, Void nothing, String msg) {
                if (mCallback != null) {
                    mCallback.onDeleteFriend(success, id, msg);
                }
            }
        });
    }
}
