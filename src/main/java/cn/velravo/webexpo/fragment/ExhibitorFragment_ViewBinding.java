/*
 * Looks up the views a fragment uses inside an inflated layout, stores each one in that fragment's
 * fields, and clears those fields again when asked. The constructor does every lookup at once
 * against the given root view. unbind is the only other entry point, and it may run only once
 * after construction. The code depends on each R.id here being present in the layout and on each
 * view having the cast type.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.youth.banner.Banner;

public class ExhibitorFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; null means unbind has already run.
   */
  private ExhibitorFragment target;

  /**
   * Each required lookup throws an exception naming the field, such as 'search', when its id is
   * not in source. The layout must therefore contain every one of these views except ll_main_ui.
   */
  public ExhibitorFragment_ViewBinding(ExhibitorFragment target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.abbrname = Utils.findRequiredViewAsType(source, R.id.abbrname, "field 'abbrname'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.tvApplyVisit = Utils.findRequiredViewAsType(source, R.id.tv_apply_visit, "field 'tvApplyVisit'", TextView.class);
    target.tvApplyExhibit = Utils.findRequiredViewAsType(source, R.id.tv_apply_exhibit, "field 'tvApplyExhibit'", TextView.class);
    target.rvTopGirdview = Utils.findRequiredViewAsType(source, R.id.rv_top_gridview, "field 'rvTopGirdview'", RecyclerView.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // This is the one optional lookup: when ll_main_ui is absent the field is set to null instead
    // of failing, so any code that uses llMainUi has to allow for null.
    target.llMainUi = Utils.findOptionalViewAsType(source, R.id.ll_main_ui, "field 'llMainUi'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvVisit = Utils.findRequiredViewAsType(source, R.id.tv_visit, "field 'tvVisit'", TextView.class);
    target.tvExhibition = Utils.findRequiredViewAsType(source, R.id.tv_exhibition, "field 'tvExhibition'", TextView.class);
    target.ivLottery = Utils.findRequiredViewAsType(source, R.id.iv_lottery, "field 'ivLottery'", ImageView.class);
    target.tvLottery = Utils.findRequiredViewAsType(source, R.id.tv_lottery, "field 'tvLottery'", TextView.class);
    target.llAttendExhibitionContainer = Utils.findRequiredViewAsType(source, R.id.ll_attend_exhibition_container, "field 'llAttendExhibitionContainer'", LinearLayout.class);
    target.llExhibitionTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_top_container, "field 'llExhibitionTopContainer'", LinearLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.llLotteryContainer = Utils.findRequiredViewAsType(source, R.id.ll_lottery_container, "field 'llLotteryContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExhibitorFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference, including the optional llMainUi, means the fragment no longer
    // holds the old view tree.
    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.abbrname = null;
    target.date = null;
    target.tvApplyVisit = null;
    target.tvApplyExhibit = null;
    target.rvTopGirdview = null;
    target.tvViewAll = null;
    target.list = null;
    target.llMainUi = null;
    target.mBanner = null;
    target.tvVisit = null;
    target.tvExhibition = null;
    target.ivLottery = null;
    target.tvLottery = null;
    target.llAttendExhibitionContainer = null;
    target.llExhibitionTopContainer = null;
    target.tvBack = null;
    target.ivBanner = null;
    target.llLotteryContainer = null;
  }
}
