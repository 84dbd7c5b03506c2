/*
 * Binds PosterPreviewActivity's view fields to views from its layout, and clears them again on
 * unbind. The base binding for BasePayResultActivity runs first and is cleared last, so the base
 * fields exist through this class's whole binding. Each field is found by its id and checked
 * against the class it is declared as. A missing view, or one of another class, stops the binding
 * with an exception instead of leaving a null field.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * Fills the activity's view fields by id; every lookup is required.
 */
public class PosterPreviewActivity_ViewBinding extends BasePayResultActivity_ViewBinding {
  /**
   * Kept so unbind knows which activity's fields to clear; it is set to null once they are
   * cleared.
   */
  private PosterPreviewActivity target;

  /**
   * Without a given root view, the lookup starts at the window's decor view, which holds the whole
   * content layout.
   */
  public PosterPreviewActivity_ViewBinding(PosterPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PosterPreviewActivity_ViewBinding(PosterPreviewActivity target, View source) {
    // The base binding fills its own fields from the same root first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view is of another class; the
    // quoted field name goes into that error.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.llQrContainer = Utils.findRequiredViewAsType(source, R.id.ll_qr_container, "field 'llQrContainer'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCorp = Utils.findRequiredViewAsType(source, R.id.tv_corp, "field 'tvCorp'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvScanNotice = Utils.findRequiredViewAsType(source, R.id.tv_scan_notice, "field 'tvScanNotice'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivContactAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contact_avatar, "field 'ivContactAvatar'", ImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.llOrgContainer = Utils.findRequiredViewAsType(source, R.id.ll_org_container, "field 'llOrgContainer'", LinearLayout.class);
    target.llPosterRoot = Utils.findRequiredViewAsType(source, R.id.ll_poster_root, "field 'llPosterRoot'", LinearLayout.class);
    // The contact check box is bound like the other views; what it controls is left to the
    // activity.
    target.checkContact = Utils.findRequiredViewAsType(source, R.id.check_contact, "field 'checkContact'", CheckBox.class);
    target.payResultRootContainer = Utils.findRequiredViewAsType(source, R.id.pay_result_root_container, "field 'payResultRootContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PosterPreviewActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the check above also catches an
    // unbind that runs later.
    this.target = null;

    // Setting the fields to null drops the activity's hold on the views once they are no longer
    // used.
    target.ivBackground = null;
    target.llQrContainer = null;
    target.ivAvatar = null;
    target.ivQrcode = null;
    target.tvName = null;
    target.tvCorp = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.tvScanNotice = null;
    target.ivLogo = null;
    target.ivContactAvatar = null;
    target.tvContactName = null;
    target.llOrgContainer = null;
    target.llPosterRoot = null;
    target.checkContact = null;
    target.payResultRootContainer = null;

    // The base fields are cleared last, in the reverse order of binding.
    super.unbind();
  }
}
