/*
 * Binds BasePayResultActivity's loading label and failure panel, using the window's decor view
 * when no root is given. Both lookups are optional, so a layout lacking either id leaves that
 * field null, which is why the activity null-checks them. unbind clears both fields and fails if
 * called a second time.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * 订单支付结果
 */

public class BasePayResultActivity_ViewBinding implements Unbinder {
    private BasePayResultActivity target;

    public BasePayResultActivity_ViewBinding(BasePayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BasePayResultActivity_ViewBinding(BasePayResultActivity target, View source) {
        this.target = target;
        target.tvPayLoading = Utils.findOptionalViewAsType(source, R.id.tv_pay_loading, "field 'tvPayLoading'", TextView.class);
        target.llPayFailed = Utils.findOptionalViewAsType(source, R.id.ll_pay_failed, "field 'llPayFailed'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BasePayResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayLoading = null;
        target.llPayFailed = null;
    }
}
