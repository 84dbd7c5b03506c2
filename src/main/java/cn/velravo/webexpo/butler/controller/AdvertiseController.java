/*
 * Sends an advertisement's title, link, type and optional cover file as a POST, either creating a
 * new record or updating an existing one, and reports the outcome to the callback given at
 * construction. The activity is handed to the response handler and to the success check. A null
 * callback means results are dropped without error. Each call builds a fresh parameter set from
 * the system parameters, so separate calls share no request state.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IAdvertiseCallback;
import cn.velravo.webexpo.butler.model.Advertise;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseController {

    private IAdvertiseCallback mCallback;
    private BaseActivity mActivity;

    public AdvertiseController(BaseActivity activity, IAdvertiseCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void setAdvertise(long adId, String title, String linkurl, int adType, File filecover) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("title", title);
        params.put("linkurl", linkurl);
        params.put("type", adType);
        // Attaching the file can throw. In that case the callback gets false with the exception
        // message, and the return stops the request from being sent at all.
        try {
            if (filecover != null) {
                params.put("filecover", filecover);
            }
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.onSetAdvertise(false, null, e.getMessage());
            }
            return;
        }
        // An adId of 0 posts to /v1/ad to create an advertisement. Any other id, such as 42, posts
        // to /v1/ad/42 to update that one.
        String url = adId == 0 ? "/v1/ad" : "/v1/ad/" + adId;
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                Advertise advertise = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // The whole response object is parsed as the Advertise, not a nested field
                        // of it.
                        advertise = gson.fromJson(response.toString(), Advertise.class);
                        result = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the outcome is reported exactly once
                    if (mCallback != null) {
                        mCallback.onSetAdvertise(result, advertise, msg);
                    }
                }
            }

            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // On a failed request the message comes from HttpConfig.getMessage instead of
                // being read from the response here.
                String msg = HttpConfig.getMessage(response);
                if (mCallback != null) {
                    mCallback.onSetAdvertise(false, null, msg);
                }
            }
        });
    }

}
