/*
 * Handles the JSON reply of a login request and reports the outcome to the owning WebExpoActivity.
 * A reply whose code field is 0 becomes a new User stored in the application singleton together
 * with its token, and then loginSuccess runs. Every other path ends in loginFailure with
 * isHiddenSignIn passed through: a nonzero code, a JSON parse error, a transport failure or an
 * HTTP error status. Unlike WebExpoActivity.requestLogin, it does not write the user to
 * Preferences.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.util.HttpConfig;

import network.user.model.User;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends HttpRequest.HttpResponseHandler {
	final WebExpoActivity activity;
	final String userName;
	/**
	 * Forwarded to every loginFailure call; in WebExpoActivity's loginFailure it suppresses the
	 * toast and the sign-in screen.
	 */
	final boolean isHiddenSignIn;

	LoginResponseHandler(WebExpoActivity activity, Activity context, boolean showProgressDialog, boolean isHiddenSignIn, String userName) {
		super(context, showProgressDialog);
		this.activity = activity;
		this.isHiddenSignIn = isHiddenSignIn;
		this.userName = userName;
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		try {
			if (response.getInt(HttpConfig.RESPONSE_PARAM_CODE) != 0) {
				String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
				activity.loginFailure(message, isHiddenSignIn);
				return;
			}
			LogUtil.d("loginSuccess");
			// Only the requested user name is kept, and id is always 0. setUser runs before
			// getUser_2 is read, so the token is written onto the user object that was just
			// stored.
			User currentUser = new User();
			currentUser.id = 0L;
			currentUser.userName = userName;
			WebExpoApplication.getInstance().setUser(currentUser);
			WebExpoApplication.getInstance().getUser_2().token = response.getString("token");
			activity.loginSuccess();
		} catch (JSONException e) {
			e.printStackTrace();
			String errorMsg = "JSON Parse Error: " + e.getMessage();
			activity.loginFailure(errorMsg, isHiddenSignIn);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		super.onFailure(errorMsg);
		activity.loginFailure(errorMsg, isHiddenSignIn);
	}

	@Override
	public void onFailure(int statusCode, JSONObject response) {
		super.onFailure(statusCode, response);
		String error = HttpConfig.getMessage(response);
		activity.loginFailure(error, isHiddenSignIn);
	}
}
