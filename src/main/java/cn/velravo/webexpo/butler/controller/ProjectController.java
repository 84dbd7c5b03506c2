/*
 * Fetches the organization listing and delivers it to IProjectCallback as a map rather than a
 * list, because the reply's "list" field is read as a JSON object. The handler follows the same
 * pattern as the other controllers: check the result, then parse the payload or read the message,
 * then fire one callback, with a null payload on any failure.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IProjectCallback;
import cn.velravo.webexpo.butler.model.Organization;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：项目接口类
 */
public class ProjectController {

    private BaseActivity mActivity;
    private IProjectCallback mCallback;

    public ProjectController(BaseActivity activity, IProjectCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取项目列表
     */
    public void getProjectList() {
        HttpRequest.get("/v1/organization/listing", HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(this.mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                ConcurrentHashMap<String, Organization> organizations = null;
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // Gson fills a ConcurrentHashMap from the object's entries, so a reply
                        // like {"list":{"12":{...}}} gives one entry keyed "12". A "list" that is
                        // an array or is absent makes getJSONObject throw JSONException, which
                        // becomes a failure callback.
                        organizations = new Gson().fromJson(response.getJSONObject("list").toString(), new TypeToken<ConcurrentHashMap<String, Organization>>() {
                        }.getType());
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetProjectList(false, null, "");
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the error propagate
                    if (mCallback != null) mCallback.onGetProjectList(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onGetProjectList(success, organizations, message);
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // An HTTP-level failure passes on the message extracted from the error body, and
                // the map is always null here.
                if (mCallback != null) mCallback.onGetProjectList(false, null, HttpConfig.getMessage(response));
            }
        });
    }

}
