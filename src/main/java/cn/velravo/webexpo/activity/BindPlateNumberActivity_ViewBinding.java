/*
 * Butter Knife binding for BindPlateNumberActivity that assigns the province label, plate field
 * and bind button. The plate view and its container are looked up by the activity itself.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BindPlateNumberActivity_ViewBinding implements Unbinder {
  private BindPlateNumberActivity target;

  /**
   * Uses the window's decor view as the search root, so this binding needs the content layout
   * already added.
   */
  public BindPlateNumberActivity_ViewBinding(BindPlateNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPlateNumberActivity_ViewBinding(BindPlateNumberActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if its id is missing or its view has a different type.
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'etPlate'", EditText.class);
    target.btnBindNow = Utils.findRequiredViewAsType(source, R.id.btn_bind_now, "field 'btnBindNow'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes any repeated unbind throw the IllegalStateException
    // above.
    BindPlateNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvince = null;
    target.etPlate = null;
    target.btnBindNow = null;
  }
}
