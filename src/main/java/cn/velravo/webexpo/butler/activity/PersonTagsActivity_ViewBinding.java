/*
 * Wires eleven views of a PersonTagsActivity into its fields by resource id, and clears those
 * fields again on unbind. The constructor runs every lookup at once, so the layout that holds all
 * of these ids must already be in the window. unbind nulls the same fields and may be called only
 * once per binding.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PersonTagsActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity only between construction and unbind; null afterwards marks the binding
     * as spent.
     */
    private PersonTagsActivity target;

    public PersonTagsActivity_ViewBinding(PersonTagsActivity target) {
        // Searches from the activity's decor view, so a view anywhere in the window can match.
        this(target, target.getWindow().getDecorView());
    }

    public PersonTagsActivity_ViewBinding(PersonTagsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not the given type, and the
        // quoted field name goes into that error. Fields are filled in this order, so a failure
        // part way through leaves the earlier fields already set.
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
        target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
        target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
        target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
        target.tvImportPersons = Utils.findRequiredViewAsType(source, R.id.tv_import_persons, "field 'tvImportPersons'", TextView.class);
        target.llImportContainer = Utils.findRequiredViewAsType(source, R.id.ll_import_container, "field 'llImportContainer'", LinearLayout.class);
        target.tvAllTag = Utils.findRequiredViewAsType(source, R.id.tv_all_tag, "field 'tvAllTag'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonTagsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a repeat call hit the exception above
        // instead of nulling the fields twice.
        this.target = null;

        // After this the activity no longer holds references to the bound views.
        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.tvRemind = null;
        target.rvTags = null;
        target.tvNoContent = null;
        target.rvPerson = null;
        target.tvSearchResult = null;
        target.tvImportPersons = null;
        target.llImportContainer = null;
        target.tvAllTag = null;
    }
}
