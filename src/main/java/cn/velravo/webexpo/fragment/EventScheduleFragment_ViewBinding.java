/*
 * Connects EventScheduleFragment's four annotated view fields to views found inside a source view
 * and later clears them. The constructor does the binding, and unbind may be called only once
 * afterwards.
 */
package cn.velravo.webexpo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.srx.widget.PullToLoadView;

public class EventScheduleFragment_ViewBinding implements Unbinder {
  private EventScheduleFragment target;

  /**
   * Each ButterKnife lookup fails when the id is missing or the view has another type, and the
   * quoted field name labels that error.
   */
  public EventScheduleFragment_ViewBinding(EventScheduleFragment target, View source) {
    this.target = target;

    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadView.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventScheduleFragment target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding references to views that are no longer
    // in use.
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.loadFailedContainer = null;
    target.ivBackTop = null;
  }
}
