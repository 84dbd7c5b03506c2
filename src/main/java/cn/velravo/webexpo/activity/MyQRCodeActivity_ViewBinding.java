/*
 * Binds the QR-code screen's seven views into MyQRCodeActivity fields, on top of the bindings made
 * by BaseQRCodeActivity_ViewBinding, and clears them on unbind. The superclass constructor runs
 * first, so the base fields are bound before these. Unbind does the reverse: it clears these
 * fields and then calls the superclass.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseQRCodeActivity_ViewBinding;

public class MyQRCodeActivity_ViewBinding extends BaseQRCodeActivity_ViewBinding {
  private MyQRCodeActivity target;

  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source) {
    super(target, source);

    // The target is stored separately from the superclass's copy, so this class can null its own
    // fields and detect a repeated unbind.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all seven views.
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tvCompanyTitle'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.rvMyEvent = Utils.findRequiredViewAsType(source, R.id.rv_my_event, "field 'rvMyEvent'", RecyclerViewForScrollView.class);
    target.llMyEventContainer = Utils.findRequiredViewAsType(source, R.id.ll_my_event_container, "field 'llMyEventContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyQRCodeActivity target = this.target;
    // A repeated unbind throws here, before the superclass unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvatar = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvCompanyTitle = null;
    target.ivQrcode = null;
    target.rvMyEvent = null;
    target.llMyEventContainer = null;

    super.unbind();
  }
}
