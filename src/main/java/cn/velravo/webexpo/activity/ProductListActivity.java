/*
 * Shows one product category's products for the current event as a paged list, with a category
 * filter and a keyword search. initViews reads the category from the intent and builds the
 * adapter. onRefresh and onLoadMore call getProductList, and the answer comes back through
 * onGetProductList, which moves mStart forward from the pagination and fills the adapter. A search
 * first copies the current list into mOriginProductList, then sends searchProduct and gets its
 * results in onSearchProduct; cancelling puts the copy back. Picking a sub-category in the filter
 * window replaces mProductCategory and reloads from the start.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.widget.FilterWindow;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

public class ProductListActivity extends BaseListActivity implements IProductCallback {

    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    /**
     * Built when the field is initialised, with this activity as both context and callback, so
     * every result comes back through the IProductCallback methods below.
     */
    private ProductController mProductController = new ProductController(this, this);

    private ProductCategory mProductCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_product_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The category arrives as a Serializable extra under "category"; it may be null when the
        // extra is missing.
        mProductCategory = (ProductCategory) getIntent().getSerializableExtra("category");

        // The filter icon only appears when the category has at least one child, because the
        // filter window lists only those children.
        if (mProductCategory != null && mProductCategory.children != null) {
            if (mProductCategory.children.size() > 0) {
                mTopView.setRightCompoundDrawables(R.drawable.view_filter_icon, 0, 0, 0);
            }
        }

        LogUtil.d("category:" + new Gson().toJson(mProductCategory));

        mAdapter = new BaseRecyclerViewAdapter<Product>(this, new ArrayList<Product>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_product, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder viewHolder, int position) {
                Product product = getItem(position);

                ImageView ivAvatar = (ImageView) viewHolder.get(R.id.picture);
                TextView tvName = (TextView) viewHolder.get(R.id.tv_name);
                TextView tvSummary = (TextView) viewHolder.get(R.id.tv_summary);
                TextView tvExpoNo = (TextView) viewHolder.get(R.id.tv_expo_no);

                NetworkUtils.displayPicture(product.coverurl, ivAvatar);
                tvName.setText(product.name);
                tvSummary.setText(product.summary);
                tvExpoNo.setText("展位号: " + product.boothid);
            }
        };
        // A tap on a row's root container sends the row's Product to the detail screen as JSON
        // under "product".
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View internalView, Integer position, Object data) {
                Bundle bundle = new Bundle();
                bundle.putString("product", new Gson().toJson(data));
                startActivity(ProductDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onRightClicked(View v) {
        // Shows a drop-down of child categories under the search bar. Choosing one makes it the
        // current category, and onRefresh then restarts paging, so later pages ask for the child's
        // id.
        if (mProductCategory.children != null && mProductCategory.children.size() > 0) {
            FilterWindow popupWindow = new FilterWindow(this);
            popupWindow.initViews(mProductCategory.children, new FilterWindow.OnFilterClickedListener() {
                @Override
                public void onFilterClicked(ProductCategory item) {
                    mProductCategory = item;
                    onRefresh();
                }
            });
            popupWindow.dropDown(findViewById(R.id.search_container), 0);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        findViewById(R.id.cancel_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving search mode swaps the search results for the list copied when the search
                // began, hides the keyboard and the cancel button, and empties the query.
                mIsInSearchMode = false;
                mAdapter.clear();
                mAdapter.addAllWithoutDuplicate(mOriginProductList);
                Utility.hideSoftInput(ProductListActivity.this);
                findViewById(R.id.cancel_search).setVisibility(View.GONE);
                search.setText("");
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action lets the framework deal with it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //搜索键
                    // The list is copied only on the first search, so a second search in a row
                    // does not overwrite the browsing list with earlier results.
                    if (!mIsInSearchMode) {
                        mOriginProductList = new ArrayList<>(mAdapter.getList());
                    }
                    mIsInSearchMode = true;
                    // The paging state is reset before the request so that the search starts from
                    // a fresh load state.
                    resetLoadState();
                    findViewById(R.id.cancel_search).setVisibility(View.VISIBLE);
                    mProductController.searchProduct(MainTabActivity.sEvent.id, v.getText().toString(), 2);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing while MainTabActivity.sEvent is null. Otherwise it asks for the page that
     * starts at mStart, using the current category's id.
     */
    protected void getProductList() {
        if (MainTabActivity.sEvent != null) {
            mProductController.getProductList(mStart, 4, -1, -1, MainTabActivity.sEvent.id, mProductCategory.id);
        }
    }

    /**
     * True from the first search until cancel is tapped; it decides whether a new search copies
     * the adapter's list.
     */
    public boolean mIsInSearchMode;
    /**
     * The list shown before search mode began, put back into the adapter when the search is
     * cancelled.
     */
    protected List<Product> mOriginProductList = new ArrayList<>();

    /**
     * Resets the paging state before loading, so the request starts from the first page.
     */
    public void onRefresh() {
        resetLoadState();
        getProductList();
    }

    /**
     * Keeps paging from the mStart set by the last response.
     */
    public void onLoadMore() {
        getProductList();
    }

    @Override
    public void onGetProductList(boolean isSuccess, ArrayList<Product> productList, Pagination pagination, String msgFailed) {
        // Called first on success and on failure, so the loading indicator always stops.
        onLoadfinished();
        if (isSuccess) {
            if (mProductCategory != null) {
                // The title is allowed to wrap at 13dp so that the category name and the total
                // count fit on two lines.
                mTopView.mTitleView.setSingleLine(false);
                mTopView.mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                setTitle(mProductCategory.name + "\n(" + pagination.total + "件)");
            }
            //判断分页中 是否有next 的值, 用此作为开始的下标
            mStart = pagination.next;
            if (mStart == -1) {
                isHasLoadedAll = true;
            }
            mAdapter.addAllWithoutDuplicate(productList);
        }
        // Checked even after a failure, so an empty adapter always shows the no-content text and
        // hides the product container. The container is checked for null because the layout may
        // not contain it.
        if (mAdapter.getItemCount() == 0) {
            tvNoContent = (TextView) findViewById(R.id.tv_no_content);
            tvNoContent.setText("还没有发布产品");
            tvNoContent.setVisibility(View.VISIBLE);
            if (findViewById(R.id.ll_product_container) != null) {
                findViewById(R.id.ll_product_container).setVisibility(View.GONE);
            }
        } else {
            tvNoContent.setVisibility(View.GONE);
            if (findViewById(R.id.ll_product_container) != null) {
                findViewById(R.id.ll_product_container).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGetProductCategoryList(boolean isSuccess, ArrayList<ProductCategory> productTypeList, Pagination pagination, String msgFailed) {
    }

    @Override
    public void onGetProductDetail(boolean isSuccess, Product product, String message) {
    }

    @Override
    public void onSetProduct(boolean isSuccess, Product product, String msgFailed) {
    }

    @Override
    public void onSearchProduct(boolean isSuccess, ArrayList<Product> productList, String msgFailed) {
        // Results are added to the adapter with addAll and no duplicate check. On failure the list
        // is left as it is.
        if (isSuccess) {
            mAdapter.addAll(productList);
        }
    }
}
