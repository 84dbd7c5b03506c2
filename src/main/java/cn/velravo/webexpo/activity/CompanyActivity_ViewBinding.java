/*
 * Connects CompanyActivity's annotated view fields to views in its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view, so the content layout
 * must already be added when it runs. Each lookup throws if the id is missing or the view has
 * another type. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CompanyActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null means the bindings are already cleared.
   */
  private CompanyActivity target;

  public CompanyActivity_ViewBinding(CompanyActivity target) {
    // The decor view covers the whole window, so views added through addContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyActivity_ViewBinding(CompanyActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception message when a lookup fails.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvBoothNo = Utils.findRequiredViewAsType(source, R.id.tv_booth_no, "field 'tvBoothNo'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerViewForScrollView.class);
    target.tvCompanyEn = Utils.findRequiredViewAsType(source, R.id.tv_company_en, "field 'tvCompanyEn'", TextView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.llExhibitPositionContainer = Utils.findRequiredViewAsType(source, R.id.ll_exhibit_position_container, "field 'llExhibitPositionContainer'", LinearLayout.class);
    target.tvCompanyProduct = Utils.findRequiredViewAsType(source, R.id.tv_company_product, "field 'tvCompanyProduct'", TextView.class);
    target.llProductContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_container, "field 'llProductContainer'", LinearLayout.class);
    target.llFavoriteContainer = Utils.findRequiredViewAsType(source, R.id.ll_favorite_container, "field 'llFavoriteContainer'", LinearLayout.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tvWorker'", TextView.class);
    target.tvAddToPotentialExhibitor = Utils.findRequiredViewAsType(source, R.id.tv_add_to_potential_exhibitor, "field 'tvAddToPotentialExhibitor'", TextView.class);
    target.llButlerContainer = Utils.findRequiredViewAsType(source, R.id.ll_butler_container, "field 'llButlerContainer'", LinearLayout.class);
    target.tvBoothNo1 = Utils.findRequiredViewAsType(source, R.id.tv_booth_no_1, "field 'tvBoothNo1'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyActivity target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call sees the cleared state.
    this.target = null;

    target.ivLogo = null;
    target.tvCompany = null;
    target.tvBoothNo = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.rvProduct = null;
    target.tvCompanyEn = null;
    target.ivFavorite = null;
    target.tvMemo = null;
    target.tvSummary = null;
    target.llExhibitPositionContainer = null;
    target.tvCompanyProduct = null;
    target.llProductContainer = null;
    target.llFavoriteContainer = null;
    target.tvProduct = null;
    target.tvWorker = null;
    target.tvAddToPotentialExhibitor = null;
    target.llButlerContainer = null;
    target.tvBoothNo1 = null;
  }
}
