/*
 * Butter Knife binding for DepthSearchActivity. The constructor finds the activity's seven bound
 * views in the given view, or in the window's decor view by default, and assigns them to its
 * fields; findRequiredViewAsType fails when a view is missing or has the wrong type. The
 * RecyclerView field rvPerson is filled from the id lv_person. unbind nulls all seven fields and
 * throws if the bindings were already cleared.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class DepthSearchActivity_ViewBinding implements Unbinder
{
    private DepthSearchActivity target;

    public DepthSearchActivity_ViewBinding(DepthSearchActivity target)
    {
        // The default source is the decor view, so this constructor only finds the views after the
        // activity's content has been set.
        this(target, target.getWindow().getDecorView());
    }

    public DepthSearchActivity_ViewBinding(DepthSearchActivity target, View source)
    {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.ivMoreSearch = Utils.findRequiredViewAsType(source, R.id.iv_more_search, "field 'ivMoreSearch'", ImageView.class);
        target.llDepthSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_depth_search_container, "field 'llDepthSearchContainer'", LinearLayout.class);
        target.rvPerson = Utils.findRequiredViewAsType(source, R.id.lv_person, "field 'rvPerson'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        DepthSearchActivity target = this.target;
        // target is set to null on the first unbind, so a repeated call is rejected here before
        // any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.ivMoreSearch = null;
        target.llDepthSearchContainer = null;
        target.rvPerson = null;
    }
}
