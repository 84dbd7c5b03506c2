/*
 * Fills the activity's seven annotated view fields by looking up their ids in a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the layout must already be set when binding. Each lookup fails with the field's
 * description when the id is absent or the view has another type.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class NewsEditActivity_ViewBinding implements Unbinder {
  private NewsEditActivity target;

  @UiThread
  public NewsEditActivity_ViewBinding(NewsEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsEditActivity_ViewBinding(NewsEditActivity target, View source) {
    this.target = target;

    target.flBackground = Utils.findRequiredViewAsType(source, R.id.fl_background, "field 'flBackground'", FrameLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.etArticleTitle = Utils.findRequiredViewAsType(source, R.id.et_article_title, "field 'etArticleTitle'", EditText.class);
    target.etArticleOrder = Utils.findRequiredViewAsType(source, R.id.et_article_order, "field 'etArticleOrder'", EditText.class);
    target.etArticleAuthor = Utils.findRequiredViewAsType(source, R.id.et_article_author, "field 'etArticleAuthor'", EditText.class);
    target.etArticleEditor = Utils.findRequiredViewAsType(source, R.id.et_article_editor, "field 'etArticleEditor'", EditText.class);
    target.tvArticleChannel = Utils.findRequiredViewAsType(source, R.id.tv_article_channel, "field 'tvArticleChannel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsEditActivity target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer holds the views after unbinding.
    target.flBackground = null;
    target.ivBackground = null;
    target.etArticleTitle = null;
    target.etArticleOrder = null;
    target.etArticleAuthor = null;
    target.etArticleEditor = null;
    target.tvArticleChannel = null;
  }
}
