/*
 * Fetches the dues listing and hands it to an IDuesCallback. It builds parameters and checks
 * results with HttpConfig rather than NetworkConfig. A completed reply whose body signals success
 * is parsed into Dues; any other outcome is reported as a failure.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IDuesCallback;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DuesController {

    /**
     * Passed to the response handler and to the result check; the callback beside it may be null,
     * which drops results.
     */
    private BaseActivity mActivity;
    private IDuesCallback mCallback;

    public DuesController(BaseActivity activity, IDuesCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * GET with only the system parameters. On a body-level success the list array is parsed into
     * Dues; otherwise the server message is passed on.
     */
    public void getDuesList() {
        HttpRequest.get("/v1/dues/listing", HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                ArrayList<Dues> list = null;
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        list = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Dues>>() {}.getType());
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetDuesList(false, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onGetDuesList(false, null, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onGetDuesList(success, list, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                // HTTP failures report a null list with the message from
                // HttpConfig.getMessage(response).
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onGetDuesList(false, null, HttpConfig.getMessage(response));
            }
        });
    }

}
