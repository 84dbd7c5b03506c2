/*
 * Fills and clears the mListView field of TagsManageActivity for ButterKnife. The one-argument
 * constructor searches the activity window's decor view, the other a given view, and
 * mSwipeListView must be a SwipeListView. unbind nulls the field and throws if called twice.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.hwy.swipelistviewlibrary.widget.SwipeListView;

public class TagsManageActivity_ViewBinding implements Unbinder {
  private TagsManageActivity target;

  public TagsManageActivity_ViewBinding(TagsManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagsManageActivity_ViewBinding(TagsManageActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mSwipeListView, "field 'mListView'", SwipeListView.class);
  }

  @Override
  public void unbind() {
    TagsManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
