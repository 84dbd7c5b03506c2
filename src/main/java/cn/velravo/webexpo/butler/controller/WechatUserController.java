/*
 * Wraps two server calls about WeChat users for an activity: a paged listing that can be filtered
 * by a word, and a bind by user id. Each public method starts from HttpConfig's system parameters,
 * adds its own fields, sends the request through HttpRequest and maps the JSON reply to models
 * with Gson. Results are not returned from the methods but delivered to the callback given at
 * construction, from both the success and the failure handler. When that callback is null, nothing
 * is reported.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.butler.callback.IWechatUserCallback;
import cn.velravo.webexpo.butler.model.WXUser;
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

/**
 * @Title: WechatUserController
 * @Package cn.velravo.webexpo.butler.controller
 */
public class WechatUserController {

    /**
     * Passed to every response handler and to the result check on each reply.
     */
    private BaseActivity mActivity;

    /**
     * May be null; every handler checks it and then drops the result silently.
     */
    private IWechatUserCallback mCallback;

    public WechatUserController(BaseActivity activity, IWechatUserCallback callback) {

        this.mActivity = activity;

        this.mCallback = callback;
    }

    /**
     * Requests one page starting at offset start, with the page size fixed to
     * NetworkConfig.COUNT_PER_PAGE rather than chosen by the caller.
     */
    public void getWechatUserList(int start, String word) {

        RequestParams params = HttpConfig.getSystemParams();

        params.put("start", start);

        params.put("num", NetworkConfig.COUNT_PER_PAGE);

        // Null and the empty string both mean no filter, so the word key is left out of the query
        // entirely.
        if (!TextUtils.isEmpty(word)) {

            params.put("word", word);
        }

        String url = "/v1/wechat/user/listing";

        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {

                super.onSuccess(response);

                boolean result = false;
                String message = "";
                ArrayList<WXUser> list = null;
                Pagination pagination = null;

                try {

                    // Both the list and pagination keys are required here; if pagination is
                    // absent, getJSONObject throws, result stays false and the caller gets a
                    // failure even though the list was parsed.
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                        JSONArray listArray = response.getJSONArray("list");

                        String listString = listArray.toString();

                        // The anonymous TypeToken subclass keeps the generic element type so Gson
                        // builds WXUser objects rather than untyped maps.
                        list = new Gson().fromJson(listString, new TypeToken<List<WXUser>>() {
                        }.getType());

                        JSONObject paginationObject = response.getJSONObject("pagination");

                        String paginationString = paginationObject.toString();

                        pagination = new Gson().fromJson(paginationString, Pagination.class);

                        result = true;

                    } else {

                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                } finally {

                    // The finally block reports on every path out of the try; after a caught
                    // JSONException the message is still empty, and any list already parsed is
                    // passed with the false flag. A Gson parse error is not caught, so the report
                    // runs and the exception then continues upward.
                    if (mCallback != null) {

                        if (result) {

                            mCallback.onGetWechatUserList(true, list, pagination, "");

                        } else {

                            mCallback.onGetWechatUserList(false, list, null, message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {

                super.onFailure(statusCode, response);

                String msg = "";

                if (mCallback != null) {

                    // On transport or HTTP failure the message is taken from the error body
                    // through HttpConfig.getMessage, and no data is passed.
                    msg = HttpConfig.getMessage(response);

                    mCallback.onGetWechatUserList(false, null, null, msg);
                }
            }
        });
    }

    /**
     * Binds the user with the given uid and reports the resulting WXUser through onBindWechatUser.
     */
    public void bindWechatUser(long uid) {

        RequestParams params = HttpConfig.getSystemParams();

        params.put("uid", uid);

        String url = "/v1/wechat/user/bind";

        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {

                super.onSuccess(response);

                boolean result = false;
                String message = "";
                WXUser user = null;

                try {

                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {

                        // The whole response object, not a nested key, is mapped onto WXUser, so
                        // the user's fields are read from the top level of the reply.
                        user = new Gson().fromJson(response.toString(), WXUser.class);

                        result = true;

                    } else {

                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                } finally {

                    if (mCallback != null) {

                        if (result) {

                            mCallback.onBindWechatUser(true, user, "");

                        } else {

                            // Unlike the listing call, failure here always passes a null user.
                            mCallback.onBindWechatUser(false, null, message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {

                super.onFailure(statusCode, response);

                String msg = "";

                if (mCallback != null) {

                    msg = HttpConfig.getMessage(response);

                    mCallback.onBindWechatUser(false, null, msg);
                }
            }
        });
    }
}
