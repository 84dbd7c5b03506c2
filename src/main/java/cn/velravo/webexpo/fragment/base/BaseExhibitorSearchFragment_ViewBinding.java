/*
 * Binds BaseExhibitorSearchFragment's four view fields from a root view and clears them again on
 * unbind.
 */
package cn.velravo.webexpo.fragment.base;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BaseExhibitorSearchFragment_ViewBinding implements Unbinder {
  private BaseExhibitorSearchFragment target;

  public BaseExhibitorSearchFragment_ViewBinding(BaseExhibitorSearchFragment target,
      View source) {
    this.target = target;

    // Three views are required and throw when missing. tvExhibitorCount is optional and stays null
    // if the layout lacks it.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.tvExhibitorCount = Utils.findOptionalViewAsType(source, R.id.tv_exhibitor_count, "field 'tvExhibitorCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseExhibitorSearchFragment target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tvExhibitorCount = null;
  }
}
