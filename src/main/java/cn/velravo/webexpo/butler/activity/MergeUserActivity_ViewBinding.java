/*
 * Finds the activity's four bound views by id and assigns them to its fields, and clears them
 * again on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MergeUserActivity_ViewBinding implements Unbinder {
  private MergeUserActivity target;

  public MergeUserActivity_ViewBinding(MergeUserActivity target) {
    // With no explicit root, the lookup searches the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MergeUserActivity_ViewBinding(MergeUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has a different type, naming
    // the field in its message.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.rvPersonBind = Utils.findRequiredViewAsType(source, R.id.rv_search_person_bind, "field 'rvPersonBind'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MergeUserActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.rvPersonBind = null;
  }
}
