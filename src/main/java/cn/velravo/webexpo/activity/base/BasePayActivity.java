/*
 * Runs the payment step for an order and then sends the user to a result screen. A screen
 * returning under request code 109 supplies a channel and an optional balance amount; the balance
 * is checked and converted to fen, and the pay controller creates a Ping++ charge. A charge paid
 * wholly from balance is treated as an immediate success; otherwise the Ping++ payment UI opens
 * and reports back under Pingpp.REQUEST_CODE_PAYMENT. Success leads to a multi-ticket,
 * single-ticket or poster page, chosen from the order and the event poster fetched earlier, and
 * that page's OK result under code 111 calls updateOrderResult.
 */
package cn.velravo.webexpo.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.pattern.BaseApplication;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;

import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayMultiResultActivity;
import cn.velravo.webexpo.activity.PayResultActivity;
import cn.velravo.webexpo.activity.PayResultPosterActivity;
import cn.velravo.webexpo.callback.IPayCallback;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.PayController;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.Account;
import cn.velravo.webexpo.model.ChargeBean;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;

import network.user.model.Profile;

/**
 * Pay Base
 */

public class BasePayActivity extends BaseOrderActivity implements IPayCallback, IPosterCallback {

    /**
     * Channel codes passed to createPingppPay: pay_channel 0 maps to the Alipay code and 1 to the
     * WeChat code.
     */
    protected static final String CHANNEL_WECHAT = "wx";// 微信支渠道
    protected static final String CHANNEL_ALIPAY = "alipay";// 支付宝渠道

    protected PayController mPayController = new PayController(this, this);
    private PosterController mPosterController = new PosterController(this, this);

    /**
     * Read by getUseBalance to cap how much balance may be spent; while it is null, no cap is
     * checked.
     */
    public Account mAccount;
    /**
     * The order being paid. Its id goes into the charge request, and its type, numgoods and JSON
     * decide and feed the result screen, so it must be set before a 109 result or a payment
     * callback arrives.
     */
    public OrderDetail mOrder;// for purchase return
    /**
     * Event id from the "eventid" extra, where -1 means none. It selects the poster to fetch and
     * is forwarded to the poster result page.
     */
    private long mEventId;
    /**
     * Stays null until onGetEventPoster succeeds. A null poster or an eventid of 0 means no poster
     * page is shown.
     */
    private Poster mPoster;


