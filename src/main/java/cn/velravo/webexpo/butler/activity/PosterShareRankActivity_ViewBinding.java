/*
 * Connects each @BindView field of PosterShareRankActivity to the matching view under a root view,
 * and sets them all back to null on unbind. It follows the ButterKnife binding pattern: the
 * activity's fields must be package-visible so these assignments can reach them, and every listed
 * id must exist in the inflated layout.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class PosterShareRankActivity_ViewBinding implements Unbinder {
    private PosterShareRankActivity target;

    public PosterShareRankActivity_ViewBinding(PosterShareRankActivity target) {
        // With no root given, the window's decor view is used, so the activity's content must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public PosterShareRankActivity_ViewBinding(PosterShareRankActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is the wrong type. The
        // quoted field name is used in that error message.
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
        target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
        target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
        target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
        target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
        target.fragmentBaseListContainer = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_container, "field 'fragmentBaseListContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PosterShareRankActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call fails at the check above instead
        // of touching fields that were already released.
        this.target = null;

        target.tvBack = null;
        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.tvTotalCount = null;
        target.tvNoContent = null;
        target.mPullToLoadView = null;
        target.failNotice = null;
        target.loadFailedContainer = null;
        target.ivBackTop = null;
        target.fragmentBaseListContainer = null;
    }
}
