/*
 * Butter Knife binding that fills EventSettingActivity's mListView from a view tree and clears it
 * again on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.hwy.swipelistviewlibrary.widget.SwipeListView;

public class EventSettingActivity_ViewBinding implements Unbinder {
  private EventSettingActivity target;

  public EventSettingActivity_ViewBinding(EventSettingActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EventSettingActivity_ViewBinding(EventSettingActivity target, View source) {
    this.target = target;

    // Throws if mSwipeListView is missing or is not a SwipeListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mSwipeListView, "field 'mListView'", SwipeListView.class);
  }

  @Override
  public void unbind() {
    EventSettingActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
