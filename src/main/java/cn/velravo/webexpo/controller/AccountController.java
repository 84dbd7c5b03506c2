/*
 * Fetches the user's account over HTTP and hands the outcome to a callback. getUserAccount sends a
 * GET with the system parameters. When the server marks the response successful, the whole
 * response JSON is mapped onto Account with Gson; otherwise the server's message is passed on
 * instead.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IAccountCallback;
import cn.velravo.webexpo.model.Account;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for the Account.
 */
public class AccountController {
    private BaseActivity mActivity;
    /**
     * May be null, in which case every result is dropped.
     */
    private IAccountCallback mCallback;

    public AccountController(BaseActivity activity, IAccountCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * Fetches the user's account and reports it to the callback.
     */
    public void getUserAccount() {
        HttpRequest.get("/v1/user/account", HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // These defaults are what the callback gets if the result is unsuccessful and
                // reading the message throws: false, null account, empty message.
                boolean flag = false;
                String message = "";
                Account account = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, jsonObject)) {
                        // The entire response object, not a nested field, is deserialized.
                        account = new Gson().fromJson(jsonObject.toString(), Account.class);
                        flag = true;
                    } else {
                        message = jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the callback fires exactly once, even after a
                    // JSONException.
                    if (mCallback != null) {
                        mCallback.onGetUserAccount(flag, account, message);
                    }
                }
            }

            @Override
            public void onFailure(int i, JSONObject jsonObject) {
                super.onFailure(i, jsonObject);
                if (mCallback != null) {
                    mCallback.onGetUserAccount(false, null, HttpConfig.getMessage(jsonObject));
                }
            }
        });
    }

}
