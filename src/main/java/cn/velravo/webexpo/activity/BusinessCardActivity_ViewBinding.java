/*
 * Binds BusinessCardActivity's own view fields to views found in a root view, and clears them
 * again on unbind. The constructor taking only the activity uses the window's decor view as that
 * root. Each subclass step wraps the base binding: the base binds first and unbinds last.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity_ViewBinding;

/**
 * Binds the views declared in BusinessCardActivity. The base binding, called first, handles the
 * inherited card-entry fields.
 */
public class BusinessCardActivity_ViewBinding extends BaseBusinessCardActivity_ViewBinding {
  private BusinessCardActivity target;

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target, View source) {
    // The base binding runs first, so the inherited fields are set before this class adds its own.
    super(target, source);

    // This reference is what unbind clears, and it marks the binding as still live.
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or its view has
    // another type. The quoted field name labels that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivBusinessCard = Utils.findRequiredViewAsType(source, R.id.iv_business_card, "field 'ivBusinessCard'", ImageView.class);
    target.llBeginTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_begin_time_container, "field 'llBeginTimeContainer'", LinearLayout.class);
    target.llOverTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_over_time_container, "field 'llOverTimeContainer'", LinearLayout.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    target.llTakeBusinessCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_take_business_card_container, "field 'llTakeBusinessCardContainer'", LinearLayout.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
    target.tvTakeCamera = Utils.findRequiredViewAsType(source, R.id.tv_take_camera, "field 'tvTakeCamera'", TextView.class);
    target.tvWechatQr = Utils.findRequiredViewAsType(source, R.id.tv_wechat_qr, "field 'tvWechatQr'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessCardActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views of a layout that is going away.
    target.ivAvatar = null;
    target.ivBusinessCard = null;
    target.llBeginTimeContainer = null;
    target.llOverTimeContainer = null;
    target.llRootContainer = null;
    target.llTakeBusinessCardContainer = null;
    target.tvBeginTime = null;
    target.tvCity = null;
    target.tvCountry = null;
    target.tvOverTime = null;
    target.tvTakeCamera = null;
    target.tvWechatQr = null;

    // The base unbinds last, after this class's own fields are cleared. It clears the inherited
    // fields and checks its own target.
    super.unbind();
  }
}
