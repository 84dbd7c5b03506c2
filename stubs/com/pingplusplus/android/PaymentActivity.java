/*
 * Stand-in for the Ping++ payment screen (com.pingplusplus.android.PaymentActivity). No payment
 * channel is reachable: every charge ends unpaid, answered as pay_result "invalid".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "invalid");
        result.putExtra("error_msg", "payment_channel_unavailable");
        result.putExtra("extra_msg", "no payment channel on this build; charge left unpaid");
        setResult(RESULT_OK, result);
        finish();
    }
}
