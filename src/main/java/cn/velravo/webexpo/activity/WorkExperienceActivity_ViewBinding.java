/*
 * Finds the ListView that WorkExperienceActivity marks with @BindView and stores it in the
 * activity's field, then nulls that field again on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class WorkExperienceActivity_ViewBinding implements Unbinder {
  private WorkExperienceActivity target;

  public WorkExperienceActivity_ViewBinding(WorkExperienceActivity target) {
    // The decor view is the search root, so setContentView or addContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public WorkExperienceActivity_ViewBinding(WorkExperienceActivity target, View source) {
    this.target = target;

    target.lvExperience = Utils.findRequiredViewAsType(source, R.id.lv_experience, "field 'lvExperience'", ListView.class);
  }

  @Override
  public void unbind() {
    WorkExperienceActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvExperience = null;
  }
}
