/*
 * Binds the views of the add-service-order screen into fields of AddServiceOrderActivity and
 * releases them again. A binding is made against the activity, either from its window's decor view
 * or from a given root view, and fills every listed field by resource id. unbind later sets the
 * same fields to null and detaches the target, so each binding can be cleared only once. The field
 * list in the constructor and the one in unbind must stay in step: a field added to only one of
 * them either stays unset or keeps its view after unbinding.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ListViewForScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AddServiceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private AddServiceOrderActivity target;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set when this runs.
   */
  public AddServiceOrderActivity_ViewBinding(AddServiceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butter Knife's findRequiredViewAsType throws an IllegalStateException naming the quoted field
   * when the id is absent from source. It also fails if the view is not of the given class. A
   * layout missing any of these ids therefore stops binding at that line.
   */
  public AddServiceOrderActivity_ViewBinding(AddServiceOrderActivity target, View source) {
    this.target = target;

    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.etOrderNo = Utils.findRequiredViewAsType(source, R.id.et_order_no, "field 'etOrderNo'", EditText.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvSettlementCurrency = Utils.findRequiredViewAsType(source, R.id.tv_settlement_currency, "field 'tvSettlementCurrency'", TextView.class);
    target.tvAddService = Utils.findRequiredViewAsType(source, R.id.tv_add_service, "field 'tvAddService'", TextView.class);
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
    // The booth list is bound as ListViewForScrollView, so the layout's lv_booth view must be that
    // class or a subclass.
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
    // Copying to a local and clearing this.target before the fields makes any later unbind throw
    // instead of clearing the fields again.
    AddServiceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so code that touches them
    // after unbind sees null.
    target.tvCompany = null;
    target.etOrderNo = null;
    target.tvOrderType = null;
    target.tvOrderStatus = null;
    target.tvSettlementCurrency = null;
    target.tvAddService = null;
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
