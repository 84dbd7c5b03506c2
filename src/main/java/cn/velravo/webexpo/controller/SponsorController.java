/*
 * Loads the companies sponsoring one event and hands them to the callback given at construction.
 * getSponsorList sends a GET with the system parameters plus eventid. ListReplyHandler parses the
 * list into Company objects using the TypeToken. It also reads the pagination, which is dropped
 * here.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.ISponsorCallback;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Sponsors of an event.
 */
public class SponsorController {

    private BaseActivity mActivity;
    private ISponsorCallback mCallback;

    public SponsorController(BaseActivity activity, ISponsorCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    public void getSponsorList(long eventId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        HttpRequest.get(HttpConfig.API_EVENT_SPONSOR_LISTING, params, new ListReplyHandler<Company>(mActivity, false, new TypeToken<ArrayList<Company>>() {}) {
            @Override
            protected void report(boolean success, ArrayList<Company> list, Pagination pagination, String msg) {
                // With a null callback the reply is ignored. On failure the list passed on is
                // null.
                if (mCallback != null) {
                    mCallback.getSponsorList(success, list, msg);
                }
            }
        });
    }
}
