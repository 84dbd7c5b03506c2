/*
 * Binds the tvTotalCount field of ExhibitorPosterRankActivity to its view and clears it again on
 * unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ExhibitorPosterRankActivity_ViewBinding implements Unbinder {
  private ExhibitorPosterRankActivity target;

  public ExhibitorPosterRankActivity_ViewBinding(ExhibitorPosterRankActivity target) {
    // Without an explicit root, views are looked up from the activity's window decor view, so the
    // layout must already be added.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitorPosterRankActivity_ViewBinding(ExhibitorPosterRankActivity target, View source) {
    this.target = target;

    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ExhibitorPosterRankActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCount = null;
  }
}
