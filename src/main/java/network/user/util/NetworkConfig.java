/*
 * Gathers the request settings for the network layer: endpoint path constants, response keys, and
 * builders for the signed parameters that each call carries. getSystemParams and getQueryMap build
 * the same fields, as RequestParams and as a string map. Those fields are the app key, a timestamp
 * in seconds, a SHA-1 signature over a formatted key, secret and timestamp string, the app
 * version, the device id, the language, the country code and, when a user is logged in, its token.
 * The other helpers read the code and msg fields of a JSON reply, treat code 0 as success, and
 * start an automatic re-login on 401 when the caller is a BaseActivity.
 */
package network.user.util;

import android.app.Activity;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.R;
import android.pattern.util.EncryptUtil;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConfig {

	public static final String    API_SIGN_IN                   = "/v1/auth/signin";
	public static final String    API_SIGN_UP                   = "/v1/auth/signup";
	public static final String    API_AUTH_TRANSFER             = "/v1/auth/transfer";
	public static final String    API_WECHAT_POSTER             = "/v1/wechat/poster";
	public static final String    API_ORGANIZATION_STAFF_LISTING= "/v1/organization/staff/listing";

	public static final String    API_EVENT_SETTING_LISTING     = "/v1/event/setting/listing";
	public static final String    API_PERSON_PROFILE            = "/v1/person/profile";
	public static final String    API_USER_PERSON_LISTING       = "/v1/user/person/listing";
	public static final String    API_ADMISSION_RCMDS           = "/v1/user/admission/rcmds";
	public static final String    API_PROFILE                   = "/v1/user/profile";
	public static final String    API_STATS_ORG_PERSON          = "/v1/stats/org/person";
	public static final String    API_STATS_USER_PERSON          = "/v1/stats/user/person";
	public static final String    API_EVENT_POSTER              = "/v1/event/poster";
	public static final String    API_POSTER_COMPANY            = "/v1/poster/company";
	public static final String    API_SEARCH_USER               = "/v1/search/user";
	public static final String    API_EVENT_SETTING             = "/v1/event/setting";
	public static final String    API_SHARE_SETTING             = "/v1/share/setting";
	public static final String    API_VERIFY_VCODE              = "/v1/auth/vcode";
	public static final String    API_USER_EXIST 			    = "/v1/auth/exist";
	public static final String    API_RESET_PWD 			    = "/v1/auth/resetpwd";
	public static final String    API_RONG_CLOUD_TOKEN          = "/v1/rong/token";
	/**
	 * Holds the same path as API_VERIFY_VCODE, so both constants name one endpoint.
	 */
	public static final String    API_GET_VCODE                 = "/v1/auth/vcode";
	
	/**
	 * Matched in isHttpResultSuccess, where this code triggers autoLogin on a BaseActivity.
	 */
	public static final int       ERROR_CODE_RELOGIN            = 401;
	public static final String    I18N_LANG                     = "zh-cn";
	public static final String    CHINA_COUNTRY_CODE            = "CN";

	/**
	 * Preference keys that NetworkUtils uses to store the encrypted username and password.
	 */
	public static final String    KEY_LOGIN_USERNAME            = "key_login_username";
	public static final String    KEY_LOGIN_PASSWORD            = "key_login_password";
	public static final String    API_V2_EVENT_POSTER           = "/v2/event/poster";
	public static final int       ACTIVITY_RESULT_APP_NOT_AUTHENTICATED = 1000;

	/**
	 * These fields are not final, and the JSON helpers read them on every call, so reassigning
	 * them changes how every later reply is parsed.
	 */
	public static String          RESPONSE_PARAM_CODE           = "code";
	public static String          RESPONSE_PARAM_MESSAGE        = "msg";

	/**
	 * The value is copied once, when this class is initialized.
	 */
	public static int             COUNT_PER_PAGE                = Utility.COUNT_PER_PAGE;

	/**
	 * Fills the raw_signature string resource with the app key, the app secret and the given
	 * timestamp. Both parameter builders pass the result to SHA1, so the resource's format decides
	 * what gets signed.
	 */
	public static String getRawSignature(long timestamp) {
		return BaseApplication.getInstance()
				.getString(R.string.raw_signature, BaseApplication.getInstance().getAppKey(), BaseApplication.getInstance().getAppSecret(),
						timestamp);
	}

	public static RequestParams getSystemParams() {
		// Side effect: refreshes the shared HttpRequest.BASE_URL from the application on every
		// call, which getQueryMap does not do.
		HttpRequest.BASE_URL = BaseApplication.getInstance().getBaseAppUrl();
		RequestParams params = new RequestParams();
		// Converts milliseconds to whole seconds, so 5999 ms becomes 5. The same variable is both
		// signed and sent, so the timestamp and the signature always agree.
		long timestamp = System.currentTimeMillis() / 1000;
		String rawSignature = getRawSignature(timestamp);
		Log.d("devlog", "APP_KEY:" + BaseApplication.getInstance().getAppKey());
		params.put("app_key", BaseApplication.getInstance().getAppKey());
		params.put("timestamp", timestamp);
		params.put("signature", EncryptUtil.SHA1(rawSignature));
		params.put("app_ver", Utility.getAppVersionName());
		params.put("app_uuid", Utility.getDeviceId());
		params.put("i18n_lang", getDeviceLanguage());
		params.put("countrycode", CHINA_COUNTRY_CODE);
		// Adds the token only while the application has a logged-in user; otherwise the request
		// goes out without one.
		if (BaseApplication.getInstance().getUser_2() != null) {
			params.put("token", BaseApplication.getInstance().getUser_2().token);
		}
		return params;
	}

	/**
	 * Builds the same fields as getSystemParams in a String map and leaves BASE_URL untouched.
	 */
	public static Map<String, String> getQueryMap() {
		Map<String, String> map = new HashMap<>();
		long timestamp = System.currentTimeMillis() / 1000;
		String rawSignature = getRawSignature(timestamp);
		Log.d("devlog", "APP_KEY:" + BaseApplication.getInstance().getAppKey());

		map.put("app_key", BaseApplication.getInstance().getAppKey());
		// Converted to a string because the map holds only String values.
		map.put("timestamp", timestamp + "");
		map.put("signature", EncryptUtil.SHA1(rawSignature));
		map.put("app_ver", Utility.getAppVersionName());
		map.put("app_uuid", Utility.getDeviceId());
		map.put("i18n_lang", getDeviceLanguage());
		map.put("countrycode", CHINA_COUNTRY_CODE);

		if (BaseApplication.getInstance().getUser_2() != null) {
			map.put("token", BaseApplication.getInstance().getUser_2().token);
		} else {
			Log.d("devlogqx", "user is null");
		}

		return map;
	}

	private static String getDeviceLanguage() {
		return Utility.getDeviceLanguage();
	}

	/**
	 * 处理API返回结果的状态码
	 */
	public static boolean isHttpResultSuccess(Activity activity, JSONObject json) {
		// Only code 0 returns true. Code 901 reads the message and logs it, 401 may start a
		// re-login, and every other code falls through to false. The json argument must not be
		// null, because only JSONException is caught.
		try {
			int code = json.getInt(RESPONSE_PARAM_CODE);
			String message;
			switch (code) {
			case 0:
				return true;
			case 901:
				message = json.getString(RESPONSE_PARAM_MESSAGE);
				LogUtil.d("isHttpResultSuccess 901");
				break;

			case NetworkConfig.ERROR_CODE_RELOGIN:
				// The instanceof test is false for null and for any other Activity type, so those
				// callers get false without a re-login.
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity).autoLogin(false);
				}
				break;
			}
		} catch (JSONException e) {
			// A missing or non-integer code, or a 901 reply without msg, ends up here and yields
			// false.
			e.printStackTrace();
		}

		return false;

	}

	public static String getMessage(JSONObject json) {
		// Returns an empty string both for a null reply and for a reply without msg, so callers
		// cannot tell the two apart.
		if (json != null) {
			try {
				return json.getString(RESPONSE_PARAM_MESSAGE);
			} catch (JSONException e) {
				return "";
			}
		}
		return "";
	}

	public static int getCode(JSONObject json) {
		if (json == null) {
			// -1 stands for a null reply or a missing code, and it cannot be told apart from a
			// server that really sends -1.
			return -1;
		}
		try {
			return json.getInt(RESPONSE_PARAM_CODE);
		} catch (JSONException e) {
			return -1;
		}

	}

	public static String getToastMessage(JSONObject json) {
		// Only code 57346 maps to text, a message saying the phone number is already registered.
		// Every other code, including the -1 from getCode, gives an empty string.
		switch (getCode(json)) {
		case 57346:
			return "该手机号已经注册，请直接登录！";
		}
		return "";
	}

}
