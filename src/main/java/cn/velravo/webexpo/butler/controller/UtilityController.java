/*
 * Wraps two event utility requests: mapping a user ID to a person ID, and checking in with an
 * emergency code for an exhibitor. Both hand caller-side values back through IUtilityCallback
 * unchanged with the reply, which lets the caller match each asynchronous result to the entry it
 * started from. Of those echoed values, only the emergency code is actually sent to the server.
 * Each reply fires exactly one callback.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IUtilityCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.loopj.android.http.RequestParams;

import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：实用接口类
 */
public class UtilityController {

    private BaseActivity mActivity;
    private IUtilityCallback mCallback;

    public UtilityController(BaseActivity activity, IUtilityCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 根据用户ID获取人员ID
     *
     * @param uid     用户ID
     * @param eventid 活动ID
     */
    public void uid2PersonId(long uid, long eventid, String code, Person person) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("uid", uid);
        params.put("eventid", eventid);
        // code and person are not sent; the anonymous handler captures them, since they are
        // effectively final, and returns them exactly as given.
        HttpRequest.get("/v1/utility/u2p", params, new HttpRequest.HttpResponseHandler(this.mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                // pid stays 0 unless the server confirms success and supplies a "pid" number.
                long pid = 0L;
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        pid = response.getLong("pid");
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onUid2PersonId(false, 0L, code, person, "");
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the error propagate
                    if (mCallback != null) mCallback.onUid2PersonId(false, 0L, code, person, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onUid2PersonId(success, pid, code, person, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // An HTTP failure reports pid as -1 while the parse-failure branches above report
                // 0, so the two kinds of failure can be told apart by the pid value.
                if (mCallback != null) mCallback.onUid2PersonId(false, -1L, code, person, HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * 紧急码签到
     *
     * @param eventid     活动ID
     * @param person      人员
     * @param softCode    紧急码
     * @param exhibiterid 展商ID
     */
    public void checkinEmergencyCodeForJiedai(long eventid, final Person person, final String softCode, long exhibiterid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventid);
        // The exhibitor ID is sent under the name companyid; for example, exhibiterid 7 gives
        // companyid=7.
        params.put("companyid", exhibiterid);
        // softCode goes out as the code field and also comes back in every callback, together with
        // person, which is never sent.
        params.put("code", softCode);
        HttpRequest.post("/v1/exhibitor/emergcode", params, new HttpRequest.HttpResponseHandler(this.mActivity, true) {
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
                    if (mCallback != null) mCallback.onCheckinEmergencyCode(false, person, softCode, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onCheckinEmergencyCode(false, person, softCode, "");
                    throw e;
                }
                // Only the flag and message come from the reply; person and softCode are the
                // caller's own objects.
                if (mCallback != null) mCallback.onCheckinEmergencyCode(success, person, softCode, message);
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) mCallback.onCheckinEmergencyCode(false, person, softCode, HttpConfig.getMessage(response));
            }
        });
    }
}
