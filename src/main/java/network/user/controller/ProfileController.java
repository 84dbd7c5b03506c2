/*
 * Reads and updates the user profile over HTTP and forwards each outcome to an IProfileCallback.
 * Each request passes the activity and showDialog to HttpRequest.HttpResponseHandler. In
 * onSuccess, NetworkConfig.isHttpResultSuccess judges the result, and on success Gson parses the
 * whole JSON body into a Profile. A failed result carries the server message instead, and an HTTP
 * failure reports false with a message from NetworkConfig.getMessage.
 */
package network.user.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import network.user.callback.IProfileCallback;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileController {

    /**
     * May be null; every report is guarded, so requests can run without a listener.
     */
    private IProfileCallback mCallback;

    private BaseActivity mActivity;

    public ProfileController(BaseActivity activity, IProfileCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Passes -1, so the request carries only the system parameters.
     */
    public void getProfile() {
        getProfile(-1, false);
    }

    public void getProfile(boolean showDialog) {
        getProfile(-1, showDialog);
    }

    public void getProfile(long uid, boolean showDialog) {
        RequestParams params = NetworkConfig.getSystemParams();
        // -1 is the marker for omitting uid; any other value, including 0, is sent.
        if (uid != -1) {
            params.put("uid", uid);
        }
        HttpRequest.get("/v1/user/profile", params, new HttpRequest.HttpResponseHandler(mActivity, showDialog) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                Profile profile = null;
                String message = "";
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // Parses the entire response object rather than a nested field, so Gson
                        // fills Profile from top-level keys.
                        profile = new Gson().fromJson(response.toString(), Profile.class);
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // A missing message key ends up here: success becomes false and message stays
                    // empty, so the callback below still fires.
                    e.printStackTrace();
                    success = false;
                } catch (Throwable e) {
                    // report the failure before passing the error on
                    if (mCallback != null) {
                        // Any other error, such as a Gson parse failure, is reported as failure
                        // with no profile and then rethrown.
                        mCallback.onGetProfile(false, null, "");
                    }
                    throw e;
                }
                if (mCallback != null) {
                    mCallback.onGetProfile(success, profile, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetProfile(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    public void setProfile(RequestParams params) {
        setProfile(params, false);
    }

    /**
     * params is final so the success handler can hand the same object back, letting the caller see
     * what was sent.
     */
    public void setProfile(final RequestParams params, boolean showDialog) {
        HttpRequest.post("/v1/user/profile", params, new HttpRequest.HttpResponseHandler(mActivity, showDialog) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                Profile profile = null;
                String message = "";
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        profile = new Gson().fromJson(response.toString(), Profile.class);
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    success = false;
                } catch (Throwable e) {
                    // report the failure before passing the error on
                    if (mCallback != null) {
                        mCallback.onSetProfile(false, null, params, "");
                    }
                    throw e;
                }
                if (mCallback != null) {
                    mCallback.onSetProfile(success, profile, params, message);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetProfile(false, null, null, NetworkConfig.getMessage(response));
                }
            }
        });

    }
}
