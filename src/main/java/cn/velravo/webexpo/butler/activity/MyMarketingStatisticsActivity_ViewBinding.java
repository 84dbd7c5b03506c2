/*
 * Connects MyMarketingStatisticsActivity's seven bound view fields to views found by id, and
 * clears them again. The one-argument constructor searches the window's decor view, so the
 * activity's layout must already be added when it runs. findRequiredViewAsType fails when an id is
 * missing or the view has a different type. unbind nulls every field and works only once.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MyMarketingStatisticsActivity_ViewBinding implements Unbinder {
    private MyMarketingStatisticsActivity target;

    public MyMarketingStatisticsActivity_ViewBinding(MyMarketingStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyMarketingStatisticsActivity_ViewBinding(MyMarketingStatisticsActivity target, View source) {
        this.target = target;

        target.llReadCount = Utils.findRequiredViewAsType(source, R.id.ll_read_count, "field 'llReadCount'", LinearLayout.class);
        target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        target.ll_forward_count = Utils.findRequiredViewAsType(source, R.id.ll_forward_count, "field 'll_forward_count'", LinearLayout.class);
        target.tvForwardCount = Utils.findRequiredViewAsType(source, R.id.tv_forward_count, "field 'tvForwardCount'", TextView.class);
        target.llRegisterCount = Utils.findRequiredViewAsType(source, R.id.ll_register_count, "field 'llRegisterCount'", LinearLayout.class);
        target.tvRegisterCount = Utils.findRequiredViewAsType(source, R.id.tv_register_count, "field 'tvRegisterCount'", TextView.class);
        target.tvAddmissionCount = Utils.findRequiredViewAsType(source, R.id.tv_addmission_count, "field 'tvAddmissionCount'", TextView.class);
    }

    @Override
    public void unbind() {
        MyMarketingStatisticsActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llReadCount = null;
        target.tvReadCount = null;
        target.ll_forward_count = null;
        target.tvForwardCount = null;
        target.llRegisterCount = null;
        target.tvRegisterCount = null;
        target.tvAddmissionCount = null;
    }
}
