/*
 * Fetches the counts of one object from the channel-count endpoint and hands them to the callback
 * given at construction. Each call of getChannelCount sends one GET with the system parameters
 * plus objid and type. ReplyHandler reads a successful body as a ChannelCount and passes null on a
 * refused or failed reply.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IChannelCountCallback;
import cn.velravo.webexpo.model.ChannelCount;
import cn.velravo.webexpo.util.HttpConfig;

import com.loopj.android.http.RequestParams;

/**
 * Read, share and ad counts of an object (type 1: product).
 */
public class ChannelCountController {

    private BaseActivity mActivity;
    private IChannelCountCallback mCallback;

    public ChannelCountController(BaseActivity activity, IChannelCountCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    public void getChannelCount(long objId, int type) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("objid", objId);
        params.put("type", type);
        HttpRequest.get(HttpConfig.API_CHANNEL_COUNT, params, new ReplyHandler<ChannelCount>(mActivity, false, ChannelCount.class) {
            @Override
            protected void report(boolean success, ChannelCount count, String msg) {
                // The callback may be null; the request is still sent and its reply is dropped.
                if (mCallback != null) {
                    mCallback.onGetChannelCount(success, count, msg);
                }
            }
        });
    }
}
