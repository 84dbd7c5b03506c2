/*
 * Finds the seat field, number field, confirm button and root layout of SeatDialogActivity and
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

public class SeatDialogActivity_ViewBinding implements Unbinder {
  private SeatDialogActivity target;

  public SeatDialogActivity_ViewBinding(SeatDialogActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public SeatDialogActivity_ViewBinding(SeatDialogActivity target, View source) {
    this.target = target;

    // Throws if the id is missing under source or if the view has a different type.
    target.etSeat = Utils.findRequiredViewAsType(source, R.id.et_seat, "field 'etSeat'", EditText.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeatDialogActivity target = this.target;
    // target is set to null on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSeat = null;
    target.etNo = null;
    target.tvConfirm = null;
    target.rootView = null;
  }
}
