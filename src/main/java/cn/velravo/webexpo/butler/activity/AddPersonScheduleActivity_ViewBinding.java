/*
 * ButterKnife binder for AddPersonScheduleActivity. It looks up the tab layout, root container and
 * pager under a root view and stores them in the activity's package-visible fields. unbind() nulls
 * those fields and throws if it is called a second time.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AddPersonScheduleActivity_ViewBinding implements Unbinder {
    private AddPersonScheduleActivity target;

    /**
     * Searches the window's decor view, so the activity's content view must already be set.
     */
    public AddPersonScheduleActivity_ViewBinding(AddPersonScheduleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddPersonScheduleActivity_ViewBinding(AddPersonScheduleActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
        target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AddPersonScheduleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.llRootContainer = null;
        target.vpView = null;
    }
}
