/*
 * Butter Knife view binding for PersonStatisticsActivity. It looks up the count header and its
 * text view under a root view and assigns them to the activity's fields. unbind nulls them again
 * and may be called only once.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PersonStatisticsActivity_ViewBinding implements Unbinder {
  private PersonStatisticsActivity target;

  public PersonStatisticsActivity_ViewBinding(PersonStatisticsActivity target) {
    // The single-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PersonStatisticsActivity_ViewBinding(PersonStatisticsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonStatisticsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCount = null;
    target.tvTitleCount = null;
  }
}
