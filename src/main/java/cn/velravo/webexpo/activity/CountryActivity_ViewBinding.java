/*
 * Butter Knife binding that fills CountryActivity's four view fields from its inflated layout and
 * clears them again on unbind.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CountryActivity_ViewBinding implements Unbinder {
    private CountryActivity target;

    public CountryActivity_ViewBinding(CountryActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CountryActivity_ViewBinding(CountryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or the view has another type, so a
        // layout mismatch fails here, at bind time.
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.lvCountry = Utils.findRequiredViewAsType(source, R.id.lv_country, "field 'lvCountry'", ListView.class);
    }

    @Override
    public void unbind() {
        CountryActivity target = this.target;
        // The target is nulled before the fields, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.lvCountry = null;
    }
}
