/*
 * Sends the four account requests behind sign-up and password recovery, and reports each outcome
 * to one ISignUpCallback. Every request starts from NetworkConfig's system parameters, adds its
 * own fields, and goes through HttpRequest with a handler bound to the activity; each handler
 * calls super before reporting. A reply counts as success only when
 * NetworkConfig.isHttpResultSuccess accepts it, and the message passed on is empty on success. The
 * methods keep no state between calls, so the caller carries the user name and code from one step
 * to the next.
 */
package network.user.controller;

import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.util.HttpRequest;

import com.loopj.android.http.RequestParams;

import network.user.callback.ISignUpCallback;
import network.user.model.User;
import network.user.util.NetworkConfig;

import org.json.JSONObject;

/**
 * Sign-up by phone or e-mail with a verification code, and password recovery.
 */
public class UserController {

    /**
     * May be null; every handler checks it before reporting, so a request still runs without a
     * listener.
     */
    private ISignUpCallback mCallback;

    /**
     * Given to each response handler and to isHttpResultSuccess, which both need the activity.
     */
    private BaseActivity mActivity;

    public UserController(BaseActivity activity, ISignUpCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Turns the raw reply into text for the callback; a null response becomes the empty string, so
     * this never returns null.
     */
    private static String text(JSONObject response) {
        return response == null ? "" : response.toString();
    }

    /** Sends a code to the phone or mailbox; type 1 for sign-up, 2 for a password reset. */
    public void sendVerifyCode(String userName, int type) {
        // The user name and purpose are added on top of NetworkConfig's system parameters.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username", userName);
        params.put("type", type);
        // The true flag asks the handler for a loading dialog while the request runs; the
        // framework test checks this, and checks that the dialog is closed when the reply arrives.
        HttpRequest.post(NetworkConfig.API_GET_VCODE, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // A reply that reaches onSuccess can still carry an error result;
                // isHttpResultSuccess decides, and only on failure is the server's message passed
                // on.
                boolean ok = NetworkConfig.isHttpResultSuccess(mActivity, response);
                if (mCallback != null) {
                    mCallback.onVerifyCodeSent(ok, ok ? "" : NetworkConfig.getMessage(response), text(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // A failed request always reports false, with whatever message NetworkConfig
                    // reads from the error body.
                    mCallback.onVerifyCodeSent(false, NetworkConfig.getMessage(response), text(response));
                }
            }
        });
    }

    /** Checks the code; the callback gets the code when it is right, else "" and the reason. */
    public void checkVerifyCode(final String userName, final String code) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username", userName);
        params.put("vcode", code);
        // Checking a code is a GET; the other three requests are POSTs.
        HttpRequest.get(NetworkConfig.API_VERIFY_VCODE, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean ok = NetworkConfig.isHttpResultSuccess(mActivity, response);
                if (mCallback != null) {
                    // On success the same code is handed back, so the caller can pass it on to
                    // signUp or findPassword. The user name is echoed back in both cases.
                    mCallback.onVerifyCodeChecked(ok ? code : "", ok ? "" : NetworkConfig.getMessage(response), userName);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onVerifyCodeChecked("", NetworkConfig.getMessage(response), userName);
                }
            }
        });
    }

    /** Creates the account; the callback gets the user name and password to sign in with. */
    public void signUp(final String userName, final String password, String code) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username", userName);
        params.put("password", password);
        params.put("vcode", code);
        HttpRequest.post(NetworkConfig.API_SIGN_UP, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean ok = NetworkConfig.isHttpResultSuccess(mActivity, response);
                // Only a successful reply signs the user in. The token is read with optString, so
                // a reply without a token leaves the empty string rather than throwing.
                if (ok) {
                    // the new account is signed in: the profile that the screens set next is its own
                    User user = new User();
                    user.userName = userName;
                    user.token = response.optString("token");
                    BaseApplication.getInstance().setUser(user);
                }
                if (mCallback != null) {
                    // The password goes back to the caller unchanged so that it can sign in with
                    // it; the raw reply text is passed along as well.
                    mCallback.onSignUpComplete(ok, ok ? "" : NetworkConfig.getMessage(response), userName, password, text(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSignUpComplete(false, NetworkConfig.getMessage(response), userName, password, text(response));
                }
            }
        });
    }

    /** Sets a new password with a code sent for the reset. */
    public void findPassword(final String userName, final String password, String code) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("username", userName);
        params.put("password", password);
        params.put("vcode", code);
        // Takes the same fields as signUp but posts to the reset endpoint, and does not touch the
        // application's user.
        HttpRequest.post(NetworkConfig.API_RESET_PWD, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean ok = NetworkConfig.isHttpResultSuccess(mActivity, response);
                if (mCallback != null) {
                    mCallback.onPasswordFound(ok, ok ? "" : NetworkConfig.getMessage(response), userName, password);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onPasswordFound(false, NetworkConfig.getMessage(response), userName, password);
                }
            }
        });
    }
}
