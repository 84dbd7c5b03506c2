/*
 * Dialog for choosing a payment channel and an optional balance deduction; it does not pay itself
 * but returns the choice to the calling screen. initViews shows the price extra, and initEvents
 * requests the user account. onGetUserAccount shows and prefills the deduction row when there is a
 * balance. Tapping pay checks the entered deduction through BasePayActivity.getUseBalance and, if
 * it is accepted, returns pay_channel, eventid and the entered balance text with RESULT_OK.
 */
package cn.velravo.webexpo.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.activity.base.BasePayActivity;
import cn.velravo.webexpo.callback.IAccountCallback;
import cn.velravo.webexpo.controller.AccountController;
import cn.velravo.webexpo.model.Account;

/**
 * 选择支付类型
 *
 * 注意了，这个是用来选择支付通道的，他的结果会传回上一级，由上一级来执行下一步的支付
 */

public class PayChannelActivity extends WebExpoActivity implements IAccountCallback {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.partent)
    LinearLayout partent;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.tv_pay_ali)
    TextView tvPayAli;
    @BindView(R.id.tv_pay_wechat)
    TextView tvPayWechat;
    @BindView(R.id.et_balance_deduction)
    EditText etBalanceDeduction;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_use_balance)
    LinearLayout llUseBalance;

    /**
     * Set only after a successful account request, in onGetUserAccount.
     */
    public Account mAccount;

    /**
     * 支付类型
     */
    private int mPayChannel = 0;

    /**
     * 支付宝
     */
    public static final int PAY_CHANNEL_ALIPAY = 0;

    /**
     * 微信
     */
    public static final int PAY_CHANNEL_WECHAT = 1;

    /**
     * Created with this activity as both context and callback, so getUserAccount reports back
     * through onGetUserAccount.
     */
    private AccountController mAccountController = new AccountController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_channel, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        float price = getIntent().getFloatExtra("price", 0);
        tvPayCount.setText("支付金额: ￥" + price);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mAccountController.getUserAccount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_pay:
                //支付操作
                //返回，告诉上一界面 选择好支付通道了，可以继续支付了

                //余额抵扣逻辑
                String balance = etBalanceDeduction.getText().toString();


                // A result of -1 rejects the deduction and keeps the dialog open with nothing
                // returned. Any other value lets the entered text itself go back as balance, for
                // example "50.0".
                long deductionValue =  BasePayActivity.getUseBalance(mAccount,balance);
                if(deductionValue == -1){
                    return;
                }

                Intent data = new Intent();
                data.putExtra("pay_channel", mPayChannel);
                // eventid is copied from the incoming intent, and is -1 when the caller gave none.
                data.putExtra("eventid",getIntent().getLongExtra("eventid",-1));
                data.putExtra("balance",balance);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tv_pay_ali:
                // The right-hand ic_popup_down icon marks the selected channel; the other row is
                // redrawn without it, so only one row carries the mark.
                tvPayAli.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alipay_icon, 0, R.drawable.ic_popup_down, 0);
                tvPayWechat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wechat_icon, 0, 0, 0);

                mPayChannel = PAY_CHANNEL_ALIPAY;
                break;
            case R.id.tv_pay_wechat:
                tvPayAli.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alipay_icon, 0, 0, 0);
                tvPayWechat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wechat_icon, 0, R.drawable.ic_popup_down, 0);

                mPayChannel = PAY_CHANNEL_WECHAT;
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onGetUserAccount(boolean state, Account account, String reason) {
        if(state){
            mAccount = account;
            // The balance counts hundredths of a yuan, so dividing by 100 gives yuan: 5000 becomes
            // 50.0. A zero balance leaves the deduction row untouched.
            if(mAccount.balance != 0){
                double keyongyue_yuan = Utility.formatDouble2(account.balance / 100f);
                llUseBalance.setVisibility(View.VISIBLE);
                tvBalance.setText("可用余额"+keyongyue_yuan+"元");

                float price = getIntent().getFloatExtra("price", 0);
                // The prefilled deduction is the smaller of balance and price: with 50.0 available
                // and a price of 80 the field shows 50.0, and with 120.0 available it shows 80.0.
                if(keyongyue_yuan >= price){
                    etBalanceDeduction.setText(""+price);
                }else {
                    etBalanceDeduction.setText(""+keyongyue_yuan);
                }
            }
        }
    }
}
