/*
 * Wraps the potential-visitor endpoints: add, delete and judge share one path distinguished by
 * POST, DELETE and GET, each sending the event id and visitor uid, while listing uses a separate
 * path with paging and filter parameters. Every request runs asynchronously, and its handler turns
 * the JSON reply into typed results delivered through the single callback supplied at
 * construction. Handlers begin with failure defaults, overwrite them only when the server reports
 * success, and call back once; an unchecked exception triggers a failure callback before being
 * rethrown.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IPotentialPersonCallback;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述：意向访客网络控制类
 */
public class PotentialPersonController {
    /**
     * Passed to each response handler and to the server-result check for every request.
     */
    private BaseActivity mActivity;
    /**
     * May be null; results are then discarded, since every delivery checks it first.
     */
    private IPotentialPersonCallback mCallback;

    public PotentialPersonController(BaseActivity activity, IPotentialPersonCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 加入意向访客
     *
     * @param eventId
     * @param visitorUid
     */
    public void addPotentialPerson(final long eventId, final long visitorUid) {
        // Endpoint keys are layered onto the common parameters returned here.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", visitorUid);

        // POST on the shared person path performs the add; delete and judge reuse the same path
        // with other verbs.
        HttpRequest.post("/v1/potential/person", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                // Failure defaults, kept whenever parsing throws a JSONException or the server
                // reports failure.
                boolean success = false;
                Profile profile = null;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // The entire reply is mapped onto Profile, so its fields are read from the
                        // top level of the response rather than a nested object.
                        profile = gson.fromJson(response.toString(), Profile.class);
                        success = true;
                    } else {
                        // Server-supplied failure text; a missing key makes getString throw,
                        // leaving the message empty.
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // Swallowed after logging, so the callback below still runs with the defaults.
                    e.printStackTrace();
                } catch (Throwable e) {
                    // 其他异常：先通知失败再抛出
                    if (mCallback != null) {
                        mCallback.onAddPotentialPerson(false, null, "");
                    }
                    // The failure callback runs first so the caller hears about the error; only
                    // unchecked throwables can reach this point, so the rethrow needs no throws
                    // clause.
                    throw e;
                }

                // Single normal delivery point for both server success and server-reported
                // failure.
                if (mCallback != null) {
                    mCallback.onAddPotentialPerson(success, profile, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    // HTTP-level failure: no profile, only the message pulled from the error body.
                    mCallback.onAddPotentialPerson(false, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 删除意向访客
     *
     * @param eventId
     * @param visitorUid
     */
    public void deletePotentialPerson(final long eventId, final long visitorUid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", visitorUid);

        // The reply is checked only for success; nothing is decoded from it.
        HttpRequest.delete("/v1/potential/person", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success = false;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        success = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    // 其他异常：先通知失败再抛出
                    if (mCallback != null) {
                        mCallback.onDeletePotentialPerson(false, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onDeletePotentialPerson(success, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onDeletePotentialPerson(false, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 判断是否符合意向访客
     *
     * @param eventId
     * @param visitorUid
     */
    public void judgePotentialPerson(final long eventId, final long visitorUid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", visitorUid);

        // GET on the shared path asks whether the visitor qualifies rather than changing anything.
        HttpRequest.get("/v1/potential/person", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success = false;
                // Stays 0 on every failure path, so callers must test success before reading it.
                int judge = 0;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // Taken from the "potential" key; if it is missing the JSONException
                        // leaves success false and judge 0.
                        judge = response.getInt("potential");
                        success = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    // 其他异常：先通知失败再抛出
                    if (mCallback != null) {
                        mCallback.onJudgePotentialPerson(false, 0, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onJudgePotentialPerson(success, judge, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    mCallback.onJudgePotentialPerson(false, 0, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 获取意向访客列表
     *
     * @param start
     * @param num
     * @param eventId
     * @param impTo
     * @param impScope
     */
    public void getPotentialPersonList(final int start, final int num, final long eventId, long impTo, int impScope) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        // Unlike the optional keys below, start is always sent, even when it is -1.
        params.put("start", start);

        // -1 omits a parameter: start 0, num -1, eventId 7, impTo -1, impScope 2 sends eventid=7,
        // start=0 and impscope=2 besides the common parameters.
        if (num != -1) {
            params.put("num", num);
        }

        if (impTo != -1) {
            params.put("impto", impTo);
        }

        if (impScope != -1) {
            params.put("impscope", impScope);
        }

        HttpRequest.get("/v1/potential/person/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success = false;
                ArrayList<PotentialPerson> potentialPersonList = null;
                Pagination pagination = null;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();

                        // The TypeToken preserves the element type so each entry becomes a
                        // PotentialPerson; entries are delivered as decoded, with no further
                        // assembly.
                        potentialPersonList = gson.fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<PotentialPerson>>() {}.getType());
                        // If pagination is missing after the list decoded, the callback gets that
                        // list with success false and null pagination.
                        pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    // 其他异常：先通知失败再抛出
                    if (mCallback != null) {
                        // The list may already be decoded when an unchecked exception occurs, so
                        // it is forwarded alongside success=false.
                        mCallback.onGetPotentialPersonList(false, potentialPersonList, null, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onGetPotentialPersonList(success, potentialPersonList, pagination, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    // HTTP-level failure leaves both list and pagination null; only the error
                    // message is reported.
                    mCallback.onGetPotentialPersonList(false, null, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
