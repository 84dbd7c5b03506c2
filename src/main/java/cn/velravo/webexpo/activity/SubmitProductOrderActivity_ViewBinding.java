/*
 * Connects SubmitProductOrderActivity's sixteen view fields to the views with matching ids when
 * bound, and sets them all back to null on unbind. Binding only assigns fields and attaches no
 * click listeners.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ListViewForScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SubmitProductOrderActivity_ViewBinding implements Unbinder {
    private SubmitProductOrderActivity target;

    public SubmitProductOrderActivity_ViewBinding(SubmitProductOrderActivity target) {
        // The window's decor view is the search root, so the activity must have set its layout
        // first; the two-argument form allows another root.
        this(target, target.getWindow().getDecorView());
    }

    public SubmitProductOrderActivity_ViewBinding(SubmitProductOrderActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class makes binding fail,
        // naming the quoted field in the error. The layout must therefore contain all sixteen ids,
        // including the list, the four edit fields, the two delivery options and their icon
        // labels.
        target.lvOrders = Utils.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", ListViewForScrollView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'etCellphone'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
        // Container views are bound by id like the others, as LinearLayout; the delivery rows
        // ll_onsite_lift and ll_logistics_distribution have the same ids as the onClick cases in
        // the activity.
        target.llSubmitContainer = Utils.findRequiredViewAsType(source, R.id.ll_submit_container, "field 'llSubmitContainer'", LinearLayout.class);
        target.llOnsiteLift = Utils.findRequiredViewAsType(source, R.id.ll_onsite_lift, "field 'llOnsiteLift'", LinearLayout.class);
        target.llLogisticsDistribution = Utils.findRequiredViewAsType(source, R.id.ll_logistics_distribution, "field 'llLogisticsDistribution'", LinearLayout.class);
        // The four label views bound here are the ones the activity collects and then enables or
        // greys out together.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvOnsiteLift = Utils.findRequiredViewAsType(source, R.id.tv_onsite_lift, "field 'tvOnsiteLift'", TextView.class);
        target.tvLogisticsDistribution = Utils.findRequiredViewAsType(source, R.id.tv_logistics_distribution, "field 'tvLogisticsDistribution'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taking the target into a local and nulling the field first means a second unbind throws
        // IllegalStateException instead of clearing a released activity again.
        SubmitProductOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so the activity holds no view references after unbind.
        target.lvOrders = null;
        target.etName = null;
        target.etCellphone = null;
        target.etAddress = null;
        target.etTitle = null;
        target.tvTotalPrice = null;
        target.tvSettlement = null;
        target.llSubmitContainer = null;
        target.llOnsiteLift = null;
        target.llLogisticsDistribution = null;
        target.tvName = null;
        target.tvCellphone = null;
        target.tvAddress = null;
        target.tvTitle = null;
        target.tvOnsiteLift = null;
        target.tvLogisticsDistribution = null;
    }
}
