/*
 * Binds three views of the exposition fragment and later releases them: the top container, the
 * product grid and the no-content text. Each lookup throws when its id is missing from the layout,
 * and unbind throws when called a second time.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ExpositionFragment_ViewBinding implements Unbinder {
  private ExpositionFragment target;

  public ExpositionFragment_ViewBinding(ExpositionFragment target, View source) {
    this.target = target;

    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'llTopContainer'", LinearLayout.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerViewForScrollView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpositionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call trips the check above.
    this.target = null;

    target.llTopContainer = null;
    target.rvProduct = null;
    target.tvNoContent = null;
  }
}
