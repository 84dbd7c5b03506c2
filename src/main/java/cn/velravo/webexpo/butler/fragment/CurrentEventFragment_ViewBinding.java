/*
 * Adds three CurrentEventFragment views on top of the base scan-fragment binding. The super
 * constructor binds the inherited fields first. Unbind clears this level's fields and then
 * delegates, so each level nulls only what it bound.
 */
package cn.velravo.webexpo.butler.fragment;

import android.pattern.widget.ExtendEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment_ViewBinding;

public class CurrentEventFragment_ViewBinding extends BasePdaScanFragment_ViewBinding {
  private CurrentEventFragment target;

  public CurrentEventFragment_ViewBinding(CurrentEventFragment target, View source) {
    super(target, source);

    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrentEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.tvNoContent = null;

    // Called last so the base binding can clear the inherited fields; a repeated unbind throws
    // above and never reaches it.
    super.unbind();
  }
}
