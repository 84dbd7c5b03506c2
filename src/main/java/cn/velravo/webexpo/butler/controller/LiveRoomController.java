/*
 * Wraps the server's live-room endpoints: listing, syncing, deleting, and binding or unbinding a
 * room to an event and company. Each public method builds a RequestParams set and sends one
 * asynchronous request through HttpRequest. An anonymous handler then turns the JSON reply into
 * LiveRoom or Pagination models, or picks up the server message, and passes the result to the
 * matching ILiveRoomCallback method. The activity and callback given to the constructor are shared
 * by every request, and when the callback is null the results are dropped. Listing and binding
 * check the result with NetworkConfig, while syncing and deleting use HttpConfig.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.ILiveRoomCallback;
import cn.velravo.webexpo.butler.model.LiveRoom;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomController {

    /**
     * Passed to every response handler and to the success check, so it must stay valid until the
     * replies arrive.
     */
    private BaseActivity mActivity;
    /**
     * May be null; every reporting path checks it first, so the requests still run but their
     * results go nowhere.
     */
    private ILiveRoomCallback mCallback;

    public LiveRoomController(BaseActivity activity, ILiveRoomCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * Requests a room listing, and any argument equal to -1 is left out of the query. For example,
     * getRoomList(5, -1, 2) sends eventid=5 and type=2 but no scope.
     */
    public void getRoomList(long eventId, int scope, int type) {

        RequestParams params = NetworkConfig.getSystemParams();
        if (eventId != -1) params.put("eventid", eventId);
        if (scope != -1) params.put("scope", scope);
        if (type != -1) params.put("type", type);

        HttpRequest.get("/v1/wxapp/room/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Declared outside the try block so the failure paths can pass along whatever was
                // parsed before an error.
                ArrayList<LiveRoom> rooms = null;
                Pagination pagination = null;
                String description = "";
                boolean success;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        JSONArray list = response.getJSONArray("list");
                        // Gson builds an ArrayList for a List type token, which is why this cast
                        // holds.
                        rooms = (ArrayList<LiveRoom>) new Gson().fromJson(list.toString(), new TypeToken<List<LiveRoom>>(){}.getType());
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        description = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // A missing key ends up here. If "list" parsed but "pagination" is absent, the
                    // callback still gets the parsed rooms, with success false and a null
                    // pagination.
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetLiveRooms(false, rooms, null, "");
                    return;
                } catch (Throwable e) {
                    // Any other error, such as a Gson parse failure, is first reported to the
                    // callback as a failure and then rethrown to whatever invoked the handler.
                    if (mCallback != null) mCallback.onGetLiveRooms(false, rooms, null, "");
                    throw e;
                }
                // On a server-reported failure, rooms and pagination stay null and description
                // holds the server message.
                if (mCallback != null) mCallback.onGetLiveRooms(success, rooms, pagination, description);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    // Runs for an HTTP-level failure; the message is taken from the error body by
                    // NetworkConfig.getMessage.
                    mCallback.onGetLiveRooms(false, null, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });

    }

    /**
     * Triggers a room sync on the server. Only a success flag comes back, plus the server message
     * when it fails.
     */
    public void syncRoom() {

        RequestParams params = HttpConfig.getSystemParams();

        HttpRequest.get("/v1/wxapp/room/sync", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String description = "";
                boolean success;
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        // This is the only JSON read on this path, so a reply that is marked
                        // failed and has no message key falls into the JSONException branch.
                        description = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onSyncRoom(false, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onSyncRoom(false, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onSyncRoom(success, description);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onSyncRoom(false, HttpConfig.getMessage(errorResponse));
                }
            }
        });

    }

    /**
     * The room id becomes part of the path, so roomId 42 sends a DELETE to /v1/wxapp/room/42. The
     * reply is read only for success and the message.
     */
    public void deleteRoom(int roomId) {
        RequestParams params = HttpConfig.getSystemParams();

        HttpRequest.delete("/v1/wxapp/room/" + roomId, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String description = "";
                boolean success;
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        description = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onDeleteRoom(false, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onDeleteRoom(false, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onDeleteRoom(success, description);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onDeleteRoom(false, HttpConfig.getMessage(errorResponse));
                }
            }
        });

    }

    /**
     * Posts to the room's own path, with the event and company ids each left out when they are -1.
     * The same method is used for both binding and unbinding.
     */
    public void bindAndUnbindRoom(long eventId, long companyId, int roomId) {

        RequestParams params = NetworkConfig.getSystemParams();
        if (eventId != -1) params.put("eventid", eventId);
        if (companyId != -1) params.put("companyid", companyId);

        HttpRequest.post("/v1/wxapp/room/" + roomId, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LiveRoom room = null;
                String description = "";
                boolean success;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // The whole response object, not a nested field, is parsed as the
                        // LiveRoom. The result is reported through onGetLiveRoom rather than a
                        // bind-specific callback.
                        room = new Gson().fromJson(response.toString(), LiveRoom.class);
                    } else {
                        description = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetLiveRoom(false, null, "");
                    return;
                } catch (Throwable e) {
                    // A Gson failure on the room body is reported with a null room and then
                    // rethrown.
                    if (mCallback != null) mCallback.onGetLiveRoom(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onGetLiveRoom(success, room, description);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onGetLiveRoom(false, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
