/*
 * Fills LiveRoomManageActivity's mListView with the SwipeListView whose id is mSwipeListView,
 * found in the activity's decor view or a given root, and clears it again in unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.hwy.swipelistviewlibrary.widget.SwipeListView;

public class LiveRoomManageActivity_ViewBinding implements Unbinder {
  private LiveRoomManageActivity target;

  public LiveRoomManageActivity_ViewBinding(LiveRoomManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomManageActivity_ViewBinding(LiveRoomManageActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mSwipeListView, "field 'mListView'", SwipeListView.class);
  }

  @Override
  public void unbind() {
    LiveRoomManageActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
