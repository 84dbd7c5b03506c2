/*
 * Sends GET requests for poster lists, recommendation lists and user listings, and passes each
 * parsed result to one callback supplied with the activity. Each public method starts from a base
 * parameter set and adds optional values only when they are not -1. It then sends the request with
 * an anonymous handler. On failure the handler reports false and the server message. On success it
 * checks the result flag, parses the JSON with Gson and passes the outcome to the matching
 * callback method. The controller keeps no state beyond its two constructor fields, and every
 * callback call first checks that the receiver is not null.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 海报分享相关接口
 */
public class PosterShareController {

    /**
     * Passed to every response handler and to the result-flag check; set once in the constructor.
     */
    private BaseActivity mActivity;
    /**
     * Receiver of all results; it may be null, in which case responses are still parsed but
     * nothing is reported.
     */
    private IPosterShareCallback mCallback;

    public PosterShareController(BaseActivity activity, IPosterShareCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取活动海报列表接口
     * @param type  -1 表示不传
     */
    public void getEventPosters(long eventId, int start, int type, long objId, int scopes) {
        // eventid is always sent, while start, type, objid and scopes are each added only when not
        // -1; for example start=0, type=-1, objId=-1, scopes=2 sends eventid, start=0 and
        // scopes=2.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventId);
        if (start != -1)
            params.put("start", start);
        if (type != -1)
            params.put("type", type);
        if (objId != -1)
            params.put("objid", objId);
        if (scopes != -1)
            params.put("scopes", scopes);
        HttpRequest.get("/v1/event/poster", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onFailure(int statusCode, JSONObject jsonData) {
                // The superclass handling runs before the callback is told, in this and every
                // other handler.
                super.onFailure(statusCode, jsonData);
                // A transport-level failure reports no posters, an empty read count and the
                // message NetworkConfig extracts from the response body.
                if (mCallback != null) mCallback.onGetEventPosters(false, null, "", NetworkConfig.getMessage(jsonData));
            }
            @Override
            public void onSuccess(JSONObject jsonData) {
                super.onSuccess(jsonData);
                ArrayList<PosterShare> posters = null;
                String readCount = "";
                String errorMessage = "";
                boolean success = false;
                try {
                    // A false result flag is not an exception: the else branch passes the server
                    // message on, with success false and null posters.
                    success = NetworkConfig.isHttpResultSuccess(mActivity, jsonData);
                    if (success) {
                        // The list sits inside the "count" object rather than at the top level,
                        // and the TypeToken keeps the generic element type so Gson builds
                        // PosterShare elements.
                        posters = new Gson().fromJson(jsonData.getJSONObject("count").getJSONArray("list").toString(),
                                new TypeToken<List<PosterShare>>(){}.getType());
                        LogUtil.d("alex posters:" + jsonData.getJSONObject("count").getJSONArray("list").toString());
                        // readnum is read from count.total as a string; if it is absent, the
                        // JSONException path runs after posters has been filled, so the callback
                        // gets a non-null list together with success false.
                        readCount = jsonData.getJSONObject("count").getJSONObject("total").getString("readnum");
                    }
                    else {
                        errorMessage = jsonData.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON errors are reported as failure with an empty read count and message,
                    // and the return skips the final callback so the receiver is called once per
                    // response.
                    if (mCallback != null) mCallback.onGetEventPosters(false, posters, "", "");
                    return;
                } catch (Throwable e) {
                    // 其它异常也先回调失败，再继续抛出
                    if (mCallback != null) mCallback.onGetEventPosters(false, posters, "", "");
                    // Any other throwable, such as a Gson parse error, is reported as failure
                    // first and then rethrown to whoever invoked the handler.
                    throw e;
                }
                // Reached only when no exception occurred; it carries the parsed posters, read
                // count and message together.
                if (mCallback != null) mCallback.onGetEventPosters(success, posters, readCount, errorMessage);
            }
        });
    }

    /**
     * 获取推荐的海报列表接口
     * @param kind -1 表示不传
     */
    public void getPosterRecommend(long eventId, int start, int kind, int isGive, int scopes, String sort) {
        // Unlike getEventPosters, scopes and sort are sent whatever their value; start, kind and
        // isgive are dropped at -1.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventId);
        if (start != -1)
            params.put("start", start);
        if (kind != -1)
            params.put("kind", kind);
        if (isGive != -1)
            params.put("isgive", isGive);
        params.put("scopes", scopes);
        params.put("sort", sort);
        // Uses the v2 poster path, and results go to onGetPosterRecommend, which has no read-count
        // argument.
        HttpRequest.get("/v2/event/poster", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onFailure(int statusCode, JSONObject jsonData) {
                super.onFailure(statusCode, jsonData);
                if (mCallback != null) mCallback.onGetPosterRecommend(false, null, NetworkConfig.getMessage(jsonData));
            }
            @Override
            public void onSuccess(JSONObject jsonData) {
                super.onSuccess(jsonData);
                ArrayList<PosterShare> posters = null;
                String errorMessage = "";
                boolean success = false;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, jsonData);
                    if (success) {
                        // Same count.list layout as the v1 call, but no total or readnum is read
                        // here.
                        posters = new Gson().fromJson(jsonData.getJSONObject("count").getJSONArray("list").toString(),
                                new TypeToken<List<PosterShare>>(){}.getType());
                        LogUtil.d("alex posters:" + jsonData.getJSONObject("count").getJSONArray("list").toString());
                    }
                    else {
                        errorMessage = jsonData.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The posters list is non-null here only if the exception came after parsing,
                    // for example while building the log text.
                    if (mCallback != null) mCallback.onGetPosterRecommend(false, posters, "");
                    return;
                } catch (Throwable e) {
                    // 其它异常也先回调失败，再继续抛出
                    if (mCallback != null) mCallback.onGetPosterRecommend(false, posters, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onGetPosterRecommend(success, posters, errorMessage);
            }
        });
    }

    /**
     * 获取推荐列表接口
     */
    public void getRecommendList(long eventId, int start, int num, long uid, long impexecutor, long impto, int impscope) {
        // impexecutor is always sent; start, num, uid, impto and impscope are each dropped when
        // -1.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventId);
        if (start != -1)
            params.put("start", start);
        if (num != -1)
            params.put("num", num);
        if (uid != -1)
            params.put("uid", uid);
        if (impto != -1)
            params.put("impto", impto);
        if (impscope != -1)
            params.put("impscope", impscope);
        params.put("impexecutor", impexecutor);
        HttpRequest.get("/v1/user/admission/rcmds", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onFailure(int statusCode, JSONObject jsonData) {
                super.onFailure(statusCode, jsonData);
                // Both the admission list and the pagination are null on transport failure.
                if (mCallback != null) mCallback.onGetRecommendList(false, null, null, NetworkConfig.getMessage(jsonData));
            }
            @Override
            public void onSuccess(JSONObject jsonData) {
                super.onSuccess(jsonData);
                ArrayList<Admission> admissions = null;
                Pagination pagination = null;
                String errorMessage = "";
                boolean success = false;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, jsonData);
                    if (success) {
                        // Here list and pagination sit at the top level of the response, not under
                        // "count".
                        admissions = new Gson().fromJson(jsonData.getJSONArray("list").toString(),
                                new TypeToken<List<Admission>>(){}.getType());
                        LogUtil.d("alex posters:" + jsonData.getJSONArray("list").toString());
                        // Parsed after the admissions, so a missing pagination object reports the
                        // already-parsed admissions with a null pagination and success false.
                        pagination = new Gson().fromJson(jsonData.getJSONObject("pagination").toString(), Pagination.class);
                    }
                    else {
                        errorMessage = jsonData.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetRecommendList(false, admissions, null, "");
                    return;
                } catch (Throwable e) {
                    // 其它异常也先回调失败，再继续抛出
                    if (mCallback != null) mCallback.onGetRecommendList(false, admissions, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onGetRecommendList(success, admissions, pagination, errorMessage);
            }
        });
    }

    /**
     * 获取产品的海报列表接口
     */
    public void getProductPosters(long objId, int start, long eventId, int kind, int scopes) {
        // objid is always sent; start, eventid and kind are optional at -1, while scopes is always
        // sent.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("objid", objId);
        if (start != -1)
            params.put("start", start);
        if (eventId != -1)
            params.put("eventid", eventId);
        if (kind != -1)
            params.put("kind", kind);
        params.put("scopes", scopes);
        // Same v2 path as getPosterRecommend, but the response is parsed as in getEventPosters,
        // including readnum, and reported through onGetEventPosters.
        HttpRequest.get("/v2/event/poster", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onFailure(int statusCode, JSONObject jsonData) {
                super.onFailure(statusCode, jsonData);
                // The failure and success paths here use the same callback method as
                // getEventPosters, so a receiver handling both calls gets results of the same
                // shape.
                if (mCallback != null) mCallback.onGetEventPosters(false, null, "", NetworkConfig.getMessage(jsonData));
            }
            @Override
            public void onSuccess(JSONObject jsonData) {
                super.onSuccess(jsonData);
                ArrayList<PosterShare> posters = null;
                String readCount = "";
                String errorMessage = "";
                boolean success = false;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, jsonData);
                    if (success) {
                        posters = new Gson().fromJson(jsonData.getJSONObject("count").getJSONArray("list").toString(),
                                new TypeToken<List<PosterShare>>(){}.getType());
                        LogUtil.d("alex posters:" + jsonData.getJSONObject("count").getJSONArray("list").toString());
                        readCount = jsonData.getJSONObject("count").getJSONObject("total").getString("readnum");
                    }
                    else {
                        errorMessage = jsonData.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetEventPosters(false, posters, "", "");
                    return;
                } catch (Throwable e) {
                    // 其它异常也先回调失败，再继续抛出
                    if (mCallback != null) mCallback.onGetEventPosters(false, posters, "", "");
                    throw e;
                }
                if (mCallback != null) mCallback.onGetEventPosters(success, posters, readCount, errorMessage);
            }
        });
    }

    /**
     * 获取微信用户列表接口
     */
    public void getWXPersonList(long uid, long objId, int type, int start) {
        // Base parameters come from HttpConfig rather than NetworkConfig; the success check and
        // message key below use HttpConfig too, while the failure message and page size come from
        // NetworkConfig.
        RequestParams params = HttpConfig.getSystemParams();
        if (uid != -1)
            params.put("uid", uid);
        // objid is always sent, and uid and type are added only when not -1.
        params.put("objid", objId);
        if (type != -1)
            params.put("type", type);
        // start is sent even when -1, and num is fixed to NetworkConfig.COUNT_PER_PAGE, so callers
        // choose only the offset.
        params.put("start", start);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);

        HttpRequest.get("/v1/channel/log/listing", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onFailure(int statusCode, JSONObject jsonData) {
                super.onFailure(statusCode, jsonData);
                // On transport failure both the user list and the pagination are null.
                if (mCallback != null) mCallback.onGetWXPersonList(false, null, null, NetworkConfig.getMessage(jsonData));
            }
            @Override
            public void onSuccess(JSONObject jsonData) {
                super.onSuccess(jsonData);
                ArrayList<Person> users = null;
                Pagination pagination = null;
                String errorMessage = "";
                boolean success = false;
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, jsonData);
                    if (success) {
                        users = new Gson().fromJson(jsonData.getJSONArray("list").toString(),
                                new TypeToken<List<Person>>(){}.getType());
                        // Parsed after the users, so a missing pagination object reports the
                        // parsed users with a null pagination and success false.
                        pagination = new Gson().fromJson(jsonData.getJSONObject("pagination").toString(), Pagination.class);
                    }
                    else {
                        errorMessage = jsonData.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The final callback is skipped by the return, keeping one report per
                    // response.
                    if (mCallback != null) mCallback.onGetWXPersonList(false, users, null, "");
                    return;
                } catch (Throwable e) {
                    // 其它异常也先回调失败，再继续抛出
                    if (mCallback != null) mCallback.onGetWXPersonList(false, users, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onGetWXPersonList(success, users, pagination, errorMessage);
            }
        });
    }

}
