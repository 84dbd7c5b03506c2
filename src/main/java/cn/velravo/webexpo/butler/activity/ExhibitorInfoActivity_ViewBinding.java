/*
 * Connects the views of ExhibitorInfoActivity's layout to that activity's fields, then releases
 * them. The constructor looks up each view by id under a root view, checks its type and assigns it
 * to the matching field. unbind sets every one of those fields back to null and drops the link to
 * the activity. A second call to unbind throws instead of doing nothing. The ids and field names
 * must match the layout, because each lookup is required and fails at construction if the view is
 * missing.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ListViewForScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ExhibitorInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private ExhibitorInfoActivity target;

  public ExhibitorInfoActivity_ViewBinding(ExhibitorInfoActivity target) {
    // With no root given, the search covers the whole window, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitorInfoActivity_ViewBinding(ExhibitorInfoActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that names the field when the id is missing or
    // the view has another type; the quoted text is used only in that message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.ivEditOrder = Utils.findRequiredViewAsType(source, R.id.iv_edit_order, "field 'ivEditOrder'", ImageView.class);
    target.lvBoothOrder = Utils.findRequiredViewAsType(source, R.id.lv_booth_order, "field 'lvBoothOrder'", ListViewForScrollView.class);
    target.llOrderDiscount = Utils.findRequiredViewAsType(source, R.id.ll_order_discount, "field 'llOrderDiscount'", LinearLayout.class);
    target.tvOrderDiscount = Utils.findRequiredViewAsType(source, R.id.tv_order_discount, "field 'tvOrderDiscount'", TextView.class);
    target.tvDealAmount = Utils.findRequiredViewAsType(source, R.id.tv_deal_amount, "field 'tvDealAmount'", TextView.class);
    target.lvExhibitorContactList = Utils.findRequiredViewAsType(source, R.id.lv_exhibitor_contact_list, "field 'lvExhibitorContactList'", ListViewForScrollView.class);
    target.llServiceOrderContact = Utils.findRequiredViewAsType(source, R.id.ll_service_order_contact, "field 'llServiceOrderContact'", LinearLayout.class);

    // Views for the service order's contact card.
    target.ivContactAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contact_avatar, "field 'ivContactAvatar'", ImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvContactCompany = Utils.findRequiredViewAsType(source, R.id.tv_contact_company, "field 'tvContactCompany'", TextView.class);
    target.tvSetWechat = Utils.findRequiredViewAsType(source, R.id.tv_set_wechat, "field 'tvSetWechat'", TextView.class);

    // Views for the receipt ratio, the record list and the three add actions.
    target.tvReceiptRatio = Utils.findRequiredViewAsType(source, R.id.tv_receipt_ratio, "field 'tvReceiptRatio'", TextView.class);
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.tvAddResponsor = Utils.findRequiredViewAsType(source, R.id.tv_add_responsor, "field 'tvAddResponsor'", TextView.class);
    target.tvAddExhibitionOrder = Utils.findRequiredViewAsType(source, R.id.tv_add_exhibition_order, "field 'tvAddExhibitionOrder'", TextView.class);
    target.tvAddServiceOrder = Utils.findRequiredViewAsType(source, R.id.tv_add_service_order, "field 'tvAddServiceOrder'", TextView.class);

    // Views for the salesperson's card.
    target.ivSalerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_saler_avatar, "field 'ivSalerAvatar'", ImageView.class);
    target.tvSalerName = Utils.findRequiredViewAsType(source, R.id.tv_saler_name, "field 'tvSalerName'", TextView.class);
    target.tvSalerTitle = Utils.findRequiredViewAsType(source, R.id.tv_saler_title, "field 'tvSalerTitle'", TextView.class);
    target.llSalerContainer = Utils.findRequiredViewAsType(source, R.id.ll_saler_container, "field 'llSalerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExhibitorInfoActivity target = this.target;
    // A second unbind throws rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this object no longer holds the activity once
    // unbind starts.
    this.target = null;

    // Each field bound in the constructor is nulled here; adding a binding above needs a matching
    // line in this method.
    target.ivLogo = null;
    target.tvCompany = null;
    target.tvAddress = null;
    target.tvSn = null;
    target.tvOrderNo = null;
    target.tvCreateTime = null;
    target.ivEditOrder = null;
    target.lvBoothOrder = null;
    target.llOrderDiscount = null;
    target.tvOrderDiscount = null;
    target.tvDealAmount = null;
    target.lvExhibitorContactList = null;
    target.llServiceOrderContact = null;

    target.ivContactAvatar = null;
    target.tvContactName = null;
    target.tvContactCompany = null;
    target.tvSetWechat = null;

    target.tvReceiptRatio = null;
    target.rvRecordList = null;
    target.tvAddResponsor = null;
    target.tvAddExhibitionOrder = null;
    target.tvAddServiceOrder = null;

    target.ivSalerAvatar = null;
    target.tvSalerName = null;
    target.tvSalerTitle = null;
    target.llSalerContainer = null;
  }
}
