/*
 * Finds the four views that WechatGroupMarketingActivity marks with @BindView and stores them in
 * its fields, then nulls those fields again on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class WechatGroupMarketingActivity_ViewBinding implements Unbinder {
  private WechatGroupMarketingActivity target;

  public WechatGroupMarketingActivity_ViewBinding(WechatGroupMarketingActivity target) {
    // This form uses the window's decor view as the search root, so the content layout must
    // already be attached.
    this(target, target.getWindow().getDecorView());
  }

  public WechatGroupMarketingActivity_ViewBinding(WechatGroupMarketingActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.llWechatGroup = Utils.findRequiredViewAsType(source, R.id.ll_wechat_group_qr, "field 'llWechatGroup'", LinearLayout.class);
    target.ivWechatGroupQr = Utils.findRequiredViewAsType(source, R.id.iv_wechat_group_qr, "field 'ivWechatGroupQr'", ImageView.class);
    target.tvWechatGroup = Utils.findRequiredViewAsType(source, R.id.tv_wechat_group, "field 'tvWechatGroup'", TextView.class);
    target.tvFissionPoster = Utils.findRequiredViewAsType(source, R.id.tv_fission_poster, "field 'tvFissionPoster'", TextView.class);
  }

  @Override
  public void unbind() {
    WechatGroupMarketingActivity target = this.target;
    // Unbinding works only once, and a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWechatGroup = null;
    target.ivWechatGroupQr = null;
    target.tvWechatGroup = null;
    target.tvFissionPoster = null;
  }
}
