/*
 * Connects the six view fields of QiandaoActivity to their layout views by id and clears them
 * again. findRequiredViewAsType includes the quoted field name in its error when a view is missing
 * or has another type. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class QiandaoActivity_ViewBinding implements Unbinder {
  private QiandaoActivity target;

  public QiandaoActivity_ViewBinding(QiandaoActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public QiandaoActivity_ViewBinding(QiandaoActivity target, View source) {
    this.target = target;

    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvCheckInCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_count, "field 'tvCheckInCount'", TextView.class);
    target.tvUncheckinCount = Utils.findRequiredViewAsType(source, R.id.tv_unsign_in_count, "field 'tvUncheckinCount'", TextView.class);
    target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerViewForScrollView.class);
    target.tvSignCountryStatistic = Utils.findRequiredViewAsType(source, R.id.tv_sign_country_statistic, "field 'tvSignCountryStatistic'", TextView.class);
    target.tvSignProvinceStatistic = Utils.findRequiredViewAsType(source, R.id.tv_sign_province_statistic, "field 'tvSignProvinceStatistic'", TextView.class);
  }

  @Override
  public void unbind() {
    QiandaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check above catches repeated unbinding.
    this.target = null;

    target.tvTotalCount = null;
    target.tvCheckInCount = null;
    target.tvUncheckinCount = null;
    target.rvSign = null;
    target.tvSignCountryStatistic = null;
    target.tvSignProvinceStatistic = null;
  }
}
