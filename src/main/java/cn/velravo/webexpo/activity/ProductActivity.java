/*
 * Shows the product list, with its layout and right-button behaviour chosen by the app style
 * constant and the launching extras. initViews settles grid or list mode before creating the
 * adapter, because the adapter receives the mode only once. In the APP_STYLE_2 build, the right
 * button adds a product or opens product orders, and loading uses the shop product list. Otherwise
 * the button opens the category list and loading uses the event's product list. Paging state, the
 * adapter and the recycler come from ProductListActivity.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.PixelUtil;
import android.pattern.widget.RecycleViewDivider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.assistant.activity.AddProductActivity;
import cn.velravo.webexpo.butler.activity.ProductOrderActivity;
import cn.velravo.webexpo.controller.ProductController;

import flavor.constants.Constants;

import flavors.FlavorConstants;

public class ProductActivity extends ProductListActivity {

    /**
     * Set from the add_product extra; in APP_STYLE_2 it decides both the right icon and what the
     * right button opens.
     */
    private boolean mAddProduct;
    @BindView(R.id.ll_all_product)
    LinearLayout llAllProduct;

    private ProductController mProductController = new ProductController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_product);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle(getString(R.string.product));
        // Defaults to grid when the extra is absent; APP_STYLE_2 then forces grid regardless of
        // the extra.
        mIsGridView = getIntent().getBooleanExtra("is_grid", true);
        if (FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
            if (findViewById(R.id.ll_all_product) != null) {
                findViewById(R.id.ll_all_product).setVisibility(View.GONE);
            }
            mIsGridView = true;
        }
        mAddProduct = getIntent().getBooleanExtra("add_product", false);
        mAdapter = new ProductAdapter(this, mIsGridView);

        if (FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
            if (mAddProduct) {
                mTopView.setRightBackground2(R.drawable.friend_add);
            } else {
                // This field is bound optionally and is null when the layout lacks the view, hence
                // the check.
                if (llAllProduct != null) {
                    llAllProduct.setVisibility(View.GONE);
                }
            }
        } else {
            mTopView.setRightCompoundDrawables(R.drawable.icon_cat, 0, 0, 0);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        if (FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
            if (mAddProduct) {
                Bundle bundle = new Bundle();
                // Falls back to MainTabActivity.sCompanyId when no company_id extra was passed.
                bundle.putLong("company_id", getIntent().getLongExtra("company_id", MainTabActivity.sCompanyId));
                startActivity(AddProductActivity.class, bundle);
            } else {
                startActivity(ProductOrderActivity.class);
            }
        } else {
            startActivity(ProductCategoryListActivity.class);
        }
    }

    @Override
    protected void initPullLoadView() {
        super.initPullLoadView();
        if (mAdapter != null) {
            // The divider is added only when the adapter already exists at this point.
            mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, PixelUtil.dp2px(1.0f), Color.parseColor("#f6f6f6")));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_product:
                startActivity(ProductCategoryListActivity.class);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void getProductList() {
        if (FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
            // With no current event, this style requests nothing; the other branch reads sEvent.id
            // directly and needs it to be set.
            if (MainTabActivity.sEvent != null) {
                long eventId = MainTabActivity.sEvent.id;
                String mallId = MainTabActivity.getCurrentProject().mall_id;
                if (!TextUtils.isEmpty(mallId)) {
                    Long.valueOf(mallId);
                }
                mProductController.getShopProductList(mStart, 2);
            }
        } else {
            mProductController.getProductList(mStart, 2, -1, 1, MainTabActivity.sEvent.id, -1);
        }

    }
}
