/*
 * Binds the favorites list and its empty-state label from a view tree into MyFavoriteActivity's
 * fields, and sets them back to null on unbind. The one-argument constructor searches the window's
 * decor view. A missing or wrongly typed view makes findRequiredViewAsType throw.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MyFavoriteActivity_ViewBinding implements Unbinder {
  private MyFavoriteActivity target;

  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
    this.target = target;

    target.lvFavorites = Utils.findRequiredViewAsType(source, R.id.lv_favorites, "field 'lvFavorites'", ListView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFavoriteActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFavorites = null;
    target.tvNoContent = null;
  }
}
