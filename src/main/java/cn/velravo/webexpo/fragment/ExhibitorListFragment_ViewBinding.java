/*
 * Binds the exhibitor-list fragment's two text views on top of the views bound by the base search
 * fragment's binding, and releases them in the reverse order.
 */
package cn.velravo.webexpo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.base.BaseExhibitorSearchFragment_ViewBinding;

public class ExhibitorListFragment_ViewBinding extends BaseExhibitorSearchFragment_ViewBinding {
  private ExhibitorListFragment target;

  public ExhibitorListFragment_ViewBinding(ExhibitorListFragment target, View source) {
    // The base binding runs first, so its views are bound before these two.
    super(target, source);

    this.target = target;

    target.tvTotalCounts = Utils.findRequiredViewAsType(source, R.id.tv_total_counts, "field 'tvTotalCounts'", TextView.class);
    target.tvAllExhibitor = Utils.findRequiredViewAsType(source, R.id.tv_all_exhibitor, "field 'tvAllExhibitor'", TextView.class);
  }

  @Override
  public void unbind() {
    ExhibitorListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCounts = null;
    target.tvAllExhibitor = null;

    // This class's own fields are cleared, and its double-unbind check made, before the base
    // binding clears its fields.
    super.unbind();
  }
}
