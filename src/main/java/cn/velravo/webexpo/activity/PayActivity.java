/*
 * Shows the amount of an order waiting for payment and offers online payment through a channel
 * picker or a request for offline payment. initEvents parses the order JSON from the intent into
 * the inherited mOrder and derives the displayed price. Pay now starts PayChannelActivity with
 * request code 109. The offline button asks mPayController, whose answer arrives in
 * onCreateOfflinePay. updateOrderResult ends the screen with RESULT_OK.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BasePayActivity;
import cn.velravo.webexpo.dialog.PayChannelActivity;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

public class PayActivity extends BasePayActivity {

    @BindView(R.id.tv_total_price) TextView tvPrice;
    @BindView(R.id.tv_pay_now) TextView tvPayNow;
    @BindView(R.id.tv_pay_offline) TextView tvPayOffline;
    @BindView(R.id.tv_servant_mobile) TextView tvServantMobile;

    private float mPrice = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pay);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("等待支付");

        // Offline payment is hidden for the BIGDATA flavor, leaving only online payment.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
            tvPayOffline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), OrderDetail.class);

        LogUtil.d("order:" + getIntent().getStringExtra("order"));

        // dealamount is in hundredths; float division gives for example 12345 to 123.45, while 100
        // gives 1.0 and so displays as "￥1.0".
        mPrice = mOrder.dealamount / 100f;
        tvPrice.setText("￥" + mPrice);


        tvServantMobile.setText("如有问题，请联系我们\n客服 " + getString(R.string.servant_mobile));
    }

    @Override
    protected void updateOrderResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())  {
            case R.id.tv_pay_now:
                Bundle bundle = new Bundle();
                bundle.putFloat("price", mPrice);
                // Uses the "eventid" extra when present, otherwise the id of
                // MainTabActivity.sEvent.
                bundle.putLong("eventid",getIntent().getLongExtra("eventid",MainTabActivity.sEvent.id));
                startActivityForResult(PayChannelActivity.class, bundle, 109);
                break;
            case R.id.tv_pay_offline:
                mPayController.createOfflinePay(mOrder.id);
                break;
            default:
                // Other ids go to the base activity's click handling.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreateOfflinePay(boolean success, String result) {
        // On success the user is sent to MainTabActivity; on failure the returned message is shown
        // as a toast.
        if (success) {
            showCustomToast("客服人员将在24小时内联系您");
            startActivity(MainTabActivity.class);
        } else {
            showCustomToast(result);
        }
    }

}
