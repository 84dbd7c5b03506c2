/*
 * Looks up the views of AddBoothOrderActivity by resource id, stores them in its fields, and later
 * clears those fields. The constructor runs one required lookup per field against a root view, so
 * every id must exist in the layout with the stated type before the activity uses the fields.
 * unbind undoes this exactly once: it drops the activity reference first and then nulls every
 * field it set. The constructor and unbind must therefore list the same fields whenever a view is
 * added or removed.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ListViewForScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AddBoothOrderActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled; unbind sets this to null, which is how a second unbind
	 * call is detected.
	 */
	private AddBoothOrderActivity target;

	/**
	 * Searches from the window's decor view, so the activity's content view must already be set;
	 * otherwise the lookups find nothing and throw.
	 */
	public AddBoothOrderActivity_ViewBinding(AddBoothOrderActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * The source may be any view that contains every id below, so the same binding also works
	 * against a view that was inflated separately.
	 */
	public AddBoothOrderActivity_ViewBinding(AddBoothOrderActivity target, View source) {
		this.target = target;

		// ButterKnife's required lookup throws IllegalStateException, naming the field text given
		// here, when the id is missing from the source or the view is not of the requested class.
		// One missing view stops the whole binding, and the fields assigned before it stay set.
		target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
		target.etOrderNo = Utils.findRequiredViewAsType(source, R.id.et_order_no, "field 'etOrderNo'", EditText.class);
		target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
		target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
		target.tvSettlementCurrency = Utils.findRequiredViewAsType(source, R.id.tv_settlement_currency, "field 'tvSettlementCurrency'", TextView.class);
		target.tvAddExhibitionPosition = Utils.findRequiredViewAsType(source, R.id.tv_add_exhibition_position, "field 'tvAddExhibitionPosition'", TextView.class);
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
		target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
		target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
		target.llExhibitorContactContainer = Utils.findRequiredViewAsType(source, R.id.ll_exhibitor_contact_container, "field 'llExhibitorContactContainer'", LinearLayout.class);
		target.tvAddSalers = Utils.findRequiredViewAsType(source, R.id.tv_add_salers, "field 'tvAddSalers'", TextView.class);
		target.etOrderDiscount = Utils.findRequiredViewAsType(source, R.id.et_order_discount, "field 'etOrderDiscount'", EditText.class);
		target.etDeduction = Utils.findRequiredViewAsType(source, R.id.et_deduction, "field 'etDeduction'", EditText.class);
		target.tvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
		target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
		target.llOrderTypeContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_type_container, "field 'llOrderTypeContainer'", LinearLayout.class);
		target.llOrderStatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_status_container, "field 'llOrderStatusContainer'", LinearLayout.class);
		target.llSettlementCurrency = Utils.findRequiredViewAsType(source, R.id.ll_settlement_currency, "field 'llSettlementCurrency'", LinearLayout.class);
		// The booth list is checked against ListViewForScrollView, so the layout must declare that
		// class or a subclass at this id for the type check to pass.
		target.lvBooth = Utils.findRequiredViewAsType(source, R.id.lv_booth, "field 'lvBooth'", ListViewForScrollView.class);
		target.ivSalerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_saler_avatar, "field 'ivSalerAvatar'", ImageView.class);
		target.tvSalerName = Utils.findRequiredViewAsType(source, R.id.tv_saler_name, "field 'tvSalerName'", TextView.class);
		target.tvSalerTitle = Utils.findRequiredViewAsType(source, R.id.tv_saler_title, "field 'tvSalerTitle'", TextView.class);
		target.tvSalerCellphone = Utils.findRequiredViewAsType(source, R.id.tv_saler_cellphone, "field 'tvSalerCellphone'", TextView.class);
		target.tvSalerMail = Utils.findRequiredViewAsType(source, R.id.tv_saler_mail, "field 'tvSalerMail'", TextView.class);
		target.llSalerContainer = Utils.findRequiredViewAsType(source, R.id.ll_saler_container, "field 'llSalerContainer'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// Copying to a local first lets the clearing below continue after this.target has been
		// reset.
		AddBoothOrderActivity target = this.target;
		// A second call finds target null and throws rather than doing nothing, so each binding
		// may be unbound only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every view field releases the activity's references to the view tree; activity
		// code that runs after unbind will see null in these fields.
		target.tvCompany = null;
		target.etOrderNo = null;
		target.tvOrderType = null;
		target.tvOrderStatus = null;
		target.tvSettlementCurrency = null;
		target.tvAddExhibitionPosition = null;
		target.ivAvatar = null;
		target.tvName = null;
		target.tvTitle = null;
		target.tvCellphone = null;
		target.tvMail = null;
		target.ivCall = null;
		target.llExhibitorContactContainer = null;
		target.tvAddSalers = null;
		target.etOrderDiscount = null;
		target.etDeduction = null;
		target.tvSubmitOrder = null;
		target.tvOrderAmount = null;
		target.llOrderTypeContainer = null;
		target.llOrderStatusContainer = null;
		target.llSettlementCurrency = null;
		target.lvBooth = null;
		target.ivSalerAvatar = null;
		target.tvSalerName = null;
		target.tvSalerTitle = null;
		target.tvSalerCellphone = null;
		target.tvSalerMail = null;
		target.llSalerContainer = null;
	}
}
