/*
 * Looks up the thirteen views that RegisterStatisticActivity declares with @BindView, assigns them
 * to its package-visible fields on construction, and nulls every one of them on unbind. Each
 * lookup names its field in the failure message, so a missing id or wrong view type in the layout
 * fails during binding rather than later, when the field is used.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class RegisterStatisticActivity_ViewBinding implements Unbinder {
  private RegisterStatisticActivity target;

  public RegisterStatisticActivity_ViewBinding(RegisterStatisticActivity target) {
    // The one-argument form searches the activity's decor view, so it must run after the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterStatisticActivity_ViewBinding(RegisterStatisticActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvSignUpCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_count, "field 'tvSignUpCount'", TextView.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'tvTicketCount'", TextView.class);
    target.tvExhibitorCount = Utils.findRequiredViewAsType(source, R.id.tv_exhibitor_count, "field 'tvExhibitorCount'", TextView.class);
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerViewForScrollView.class);
    target.tvDailyStatistic = Utils.findRequiredViewAsType(source, R.id.tv_daily_statistic, "field 'tvDailyStatistic'", TextView.class);
    target.tvSourceStatistic = Utils.findRequiredViewAsType(source, R.id.tv_source_statistic, "field 'tvSourceStatistic'", TextView.class);
    target.tvCountryStatistic = Utils.findRequiredViewAsType(source, R.id.tv_country_statistic, "field 'tvCountryStatistic'", TextView.class);
    target.tvProvinceStatistic = Utils.findRequiredViewAsType(source, R.id.tv_province_statistic, "field 'tvProvinceStatistic'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterStatisticActivity target = this.target;
    // The first unbind clears target, so a repeated call throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own reference to the activity first, then clears the fields through the
    // local copy.
    this.target = null;

    // From here on the activity's view fields are null, so any code that touches them after unbind
    // will fail.
    target.tvBack = null;
    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tvTotalCount = null;
    target.tvSignUpCount = null;
    target.tvTicketCount = null;
    target.tvExhibitorCount = null;
    target.rvTicket = null;
    target.tvDailyStatistic = null;
    target.tvSourceStatistic = null;
    target.tvCountryStatistic = null;
    target.tvProvinceStatistic = null;
  }
}
