/*
 * Binds thirty-four views from the activity's layout into package-visible fields of
 * AddMemberOrderActivity, and clears them again. Construction looks up every view at once under
 * the supplied root. A layout that lacks any listed id therefore fails during binding, not later
 * on first use. unbind() releases the references and marks the binder spent; whoever holds the
 * binder decides when it is called, and it may be called only once.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * Holds the activity only between construction and unbind(). The null check in unbind() uses this
 * field as the "still bound" flag.
 */
public class AddMemberOrderActivity_ViewBinding implements Unbinder {
    private AddMemberOrderActivity target;

    /**
     * Entry point for activities: it uses the window's decor view as the search root.
     * setContentView must already have run, or every required lookup fails.
     */
    public AddMemberOrderActivity_ViewBinding(AddMemberOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below finds a view by id under source and casts it to the stated class. The
     * quoted "field ..." text names the target field in the exception raised when the id is absent
     * or the view has another type. Assigning straight to target's fields works because they are
     * non-private and this class is in the same package.
     */
    public AddMemberOrderActivity_ViewBinding(AddMemberOrderActivity target, View source) {
        this.target = target;

        target.etOrderNo = Utils.findRequiredViewAsType(source, R.id.et_order_no, "field 'etOrderNo'", EditText.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.llOrderTypeContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_type_container, "field 'llOrderTypeContainer'", LinearLayout.class);
        target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
        target.llExpireDateContainer = Utils.findRequiredViewAsType(source, R.id.ll_expire_date_container, "field 'llExpireDateContainer'", LinearLayout.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.llOrderStatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_status_container, "field 'llOrderStatusContainer'", LinearLayout.class);
        target.tvSettlementCurrency = Utils.findRequiredViewAsType(source, R.id.tv_settlement_currency, "field 'tvSettlementCurrency'", TextView.class);
        target.llSettlementCurrency = Utils.findRequiredViewAsType(source, R.id.ll_settlement_currency, "field 'llSettlementCurrency'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
        target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
        target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
        // The lookups do not depend on each other, so their order does not change the result and a
        // new binding can go anywhere in this list.
        target.llExhibitorContactContainer = Utils.findRequiredViewAsType(source, R.id.ll_exhibitor_contact_container, "field 'llExhibitorContactContainer'", LinearLayout.class);
        target.ivSalerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_saler_avatar, "field 'ivSalerAvatar'", ImageView.class);
        target.tvSalerName = Utils.findRequiredViewAsType(source, R.id.tv_saler_name, "field 'tvSalerName'", TextView.class);
        target.tvSalerTitle = Utils.findRequiredViewAsType(source, R.id.tv_saler_title, "field 'tvSalerTitle'", TextView.class);
        target.tvSalerCellphone = Utils.findRequiredViewAsType(source, R.id.tv_saler_cellphone, "field 'tvSalerCellphone'", TextView.class);
        target.tvSalerMail = Utils.findRequiredViewAsType(source, R.id.tv_saler_mail, "field 'tvSalerMail'", TextView.class);
        target.llSalerContainer = Utils.findRequiredViewAsType(source, R.id.ll_saler_container, "field 'llSalerContainer'", LinearLayout.class);
        target.tvAddAssistant = Utils.findRequiredViewAsType(source, R.id.tv_add_assistant, "field 'tvAddAssistant'", TextView.class);
        target.tvAddSalers = Utils.findRequiredViewAsType(source, R.id.tv_add_salers, "field 'tvAddSalers'", TextView.class);
        target.etOrderDiscount = Utils.findRequiredViewAsType(source, R.id.et_order_discount, "field 'etOrderDiscount'", EditText.class);
        target.etDeduction = Utils.findRequiredViewAsType(source, R.id.et_deduction, "field 'etDeduction'", EditText.class);
        target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
        target.tvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
        target.ivAssistantAvatar = Utils.findRequiredViewAsType(source, R.id.iv_assistant_avatar, "field 'ivAssistantAvatar'", ImageView.class);
        target.tvAssistantName = Utils.findRequiredViewAsType(source, R.id.tv_assistant_name, "field 'tvAssistantName'", TextView.class);
        target.tvAssistantTitle = Utils.findRequiredViewAsType(source, R.id.tv_assistant_title, "field 'tvAssistantTitle'", TextView.class);
        target.tvAssistantCellphone = Utils.findRequiredViewAsType(source, R.id.tv_assistant_cellphone, "field 'tvAssistantCellphone'", TextView.class);
        target.tvAssistantMail = Utils.findRequiredViewAsType(source, R.id.tv_assistant_mail, "field 'tvAssistantMail'", TextView.class);
        target.llAssistantContainer = Utils.findRequiredViewAsType(source, R.id.ll_assistant_container, "field 'llAssistantContainer'", LinearLayout.class);
    }

    /**
     * Copies the field to a local and nulls it before touching the views. A second unbind() then
     * finds null and throws IllegalStateException instead of running twice.
     */
    @Override
    public void unbind() {
        AddMemberOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the activity no longer holds these views. After this
        // the fields are null, and the activity must not use them.
        target.etOrderNo = null;
        target.tvOrderType = null;
        target.llOrderTypeContainer = null;
        target.tvExpireDate = null;
        target.llExpireDateContainer = null;
        target.tvOrderStatus = null;
        target.llOrderStatusContainer = null;
        target.tvSettlementCurrency = null;
        target.llSettlementCurrency = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvCellphone = null;
        target.tvMail = null;
        target.ivCall = null;
        target.llExhibitorContactContainer = null;
        target.ivSalerAvatar = null;
        target.tvSalerName = null;
        target.tvSalerTitle = null;
        target.tvSalerCellphone = null;
        target.tvSalerMail = null;
        target.llSalerContainer = null;
        target.tvAddAssistant = null;
        target.tvAddSalers = null;
        target.etOrderDiscount = null;
        target.etDeduction = null;
        target.tvOrderAmount = null;
        target.tvSubmitOrder = null;
        target.ivAssistantAvatar = null;
        target.tvAssistantName = null;
        target.tvAssistantTitle = null;
        target.tvAssistantCellphone = null;
        target.tvAssistantMail = null;
        target.llAssistantContainer = null;
    }
}
