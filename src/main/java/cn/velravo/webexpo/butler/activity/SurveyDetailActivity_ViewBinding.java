/*
 * Fills and clears the tlTopBarCenter field of SurveyDetailActivity for ButterKnife. The
 * one-argument constructor looks the view up in the activity window's decor view, the other in any
 * given view, and unbind sets the field back to null.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SurveyDetailActivity_ViewBinding implements Unbinder {
  private SurveyDetailActivity target;

  public SurveyDetailActivity_ViewBinding(SurveyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SurveyDetailActivity_ViewBinding(SurveyDetailActivity target, View source) {
    this.target = target;

    target.tlTopBarCenter = Utils.findRequiredViewAsType(source, R.id.tl_top_bar_center, "field 'tlTopBarCenter'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SurveyDetailActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopBarCenter = null;
  }
}
