/*
 * Binds three views of a SelectStaffActivity to its fields and clears them again. The one-argument
 * constructor searches the window's decor view. The two-argument one looks each id up under the
 * given root and throws when a view is missing or has another type.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SelectStaffActivity_ViewBinding implements Unbinder {

	private SelectStaffActivity target;

	public SelectStaffActivity_ViewBinding(SelectStaffActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SelectStaffActivity_ViewBinding(SelectStaffActivity target, View source) {
		this.target = target;

		target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
		target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
		target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
	}

	@Override
	public void unbind() {
		SelectStaffActivity target = this.target;
		// A second unbind throws, because the first one already set target to null; the target's
		// fields are cleared only after that check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.search = null;
		target.cancelSearch = null;
		target.tvConfirm = null;
	}
}
