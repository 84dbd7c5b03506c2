/*
 * Connects PublishEventActivity's view fields to the views in its layout. The constructor looks up
 * each id in the source view, checks that the view has the expected type and stores it in the
 * matching field. unbind drops the activity reference and sets each of those fields back to null.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PublishEventActivity_ViewBinding implements Unbinder {
  private PublishEventActivity target;

  public PublishEventActivity_ViewBinding(PublishEventActivity target) {
    // Looks views up from the window's decor view, so it only finds them after the activity's
    // content has been added.
    this(target, target.getWindow().getDecorView());
  }

  public PublishEventActivity_ViewBinding(PublishEventActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw, with the quoted field name
    // in the message.
    target.etEventSubject = Utils.findRequiredViewAsType(source, R.id.et_event_subject, "field 'etEventSubject'", EditText.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.etStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'etStartTime'", TextView.class);
    target.etEndTime = Utils.findRequiredViewAsType(source, R.id.et_end_time, "field 'etEndTime'", TextView.class);
    target.tvLocationSelect = Utils.findRequiredViewAsType(source, R.id.tv_location_select, "field 'tvLocationSelect'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvShareUrl = Utils.findRequiredViewAsType(source, R.id.tv_share_url, "field 'tvShareUrl'", TextView.class);
    target.tvRedirectLink = Utils.findRequiredViewAsType(source, R.id.tv_redirect_link, "field 'tvRedirectLink'", TextView.class);
    target.etEventSummary = Utils.findRequiredViewAsType(source, R.id.et_event_summary, "field 'etEventSummary'", EditText.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvInvisible = Utils.findRequiredViewAsType(source, R.id.tv_invisible, "field 'tvInvisible'", TextView.class);
    target.etOrder = Utils.findRequiredViewAsType(source, R.id.et_order, "field 'etOrder'", EditText.class);
    target.tvTimeline = Utils.findRequiredViewAsType(source, R.id.tv_timeline, "field 'tvTimeline'", TextView.class);
    target.tvIsrcmd = Utils.findRequiredViewAsType(source, R.id.tv_isrcmd, "field 'tvIsrcmd'", TextView.class);
    target.tvIsrcocreate = Utils.findRequiredViewAsType(source, R.id.tv_isrcocreate, "field 'tvIsrcocreate'", TextView.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PublishEventActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity
    // after this call.
    this.target = null;

    target.etEventSubject = null;
    target.ivPicture = null;
    target.etStartTime = null;
    target.etEndTime = null;
    target.tvLocationSelect = null;
    target.tvLocation = null;
    target.tvShareUrl = null;
    target.tvRedirectLink = null;
    target.etEventSummary = null;
    target.tvOnline = null;
    target.tvType = null;
    target.tvInvisible = null;
    target.etOrder = null;
    target.tvTimeline = null;
    target.tvIsrcmd = null;
    target.tvIsrcocreate = null;
    target.llRootContainer = null;
  }
}
