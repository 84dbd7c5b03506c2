/*
 * Stand-in for the Ping++ payment SDK entry (com.pingplusplus.android.Pingpp). Payment services
 * are not rebuilt: createPayment opens PaymentActivity, which answers at once that nothing was
 * paid ("invalid": no payment channel), in the result extras pay_result / error_msg / extra_msg
 * that the app reads in onActivityResult for REQUEST_CODE_PAYMENT.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x1e0f;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
