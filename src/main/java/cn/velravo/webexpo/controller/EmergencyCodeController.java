/*
 * Sends emergency-code check-ins to the server for two desks, a guard checkpoint and the
 * reception, and reports each outcome through the callback held by the controller. Each public
 * method adds its own fields to the shared system parameters and posts them. Its anonymous handler
 * then turns the JSON reply into a success flag, an optional Person and a message. Both paths hand
 * the submitted code back so the caller can match a reply to its request.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IEmergencyCodeCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyCodeController {
	
	private BaseActivity mActivity;
	private IEmergencyCodeCallback mCallback;
	
	/**
	 * The callback may be null, since every delivery checks it first; with a null callback,
	 * results are dropped.
	 */
	public EmergencyCodeController(BaseActivity activity, IEmergencyCodeCallback callback) {
		this.mActivity = activity;
		this.mCallback = callback;
	}
	
	/**
	 * 安保部门签到
	 * @param eventId
	 * @param code
	 * @param chkpId
	 */
	public void checkinGuardEmergencyCode(long eventId, String code, long chkpId) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("eventid", eventId);
		params.put("code", code);
		// A chkpId of -1 means no checkpoint, so the parameter is left out of the request rather
		// than sent as -1.
		if (chkpId != -1) params.put("chkpid", chkpId);
		HttpRequest.post("/v1/emergcode/chkin", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				
				// These defaults reach the callback through finally if parsing throws: failure, no
				// person, empty message.
				Person person = null;
				String message = "";
				boolean success = false;
				try {
					if (HttpConfig.isHttpResultSuccess(EmergencyCodeController.this.mActivity, response)) {
						if (response.has("person")) {
							person = new Gson().fromJson(response.getJSONObject("person").toString(), Person.class);
						}
						// This is set only after the person parses, so a malformed "person" object
						// throws first and is reported as a failure.
						success = true;
					} else message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Running this in finally means the callback fires exactly once per reply,
					// even when a JSONException was caught.
					if (EmergencyCodeController.this.mCallback != null) {
						// On success the person can still be null when the reply has no "person"
						// key.
						EmergencyCodeController.this.mCallback.onCheckinGuardEmergencyCode(success,
								success ? person : null, code, message);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, JSONObject errorResponse) {
				// This branch covers HTTP or network failures, and its message comes from
				// HttpConfig.getMessage on the error body.
				super.onFailure(statusCode, errorResponse);
				if (EmergencyCodeController.this.mCallback != null) {
					EmergencyCodeController.this.mCallback.onCheckinGuardEmergencyCode(false, null, code,
							HttpConfig.getMessage(errorResponse));
				}
			}
		});
	}
	
	/**
	 * 前台签到
	 * @param eventId
	 * @param companyId
	 * @param code
	 */
	public void checkinReceptionEmergencyCode(long eventId, long companyId, String code) {
		// This follows the guard check-in, but companyid is always sent and results go to the
		// reception callback method.
		RequestParams params = HttpConfig.getSystemParams();
		params.put("eventid", eventId);
		params.put("code", code);
		params.put("companyid", companyId);
		HttpRequest.post("/v1/emergcode/reception", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				
				Person person = null;
				String message = "";
				boolean success = false;
				try {
					if (HttpConfig.isHttpResultSuccess(EmergencyCodeController.this.mActivity, response)) {
						if (response.has("person")) {
							person = new Gson().fromJson(response.getJSONObject("person").toString(), Person.class);
						}
						success = true;
					} else message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (EmergencyCodeController.this.mCallback != null) {
						EmergencyCodeController.this.mCallback.onCheckinReceptionEmergencyCode(success,
								success ? person : null, code, message);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, JSONObject errorResponse) {
				super.onFailure(statusCode, errorResponse);
				if (EmergencyCodeController.this.mCallback != null) {
					EmergencyCodeController.this.mCallback.onCheckinReceptionEmergencyCode(false, null, code,
							HttpConfig.getMessage(errorResponse));
				}
			}
		});
	}
}
