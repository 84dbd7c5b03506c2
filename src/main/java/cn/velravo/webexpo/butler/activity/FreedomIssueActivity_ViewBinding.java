/*
 * Binds the two EditText fields of FreedomIssueActivity from its decor view and clears them in
 * unbind. A second unbind throws because the target is already null.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FreedomIssueActivity_ViewBinding implements Unbinder {
  private FreedomIssueActivity target;
  
  public FreedomIssueActivity_ViewBinding(FreedomIssueActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }
  
  public FreedomIssueActivity_ViewBinding(FreedomIssueActivity activity, View view) {
    this.target = activity;
    // Each lookup throws if the id is missing from the layout or the view is not an EditText.
    activity.etTopic = Utils.findRequiredViewAsType(view, R.id.et_guest_topic, "field 'etTopic'", EditText.class);
    activity.etDesc = Utils.findRequiredViewAsType(view, R.id.et_guest_desc, "field 'etDesc'", EditText.class);
  }
  
  @Override
  public void unbind() {
    FreedomIssueActivity freedomIssueActivity = this.target;
    if (freedomIssueActivity != null) {
      this.target = null;
      freedomIssueActivity.etTopic = null;
      freedomIssueActivity.etDesc = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
