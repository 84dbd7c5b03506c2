/*
 * Binds layout views into BaseQRCodeActivity's fields and clears them again on unbind. The QR
 * image and ticket type views are looked up as optional and may stay null. The print badge view is
 * required, and the lookup fails if it is absent.
 */
package cn.velravo.webexpo.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BaseQRCodeActivity_ViewBinding implements Unbinder {
  private BaseQRCodeActivity target;

  public BaseQRCodeActivity_ViewBinding(BaseQRCodeActivity target) {
    // Without an explicit root view, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseQRCodeActivity_ViewBinding(BaseQRCodeActivity target, View source) {
    this.target = target;

    target.ivAdmissionQRCode = Utils.findOptionalViewAsType(source, R.id.iv_admission_qrcode, "field 'ivAdmissionQRCode'", ImageView.class);
    target.tvPrintBadge = Utils.findRequiredViewAsType(source, R.id.tv_print_badge, "field 'tvPrintBadge'", TextView.class);
    target.tvTicketType = Utils.findOptionalViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseQRCodeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdmissionQRCode = null;
    target.tvPrintBadge = null;
    target.tvTicketType = null;
  }
}
