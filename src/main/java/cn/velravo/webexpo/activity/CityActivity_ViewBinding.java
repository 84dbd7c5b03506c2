/*
 * Fills CityActivity's four view fields from its layout when constructed and nulls them again on
 * unbind, so the activity stops referencing those views.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  public CityActivity_ViewBinding(CityActivity target) {
    // Defaults the search root to the decor view that contains the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(CityActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an exception whose message names the field.
    target.lvArea = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'lvArea'", ListView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.partent = Utils.findRequiredViewAsType(source, R.id.partent, "field 'partent'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // Guards against a repeated unbind, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvArea = null;
    target.tvCancel = null;
    target.partent = null;
    target.rootView = null;
  }
}
