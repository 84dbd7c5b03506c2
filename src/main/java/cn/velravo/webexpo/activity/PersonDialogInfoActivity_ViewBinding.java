/*
 * Binds PersonDialogInfoActivity's avatar, name and company fields to its layout and releases
 * them. It stands alone rather than extending a base binding, so unbind only nulls these three
 * fields after checking it has not already run.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PersonDialogInfoActivity_ViewBinding implements Unbinder {
    private PersonDialogInfoActivity target;

    @UiThread
    public PersonDialogInfoActivity_ViewBinding(PersonDialogInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonDialogInfoActivity_ViewBinding(PersonDialogInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonDialogInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvCompany = null;
    }
}
