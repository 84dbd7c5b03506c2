/*
 * Connects the views a PersonFragment uses for its list, tab bar, failure notice and buttons to
 * its fields in the constructor, and nulls them all in unbind. It has no base binding, so unbind
 * is the whole teardown.
 */
package cn.velravo.webexpo.butler.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class PersonFragment_ViewBinding implements Unbinder {
    private PersonFragment target;

    /**
     * source is the fragment's root view. Every lookup is required, so a layout missing any of
     * these ids fails here, and the exception names the field.
     */
    public PersonFragment_ViewBinding(PersonFragment target, View source) {
        this.target = target;

        target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
        target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
        target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
        target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
        target.fabAddPerson = Utils.findRequiredViewAsType(source, R.id.fab_add_person, "field 'fabAddPerson'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        PersonFragment target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadFailedContainer = null;
        target.ivBackTop = null;
        target.mPullToLoadView = null;
        target.failNotice = null;
        target.fabAddPerson = null;
        target.tabLayout = null;
    }
}
