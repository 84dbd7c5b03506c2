/*
 * Connects the product detail screen's widget fields to views found under a root view, and later
 * detaches them. The one-argument constructor uses the activity window's decor view as that root
 * and hands off to the two-argument constructor. That constructor looks up each view by resource
 * id and assigns it to the matching field of the activity, so those fields are usable only after
 * construction. unbind reverses this: it clears the stored target first and then nulls every field
 * the constructor set, so it can succeed only once.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.youth.banner.Banner;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set by the constructor and cleared by unbind,
   * which treats null here as proof that a second call was made.
   */
  private ProductDetailActivity target;

  /**
   * Binds against the whole window, so the activity's layout must already be set before this runs;
   * otherwise the required lookups below fail.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view is not of the given
    // class, Butter Knife raises an error whose message includes the quoted field description. A
    // layout edit that drops or retypes one of these ids therefore fails here at bind time rather
    // than later.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvExhibitorNo = Utils.findRequiredViewAsType(source, R.id.tv_exhibitor_no, "field 'tvExhibitorNo'", TextView.class);
    target.tvExhibitorNo1 = Utils.findRequiredViewAsType(source, R.id.tv_exhibitor_no_1, "field 'tvExhibitorNo1'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_specifications, "field 'tvSpecifications'", TextView.class);
    // The field name and the id differ here: tvPrice is bound to tv_total_price, so renaming
    // either side needs the other kept in step.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvPrice'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'tvFavorite'", TextView.class);
    target.tvShoppingCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_shopping_cart, "field 'tvShoppingCart'", TextView.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.cartImg = Utils.findRequiredViewAsType(source, R.id.cart_img, "field 'cartImg'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.llBoothidContainer = Utils.findRequiredViewAsType(source, R.id.ll_boothid_container, "field 'llBoothidContainer'", LinearLayout.class);
    target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'tvPriceOrigin'", TextView.class);
    target.tvCheckCompany = Utils.findRequiredViewAsType(source, R.id.tv_check_company, "field 'tvCheckCompany'", TextView.class);
    target.flCartContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_container, "field 'flCartContainer'", FrameLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company_layout, "field 'llCompany'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field. The nulling below still reaches the
    // activity, while any later call sees null and throws.
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, in the same order. A field added to
    // one list must be added to the other, or the activity keeps that view reference after
    // unbinding.
    target.mBanner = null;
    target.tvReadNum = null;
    target.tvProduct = null;
    target.tvExhibitorNo = null;
    target.tvExhibitorNo1 = null;
    target.tvBrandName = null;
    target.tvSpecifications = null;
    target.tvPrice = null;
    target.tvDescription = null;
    target.tvFavorite = null;
    target.tvShoppingCart = null;
    target.tvBuyNow = null;
    target.ivProduct = null;
    target.cartImg = null;
    target.rlContainer = null;
    target.tvProductCount = null;
    target.llBoothidContainer = null;
    target.tvPriceOrigin = null;
    target.tvCheckCompany = null;
    target.flCartContainer = null;
    target.tvShare = null;
    target.wvContent = null;
    target.llBottomContainer = null;
    target.tvNotice = null;
    target.llCompany = null;
    target.ivLogo = null;
    target.tvCompany = null;
  }
}
