/*
 * Offers payment choices and returns the chosen one to the caller. A tap on tv_pay_ali returns
 * "pay_channel" 0 and a tap on tv_pay_wechat returns 1, each with RESULT_OK before the screen
 * closes.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.velravo.webexpo.R;

/**
 * 功能描述: 选择支付方式
 */
public class SelectPayChannelActivity extends WebExpoActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_select_pay_channel);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择支付方式");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_pay_ali:
                intent.putExtra("pay_channel", 0);
                break;
            case R.id.tv_pay_wechat:
                intent.putExtra("pay_channel", 1);
                break;
            // Other clicks go to the base handler and return early, so no result is set and the
            // screen stays open.
            default:
                super.onClick(v);
                return;
        }
        setResult(RESULT_OK, intent);
        finish();

    }
}
