/*
 * Binds WatchDogFragment's five views. The constructor lets the base binder bind its own fields,
 * then looks up each view by id in source and assigns it to the fragment. A missing view or a view
 * of the wrong type fails there. unbind nulls these fields and then hands off to the base binder.
 */
package cn.velravo.webexpo.watchdog.fragment;

import android.pattern.widget.CircleImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment_ViewBinding;

public class WatchDogFragment_ViewBinding extends BasePdaScanFragment_ViewBinding
{
	private WatchDogFragment target;

	public WatchDogFragment_ViewBinding(WatchDogFragment target, View source)
	{
		super(target, source);

		// The target is kept so that unbind can clear the same fragment's fields later.
		this.target = target;

		target.flWatchdogContainer = Utils.findRequiredViewAsType(source, R.id.fl_watchdog_container, "field 'flWatchdogContainer'",
				LinearLayout.class);
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
		target.ivForbidden = Utils.findRequiredViewAsType(source, R.id.iv_forbidden, "field 'ivForbidden'", ImageView.class);
	}

	@Override
	public void unbind()
	{
		WatchDogFragment target = this.target;
		// A second unbind call throws, because the target was nulled by the first call.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.flWatchdogContainer = null;
		target.ivAvatar = null;
		target.tvName = null;
		target.tvRank = null;
		target.ivForbidden = null;

		// The base fields are released only after this class's own fields.
		super.unbind();
	}
}
