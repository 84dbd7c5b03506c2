/*
 * Connects PayResultActivity's annotated view fields to the views in its layout and clears them
 * again. The base binding runs first for the shared views, then this class looks up each of its
 * own by id. unbind reverses that order and may be called only once.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayResultActivity_ViewBinding extends BasePayResultActivity_ViewBinding {
    private PayResultActivity target;

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // Uses the window's decor view as the root, so every id is searched for across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested type, naming
        // the field in the message.
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
        target.llTicketPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_ticket_pay_success, "field 'llTicketPaySuccess'", LinearLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.llProductPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_product_pay_success, "field 'llProductPaySuccess'", LinearLayout.class);
        target.tvBackToMainUi = Utils.findRequiredViewAsType(source, R.id.tv_back_to_main_ui, "field 'tvBackToMainUi'", TextView.class);
    }

    @Override
    public void unbind() {
        PayResultActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvCost = null;
        target.ivQrcode = null;
        target.llTicketPaySuccess = null;
        target.tvOrderNo = null;
        target.tvPayAmount = null;
        target.llProductPaySuccess = null;
        target.tvBackToMainUi = null;

        // Called last so the base class clears its own fields after this subclass is done.
        super.unbind();
    }
}
