/*
 * Binds BusinessCircleNewActivity's back text view by id and sets it back to null on unbind. By
 * default it searches the window's decor view, and a second unbind throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BusinessCircleNewActivity_ViewBinding implements Unbinder
{
    private BusinessCircleNewActivity target;

    public BusinessCircleNewActivity_ViewBinding(BusinessCircleNewActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public BusinessCircleNewActivity_ViewBinding(BusinessCircleNewActivity target, View source)
    {
        this.target = target;

        // Fails, naming the field, if the layout lacks tv_top_back or it is not a TextView.
        target.tvTopBack = Utils.findRequiredViewAsType(source, R.id.tv_top_back, "field 'tvTopBack'", TextView.class);
    }

    @Override
    public void unbind()
    {
        BusinessCircleNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopBack = null;
    }
}
