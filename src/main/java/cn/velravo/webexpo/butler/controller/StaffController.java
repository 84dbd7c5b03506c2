/*
 * Sends staff changes to the organization staff endpoint: a DELETE to remove a user, and a POST to
 * the same path to set a role. Both methods report back through IStaffCallback with only a success
 * flag and a message, so no staff data is returned. Each reply produces exactly one callback. A
 * parse error reports failure with an empty message, while an HTTP failure passes the message
 * taken from the error body.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IStaffCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.loopj.android.http.RequestParams;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：员工接口类
 */
public class StaffController {

    private BaseActivity mActivity;
    private IStaffCallback mCallback;

    public StaffController(BaseActivity activity, IStaffCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 删除员工
     *
     * @param uid 用户ID
     */
    public void deleteStaff(long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        // The only request-specific parameter; everything else comes from the shared system
        // parameters.
        params.put("uid", uid);
        HttpRequest.delete("/v1/organization/staff", params, new HttpRequest.HttpResponseHandler(this.mActivity, true) {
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
                    if (mCallback != null) mCallback.onDeleteStaff(false, "");
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the error propagate
                    if (mCallback != null) mCallback.onDeleteStaff(false, "");
                    throw e;
                }
                // Reached only when parsing succeeded, so success and message here reflect the
                // server's result check.
                if (mCallback != null) mCallback.onDeleteStaff(success, message);
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) mCallback.onDeleteStaff(false, HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * 设置员工角色权限.
     *
     * @param uid  用户ID
     * @param role 角色ID
     */
    public void setStaffAuth(long uid, int role) {
        // Built from NetworkConfig rather than HttpConfig, and the result check and message key
        // below come from the same class, so parsing matches the helper that built the parameters.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("uid", uid);
        params.put("role", role);
        // visible is always sent as 1; this method has no way to send any other visibility value,
        // and only uid and role vary between calls.
        params.put("visible", 1);
        HttpRequest.post("/v1/organization/staff", params, new HttpRequest.HttpResponseHandler(this.mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onSetStaffAuth(false, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onSetStaffAuth(false, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onSetStaffAuth(success, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) mCallback.onSetStaffAuth(false, NetworkConfig.getMessage(response));
            }
        });
    }

}
