/*
 * Binds the activity's map view field by looking it up under a root view, and clears that field
 * again on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.baidu.mapapi.map.MapView;

public class TrafficTravelActivity_ViewBinding implements Unbinder {
  private TrafficTravelActivity target;

  public TrafficTravelActivity_ViewBinding(TrafficTravelActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TrafficTravelActivity_ViewBinding(TrafficTravelActivity target, View source) {
    this.target = target;

    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
  }

  @Override
  public void unbind() {
    TrafficTravelActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
  }
}
