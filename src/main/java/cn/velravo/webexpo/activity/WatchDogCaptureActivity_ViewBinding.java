/*
 * Connects the scanner activity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each of the eleven fields by id with findRequiredViewAsType, which throws when a view
 * is missing or has another type. unbind sets every one of those fields back to null.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.camerascan.qrcode.view.ViewfinderView;
import cn.velravo.webexpo.R;

public class WatchDogCaptureActivity_ViewBinding implements Unbinder {
  private WatchDogCaptureActivity target;

  public WatchDogCaptureActivity_ViewBinding(WatchDogCaptureActivity target) {
    // Delegates with the whole decorated window as the root, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WatchDogCaptureActivity_ViewBinding(WatchDogCaptureActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if the view is absent or of the wrong
    // class.
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.ticket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", ImageView.class);
    target.qcodeBtncacel = Utils.findRequiredViewAsType(source, R.id.qcode_btncacel, "field 'qcodeBtncacel'", ImageView.class);
    target.flash = Utils.findRequiredViewAsType(source, R.id.flash, "field 'flash'", ImageView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.manualInput = Utils.findRequiredViewAsType(source, R.id.manual_input, "field 'manualInput'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WatchDogCaptureActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.ticket = null;
    target.qcodeBtncacel = null;
    target.flash = null;
    target.viewfinderView = null;
    target.manualInput = null;
    target.tvRemind = null;
    target.avatar = null;
    target.tvName = null;
    target.tvRank = null;
    target.llUserInfo = null;
  }
}
