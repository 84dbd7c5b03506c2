/*
 * Lists the current event's products page by page, with picture, name and brand per row, and opens
 * the product detail screen on tap. Unlike the newest-products list it keeps the base layout and
 * leaves the booth number row hidden and empty. onRefresh and onLoadMore both call getProductList,
 * whose reply in onGetProductList moves the page cursor, merges rows and switches between the list
 * and the empty message. A RESULT_OK return with request code 444 reloads.
 */
package cn.velravo.webexpo.assistant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.PixelUtil;
import android.pattern.widget.RecycleViewDivider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProductDetailActivity;
import cn.velravo.webexpo.assistant.activity.AddProductActivity;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

/**
 * Description:产品
 */
public class ProductFragment extends BaseListFragment implements IProductCallback {

    private ProductController mProductController = new ProductController(mActivity, this);

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = new BaseRecyclerViewAdapter<Product>(mActivity, new ArrayList<Product>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Product item = getItem(position);

                ImageView pictureView = (ImageView) holder.get(R.id.picture);
                TextView nameView = (TextView) holder.get(R.id.tv_name);
                TextView summaryView = (TextView) holder.get(R.id.tv_summary);
                TextView expoNoView = (TextView) holder.get(R.id.tv_expo_no);

                NetworkUtils.displayPicture(item.coverurl, pictureView);

                nameView.setText(item.name);

                summaryView.setText("品牌：" + item.brand);

                // The booth number row is hidden and its text is never set here.
                expoNoView.setVisibility(View.GONE);
            }

            @Override
            public View createView(ViewGroup viewGroup, int i) {
                return mInflater.inflate(R.layout.adapter_item_product, viewGroup, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<Product>() {
            @Override
            public void onClick(View view, View subView, Integer position, final Product item) {
                Bundle bundle = new Bundle();
                // The tapped product goes to the detail screen as Gson JSON under the "product"
                // key.
                bundle.putString("product", new Gson().toJson(item));
                startActivity(ProductDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void initPullLoadView() {
        super.initPullLoadView();
        // The divider needs the adapter created in initViews, so it is skipped when there is none.
        if (mAdapter != null) {
            mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 1, PixelUtil.dp2px(1.f), 0));
        }
    }

    @Override
    public void onRefresh() {
        // No request is sent while the view is missing or the fragment is detached.
        if (mView == null || !isAdded())
            return;
        resetLoadState();
        getProductList();
    }

    @Override
    public void onLoadMore() {
        getProductList();
    }

    protected void getProductList() {
        // The page cursor is read from mPageArray for the current tab, and the company and event
        // come from MainTabActivity's static fields.
        mProductController.getProductList(mPageArray[mCurrentTabPosition], 3, MainTabActivity.sCompanyId, -1, MainTabActivity.sEvent.id);
    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> products, Pagination pagination, String errorMessage) {
        // A reply that comes after the view was destroyed (the screen turned while it loaded) is dropped.
        if (mView == null || !isAdded())
            return;
        // The loading state ends first, on both success and failure.
        onLoadfinished();
        if (success) {
            // pagination.next becomes the new cursor; -1 sets isHasLoadedAll.
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (mPageArray[mCurrentTabPosition] == -1) {
                isHasLoadedAll = true;
            }
            // addAllWithoutDuplicate merges the page without adding products already in the list.
            mAdapter.addAllWithoutDuplicate(products);
        } else {
            showCustomToast(errorMessage);
        }
        // With no rows after the reply, whether it failed or returned an empty page, the "no
        // products yet" message is shown and the product container, if present, is hidden.
        if (mAdapter.getItemCount() == 0) {
            tvNoContent = (TextView) findViewById(R.id.tv_no_content);
            tvNoContent.setText("还没有发布产品");
            tvNoContent.setVisibility(View.VISIBLE);
            if (findViewById(R.id.ll_product_container) != null) {
                findViewById(R.id.ll_product_container)
                        .setVisibility(View.GONE);
            }
        } else {
            tvNoContent.setVisibility(View.GONE);
            if (findViewById(R.id.ll_product_container) != null) {
                findViewById(R.id.ll_product_container)
                        .setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored entirely, without reaching super.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // The add-product request code refreshes the list; any other code is passed to the base class.
            case AddProductActivity.REQUEST_CODE_ADD_PRODUCT:
                onRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGetProductDetail(boolean bReturn, Product product, String message) {

    }

    @Override
    public void onGetProductCategoryList(boolean isSuccess, ArrayList<ProductCategory> productCategories, Pagination pagination, String message) {

    }

    @Override
    public void onSearchProduct(boolean isSuccess, ArrayList<Product> products, String message) {

    }

    @Override
    public void onSetProduct(boolean success, Product product, String message) {

    }
}
