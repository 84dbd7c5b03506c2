/*
 * Posts the two payment-creation requests for an order and hands each outcome to the IPayCallback
 * given at construction. Each method starts from HttpConfig.getSystemParams(), adds its own fields
 * and posts through HttpRequest. Its anonymous handler then reports through the callback once,
 * from either onSuccess or onFailure.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.callback.IPayCallback;
import cn.velravo.webexpo.model.ChargeBean;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PayController {
    /**
     * Both fields are set only in the constructor. The activity goes to every response handler and
     * to the result check, and a null callback means results are dropped without notice.
     */
    private BaseActivity mActivity;
    private IPayCallback mCallback;

    public PayController(BaseActivity activity, IPayCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * The offline result carries no data, only a success flag and any server message.
     */
    public void createOfflinePay(long orederId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("orderid", orederId);

        HttpRequest.post("/v1/pay/offline/charge", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean bRet = false;
                String strMessage = "";
                try {
                    // A response that fails the check yields false plus the server message. If
                    // that message key is absent, getString throws, the catch swallows it and the
                    // callback gets false with an empty string.
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        bRet = true;
                    } else {
                        strMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onCreateOfflinePay(bRet, strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onCreateOfflinePay(false, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * This success path does not call HttpConfig.isHttpResultSuccess. Any response Gson can map
     * onto ChargeBean counts as success, and the raw JSON text is passed along with the parsed
     * bean.
     */
    public void createPingppPay(long orderId, String strChannel, long usebalance, int paymode) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("orderid", orderId);
        params.put("channel", strChannel);
        params.put("usebalance", usebalance);
        params.put("paymode", paymode);

        HttpRequest.post("/v1/pay/pingpp/charge", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LogUtil.d("dev createPingppPay success");
                boolean bRet = false;
                String strMessage = "";
                ChargeBean charge = null;
                try {
                    Gson g = new Gson();
                    charge = g.fromJson(response.toString(), ChargeBean.class);
                    bRet = true;
                } finally {
                    if (mCallback != null) {
                        mCallback.onCreatePingxxPay(bRet, charge, response.toString(), strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                LogUtil.d("dev createPingppPay failed");
                if (mCallback != null) {
                    mCallback.onCreatePingxxPay(false, null, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
