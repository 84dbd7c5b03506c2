/*
 * Requests a token from /v1/rong/token with only the system parameters and reports it, or the
 * server's message, through IRongIMCallback. The handler follows the same pattern as
 * ProfileController. A successful result reads the token field and a failed one reads the message
 * field. HTTP failures report false with a message from NetworkConfig.getMessage.
 */
package network.user.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import network.user.callback.IRongIMCallback;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RongIMController {

    /**
     * Optional; every report is skipped when it is null.
     */
    private IRongIMCallback mCallback;

    private BaseActivity mActivity;

    public RongIMController(BaseActivity activity, IRongIMCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * 从服务端获取融云token
     */
    public void getRongIMToken(boolean showDialog) {
        HttpRequest.get("/v1/rong/token", NetworkConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(mActivity, showDialog) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String accessToken = "";
                String message = "";
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // The token comes from the top-level "token" key; if that key is absent,
                        // the JSONException branch reports failure with an empty token.
                        accessToken = response.getString("token");
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    success = false;
                    accessToken = "";
                } catch (Throwable e) {
                    // report the failure before passing the error on
                    if (mCallback != null) {
                        // Other errors are reported as failure with empty strings, then rethrown.
                        mCallback.onGetRongIMToken(false, "", "");
                    }
                    throw e;
                }
                if (mCallback != null) {
                    mCallback.onGetRongIMToken(success, accessToken, message);
                }

            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetRongIMToken(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }
}
