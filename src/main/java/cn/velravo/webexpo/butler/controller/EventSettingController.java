/*
 * Reads and changes an event's settings on the server and passes every reply to the
 * IEventSettingCallback, if there is one. Listing is a GET filtered by event, and optionally by
 * type and status, starting at a given offset. Switching a setting posts to that setting's id
 * path, and deleting sends a DELETE to the same path. Every request starts from HttpConfig's
 * system parameters.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IEventSettingCallback;
import cn.velravo.webexpo.butler.model.EventSetting;
import cn.velravo.webexpo.controller.ListReplyHandler;
import cn.velravo.webexpo.controller.ReplyHandler;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Des：活动设置接口类
 */
public class EventSettingController {

    private BaseActivity mActivity;
    private IEventSettingCallback mCallback;

    public EventSettingController(BaseActivity activity, IEventSettingCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 活动的设置项；type 与 status 为 -1 时不限
     */
    public void getEventSettingList(long eventId, int type, int status, int start) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        // -1 for type or status drops that filter; for example, type 2 with status -1 lists
        // settings of type 2 in every status.
        if (type != -1) {
            params.put("type", type);
        }
        if (status != -1) {
            params.put("status", status);
        }
        // start is sent as given, and the pagination the handler parses is not reported back.
        params.put("start", start);
        HttpRequest.get(HttpConfig.API_EVENT_SETTING_LISTING, params, new ListReplyHandler<EventSetting>(mActivity, false, new TypeToken<ArrayList<EventSetting>>() {}) {
            @Override
            protected void report(boolean success, ArrayList<EventSetting> list, Pagination pagination, String msg) {
                if (mCallback != null) {
                    mCallback.onGetEventSettingList(success, list, msg);
                }
            }
        });
    }

    /**
     * 开启（100）或关闭（0）一项设置
     */
    public void setEventEffect(long eventId, String key, int type, int status, long id) {
        // The setting's id goes in the path, and event id, key, type and status go as parameters.
        // Status 100 turns the setting on and 0 turns it off, as the EventSetting model records.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("key", key);
        params.put("type", type);
        params.put("status", status);
        HttpRequest.post(HttpConfig.API_EVENT_SETTING + "/" + id, params, new ReplyHandler<EventSetting>(mActivity, true, EventSetting.class) {
            @Override
            protected void report(boolean success, EventSetting setting, String msg) {
                if (mCallback != null) {
                    mCallback.onSetEventEffect(success, setting, msg);
                }
            }
        });
    }

    public void deleteEventSetting(long id) {
        // Sends only the system parameters and gives the handler no class to parse, so the
        // callback receives just the success flag and the message.
        HttpRequest.delete(HttpConfig.API_EVENT_SETTING + "/" + id, HttpConfig.getSystemParams(), new ReplyHandler<Void>(mActivity, true, null) {
            @Override
            protected void report(boolean success, Void nothing, String msg) {
                if (mCallback != null) {
                    mCallback.onDeleteEventSetting(success, msg);
                }
            }
        });
    }
}
