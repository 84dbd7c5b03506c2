/*
 * Shows the current event's products beside a side list of product type names read from a string
 * array. Tapping a type remembers its position and word, redraws the side list and reloads
 * products. getProductList sends the request, and onGetProductList moves mStart forward from the
 * pagination, adds the products and switches between the empty text and the product container.
 * onRefresh and onLoadMore share getProductList, so the paging state set by resetLoadState and the
 * responses decides which page comes next.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;

import java.util.ArrayList;
import java.util.Arrays;

import network.user.model.Pagination;

public class ProductListOldActivity extends BaseListActivity implements IProductCallback {

    protected ProductController mProductController = new ProductController(this, this);
    /**
     * Sent as the fourth argument of getProductList; -1 unless a subclass changes it.
     */
    protected int mIsRcmd = -1;

    /**
     * Index of the highlighted type in the side list, compared with each row's position in
     * bindView.
     */
    private int mSelectedTypePosition;
    private String mWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_product_list_old);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.product));
        lvProductType = (ListView) findViewById(R.id.lv_product_type);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);

        if (this instanceof ProductListOldActivity) {
            mIsGridView = false;
        } else {
            mIsGridView = true;
        }
        mAdapter = new ProductAdapter(this, mIsGridView);

        String[] productArray = getResources().getStringArray(R.array.product_list);

        // The first entry of the product array is selected at the start, which matches the
        // highlight position of 0.
        mWord = productArray[0];

        final BaseListAdapter<String> adapter = new BaseListAdapter<String>(this, Arrays.asList(productArray)) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.adapter_item_product_type, parent, false);
                }
                String tag = getItem(position);
                TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_product_name);
                tvName.setText(tag);
                // The selected row gets a white background and the accent text colour, and every
                // other row the page background. Because views are reused, both branches set both
                // colours.
                if (position == mSelectedTypePosition) {
                    tvName.setBackgroundColor(Color.WHITE);
                    tvName.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    tvName.setBackgroundColor(getResources().getColor(R.color.global_bg));
                    tvName.setTextColor(getResources().getColor(R.color.primary_text_color));
                }
                return convertView;
            }
        };
        adapter.setOnInViewClickListener(R.id.tv_product_name, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View internalView, Integer position, Object data) {
                // The new position only changes the highlight after notifyDataSetChanged redraws
                // the side list. The adapter is then cleared so the first page of the new request
                // does not mix with the old products.
                mSelectedTypePosition = position;
                adapter.notifyDataSetChanged();
                mWord = (String) data;
                mAdapter.clear();
                resetLoadState();
                getProductList();
            }
        });
        // The side list is optional in the layout; without it no type selection is possible.
        if (lvProductType != null) {
            lvProductType.setAdapter(adapter);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    protected void getProductList() {
        // Skipped while MainTabActivity.sEvent is null. The request starts at mStart and sends
        // mIsRcmd with the event id.
        if (MainTabActivity.sEvent != null) {
            mProductController.getProductList(mStart, 2, -1, mIsRcmd, MainTabActivity.sEvent.id);
        }
    }

    ListView lvProductType;
    TextView tvNoContent;

    @Override
    public void onGetProductList(boolean isSuccess, ArrayList<Product> productList, Pagination pagination, String msgFailed) {
        onLoadfinished();
        if (isSuccess) {
            //判断分页中 是否有next 的值, 用此作为开始的下标
            mStart = pagination.next;
            if (mStart == -1) {
                isHasLoadedAll = true;
            }
            mAdapter.addAllWithoutDuplicate(productList);
        } else {
            // On failure the server message is shown as a toast, and the adapter keeps what it
            // had.
            showCustomToast(msgFailed);
        }
        // Here the product container must exist in the layout, because it is used without a null
        // check.
        if (mAdapter.getItemCount() == 0) {
            tvNoContent = (TextView) findViewById(R.id.tv_no_content);
            tvNoContent.setText("还没有发布产品");
            tvNoContent.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_product_container).setVisibility(View.GONE);
        } else {
            tvNoContent.setVisibility(View.GONE);
            findViewById(R.id.ll_product_container).setVisibility(View.VISIBLE);
        }
    }

    public void onRefresh() {
        resetLoadState();
        getProductList();
    }

    public void onLoadMore() {
        getProductList();
    }

    @Override
    public void onSearchProduct(boolean isSuccess, ArrayList<Product> productList, String msgFailed) {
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
}
