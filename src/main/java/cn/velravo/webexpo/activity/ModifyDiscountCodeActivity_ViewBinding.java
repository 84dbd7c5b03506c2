/*
 * Binds the views of ModifyDiscountCodeActivity. The constructor looks up each view by id under a
 * root view and writes it into the activity's package-visible field. unbind clears the same fields
 * and may run only once for each binding.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ModifyDiscountCodeActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null means the bindings were already cleared.
     */
    private ModifyDiscountCodeActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content must be in place before
     * binding.
     */
    public ModifyDiscountCodeActivity_ViewBinding(ModifyDiscountCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyDiscountCodeActivity_ViewBinding(ModifyDiscountCodeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error.
        target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
        target.flTicketTypeContainer = Utils.findRequiredViewAsType(source, R.id.fl_ticket_type_container, "field 'flTicketTypeContainer'", FrameLayout.class);
        target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
        target.etUseCount = Utils.findRequiredViewAsType(source, R.id.et_use_count, "field 'etUseCount'", EditText.class);
        target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
        target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
        target.tvGenerateDiscountCode = Utils.findRequiredViewAsType(source, R.id.tv_generate_discount_code, "field 'tvGenerateDiscountCode'", TextView.class);
        target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
        target.tvEffectiveDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_effective_date_title, "field 'tvEffectiveDateTitle'", TextView.class);
        target.tvExpireDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_expire_date_title, "field 'tvExpireDateTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyDiscountCodeActivity target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field means the activity no longer holds its views after unbinding.
        target.tvTicketType = null;
        target.flTicketTypeContainer = null;
        target.etDiscount = null;
        target.etUseCount = null;
        target.tvEffectiveDate = null;
        target.tvExpireDate = null;
        target.tvGenerateDiscountCode = null;
        target.tvTicketName = null;
        target.tvEffectiveDateTitle = null;
        target.tvExpireDateTitle = null;
    }
}
