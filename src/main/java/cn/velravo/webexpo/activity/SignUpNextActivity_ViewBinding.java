/*
 * Binds the six views of SignUpNextActivity into its fields by id and clears them again on unbind.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.CircleImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SignUpNextActivity_ViewBinding implements Unbinder {
    private SignUpNextActivity target;

    /**
     * Without an explicit root, views are looked up under the activity window's decor view, so the
     * content layout must already be set.
     */
    public SignUpNextActivity_ViewBinding(SignUpNextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignUpNextActivity_ViewBinding(SignUpNextActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        // The target is detached before its fields are nulled, so a second unbind throws instead
        // of running twice.
        SignUpNextActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPassword = null;
        target.etCompany = null;
        target.etTitle = null;
        target.tvNext = null;
        target.ivAvatar = null;
    }
}
