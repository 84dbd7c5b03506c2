/*
 * Sends signed HTTP requests, one to a fixed status endpoint and one to a caller-supplied upload
 * URL. Each request carries a signed query string built from the stored API key and secret, plus
 * an HMAC-SHA1 signature header over the request payload. The status call runs only on Wi-Fi and
 * passes its response to handleResult, which parses the JSON body and saves a non-empty
 * "serverTime" value into shared preferences. The upload posts JSON and reports success only for
 * HTTP 200.
 */
package com.adobe.creativesdk.aviary.internal.receipt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adobe.android.common.util.HttpUtils;
import com.adobe.android.common.util.NameValuePair;
import com.adobe.creativesdk.aviary.internal.utils.ConnectionUtils;
import com.adobe.creativesdk.aviary.internal.utils.CredentialsUtils;
import com.adobe.creativesdk.aviary.internal.utils.CryptoUtils;
import com.adobe.creativesdk.aviary.utils.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceiptUtils {

    private static final String LOG_TAG = "ReceiptsUtils";

    /**
     * Private constructor on a final class, so only the static helpers are used.
     */
    private ReceiptUtils() {
    }

    /**
     * Requests the status from the server over wifi and stores the returned server time.
     *
     * @param context A valid context
     */
    static void getStatus(Context context) {
        Log.i(LOG_TAG, "getStatus");
        if (ConnectionUtils.isWifiConnected(context)) {
            try {
                String api_key = CredentialsUtils.getApiKey(context);
                String api_secret = CredentialsUtils.getApiSecret(context);
                String signedQuery = CryptoUtils.generateSignedQuery(api_key, api_secret);

                // The signature covers an empty payload, matching the bodiless GET request that
                // follows.
                NameValuePair hash = CryptoUtils.hashHMACHeaderRequest("", api_secret, "x-aviary-signature", CryptoUtils.CryptoAlgorithm.HmacSHA1);
                String url = "https://status-api.example?" + signedQuery;
                Response response = HttpUtils.getUriRequest(url, hash);

                Log.v(LOG_TAG, "response: " + response.code() + " = " + response.message());
                // The body and server time are read inside handleResult; if the request throws an
                // IOException, the trace is printed and nothing is stored.
                handleResult(context, response);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(LOG_TAG, "not connected");
        }
    }

    /**
     * Upload the given content string to a URL.
     * The returning code from the server will determine whether the call succeeded or not
     *
     * @param context A valid context
     * @param url     The URL where to send the request
     * @param content The content of the request
     * @return true if the server answered with code 200
     */
    static boolean uploadTicket(Context context, String url, String content) {
        // Unlike getStatus, any active or pending connection is enough; with none, no request is
        // made and the method returns false.
        if (ConnectionUtils.isConnectedOrConnecting(context, false)) {

            try {

                String api_key = CredentialsUtils.getApiKey(context);
                String api_secret = CredentialsUtils.getApiSecret(context);

                // The HMAC is computed over the exact content string sent as the body, so the two
                // must stay identical for the signature to match.
                NameValuePair hash = CryptoUtils.hashHMACHeaderRequest(content, api_secret, "x-aviary-signature",
                        CryptoUtils.CryptoAlgorithm.HmacSHA1);
                String signedQuery = CryptoUtils.generateSignedQuery(api_key, api_secret);

                RequestBody body = RequestBody
                        .create(MediaType.parse("application/json; charset=UTF-8"), content);
                Response response = HttpUtils.postUriRequest(url + "?" + signedQuery, body, hash);

                Log.v(LOG_TAG, "response: " + response.code() + " = " + response.message());
                // The code is read before close so the result is kept; any other status, such as
                // 201 or 204, counts as failure.
                boolean success = response.code() == 200;
                response.close();
                return success;

            } catch (Exception e) {
                // Any exception, checked or runtime, is only logged, and control falls through to
                // return false.
                Log.w(LOG_TAG, "failed to uploadTicket content to " + url);
                Log.w(LOG_TAG, "error: " + e);
            }
        }
        return false;
    }

    public static void handleResult(Context context, Response response) {
	    Log.d(LOG_TAG, "handleResult");
	    if (null != response) {
		    String string = null;
		    try {
			    // The body is consumed once here; on IOException the string stays null, and the
			    // emptiness check below skips parsing.
			    string = response.body().string();
		    } catch (IOException e) {
			    e.printStackTrace();
		    }
		    // Non-200 responses are ignored, leaving any previously stored server time untouched.
		    if (response.code() == 200) {
                if (!TextUtils.isEmpty(string)) {
                    try {
                        JSONObject object = new JSONObject(string);
                        // optString yields an empty string when the key is absent, so
                        // {"serverTime":"123"} stores "123" while {} stores nothing.
                        String serverTime = object.optString("serverTime");

                        if (!TextUtils.isEmpty(serverTime)) {
                            SharedPreferencesUtils instance = SharedPreferencesUtils
                                    .getInstance(context);
                            // A null preferences instance only logs a warning, so the value is
                            // dropped rather than retried.
                            if (null != instance) {
                                instance.putString("serverTime", serverTime);

                                Log.v(LOG_TAG, "updated server time: " + serverTime);
                            } else {
                                Log.w(LOG_TAG, "failed to add serverTime to preferences");
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
