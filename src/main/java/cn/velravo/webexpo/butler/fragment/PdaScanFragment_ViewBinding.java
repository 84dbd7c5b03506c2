/*
 * Binds the manual-mode checkbox and the totals text of a PdaScanFragment after the base binding
 * has bound the inherited views, and clears both again on unbind.
 */
package cn.velravo.webexpo.butler.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment_ViewBinding;

public class PdaScanFragment_ViewBinding extends BasePdaScanFragment_ViewBinding {
	private PdaScanFragment target;

	public PdaScanFragment_ViewBinding( PdaScanFragment target, View source ) {
		super( target, source );

		this.target = target;

		// Each lookup throws if the view is missing or has another type, naming the field in the
		// message.
		target.cbManually = Utils.findRequiredViewAsType( source, R.id.cb_manually, "field 'cbManually'", CheckBox.class );
		target.tvTotalCount = Utils.findRequiredViewAsType( source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class );
	}

	@Override
	public void unbind() {
		PdaScanFragment target = this.target;
		// A second unbind throws because target is cleared on the first. This class nulls its own
		// fields before the base unbind runs.
		if (target == null) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.cbManually = null;
		target.tvTotalCount = null;

		super.unbind();
	}
}
