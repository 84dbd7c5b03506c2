/*
 * Wraps the potential-exhibitor web endpoints for one activity: each public method builds request
 * parameters, starts an asynchronous HTTP call, and reports the outcome through the shared
 * callback. Add, delete and judge all target the same path and differ only by HTTP verb and the
 * keys sent, while the list call uses a separate listing path and decodes both items and
 * pagination. Every response handler follows one pattern: locals start as failure values, are
 * overwritten only when the server reports success, and are then delivered in a single callback
 * call. Requests may be issued in any order and each reports independently.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IPotentialExhibitorCallback;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;

import org.json.JSONException;
import org.json.JSONObject;

public class PotentialExhibitorController {

    /**
     * Activity handed to every response handler and to the server-result check; it is fixed at
     * construction.
     */
    private BaseActivity mActivity;
    /**
     * Receiver for all results; it may be null, in which case every outcome is dropped because
     * each delivery is guarded by a null check.
     */
    private IPotentialExhibitorCallback mCallback;

    public PotentialExhibitorController(BaseActivity activity, IPotentialExhibitorCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 加入意向客户
     *
     * @param eventId
     * @param operator
     * @param potentialCompanyId
     */
    public void addPotentialExhibitor(final long eventId, final long operator, final long potentialCompanyId) {
        // Common parameters are fetched first so the endpoint-specific keys below are added on top
        // of them.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", operator);
        params.put("companyid", potentialCompanyId);

        // Same path as delete and judge; POST selects the add operation.
        HttpRequest.post("/v1/potential/exhibitor", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                // Failure defaults: if parsing throws a JSONException these are what the callback
                // receives, so a malformed body reports success=false with an empty message.
                boolean success = false;
                Exhibitor exhibitor = null;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // The whole reply object, not a nested field, is mapped onto Exhibitor, so
                        // its fields are read from the top level of the response.
                        exhibitor = gson.fromJson(response.toString(), Exhibitor.class);
                        // Set last so that any exception from the lines above leaves success
                        // false.
                        success = true;
                    } else {
                        // On a server-reported failure its message is passed on; if that key is
                        // absent, getString throws and the message stays empty.
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // Logged and swallowed; control falls through to the normal callback with
                    // whatever values were set before the throw.
                    e.printStackTrace();
                } catch (Throwable e) {
                    // 其他异常：先通知失败再抛出
                    if (mCallback != null) {
                        mCallback.onAddPotentialExhibitor(false, null, "");
                    }
                    // The callback learns of the failure before the exception propagates, so the
                    // caller is not left waiting. JSONException is caught above, so only unchecked
                    // throwables reach here, which lets the rethrow compile without a throws
                    // clause.
                    throw e;
                }

                // Reached after both server success and server-reported failure; this is the
                // single normal delivery point.
                if (mCallback != null) {
                    mCallback.onAddPotentialExhibitor(success, exhibitor, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    // Transport or HTTP-status failures carry no exhibitor; the message is taken
                    // from the error body by HttpConfig.getMessage.
                    mCallback.onAddPotentialExhibitor(false, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 删除意向客户
     *
     * @param eventId
     * @param operator
     * @param potentialCompanyId
     */
    public void deletePotentialExhibitor(final long eventId, final long operator, final long potentialCompanyId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", operator);
        params.put("companyid", potentialCompanyId);

        // DELETE on the shared path; the reply is only checked for success, no data is decoded
        // from it.
        HttpRequest.delete("/v1/potential/exhibitor", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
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
                        mCallback.onDeletePotentialExhibitor(false, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onDeletePotentialExhibitor(success, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    mCallback.onDeletePotentialExhibitor(false, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 判断是否符合意向客户
     *
     * @param eventId
     * @param uid
     */
    public void judgePotentialExhibitor(final long eventId, final long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);

        // GET with only the event and user, without a company id, asks whether this user
        // qualifies.
        HttpRequest.get("/v1/potential/exhibitor", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success = false;
                // 0 is what callers see on every failure path, so they must check success before
                // trusting the judge value.
                int judge = 0;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // Read from the "potential" key; a missing or non-numeric value throws,
                        // leaving success false and judge 0.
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
                        mCallback.onJudgePotentialExhibitor(false, 0, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onJudgePotentialExhibitor(success, judge, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    mCallback.onJudgePotentialExhibitor(false, 0, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 获取意向客户列表
     *
     * @param eventId
     * @param start
     * @param impTo
     * @param impScope
     * @param impType
     */
    public void getPotentialExhibitorList(final long eventId, final int start, long impTo, int impScope, int impType) {
        // A value of -1 means omit that parameter: eventId 10, start -1, impTo 5, impScope -1,
        // impType -1 sends only eventid=10 and impto=5 besides the common parameters.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);

        if (start != -1) {
            params.put("start", start);
        }

        if (impTo != -1) {
            params.put("impto", impTo);
        }

        if (impScope != -1) {
            params.put("impscope", impScope);
        }

        if (impType != -1) {
            params.put("imptype", impType);
        }

        HttpRequest.get("/v1/potential/exhibitor/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success = false;
                ArrayList<Exhibitor> exhibitorList = null;
                Pagination pagination = null;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();

                        // The TypeToken keeps the generic element type so Gson builds Exhibitor
                        // objects rather than generic maps.
                        exhibitorList = gson.fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<Exhibitor>>() {}.getType());
                        // Entries without a company object are kept as decoded; only those with
                        // one are passed to Utils.assembleCompanyInfo, and the list itself is not
                        // rebuilt.
                        for (Exhibitor exhibitor : exhibitorList) {
                            // 组装企业信息
                            if (exhibitor.company == null) {
                                continue;
                            }
                            Utils.assembleCompanyInfo(exhibitor);
                        }

                        // If this lookup throws after the list decoded, the callback still gets
                        // the non-null list, but with success false and null pagination.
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
                        // An unchecked exception may occur after the list is decoded, so the
                        // partial list is passed along even though success is false.
                        mCallback.onGetPotentialExhibitorList(false, exhibitorList, null, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onGetPotentialExhibitorList(success, exhibitorList, pagination, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);

                if (mCallback != null) {
                    // HTTP-level failure: neither list nor pagination is available, only the
                    // message extracted from the error body.
                    mCallback.onGetPotentialExhibitorList(false, null, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