    @Override
    protected void initEvents() {
        super.initEvents();
        // 获取活动海报
        mEventId = getIntent().getLongExtra("eventid", -1);
        if (mEventId != -1) {
            mPosterController.getEventPoster(mEventId);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("zheng onActivityResult  requestCode:" + requestCode + " resultCode:" + resultCode);
        /*
         * 支付页面返回处理
         */
        if (resultCode != Activity.RESULT_OK) {
            // Any non-OK result, whatever its request code, stops here, so the superclass never
            // sees cancelled results.
            return;
        }

        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            handlePayment(data);
        } else if (requestCode == 109) {// 发起支付
            // A 109 result may carry its own event id. That id replaces the one from the launching
            // intent and fetches the poster again.
            mEventId = data.getLongExtra("eventid", -1);
            if (mEventId != -1) {
                mPosterController.getEventPoster(mEventId);
            }
            // A missing channel defaults to 0, the Alipay branch.
            int pay_channel = data.getIntExtra("pay_channel", 0);
            String balance = data.getStringExtra("balance");
            // -1 means the requested amount exceeds the account balance and the user has already
            // been told, so no charge is created.
            long useBalance = getUseBalance(mAccount, balance);
            if (useBalance == -1L) {// 余额不足时
                return;
            }
            // Flags the charge as using the account whenever any balance is spent. For example,
            // useBalance 1250 gives 1, while an empty balance string gives 0 and 0.
            int useAccount = useBalance > 0 ? 1 : 0;
            // Channels other than 0 and 1 fall through without creating a charge.
            switch (pay_channel) {
                case 0:
                    mPayController.createPingppPay(mOrder.id, CHANNEL_ALIPAY, useBalance, useAccount);
                    break;
                case 1:
                    mPayController.createPingppPay(mOrder.id, CHANNEL_WECHAT, useBalance, useAccount);
                    break;
            }

        } else if (requestCode == 111) {// 支付成功，刷新
            // 更新 订单列表、优惠券列表
            updateOrderResult();
        } else {
            // Request codes this class does not handle go to the superclass, but only OK results
            // get this far.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hook run when the page started with code 111 returns OK. It is empty here so subclasses can
     * refresh order or coupon lists.
     */
    protected void updateOrderResult() {

    }

    /**
     * Type 2 orders just return OK to the caller. If the launching intent carried a profile whose
     * cellphone differs from the signed-in user's, a confirmation with the masked number is shown
     * and the screen closes. Otherwise a result page is started with the order as JSON.
     */
    private void handlePayResult() {// 跳 接口支付成功页 | 支付海报
        if (mOrder.type == 2) {//直接跳回订单详情页
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        // With no "profile" extra, Gson returns null and the next branch is skipped.
        Profile defaultProfile = new Gson().fromJson(getIntent().getStringExtra("profile"), Profile.class);//添加他人时默认
        if (defaultProfile != null && !TextUtils.equals(defaultProfile.cellphone, MainTabActivity.sProfile.cellphone)) {
            ConfirmActivity.startActivity(this, "恭喜您注册成功, 入场凭证已发送到" + Utility.getSecretPhone(defaultProfile.cellphone) + ", 欢迎来参观!");
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        Intent intent;
        // More than one goods item always uses the multi-ticket page, even when a poster exists. A
        // single item uses the poster page only when a poster is loaded with a non-zero eventid.
        if (mOrder.numgoods > 1) {
            intent = new Intent(BasePayActivity.this, PayMultiResultActivity.class); // 跳转多票页
        } else if (mPoster == null || mPoster.eventid == 0) {
            intent = new Intent(BasePayActivity.this, PayResultActivity.class); // 跳转单票结果页
        } else {// 跳转支付海报页
            intent = new Intent(BasePayActivity.this, PayResultPosterActivity.class);
            // Passes mEventId, not mPoster.eventid.
            intent.putExtra("eventid", mEventId);
        }
        intent.putExtra("order", new Gson().toJson(mOrder));
        // Code 111 makes an OK return trigger updateOrderResult in onActivityResult.
        startActivityForResult(intent, 111);
    }

    /**
     * Turns the pay_result string into a toast and, where needed, the result flow. It is also
     * reached with a synthetic intent from onCreatePingxxPay; there the error extras are absent
     * and are logged as null. Any other result string shows nothing and only logs.
     */
    private void handlePayment(Intent data) {// 支付返回处理
        String result = data.getExtras().getString("pay_result");
        /* 处理返回值
         * "success" - 支付成功
         * "fail"    - 支付失败
         * "cancel"  - 取消支付
         * "invalid" - app 未安装时返回
         */
        String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
        String extraMsg = data.getExtras().getString("extra_msg");  // 错误信息
        if (TextUtils.equals(result, "success")) {
            showCustomToast("支付已成功");
            handlePayResult();
        } else if (TextUtils.equals(result, "fail")) {
            showCustomToast("抱歉, 支付失败了");
            // On failure the result page is still opened when no poster is loaded. With a poster,
            // the user only sees the toast.
            if (mPoster == null || mPoster.eventid == 0) {//支付失败时，生成支付成功的票页(海报时不显示)
                handlePayResult();
            }
        } else if (TextUtils.equals(result, "cancel")) {
            showCustomToast("支付已取消");
        } else if (TextUtils.equals(result, "invalid")) {
            showCustomToast("支付失败了, 无效的支付插件");
        }
        LogUtil.d(errorMsg + ": " + extraMsg);

    }

    /**
     * A charge already paid with object "balance_charge" was covered entirely by balance. No
     * Ping++ screen is needed, so a success intent goes straight to handlePayment. Any other
     * charge opens the Ping++ UI with the raw charge string.
     */
    @Override
    public void onCreatePingxxPay(boolean success, ChargeBean chargeBean, String chargeString, String msg) {
        if (success) {
            LogUtil.d("onCreatePingxxPay success");
            if (chargeBean.paid && TextUtils.equals("balance_charge", chargeBean.object)) {
                Intent data = new Intent();
                data.putExtra("pay_result", "success");
                handlePayment(data);//模拟成功返回
            } else {
                startPayActivity(chargeString);
            }
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * Being protected, this can be overridden to change how the charge is launched; the outcome
     * returns to onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
     */
    protected void startPayActivity(String chargeString) {
        Pingpp.createPayment(BasePayActivity.this, chargeString);
    }

    @Override
    public void onCreateOfflinePay(boolean success, String msg) {

    }

    @Override
    public void onGetEventPoster(boolean success, Poster poster, String msg) {
        if (success) {
            // A failed fetch leaves any earlier poster in place.
            mPoster = poster;
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetEventPosters(boolean success, ArrayList<Poster> posters, String msg) {

    }

    @Override
    public void onSetPoster(boolean success, String msg) {

    }

    @Override
    public void onGetPosterShare(boolean success, PosterShare poster, String msg) {

    }

    @Override
    public void onGetContact(boolean success, ShareContact shareContact, String msg) {

    }

    /**
     * Converts a balance typed in yuan into fen and checks it against the account, which holds
     * fen. Null or empty input gives 0, meaning no balance is used. Example: "12.5" with
     * account.balance 2000 (20.00 yuan) returns 1250; with 1000 it toasts and returns -1. A null
     * account skips the check. Non-numeric input makes Double.valueOf throw NumberFormatException.
     */
    public static long getUseBalance(Account account, String myBalance) {
        if (!TextUtils.isEmpty(myBalance)) {
            double balanceValue = Double.valueOf(myBalance);
            // Dividing by 100.0 turns fen into yuan for the comparison. The result is then rounded
            // rather than truncated, so 0.29 * 100 = 28.999... becomes 29 fen.
            if (account != null && balanceValue > account.balance / 100.0f) {
                BaseApplication.showCustomToast("您的可用余额不足");
                return -1L;
            }
            // 元转换为分
            return Math.round(balanceValue * 100);
        }
        return 0L;
    }
}
