/*
 * Connects the fragment's view fields to the inflated layout. The constructor looks up each id
 * under the given root, checks the view's type and assigns it; unbind clears those fields again.
 * The superclass binding runs first in the constructor and last in unbind, so the base fragment's
 * fields share the same lifetime.
 */
package cn.velravo.webexpo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment_ViewBinding;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class OfflineCacheFragment_ViewBinding extends BasePdaScanFragment_ViewBinding {

    private OfflineCacheFragment target;

    public OfflineCacheFragment_ViewBinding(OfflineCacheFragment target, View view) {
        super(target, view);

        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here with the
        // field's name in the message, instead of leaving the field null.
        target.lvCache = Utils.findRequiredViewAsType(view, R.id.lv_cache, "field 'lvCache'", ListView.class);
        target.btnUploadAll = Utils.findRequiredViewAsType(view, R.id.btn_upload_all, "field 'btnUploadAll'", Button.class);
        target.tvUploaded = Utils.findRequiredViewAsType(view, R.id.tv_uploaded, "field 'tvUploaded'", TextView.class);
        target.tvWaitUpload = Utils.findRequiredViewAsType(view, R.id.tv_wait_upload, "field 'tvWaitUpload'", TextView.class);
        target.tvUploadFailed = Utils.findRequiredViewAsType(view, R.id.tv_upload_failed, "field 'tvUploadFailed'", TextView.class);
        target.mPullToLoadView = Utils.findRequiredViewAsType(view, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
        target.failNotice = Utils.findRequiredViewAsType(view, R.id.fail_notice, "field 'failNotice'", TextView.class);
        target.loadFailedContainer = Utils.findRequiredViewAsType(view, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
        target.ivBackTop = Utils.findRequiredViewAsType(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
        target.tvTotalCacheCount = Utils.findRequiredViewAsType(view, R.id.tv_total_cache_count, "field 'tvTotalCacheCount'", TextView.class);
    }

    @Override
    public void unbind() {
        OfflineCacheFragment target = this.target;
        // A second unbind fails immediately, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed view hierarchy be released while the fragment
        // lives on; code that runs afterwards must check these fields for null, as
        // updateTotalCount does.
        target.lvCache = null;
        target.btnUploadAll = null;
        target.tvUploaded = null;
        target.tvWaitUpload = null;
        target.tvUploadFailed = null;
        target.mPullToLoadView = null;
        target.failNotice = null;
        target.loadFailedContainer = null;
        target.ivBackTop = null;
        target.tvTotalCacheCount = null;

        super.unbind();
    }
}
