/*
 * Binds the search box, the cancel button, the search container and the log count of a
 * PersonListActivity to its fields, and clears them in unbind. Every lookup must succeed, or
 * construction throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PersonListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind throws.
   */
  private PersonListActivity target;

  public PersonListActivity_ViewBinding(PersonListActivity target) {
    // The decor view covers the whole window, so all four ids are searched in the full layout.
    this(target, target.getWindow().getDecorView());
  }

  public PersonListActivity_ViewBinding(PersonListActivity target, View source) {
    this.target = target;

    // The search field must be an ExtendEditText; a view of another type under this id makes the
    // lookup throw.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.tvLogCount = Utils.findRequiredViewAsType(source, R.id.tv_log_count, "field 'tvLogCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tvLogCount = null;
  }
}
