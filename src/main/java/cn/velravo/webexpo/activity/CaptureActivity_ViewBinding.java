/*
 * Fills CaptureActivity's @BindView fields with views found by id under a root view, and clears
 * those fields when unbound. Each field must exist in the layout with the declared type.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view is the wrong type,
    // instead of leaving the field null.
    target.manualInput = Utils.findRequiredViewAsType(source, R.id.manual_input, "field 'manualInput'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.ticket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", ImageView.class);
    target.qcodeBtncacel = Utils.findRequiredViewAsType(source, R.id.qcode_btncacel, "field 'qcodeBtncacel'", ImageView.class);
    target.flash = Utils.findRequiredViewAsType(source, R.id.flash, "field 'flash'", ImageView.class);
    target.tvWatchdogNotice = Utils.findRequiredViewAsType(source, R.id.tv_watchdog_notice, "field 'tvWatchdogNotice'", TextView.class);
    target.llWatchDogContainer = Utils.findRequiredViewAsType(source, R.id.ll_watch_dog_container, "field 'llWatchDogContainer'", LinearLayout.class);
    target.cameraPosition = Utils.findRequiredViewAsType(source, R.id.camera_position, "field 'cameraPosition'", ImageView.class);
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind throws, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding its views after unbinding.
    target.manualInput = null;
    target.tvSkip = null;
    target.ticket = null;
    target.qcodeBtncacel = null;
    target.flash = null;
    target.tvWatchdogNotice = null;
    target.llWatchDogContainer = null;
    target.cameraPosition = null;
  }
}
