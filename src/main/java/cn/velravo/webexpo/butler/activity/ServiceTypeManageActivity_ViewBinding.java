/*
 * Binds the RecyclerView of a ServiceTypeManageActivity to its rvServiceType field and clears it
 * again. Without an explicit root it searches the window's decor view, and it throws if the id is
 * missing or is not a RecyclerView.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ServiceTypeManageActivity_ViewBinding implements Unbinder {

	private ServiceTypeManageActivity target;

	public ServiceTypeManageActivity_ViewBinding(ServiceTypeManageActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ServiceTypeManageActivity_ViewBinding(ServiceTypeManageActivity target, View source) {
		this.target = target;

		target.rvServiceType = Utils.findRequiredViewAsType(source, R.id.rv_service_type, "field 'rvServiceType'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ServiceTypeManageActivity target = this.target;
		// Guards against a second unbind, which would otherwise clear an activity it no longer
		// owns.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvServiceType = null;
	}
}
