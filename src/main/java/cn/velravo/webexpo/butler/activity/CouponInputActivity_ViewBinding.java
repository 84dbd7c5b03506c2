/*
 * Binds CouponInputActivity's text field to the view with that id under the given root, and clears
 * the field again on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CouponInputActivity_ViewBinding implements Unbinder {
    private CouponInputActivity target;

    public CouponInputActivity_ViewBinding(CouponInputActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public CouponInputActivity_ViewBinding(CouponInputActivity target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    public void unbind() {
        CouponInputActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
    }
}
