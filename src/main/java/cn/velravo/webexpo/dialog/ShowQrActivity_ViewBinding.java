/*
 * ButterKnife binding for ShowQrActivity: it finds the single QR ImageView, by default in the
 * activity's decor view, and unbind clears it, refusing a second call.
 */
package cn.velravo.webexpo.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ShowQrActivity_ViewBinding implements Unbinder {
  private ShowQrActivity target;

  public ShowQrActivity_ViewBinding(ShowQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowQrActivity_ViewBinding(ShowQrActivity target, View source) {
    this.target = target;

    // Binding fails at once if iv_qrcode is absent or is not an ImageView.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowQrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
  }
}
