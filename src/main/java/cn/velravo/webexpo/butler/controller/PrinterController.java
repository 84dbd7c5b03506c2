/*
 * Wraps two printer endpoints behind asynchronous calls whose results reach the activity only
 * through the IPrinterCallback given at construction. Each method builds request parameters and
 * fires the request through HttpRequest. Its anonymous handler turns the JSON reply into exactly
 * one callback call carrying a success flag, the parsed payload if any, and a server message. No
 * state is shared between calls beyond the two fields, so requests may be issued in any order and
 * their replies arrive independently.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IPrinterCallback;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：打印机接口类
 */
public class PrinterController {

    /**
     * Passed to every response handler and result check. The callback may be null, in which case
     * each reply is still parsed and then dropped.
     */
    private BaseActivity mActivity;
    private IPrinterCallback mCallback;

    public PrinterController(BaseActivity activity, IPrinterCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取打印机列表
     */
    public void getPrinterList() {
        // The listing request and its result check use the NetworkConfig helpers, while
        // addToPrinterPool below uses the HttpConfig ones.
        HttpRequest.get("/v1/printer/listing", NetworkConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(this.mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                ArrayList<Printer> printers = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // Only a successful reply is read for a "list" array. If that array is
                        // missing, getJSONArray throws and the caller gets a failure with an empty
                        // message instead of an empty list.
                        printers = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Printer>>() {
                        }.getType());
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetPrinterList(false, null, "");
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the error propagate
                    if (mCallback != null) mCallback.onGetPrinterList(false, null, "");
                    // Rethrowing a Throwable compiles without a throws clause because the only
                    // checked exception the try block can raise, JSONException, is already caught
                    // by the branch above.
                    throw e;
                }
                if (mCallback != null) mCallback.onGetPrinterList(success, printers, message);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) mCallback.onGetPrinterList(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * 将此打印机添加到打印池中
     *
     * @param prtid 打印机ID
     * @param aid   aid
     */
    public void addToPrinterPool(long prtid, long aid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("prtid", prtid);
        params.put("aid", aid);
        HttpRequest.post("/v1/printer/pool", params, new HttpRequest.HttpResponseHandler(this.mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String message = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        // A rejected request yields the server's message text. On success the
                        // message stays empty and no payload is parsed.
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onAddToPrinterPool(false, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onAddToPrinterPool(false, "");
                    throw e;
                }
                if (mCallback != null) mCallback.onAddToPrinterPool(success, message);
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) mCallback.onAddToPrinterPool(false, HttpConfig.getMessage(response));
            }
        });
    }
}
