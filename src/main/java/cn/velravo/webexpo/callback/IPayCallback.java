/*
 * Receives payment results: an online charge with its JSON text, or the outcome of an offline
 * payment.
 */
package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.ChargeBean;

/**
 * 对于支付的回调
 */
public interface IPayCallback {

    void onCreatePingxxPay(boolean isSuccess, ChargeBean charge, String chargeJson, String msg);

    void onCreateOfflinePay(boolean isSuccess, String msg);
}
