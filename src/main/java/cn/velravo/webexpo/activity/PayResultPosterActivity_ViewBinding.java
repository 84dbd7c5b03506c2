/*
 * Binds and releases PayResultPosterActivity's two RecyclerView fields, rvPoster and rvTemplate,
 * on top of the base pay-result bindings. Lookups throw if either id is absent or not a
 * RecyclerView. unbind clears them before delegating to the base, and throws if called a second
 * time.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayResultPosterActivity_ViewBinding extends BasePayResultActivity_ViewBinding {
    private PayResultPosterActivity target;

    @UiThread
    public PayResultPosterActivity_ViewBinding(PayResultPosterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultPosterActivity_ViewBinding(PayResultPosterActivity target, View source) {
        // Base bindings are filled first; unbind releases them last, in reverse order.
        super(target, source);

        this.target = target;

        target.rvPoster = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'rvPoster'", RecyclerView.class);
        target.rvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'rvTemplate'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PayResultPosterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvPoster = null;
        target.rvTemplate = null;

        super.unbind();
    }
}
