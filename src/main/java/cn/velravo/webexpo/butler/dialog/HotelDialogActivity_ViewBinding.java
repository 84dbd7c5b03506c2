/*
 * Finds the hotel name field, check-in date field, confirm button and root layout of
 * HotelDialogActivity and stores them in its fields. unbind sets those fields back to null and may
 * run only once per binding.
 */
package cn.velravo.webexpo.butler.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class HotelDialogActivity_ViewBinding implements Unbinder {
  private HotelDialogActivity target;

  public HotelDialogActivity_ViewBinding(HotelDialogActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public HotelDialogActivity_ViewBinding(HotelDialogActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not of the stated class.
    target.etHotel = Utils.findRequiredViewAsType(source, R.id.et_hotel, "field 'etHotel'", EditText.class);
    target.etCheckinDate = Utils.findRequiredViewAsType(source, R.id.et_checkin_date, "field 'etCheckinDate'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelDialogActivity target = this.target;
    // Rejects a repeated unbind, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHotel = null;
    target.etCheckinDate = null;
    target.tvConfirm = null;
    target.rootView = null;
  }
}
