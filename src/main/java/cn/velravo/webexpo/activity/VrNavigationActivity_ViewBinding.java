/*
 * Binds VrNavigationActivity's webView field to the view with id webView on construction, using
 * the window decor view unless another source view is given. unbind nulls the field and throws if
 * it is called a second time.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class VrNavigationActivity_ViewBinding implements Unbinder {
  private VrNavigationActivity target;

  public VrNavigationActivity_ViewBinding(VrNavigationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VrNavigationActivity_ViewBinding(VrNavigationActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    VrNavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
