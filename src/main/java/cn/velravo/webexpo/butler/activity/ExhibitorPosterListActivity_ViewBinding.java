/*
 * Finds the poster GridView by id under a root view, or under the activity's window decor view
 * when no root is given, and assigns it to ExhibitorPosterListActivity's posterGV field. unbind
 * nulls the field, and a second call to unbind throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ExhibitorPosterListActivity_ViewBinding implements Unbinder {
  private ExhibitorPosterListActivity target;

  public ExhibitorPosterListActivity_ViewBinding(ExhibitorPosterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitorPosterListActivity_ViewBinding(ExhibitorPosterListActivity target, View source) {
    this.target = target;

    // Fails at construction if poster_list_gv is missing from the layout or is not a GridView.
    target.posterGV = Utils.findRequiredViewAsType(source, R.id.poster_list_gv, "field 'posterGV'", GridView.class);
  }

  @Override
  public void unbind() {
    ExhibitorPosterListActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterGV = null;
  }
}
