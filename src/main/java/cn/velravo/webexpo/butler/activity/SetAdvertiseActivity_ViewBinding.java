/*
 * Binds the six form views of a SetAdvertiseActivity to its fields (the two edit texts, the banner
 * image, the type label and the two clickable rows) and clears them in unbind. Each lookup throws
 * if its id is missing or has a different type. Because of that, the activity's later click wiring
 * in initEvents can rely on non-null views.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetAdvertiseActivity_ViewBinding implements Unbinder {
  private SetAdvertiseActivity target;

  public SetAdvertiseActivity_ViewBinding(SetAdvertiseActivity target) {
    // Without an explicit root, views are looked up under the window's decor view. This needs the
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is set from the given root in turn; the first view that fails stops the binding
   * with an exception.
   */
  public SetAdvertiseActivity_ViewBinding(SetAdvertiseActivity target, View source) {
    this.target = target;

    target.etAdName = Utils.findRequiredViewAsType(source, R.id.et_ad_name, "field 'etAdName'", EditText.class);
    target.etAdLink = Utils.findRequiredViewAsType(source, R.id.et_ad_link, "field 'etAdLink'", EditText.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvAdType = Utils.findRequiredViewAsType(source, R.id.tv_ad_type, "field 'tvAdType'", TextView.class);
    target.llAdType = Utils.findRequiredViewAsType(source, R.id.ll_ad_type, "field 'llAdType'", LinearLayout.class);
    target.llBannerContainer = Utils.findRequiredViewAsType(source, R.id.ll_banner_container, "field 'llBannerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetAdvertiseActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdName = null;
    target.etAdLink = null;
    target.ivBanner = null;
    target.tvAdType = null;
    target.llAdType = null;
    target.llBannerContainer = null;
  }
}
