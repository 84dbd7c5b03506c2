/*
 * Binds the eight banner and content ImageViews of ExhibitorServiceActivity and releases them on
 * unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ExhibitorServiceActivity_ViewBinding implements Unbinder {
  private ExhibitorServiceActivity target;

  public ExhibitorServiceActivity_ViewBinding(ExhibitorServiceActivity target) {
    // Views are looked up from the window decor view, so activity_exhibitor_service must already
    // be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitorServiceActivity_ViewBinding(ExhibitorServiceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not an ImageView, naming the field in
    // the message, and binding stops there.
    target.serviceBanner1 = Utils.findRequiredViewAsType(source, R.id.service_banner1, "field 'serviceBanner1'", ImageView.class);
    target.serviceContent1 = Utils.findRequiredViewAsType(source, R.id.service_content1, "field 'serviceContent1'", ImageView.class);
    target.serviceBanner2 = Utils.findRequiredViewAsType(source, R.id.service_banner2, "field 'serviceBanner2'", ImageView.class);
    target.serviceContent2 = Utils.findRequiredViewAsType(source, R.id.service_content2, "field 'serviceContent2'", ImageView.class);
    target.serviceBanner3 = Utils.findRequiredViewAsType(source, R.id.service_banner3, "field 'serviceBanner3'", ImageView.class);
    target.serviceContent3 = Utils.findRequiredViewAsType(source, R.id.service_content3, "field 'serviceContent3'", ImageView.class);
    target.serviceBanner4 = Utils.findRequiredViewAsType(source, R.id.service_banner4, "field 'serviceBanner4'", ImageView.class);
    target.serviceContent4 = Utils.findRequiredViewAsType(source, R.id.service_content4, "field 'serviceContent4'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExhibitorServiceActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are nulled, so the activity no longer holds its views after unbinding.
    target.serviceBanner1 = null;
    target.serviceContent1 = null;
    target.serviceBanner2 = null;
    target.serviceContent2 = null;
    target.serviceBanner3 = null;
    target.serviceContent3 = null;
    target.serviceBanner4 = null;
    target.serviceContent4 = null;
  }
}
