/*
 * ButterKnife binding for BusinessCardParseActivity. The base binding wires the shared views
 * first, then the confirm and cancel labels are looked up in the decor view or in a given root.
 * unbind clears these two fields and then lets the base clear its own.
 */
package cn.velravo.webexpo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity_ViewBinding;

public class BusinessCardParseActivity_ViewBinding extends BaseBusinessCardActivity_ViewBinding {
  private BusinessCardParseActivity target;

  public BusinessCardParseActivity_ViewBinding(BusinessCardParseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessCardParseActivity_ViewBinding(BusinessCardParseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view is not a TextView.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessCardParseActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvCancel = null;

    super.unbind();
  }
}
