/*
 * Shows one product. It reads the product from a JSON "product" extra or, if that is absent,
 * fetches it by "product_id", and showProduct then fills the banner, prices, booth numbers,
 * favorite state and buy controls. Each controller reports back through one of the four callback
 * interfaces: onGetProductDetail and onGetCompanyDetail feed the loaded product and its company
 * into the views. Flavor and style constants decide which bottom bar, cart and buy controls
 * appear. mAllowBuy, set in showProduct, later gates the cart refresh on resume and the top-right
 * button, and favorite state is mirrored in Preferences stored per profile and keyed by product
 * id.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.pattern.widget.GlideImageLoader;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.assistant.activity.AddProductActivity;
import cn.velravo.webexpo.butler.activity.CouponManagerActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.PosterReadRankActivity;
import cn.velravo.webexpo.callback.IChannelCountCallback;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.callback.IFavoriteCallback;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ChannelCountController;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.controller.FavoriteController;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.fragment.EventDetailFragment;
import cn.velravo.webexpo.model.ChannelCount;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.AnimationUtils;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youth.banner.Banner;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the callback for every controller it creates, so all results arrive on the
 * methods further down.
 */
public class ProductDetailActivity extends WebExpoActivity implements IFavoriteCallback, IProductCallback, ICompanyCallback, IChannelCountCallback {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_total_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_origin)
    TextView tvPriceOrigin;
    @BindView(R.id.tv_specifications)
    TextView tvSpecifications;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;//品牌: xxx
    @BindView(R.id.tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.tv_exhibitor_no)
    TextView tvExhibitorNo;
    @BindView(R.id.tv_exhibitor_no_1)
    TextView tvExhibitorNo1;


    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.tv_favorite)
    TextView tvFavorite;


    /**
     * Read from Preferences in showProduct and changed only by successful add or remove callbacks;
     * the favorite click uses it to choose between add and remove.
     */
    private boolean mIsFavorited;

    @BindView(R.id.tv_add_to_shopping_cart)
    TextView tvShoppingCart;
    @BindView(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;
    @BindView(R.id.cart_img)
    ImageView cartImg;
    @BindView(R.id.fl_cart_container)
    FrameLayout flCartContainer;

    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.iv_product)
    ImageView ivProduct; // 添加到购物车的图片（小球）
    private FavoriteController mFavoriteController = new FavoriteController(this, this);
    /**
     * Until showProduct runs it stays true, so onResume and onRightClicked treat the product as
     * buyable before then.
     */
    private boolean mAllowBuy = true;
    @BindView(R.id.ll_company_layout)
    LinearLayout llCompany;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_check_company)
    TextView tvCheckCompany;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;
    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.ll_boothid_container)
    LinearLayout llBoothidContainer;
    /**
     * Set only by a successful onGetCompanyDetail whose company has a nonzero id; the company-row
     * click serializes it as it stands.
     */
    private Company mCompany;

    private CompanyController mCompanyController = new CompanyController(this, this);
    /**
     * Comes from the intent JSON, or from onGetProductDetail when the intent had none or after an
     * edit; most click handlers dereference it directly.
     */
    private Product mProduct;

    /**
     * Filled asynchronously by getPersonInfo; shareToFriends reads its qr field and uses an empty
     * value while it is still null.
     */
    public Person mPerson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_product_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("产品详情");
        // BUTLER style swaps the old bottom bar for the new one and sets an edit icon on the
        // right. ASSISTANT hides the cart bar. Every other style keeps the old bar, and
        // HZEXHIBITION also hides the new one.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            mTopView.setRightBackground(R.drawable.edit_card);
            findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
            findViewById(R.id.ll_new_bottom_container).setVisibility(View.VISIBLE);
        } else if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
            // 助手中去掉购物车布局
            findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
        } else {

            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
                findViewById(R.id.ll_new_bottom_container).setVisibility(View.GONE);
            }
        }
        mTopView.mRightView.setBackgroundResource(0);


        // 初始化banner高度
        mBanner.getLayoutParams().height = mScreenWidth;
        // The height set just above makes the banner as tall as the screen is wide; invalidate
        // asks for a redraw at that size.
        mBanner.invalidate();

        // Gson returns null for a null JSON string, so a missing "product" extra leads into the
        // product_id branch below.
        mProduct = (Product) new Gson().fromJson(getIntent().getStringExtra("product"),
                Product.class);

        // Runs in parallel with the product loading; its result is only needed later, for the
        // share link.
        getPersonInfo();


        // With product JSON present, the company and read-count requests go out at once. Without
        // it, the company request waits until onGetProductDetail has a product.
        if (mProduct != null) {
            showProduct();

            mCompanyController.getCompanyDetail(mProduct.companyid);

            new ChannelCountController(this, this).getChannelCount(mProduct.id, 1);
        } else {
            // A missing product_id extra defaults to 0, and that 0 is sent to both requests as it
            // is.
            new ProductController(this, this).getProductDetail(getIntent().getLongExtra("product_id", 0));

            new ChannelCountController(this, this).getChannelCount(getIntent().getLongExtra("product_id", 0), 1);
        }
    }

    /**
     * Returns at once when there is no profile. Otherwise it GETs /v1/person/{profile id} with the
     * system params and, when the result counts as successful, parses the whole response into
     * mPerson. Any failure leaves mPerson as it was.
     */
    public void getPersonInfo() { // 获取个人card信息
        if (MainTabActivity.sProfile == null) {
            return;
        }
        RequestParams params = NetworkConfig.getSystemParams();
        // 从个人资料获取数据，必须是有效用户
        HttpRequest.get("/v1/person/" + MainTabActivity.sProfile.id,
                params, new HttpRequest.HttpResponseHandler(this, true) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        try {
                            if (NetworkConfig.isHttpResultSuccess(ProductDetailActivity.this,
                                    response)) {
                                // 获取人脉信息成功
                                mPerson = new Gson().fromJson(response.toString(), Person.class);
                            } else {
                                response.getString(
                                        NetworkConfig.RESPONSE_PARAM_MESSAGE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject errorResponse) {
                        super.onFailure(statusCode, errorResponse);
                        // 获取人脉信息失败
                    }
                });
    }


    private void showProduct() {
        LogUtil.d("product:" + getIntent().getStringExtra("product"));
        // Zero or one slider image gives banner style 0 and two or more give style 1; for example,
        // three sliderurls give style 1, changing every 5000 ms.
        if (mProduct.sliderurls.size() <= 1) {
            mBanner.setBannerStyle(0);
        } else {
            mBanner.setBannerStyle(1);
        }
        mBanner.setDelayTime(5000);
        mBanner.setImageLoader(new GlideImageLoader());


        // With no slider images, a one-item list holding coverurl is passed instead, so the banner
        // never gets an empty list.
        if (mProduct.sliderurls.size() > 0) { // 轮播图
            mBanner.setImages(mProduct.sliderurls);
        } else {
            ArrayList<String> coverurls = new ArrayList<>();
            coverurls.add(mProduct.coverurl);

            mBanner.setImages(coverurls);
        }
        mBanner.start();

        tvProduct.setText(mProduct.name);
        // The stored price is divided by 100 before formatting; for example, 12990 becomes 129.9
        // and is passed to formatDouble2 after the ¥ sign.
        tvPrice.setText("¥ " + Utility.formatDouble2(mProduct.price / 100f));
        // oprice:商品原价,price:商品价格,如果商品原价大于商品价格则重新绘制原价格中间的线,否则去掉原价显示
        if (mProduct.price >= mProduct.oprice) {
            // Reached when price is not below oprice; for example, price 5000 and oprice 5000 hide
            // the original price.
            tvPriceOrigin.setVisibility(View.GONE);
        } else {
            // Only a higher original price is shown, drawn with a strike-through. setFlags
            // replaces the paint's earlier flags, which is why anti-aliasing is set again here.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
            tvPriceOrigin.setText("¥ " + Utility.formatDouble2(mProduct.oprice / 100f));
        }

        tvBrandName.setText("品牌: " + mProduct.brand);

        // scale:规格
        if (!TextUtils.isEmpty(mProduct.scale)) {
            tvSpecifications.setText("规格: " + mProduct.scale);
        } else {
            tvSpecifications.setVisibility(View.GONE);
        }




        tvDescription.setText(mProduct.summary);

        // An empty or null boothid hides the whole booth row; otherwise up to two comma-separated
        // booths are shown.
        if (TextUtils.isEmpty(mProduct.boothid)) {
            findViewById(R.id.ll_boothid_container).setVisibility(View.GONE);
        } else {
            tvExhibitorNo.setText(mProduct.boothid);

            LogUtil.d("userA mProduct.boothid:" + mProduct.boothid);

            // For boothid "A1,B2,C3", the first view shows A1, the second view is made visible
            // with B2, and C3 is not shown. A single id stays in the first view only.
            if (mProduct.boothid != null && mProduct.boothid.contains(",")) {// 多个展位
                String[] boothIds = mProduct.boothid.split(",");
                tvExhibitorNo.setText(boothIds.length > 0 ? boothIds[0] : mProduct.boothid);
                if (boothIds.length > 1) {
                    tvExhibitorNo1.setVisibility(View.VISIBLE);
                    tvExhibitorNo1.setText(boothIds[1]);
                }
            } else {
                if (mProduct.boothid != null) {
                    tvExhibitorNo.setText(mProduct.boothid);
                } else {
                    tvExhibitorNo.setVisibility(View.GONE);
                }
            }


        }

        // The favorite flag is read from the Preferences store named after the profile id, under
        // the product id as text. Without a profile, the label keeps its layout default.
        if (MainTabActivity.sProfile != null) {
            mIsFavorited = Preferences.getInstance(
                    MainTabActivity.sProfile.id + "").getBoolean(mProduct.id + "");
            if (mIsFavorited) {
                tvFavorite.setText("已收藏");
                tvFavorite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shoucang_zhong,
                        0, 0);
            }
        }

        // Computed after the views are filled. It hides the buy controls right away and later
        // gates onResume and onRightClicked.
        mAllowBuy = allowBuy();


        if (!mAllowBuy) {// 不可以购买的情况
            ivProduct.setVisibility(View.GONE);
            tvShoppingCart.setVisibility(View.GONE);
            tvBuyNow.setVisibility(View.GONE);

            // In flavors without a cart the prices are hidden as well. Cart flavors keep prices
            // visible even when the product cannot be bought.
            if (!showCart()) {
                tvPrice.setVisibility(View.GONE);
                tvPriceOrigin.setVisibility(View.GONE);
            }

            findViewById(R.id.fl_cart_container).setVisibility(View.GONE); // 购物车按钮
        }

        // 加载产品详情页面
        EventDetailFragment.readHtmlFormAssets(this, wvContent, mProduct.content);

        if (showCart()) {

            if (mProduct.stock > 0) {

            } else {

            }
        }

    }

    /**
     * True only when the build shows a cart, the price and stock are both positive, and the flavor
     * is not EXHIBITION_BUTLER; for example, price 0 or stock 0 makes the product unbuyable.
     */
    private boolean allowBuy() {
        return showCart()
                && mProduct.price > 0 && mProduct.stock > 0
                && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER;
    }

    /**
     * Depends only on build constants, not on the product. It is true for the five listed flavors,
     * or for BUTLER style in any flavor.
     */
    public static boolean showCart() {
        return Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.SILK
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXPOPLUS
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_COMMUNITY

                || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER;
    }

    @Override
    public void onRightClicked(View v) {
        // In BUTLER style the right button edits the product: it is sent as JSON, and the edited
        // result returns through onActivityResult with REQUEST_CODE_MODIFY_PRODUCT. Other styles
        // open the cart only when the product is buyable.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            Bundle bundle = new Bundle();
            bundle.putString("product", new Gson().toJson(mProduct));
            startActivityForResult(AddProductActivity.class, bundle, REQUEST_CODE_MODIFY_PRODUCT);
        } else {
            if (mAllowBuy) {
                startActivity(ShoppingCartActivity.class);
            }
        }

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    public static final int REQUEST_CODE_MODIFY_PRODUCT = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK return before the request code is checked, so those
        // results never reach the superclass, whatever their code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_MODIFY_PRODUCT:
                // Only the id of the returned product is used; full details are fetched again and
                // shown through onGetProductDetail.
                Product product = new Gson().fromJson(data.getStringExtra("product"), Product.class);
                new ProductController(this, this).getProductDetail(product.id);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the cart count each time the screen resumes, and only for buyable products.
        if (mAllowBuy) {
            updateCartUI();
        }
    }

    private void updateCartUI() {
        updateProductCount();
    }

    @Override
    public void onClick(View v) {

        // A fresh bundle is made for every click; only the branches that start an activity fill
        // it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            // Unhandled ids go to the superclass. Putting default first does not change which case
            // matches.
            default:
                super.onClick(v);
                break;
            case R.id.ll_company_layout:
                bundle.putString("company", new Gson().toJson(mCompany));
                startActivity(CompanyActivity.class, bundle);
                break;
            // Unlike the company row, which passes the loaded Company as JSON, this passes only
            // the product's companyid.
            case R.id.tv_check_company:
                bundle.putLong("companyid", mProduct.companyid);
                startActivity(CompanyActivity.class, bundle);
                break;
            case R.id.tv_add_to_shopping_cart: // 添加到购物车
                // Adds one unit to the shared Product cart, animates ivProduct toward cartImg
                // inside rlContainer, then refreshes the count badge.
                Cart.getInstance(Product.class).add(mProduct, 1);

                AnimationUtils.AddToShopingCart(ivProduct, cartImg, this, rlContainer, 1);

                updateCartUI();

                break;
            case R.id.tv_buy_now: // 马上购买
                LogUtil.d("userB mProduct.stock:" + mProduct.stock);
                // A stock of 0 shows the sold-out toast and returns before anything is added to
                // the cart.
                if (mProduct.stock == 0) {
                    showCustomToast("本商品已售完");
                    return;
                }
                Cart.getInstance(Product.class).add(mProduct, 1);

                startActivity(ShoppingCartActivity.class);
                break;

            case R.id.cart_img: // 购物车
                startActivity(ShoppingCartActivity.class);
                break;
            case R.id.tv_favorite: // 收藏
                // Favoriting needs a logged-in user; without one, a confirm dialog offers login
                // and no request is sent.
                if (WebExpoApplication.getInstance().getUser_2() == null) { // 非登录用户
                    ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？",
                            "确定", "取消");
                    return;
                }
                // Both calls pass 3 along with the product id, and the add also sends the current
                // event id. The label changes only in onAddFavorite or onRemoveFavorite.
                if (mIsFavorited) {
                    mFavoriteController.removeFavorite(mProduct.id, 3);
                } else {
                    mFavoriteController.addFavorite(mProduct.id, 3,
                            MainTabActivity.sEvent.id);
                }
                break;
            // The preview id and the share id both lead to the same share flow.
            case R.id.tv_preview: // 分享
            case R.id.tv_share:
                shareToFriends();
                break;
            // Opens PosterListActivity with type 2, kind 1, the profile and the product JSON;
            // tv_poster below opens it with type 1 and the event id instead.
            case R.id.tv_qrcode: // 海报预览
                bundle.putSerializable("person", MainTabActivity.sProfile);
                bundle.putString("title", "海报预览");
                bundle.putBoolean("isProduct", true); // 是否是展品海报
                bundle.putLong("kind", 1L);
                bundle.putLong("product_id", mProduct.id);
                bundle.putString("product", new Gson().toJson(mProduct)); // 展品跳转

                bundle.putInt("type", 2);
                startActivity(PosterListActivity.class, bundle);
                break;
            case R.id.tv_discount_code: // 优惠券
                bundle.putString("product", new Gson().toJson(mProduct));
                startActivity(CouponManagerActivity.class, bundle);
                break;
            case R.id.tv_data: // 阅读排行
                bundle.putInt("kind", 1);
                bundle.putLong("objid", mProduct.id);
                startActivity(PosterReadRankActivity.class, bundle);
                break;
            case R.id.tv_exhibitor_no:
                // Each booth view opens the booth map for the text it shows, such as A1 or B2 from
                // a split boothid.
                Utils.viewBoothMap(this, tvExhibitorNo.getText().toString());
                break;

            case R.id.tv_exhibitor_no_1:
                Utils.viewBoothMap(this, tvExhibitorNo1.getText().toString());
                break;
            case R.id.tv_poster: // 分配海报
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putLong("product_id", mProduct.id);
                bundle.putLong("kind", 1L);
                bundle.putInt("type", 1);
                startActivity(PosterListActivity.class, bundle);
                break;

        }
    }

    /**
     * Needs a logged-in user, just as the favorite button does, then builds a share link and
     * passes it, with the product name, summary and cover URL, to ShareUtils.
     */
    private void shareToFriends() {
        if (WebExpoApplication.getInstance().getUser_2() == null) { // 非登录用户
            ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？",
                    "确定", "取消");
            return;
        }
        // The link carries the product id, the org id and the sharer's qr value. For id 42 it
        // reads "…product/item?id=42&orgid=…&u=…". u stays empty until getPersonInfo has loaded
        // mPerson.
        String uri = HttpConfig.getBaseShareUrl() + "product/item?id=" + mProduct.id
                + "&orgid=" + mProduct.orgid + "&u=" + (mPerson != null ? mPerson.qr : "");

        ShareUtils.showShare(this,
                uri,
                mProduct.name, mProduct.summary,
                mProduct.coverurl, true);
    }


    private void updateProductCount() {
        // Total quantity across the shared Product cart, cast to int.
        final int count = (int) (Cart.getInstance(Product.class).getTotalQuantity()); // 获得购物车的商品总数
        // The number text is written one second later, while the visibility below changes at once;
        // a count of 0 hides the badge.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tvProductCount.setText(count + "");
            }
        }, 1000);

        if (count > 0) {
            tvProductCount.setVisibility(View.VISIBLE);
        } else {
            tvProductCount.setVisibility(View.GONE);
        }
    }


    // 收藏结果
    @Override
    public void onRemoveFavorite(boolean success, String message) {
        // Only a successful result changes the label, the flag and the stored Preferences value,
        // so all three stay in step.
        if (success) {
            tvFavorite.setText("收藏");
            mIsFavorited = false;
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shoucang_normal, 0, 0);
            Preferences.getInstance(MainTabActivity.sProfile.id + "").putBoolean(mProduct.id + "",
                    false);
        }
    }

    @Override
    public void onAddFavorite(boolean success, String message) {
        // Mirrors onRemoveFavorite: on success it sets the label, the flag and the stored value to
        // favorited together.
        if (success) {
            tvFavorite.setText("已收藏");
            mIsFavorited = true;
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shoucang_zhong, 0, 0);
            Preferences.getInstance(MainTabActivity.sProfile.id + "").putBoolean(mProduct.id + "",
                    true);
        }
    }

    @Override
    public void onGetFavoriteProductList(boolean success, ArrayList<Product> data,
                                         String message) {

    }

    @Override
    public void onSearchProduct(boolean success, ArrayList<Product> data, String message) {

    }

    @Override
    public void onGetProductDetail(boolean success, Product data, String message) {
        // On success it replaces mProduct, redraws everything through showProduct, then requests
        // the company. Failures leave the screen unchanged.
        if (success) {
            mProduct = data;
            showProduct();
            mCompanyController.getCompanyDetail(mProduct.companyid);
        }
    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> data,
                                 Pagination pagination, String message) {

    }

    @Override
    public void onGetFavoriteEventList(boolean success, ArrayList<EventItem> data,
                                       String message) {

    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> data, String keyword,
                                String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company data, String message) {
        if (success) {
            // A null company or an id of 0 counts as no company, leaving the row and mCompany
            // unchanged.
            if (data != null && data.id != 0) {
                mCompany = data;
                llCompany.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data.logourl, ivLogo, ImageLoadOptions.getOptions()); // 展商logo
                tvCompany.setText(data.fullname); // 展商名称
            }
        }
    }

    @Override
    public void onGetFavoriteExhibitorList(boolean success, ArrayList<Company> data,
                                           String message) {

    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> data, Pagination pagination, String message) {

    }

    @Override
    public void onCreateCompany(boolean success, Company data, String message) {

    }

    @Override
    public void onSetCompany(boolean success, Company data, String message) {

    }

    @Override
    public void onGetProductCategoryList(boolean success, ArrayList<ProductCategory> data, Pagination pagination,
                                         String message) {

    }

    @Override
    public void onSetProduct(boolean success, Product data,
                             String message) {

    }

    @Override
    public void onGetChannelCount(boolean success, ChannelCount data, String message) {
        // Shows total.readnum after the label prefix; a failed or null result leaves the text
        // unchanged.
        if (success) { // 阅读量
            if (data != null) {
                tvReadNum.setText("阅读数：" + (data.total.readnum));
            }
        }
    }

    @Override
    public void onGetChannelLogList(boolean success, ArrayList<Person> data, String message) {

    }
}
