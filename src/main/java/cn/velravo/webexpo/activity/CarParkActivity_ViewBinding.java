/*
 * Fills CarParkActivity's bound button from the window's decor view, failing if the id is missing
 * or the wrong type. Unbind nulls the field and throws if called twice.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CarParkActivity_ViewBinding implements Unbinder {
  private CarParkActivity target;

  public CarParkActivity_ViewBinding(CarParkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarParkActivity_ViewBinding(CarParkActivity target, View source) {
    this.target = target;

    target.btnBindNow = Utils.findRequiredViewAsType(source, R.id.btn_bind_now, "field 'btnBindNow'", Button.class);
  }

  @Override
  public void unbind() {
    CarParkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBindNow = null;
  }
}
