/*
 * Connects PosterShareRankFragment's annotated fields to the views in an inflated layout, and
 * later disconnects them. The constructor finds each id under source, casts the view to the
 * field's declared type and assigns it. unbind nulls every field and can run only once.
 */
package cn.velravo.webexpo.butler.fragment;

import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

/**
 * View bindings for {@link PosterShareRankFragment}.
 */
public class PosterShareRankFragment_ViewBinding implements Unbinder {
    private PosterShareRankFragment target;

    /**
     * Each lookup fails if the id is missing or the view has a different type, so the layout must
     * contain all nine ids. The message strings name the field that failed.
     */
    public PosterShareRankFragment_ViewBinding(PosterShareRankFragment target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.tlTopBarCenter = Utils.findRequiredViewAsType(source, R.id.tl_top_bar_center, "field 'tlTopBarCenter'", TabLayout.class);
        target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
        target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
        target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
        target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    }

    @Override
    public void unbind() {
        PosterShareRankFragment target = this.target;
        // A second call throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields lets the views be released, and any later use of them in the
        // fragment hits null.
        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.tlTopBarCenter = null;
        target.mPullToLoadView = null;
        target.failNotice = null;
        target.loadFailedContainer = null;
        target.ivBackTop = null;
        target.tvTotalCount = null;
    }
}
