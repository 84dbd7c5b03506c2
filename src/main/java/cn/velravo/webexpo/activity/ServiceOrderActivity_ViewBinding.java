/*
 * Binds the two views that ServiceOrderActivity uses, its order count label and its add button,
 * and clears both references again on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ServiceOrderActivity_ViewBinding implements Unbinder {
  private ServiceOrderActivity target;

  public ServiceOrderActivity_ViewBinding(ServiceOrderActivity target) {
    // With no source view given, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceOrderActivity_ViewBinding(ServiceOrderActivity target, View source) {
    this.target = target;

    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.fabAddPerson = Utils.findRequiredViewAsType(source, R.id.fab_add_person, "field 'fabAddPerson'", ImageView.class);
  }

  @Override
  public void unbind() {
    ServiceOrderActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderCount = null;
    target.fabAddPerson = null;
  }
}
