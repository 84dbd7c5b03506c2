/*
 * Binds the voucher list RecyclerView of AdmissionInfoActivity by id and clears it again on
 * unbind. Binding fails when the rv_addmission_list view is missing, and a second unbind throws
 * because the target is already null.
 */
package cn.velravo.webexpo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AdmissionInfoActivity_ViewBinding implements Unbinder {
  private AdmissionInfoActivity target;

  public AdmissionInfoActivity_ViewBinding(AdmissionInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdmissionInfoActivity_ViewBinding(AdmissionInfoActivity target, View source) {
    this.target = target;

    target.rvAddmissionList = Utils.findRequiredViewAsType(source, R.id.rv_addmission_list, "field 'rvAddmissionList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdmissionInfoActivity target = this.target;
    // The same single-use rule applies: the target is nulled before the field, so repeated calls
    // are detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddmissionList = null;
  }
}
