/*
 * Binds AssistantSignInActivity's four annotated view fields to views found under a root view, and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails when the id is
 * absent or the view has a different type.
 */
package cn.velravo.webexpo.watchdog.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AssistantSignInActivity_ViewBinding implements Unbinder {
	private AssistantSignInActivity target;

	public AssistantSignInActivity_ViewBinding(AssistantSignInActivity target) {
		// With only an activity, the window's decor view is used as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	public AssistantSignInActivity_ViewBinding(AssistantSignInActivity target, View source) {
		this.target = target;

		target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
		target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
		target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
	}

	@Override
	public void unbind() {
		AssistantSignInActivity target = this.target;
		// The target is set to null before the fields are cleared, so a second unbind throws
		// instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etUserName = null;
		target.etPassword = null;
		target.tvLogin = null;
		target.cardView = null;
	}
}
