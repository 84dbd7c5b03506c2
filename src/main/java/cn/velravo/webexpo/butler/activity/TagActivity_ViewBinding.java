/*
 * Fills and clears the three bound views of TagActivity for ButterKnife. The one-argument
 * constructor searches the activity window's decor view, the other a given view; unbind nulls all
 * three fields and throws if run twice.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TagActivity_ViewBinding implements Unbinder {
  private TagActivity target;

  public TagActivity_ViewBinding(TagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagActivity_ViewBinding(TagActivity target, View source) {
    this.target = target;

    target.etTag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'etTag'", EditText.class);
    // ll_new_tags_container must be an android.widget.GridLayout in the layout, since this field
    // and the setColumnCount calls in TagActivity depend on that type.
    target.llNewTagsContainer = Utils.findRequiredViewAsType(source, R.id.ll_new_tags_container, "field 'llNewTagsContainer'", GridLayout.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTag = null;
    target.llNewTagsContainer = null;
    target.rvTags = null;
  }
}
