/*
 * Binds FindCompanyActivity's five view fields by looking up their ids under a root view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that root.
 * unbind can run only once: it nulls target first, so a second call throws IllegalStateException.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FindCompanyActivity_ViewBinding implements Unbinder {
    private FindCompanyActivity target;

    public FindCompanyActivity_ViewBinding(FindCompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindCompanyActivity_ViewBinding(FindCompanyActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type. The quoted
        // field name is used in that error message.
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_search_company, "field 'rvCompany'", RecyclerView.class);
        target.llCreateEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_create_enterprise, "field 'llCreateEnterprise'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FindCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.rvCompany = null;
        target.llCreateEnterprise = null;
    }
}
