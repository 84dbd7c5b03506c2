/*
 * Sends an event's booth-type requests to the server and reports each reply to the
 * IBoothTypeCallback given with the activity. Both calls start from HttpConfig's system parameters
 * and add the event id. The list is fetched with a GET and parsed as a list of BoothType; a save
 * posts all of the type's fields. When the callback is null, replies are dropped.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IBoothTypeCallback;
import cn.velravo.webexpo.butler.model.BoothType;
import cn.velravo.webexpo.controller.ListReplyHandler;
import cn.velravo.webexpo.controller.ReplyHandler;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Des：展位类型接口类
 */
public class BoothTypeController {

    private BaseActivity mActivity;
    private IBoothTypeCallback mCallback;

    public BoothTypeController(BaseActivity activity, IBoothTypeCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取活动的展位类型
     */
    public void getBoothTypeList(long eventId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        // The handler parses the reply through the TypeToken into ArrayList<BoothType>. The
        // callback receives only the list and the message, not the pagination.
        HttpRequest.get(HttpConfig.API_BOOTH_TYPE_LIST, params, new ListReplyHandler<BoothType>(mActivity, false, new TypeToken<ArrayList<BoothType>>() {}) {
            @Override
            protected void report(boolean success, ArrayList<BoothType> list, Pagination pagination, String msg) {
                if (mCallback != null) {
                    mCallback.onGetBoothTypeList(success, list, msg);
                }
            }
        });
    }

    /**
     * 新建（id 为 0）或修改展位类型
     */
    public void setBoothType(long eventId, BoothType boothType) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("name", boothType.name);
        // The price goes as stored, in cents.
        params.put("price", boothType.price);
        params.put("currency", boothType.currency);
        params.put("base", boothType.base);
        params.put("pcs", boothType.pcs);
        params.put("summary", boothType.summary);
        // An id above 0 posts to the type's own path, which modifies it; otherwise the post goes
        // to the base path and creates a new type. The id is appended directly after the base
        // path, with no separator added here.
        String path = boothType.id > 0 ? HttpConfig.API_BOOTH_TYPE + boothType.id : HttpConfig.API_BOOTH_TYPE;
        HttpRequest.post(path, params, new ReplyHandler<BoothType>(mActivity, true, BoothType.class) {
            @Override
            protected void report(boolean success, BoothType saved, String msg) {
                if (mCallback != null) {
                    mCallback.onSetBoothType(success, saved, msg);
                }
            }
        });
    }
}
