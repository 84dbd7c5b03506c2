/*
 * Finds the plate field, mobile field, confirm button and root layout of TrafficDialogActivity and
 * stores them in its fields. unbind sets those fields back to null and may be called only once.
 */
package cn.velravo.webexpo.butler.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TrafficDialogActivity_ViewBinding implements Unbinder {
  private TrafficDialogActivity target;

  public TrafficDialogActivity_ViewBinding(TrafficDialogActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TrafficDialogActivity_ViewBinding(TrafficDialogActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or if the view is not of the class given.
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'etPlate'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrafficDialogActivity target = this.target;
    // Guards against a second unbind: target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPlate = null;
    target.etMobile = null;
    target.tvConfirm = null;
    target.rootView = null;
  }
}
