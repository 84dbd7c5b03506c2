/*
 * Connects the four view fields of CityActivity1 to views in its layout and later releases them.
 * Binding happens in the constructor, and unbind clears both the fields and the link to the
 * activity.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CityActivity1_ViewBinding implements Unbinder {
  private CityActivity1 target;

  public CityActivity1_ViewBinding(CityActivity1 target) {
    // With no source given, lookups search the window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity1_ViewBinding(CityActivity1 target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or of another view type.
    target.lvArea = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'lvArea'", ListView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.partent = Utils.findRequiredViewAsType(source, R.id.partent, "field 'partent'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CityActivity1 target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvArea = null;
    target.tvCancel = null;
    target.partent = null;
    target.rootView = null;
  }
}
