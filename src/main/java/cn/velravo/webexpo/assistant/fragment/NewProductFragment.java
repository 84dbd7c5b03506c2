/*
 * Shows a paged list of products for the current event and company, each row with picture, name
 * and brand, and opens the product detail screen on tap. The base list fragment drives paging:
 * onRefresh resets and fetches, onLoadMore fetches again, and onGetProductList advances the cursor
 * in mPageArray, merges the page into the adapter and toggles the empty message. A result from
 * another screen with request code 444 and RESULT_OK triggers a reload.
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
import android.view.LayoutInflater;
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
 * Description: 最新产品
 */
public class NewProductFragment extends BaseListFragment implements IProductCallback {

    private ProductController mProductController = new ProductController(mActivity, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once; when the view is created again the existing mView is
        // reused.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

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

                // The booth number row is hidden, though its text is still filled from
                // item.boothid.
                expoNoView.setVisibility(View.GONE);
                expoNoView.setText("展位号: " + item.boothid);
            }

            @Override
            public View createView(ViewGroup viewGroup, int i) {
                return mInflater.inflate(R.layout.adapter_item_product, viewGroup, false);
            }
        };
        // The tapped product goes to the detail screen as Gson JSON under the "product" key.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<Product>() {
            @Override
            public void onClick(View view, View subView, Integer position, final Product item) {
                Bundle bundle = new Bundle();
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
        // The divider is added only once initViews has created the adapter.
        if (mAdapter != null) {
            mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 1, PixelUtil.dp2px(1.f), 0));
        }
    }

    @Override
    public void onRefresh() {
        // Skips the request when the view is gone or the fragment is detached, since the reply
        // would update widgets that are not on screen.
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
        // The page comes from mPageArray for the current tab; company and event are read from
        // MainTabActivity, so sEvent must be set before any fetch.
        mProductController.getProductList(mPageArray[mCurrentTabPosition], 3, MainTabActivity.sCompanyId, -1, MainTabActivity.sEvent.id);
    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> products, Pagination pagination, String errorMessage) {
        // A reply that comes after the view was destroyed (the screen turned while it loaded) is dropped.
        if (mView == null || !isAdded())
            return;
        // Loading is marked finished first, so the base list leaves its loading state whether the
        // request succeeded or failed.
        onLoadfinished();
        if (success) {
            // The reply's next page becomes the cursor; a value of -1 sets isHasLoadedAll.
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (mPageArray[mCurrentTabPosition] == -1) {
                isHasLoadedAll = true;
            }
            // The page is merged with addAllWithoutDuplicate rather than appended, so duplicate
            // products are not added again.
            mAdapter.addAllWithoutDuplicate(products);
        } else {
            showCustomToast(errorMessage);
        }
        // The empty check runs after success and failure alike, so a failed first load also shows
        // the "no products yet" message.
        if (mAdapter.getItemCount() == 0) {
            tvNoContent = (TextView) findViewById(R.id.tv_no_content);
            tvNoContent.setText("还没有发布产品");
            tvNoContent.setVisibility(View.VISIBLE);
            // ll_product_container is looked up by id each time and may be absent from this
            // layout, hence the null check.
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
        // Results other than RESULT_OK return before the switch, so super never sees them.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // The add-product request code reloads the list through onRefresh.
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
