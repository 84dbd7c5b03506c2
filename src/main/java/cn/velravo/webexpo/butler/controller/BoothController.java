/*
 * Creates a booth for an event from the fields of a Catalog, and fetches the list of booth
 * catalogs for an event. Each outcome goes to the callback given at construction. Both methods
 * start from the system parameters, send an asynchronous request through HttpRequest, and answer
 * from the handler's success or failure method. A null callback silently drops the result. Booth
 * creation checks the response with NetworkConfig, while the listing uses HttpConfig for the same
 * check and for its messages.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IBoothCallback;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class BoothController {

    private IBoothCallback mCallback;
    private BaseActivity mActivity;

    public BoothController(BaseActivity activity, IBoothCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * catalog must not be null, because every field is read before the request is built. The
     * server gets the raw field values, with no check made here.
     */
    public void createBooth(long eventid, Catalog catalog) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventid);
        params.put("sn", catalog.sn);
        params.put("hallno", catalog.hallno);
        params.put("type", catalog.type);
        params.put("area", catalog.area);
        params.put("width", catalog.width);
        params.put("length", catalog.length);
        params.put("discount", catalog.discount);
        params.put("deduction", catalog.deduction);
        params.put("memo", catalog.memo);
        HttpRequest.post("/v1/booth", params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String msg = "";
                try {
                    // Success carries no payload. Only the flag reaches onCreateBooth, plus the
                    // server's message when the server reports a failure.
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        result = true;
                    } else {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the outcome is reported exactly once
                    if (mCallback != null) {
                        mCallback.onCreateBooth(result, msg);
                    }
                }
            }

            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // A failed request reports false with the message that NetworkConfig extracts from
                // the error response.
                String msg = NetworkConfig.getMessage(response);
                if (mCallback != null) {
                    mCallback.onCreateBooth(false, msg);
                }
            }

        });
    }

    public void getBoothList(long exhibitEventId) {
        RequestParams params = HttpConfig.getSystemParams();
        // The event id is the only filter, and no paging parameters are sent, so the whole listing
        // comes back in one response.
        params.put("eventid", exhibitEventId);
        HttpRequest.get("/v1/booth/listing", params, new HttpRequest.HttpResponseHandler(mActivity,
                false) {
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Catalog> catalogList = null;
                boolean result = false;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson gson = new Gson();
                        // Only the list array of the response is parsed, as a list of Catalog. A
                        // missing list key throws JSONException, which leaves result false and the
                        // message empty.
                        catalogList = gson.fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<Catalog>>() {
                                }.getType());
                        result = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the outcome is reported exactly once
                    if (mCallback != null) {
                        // When result is false the callback gets null instead of anything parsed
                        // so far.
                        mCallback.onGetBoothList(result, result ? catalogList : null, msg);
                    }
                }
            }

            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // A failed request reports false, a null list and the message that HttpConfig
                // extracts.
                String msg = HttpConfig.getMessage(response);
                if (mCallback != null) {
                    mCallback.onGetBoothList(false, null, msg);
                }
            }
        });
    }

}
