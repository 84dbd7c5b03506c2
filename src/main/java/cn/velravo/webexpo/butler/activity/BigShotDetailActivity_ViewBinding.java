/*
 * Binds each view field of BigShotDetailActivity by id under a source view and clears them again
 * in unbind. The one-argument constructor uses the window's decor view as the source, so it must
 * run after the content view is set. Every lookup goes through findRequiredViewAsType, so a
 * missing id or a view of the wrong type fails the binding, with the quoted field name identifying
 * the field.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.CircleImageView;
import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BigShotDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private BigShotDetailActivity target;

  public BigShotDetailActivity_ViewBinding(BigShotDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigShotDetailActivity_ViewBinding(BigShotDetailActivity target, View source) {
    this.target = target;

    // The fields are assigned in declaration order, one lookup per R.id. Adding a @BindView field
    // in the activity needs a matching line here and in unbind.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
    target.tvAboutAttendee = Utils.findRequiredViewAsType(source, R.id.tv_about_attendee, "field 'tvAboutAttendee'", TextView.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerViewForScrollView.class);
    target.tvPreOrderBigshot = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_bigshot, "field 'tvPreOrderBigshot'", TextView.class);
    target.openMore = Utils.findRequiredViewAsType(source, R.id.open_more, "field 'openMore'", ImageView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerViewForScrollView.class);
    target.llEventContainer = Utils.findRequiredViewAsType(source, R.id.ll_event_container, "field 'llEventContainer'", LinearLayout.class);
    target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tvBookCount'", TextView.class);
    target.activityRootContainer = Utils.findRequiredViewAsType(source, R.id.activity_root_container, "field 'activityRootContainer'", LinearLayout.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be nulled first while the fields are still cleared through it.
    BigShotDetailActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvCompanyAndTitle = null;
    target.tvAboutAttendee = null;
    target.rvEvent = null;
    target.tvPreOrderBigshot = null;
    target.openMore = null;
    target.tvTopic = null;
    target.rvBook = null;
    target.llEventContainer = null;
    target.tvBookCount = null;
    target.activityRootContainer = null;
    target.tvTopicTitle = null;
  }
}
