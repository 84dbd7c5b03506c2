/*
 * Binds the four views of SignUpTypeActivity by id into its fields and clears them on unbind.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SignUpTypeActivity_ViewBinding implements Unbinder {
    private SignUpTypeActivity target;

    public SignUpTypeActivity_ViewBinding(SignUpTypeActivity target) {
        // Looks views up under the window's decor view, so the activity's layout must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SignUpTypeActivity_ViewBinding(SignUpTypeActivity target, View source) {
        this.target = target;

        // Fails if a view is absent or not of the expected class; the quoted name labels the
        // error.
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ExtendEditText.class);
        target.tvSwitchSignUpType = Utils.findRequiredViewAsType(source, R.id.tv_switch_sign_up_type, "field 'tvSwitchSignUpType'", TextView.class);
        target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        target.llDomainContainer = Utils.findRequiredViewAsType(source, R.id.ll_domain_container, "field 'llDomainContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling the target first makes a repeated unbind throw rather than clear the fields
        // twice.
        SignUpTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserName = null;
        target.tvSwitchSignUpType = null;
        target.tvNextStep = null;
        target.llDomainContainer = null;
    }
}
