/*
 * Binds WatchDogActivity's five annotated text views to views found under a root view, and
 * releases them on unbind. Each lookup goes through findRequiredViewAsType, which fails when the
 * id is absent or the view is not a TextView.
 */
package cn.velravo.webexpo.watchdog.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class WatchDogActivity_ViewBinding implements Unbinder {
	private WatchDogActivity target;

	public WatchDogActivity_ViewBinding(WatchDogActivity target) {
		// With only an activity, the window's decor view is used as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	public WatchDogActivity_ViewBinding(WatchDogActivity target, View source) {
		this.target = target;

		target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
		target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TextView.class);
		target.tvEventLocation = Utils.findRequiredViewAsType(source, R.id.tv_event_location, "field 'tvEventLocation'", TextView.class);
		target.tvStartScan = Utils.findRequiredViewAsType(source, R.id.tv_start_scan, "field 'tvStartScan'", TextView.class);
		target.tvScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'tvScanResult'", TextView.class);
	}

	@Override
	public void unbind() {
		WatchDogActivity target = this.target;
		// The target is cleared before the fields, so a second unbind throws rather than nulling
		// the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvEventName = null;
		target.tvEventDate = null;
		target.tvEventLocation = null;
		target.tvStartScan = null;
		target.tvScanResult = null;
	}
}
