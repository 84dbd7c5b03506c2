/*
 * Reads, assigns and deletes person tags on the server and reports each outcome through
 * ITagCallback. getTags returns both the tag list and a Pagination parsed from the same reply,
 * while setTags and deleteTag return only a success flag and a message. Each handler checks the
 * result first, then parses or reads the message, and then fires exactly one callback. A
 * JSONException is swallowed after failure is reported; any other error is reported and rethrown.
 * The three methods share no state, so their replies can arrive in any order.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.ITagCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Tag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：人员标签接口类
 */
public class TagController {

    private BaseActivity mActivity;
    private ITagCallback mCallback;

    public TagController(BaseActivity activity, ITagCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取人员标签
     */
    public void getTags() {
        HttpRequest.get("/v1/tags/person", HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(this.mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                ArrayList<Tag> tags = null;
                Pagination pagination = null;
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // The TypeToken for ArrayList<Tag> makes Gson build Tag objects rather
                        // than generic maps, and an empty array gives an empty list, not null.
                        tags = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<ArrayList<Tag>>() {
                        }.getType());
                        // Pagination is read from an object beside "list", and a reply without it
                        // turns the whole call into a failure even though the list parsed.
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // tags may already be parsed when only the pagination is broken
                    if (mCallback != null) mCallback.onGetPersonTags(false, tags, null, "");
                    return;
                } catch (Throwable e) {
                    // Unlike the JSONException branch, this one rethrows, but it still hands over
                    // any tags parsed before the error.
                    if (mCallback != null) mCallback.onGetPersonTags(false, tags, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onGetPersonTags(success, tags, pagination, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // An HTTP failure never carries tags, unlike the parse-failure branches above.
                if (mCallback != null) mCallback.onGetPersonTags(false, null, null, HttpConfig.getMessage(response));
            }
        });
    }


    /**
     * 设置人员标签
     *
     * @param tags 人员标签
     * @param pid  人员ID
     */
    public void setTags(String tags, long pid) {
        RequestParams params = HttpConfig.getSystemParams();
        // The tags string is sent unchanged; this class imposes no format or separator on it.
        params.put("tags", tags);
        // The person ID goes into the path, not the parameters: pid 42 posts to /v1/person/42 with
        // only the tags field added.
        HttpRequest.post("/v1/person/" + pid, params, new HttpRequest.HttpResponseHandler(this.mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onSetPersonTags(false, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onSetPersonTags(false, "");
                    throw e;
                }
                // Only the flag and message are returned; callers do not get the updated person
                // back.
                if (mCallback != null) mCallback.onSetPersonTags(success, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) mCallback.onSetPersonTags(false, HttpConfig.getMessage(response));
            }
        });
    }


    /**
     * 删除人员标签
     *
     * @param tag 人员标签名称
     */
    public void deleteTag(String tag) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("tag", tag);
        // Deletion is by tag name alone, so the request names no person, and the name is sent
        // unchanged as the tag parameter.
        HttpRequest.delete("/v1/person/tag", params, new HttpRequest.HttpResponseHandler(this.mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onDeleteTag(false, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onDeleteTag(false, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onDeleteTag(success, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) mCallback.onDeleteTag(false, HttpConfig.getMessage(response));
            }
        });
    }
}
