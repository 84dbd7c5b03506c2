/*
 * Fills CertNoActivity's annotated view fields by looking up each id in a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity's decor view as that root.
 * findRequiredViewAsType fails when a view is absent or has another type. unbind may run only
 * once.
 */
package cn.velravo.webexpo.butler.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CertNoActivity_ViewBinding implements Unbinder {
  private CertNoActivity target;

  public CertNoActivity_ViewBinding(CertNoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertNoActivity_ViewBinding(CertNoActivity target, View source) {
    this.target = target;

    target.etCertNo = Utils.findRequiredViewAsType(source, R.id.et_cert_no, "field 'etCertNo'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CertNoActivity target = this.target;
    // The first unbind nulls target, so a second call ends up here and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCertNo = null;
    target.tvConfirm = null;
    target.rootView = null;
  }
}
