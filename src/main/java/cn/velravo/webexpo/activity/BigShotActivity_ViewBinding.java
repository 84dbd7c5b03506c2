/*
 * Butter Knife binding for BigShotActivity: it looks up each annotated view by id and assigns it
 * to the activity field, then clears those fields on unbind.
 */
package cn.velravo.webexpo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BigShotActivity_ViewBinding implements Unbinder {
  private BigShotActivity target;

  /**
   * With no explicit root, the window's decor view is used, so binding must run after the content
   * layout has been added.
   */
  public BigShotActivity_ViewBinding(BigShotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigShotActivity_ViewBinding(BigShotActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing or has the wrong view type, so
    // layout changes must keep these ids and types.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.llAddBigshotContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_bigshot_container, "field 'llAddBigshotContainer'", LinearLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rvBigshot = Utils.findRequiredViewAsType(source, R.id.rv_bigshot, "field 'rvBigshot'", RecyclerView.class);
    target.ivTopPic = Utils.findRequiredViewAsType(source, R.id.iv_top_pic, "field 'ivTopPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of silently running again.
    BigShotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.ivAdd = null;
    target.llAddBigshotContainer = null;
    target.tvNoContent = null;
    target.rvBigshot = null;
    target.ivTopPic = null;
  }
}
