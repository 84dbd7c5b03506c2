/*
 * Binds BoothTypeManagementActivity's list and its two exhibit-area text views by id, and sets
 * them back to null on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument form takes any root view.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BoothTypeManagementActivity_ViewBinding implements Unbinder
{
    private BoothTypeManagementActivity target;

    public BoothTypeManagementActivity_ViewBinding(BoothTypeManagementActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public BoothTypeManagementActivity_ViewBinding(BoothTypeManagementActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType fails, naming the field in its message, when the id is missing or
        // the view has another type.
        target.lvBoothType = Utils.findRequiredViewAsType(source, R.id.lv_booth_type, "field 'lvBoothType'", ListView.class);
        target.tvExhibitAreaCount = Utils.findRequiredViewAsType(source, R.id.tv_exhibit_area_count, "field 'tvExhibitAreaCount'", TextView.class);
        target.tvSetExhibitArea = Utils.findRequiredViewAsType(source, R.id.tv_set_exhibit_area, "field 'tvSetExhibitArea'", TextView.class);
    }

    @Override
    public void unbind()
    {
        BoothTypeManagementActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvBoothType = null;
        target.tvExhibitAreaCount = null;
        target.tvSetExhibitArea = null;
    }
}
