/*
 * Butter Knife binding for CustomerStatisticsActivity: it looks up rv_person as a RecyclerView in
 * the given view, or in the window's decor view by default, and assigns it to rvPerson. unbind
 * clears that field and throws if called a second time.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CustomerStatisticsActivity_ViewBinding implements Unbinder
{
    private CustomerStatisticsActivity target;

    public CustomerStatisticsActivity_ViewBinding(CustomerStatisticsActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public CustomerStatisticsActivity_ViewBinding(CustomerStatisticsActivity target, View source)
    {
        this.target = target;

        target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        CustomerStatisticsActivity target = this.target;
        // target doubles as the already-unbound marker, so a second unbind fails instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPerson = null;
    }
}
