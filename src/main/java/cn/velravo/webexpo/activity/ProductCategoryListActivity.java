/*
 * Shows product categories in a left list and, on the right, either the selected category's
 * subcategories or, when isShowProductDirectly is true, its products. initEvents requests the
 * categories, and onGetProductCategoryList fills the left list, makes the first category current
 * and seeds the right side. A click on a category clears the right side and refills it from the
 * category's children, from the per-category product cache, or through a fetch whose result
 * arrives in onGetProductList. A subcategory click either returns its id and name to the caller or
 * opens ProductListActivity for it.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseProductActivity;
import cn.velravo.webexpo.adapter.ProductAdapter;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Pagination;

public class ProductCategoryListActivity extends BaseProductActivity {
	@BindView(R.id.lv_product_type)
	ListView lvProductType;
	@BindView(R.id.grid_view)
	GridView gridView;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
	@BindView(R.id.ll_product_container)
	LinearLayout llProductContainer;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

	public static final int REQUEST_CODE_SELECT_PRODUCT_CATEGORY = 555;

	/**
	 * Right-hand grid holding the selected category's children.
	 */
	private BaseListAdapter<ProductCategory> mCategoryDetailAdapter;
	private BaseListAdapter<ProductCategory> mCategoryAdapter;
	private ProductAdapter mProductAdapter;

	/**
	 * Products cached by category id. Entries are only ever added, so a category fetched once is
	 * served from here for the rest of the activity's life.
	 */
	private HashMap<Long, ArrayList<Product>> mProductMap = new HashMap<>();
	private int mSelectedCategoryPosition;
	private ProductCategory mCurrentCategory;

	/**
	 * Read from the is_selecting extra; when true, picking a subcategory ends this screen with a
	 * result instead of opening a product list.
	 */
	private boolean mIsSelecting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_product_category_list);
	}

	@Override
	protected void initViews() {
		super.initViews();

		setTitle(getString(R.string.product));

		mIsSelecting = getIntent().getBooleanExtra("is_selecting", false);

		(mCategoryAdapter = new BaseListAdapter<ProductCategory>(this, new ArrayList<>()) {

			@Override
			public View bindView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = ProductCategoryListActivity.this.getLayoutInflater().inflate(R.layout.adapter_item_product_type, parent, false);
				}
				ProductCategory productCategory = getItem(position);
				TextView tvName = ViewHolder.get(convertView, R.id.tv_product_name);
				tvName.setText(productCategory.name);
				// mSelectedCategoryPosition starts at 0, so the first category is highlighted
				// before any click.
				if (position == mSelectedCategoryPosition) {
					tvName.setBackgroundColor(Color.WHITE);
					tvName.setTextColor(getResources().getColor(R.color.colorAccent));
				} else {
					tvName.setBackgroundColor(getResources().getColor(R.color.global_bg));
					tvName.setTextColor(getResources().getColor(R.color.primary_text_color));
				}
				return convertView;
			}
		}).setOnInViewClickListener(R.id.tv_product_name, new BaseListAdapter.OnInternalClickListener() {

			@Override
			public void onClick(View v, View inView, Integer position, Object value) {
				// The position is stored before the refresh so bindView repaints the highlight on
				// the newly clicked row.
				mCurrentCategory = (ProductCategory) value;
				mSelectedCategoryPosition = position;
				mCategoryAdapter.notifyDataSetChanged();
				mCategoryDetailAdapter.clear();
				mProductAdapter.clear();

				if (isShowProductDirectly()) {
					// A category with no cache entry is fetched; its products appear later through
					// onGetProductList.
					if (mProductMap.get(mCurrentCategory.id) == null) {
						getProducts();
					} else {
						mProductAdapter.addAllWithoutDuplicate(mProductMap.get(mCurrentCategory.id));
					}
				} else {
					mCategoryDetailAdapter.addAll(mCategoryAdapter.getItem(position).children);
				}
			}
		});
		lvProductType.setAdapter(mCategoryAdapter);

		(mCategoryDetailAdapter = new BaseListAdapter<ProductCategory>(this, new ArrayList<>()) {

			@Override
			public View bindView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.list_item_product_category, parent, false);
				}
				ProductCategory item = getItem(position);
				TextView textView = ViewHolder.get(convertView, R.id.tag_item);
				textView.setText(item.name);
				return convertView;
			}
		}).setOnInViewClickListener(R.id.tag_item, new BaseListAdapter.OnInternalClickListener() {

			@Override
			public void onClick(View v, View inView, Integer position, Object value) {
				// The result carries category_id and category_name with RESULT_OK.
				if (mIsSelecting) {
					Intent intent = new Intent();
					ProductCategory category = (ProductCategory) value;
					intent.putExtra("category_id", category.id);
					intent.putExtra("category_name", category.name);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("category", (ProductCategory) value);
					startActivity(ProductListActivity.class, bundle);
				}
			}
		});
		gridView.setAdapter(mCategoryDetailAdapter);

        mProductAdapter = new ProductAdapter(this, true);
        // Two-column vertical grid of products, shown only in the direct-product mode.
        rvProduct.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        rvProduct.setAdapter(mProductAdapter);

		// Uses the same check as the click handler above, so the visible right-hand view matches
		// what clicks fill.
		if (isShowProductDirectly()) {
			gridView.setVisibility(View.GONE);
            rvProduct.setVisibility(View.VISIBLE);
		}
	}

	private void getProducts() {
		// Requests from start 0 for mCurrentCategory in the current event, so both
		// mCurrentCategory and MainTabActivity.sEvent must be set before this is called.
		mProductController.getProductList(0, 4, -1, -1, MainTabActivity.sEvent.id, mCurrentCategory.id);
	}

	private boolean isShowProductDirectly() {
		return Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN;
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		mProductController.getProductCategoryList();
	}

	@Override
	public void onGetProductCategoryList(boolean success, ArrayList<ProductCategory> productCategories, Pagination pagination, String message) {
		if (success) {
			mCategoryAdapter.clear();
			mCategoryAdapter.addAll(productCategories);

            // An empty list leaves mCurrentCategory unchanged and fetches nothing.
            if (productCategories.size() > 0) {
				mCurrentCategory = productCategories.get(0);
				if (isShowProductDirectly()) {
					getProducts();
				}
			}
            LogUtil.d("peter productCategories size:" + productCategories.size());
			if (productCategories != null && productCategories.size() > 0) {
				mCategoryDetailAdapter.addAll(productCategories.get(0).children);
			}
		} else {
			showCustomToast(message);
		}
	}

	@Override
	public void onGetProductList(boolean success, ArrayList<Product> data, Pagination pagination, String message) {
		if (success) {
			// An empty or failed result is neither cached nor shown, so the next click on that
			// category fetches again.
			if (data == null || data.size() == 0) {
				return;
			}
			// The cache key comes from the first product's cateid, not from the request that was
			// made.
			mProductMap.put(data.get(0).cateid, data);
			// Every non-empty response is cached, but it is shown only for the current category.
			// For example, if category 5 is clicked and then 7 before 5's data returns, 5's
			// products are stored while the grid keeps waiting for 7.
			if (mCurrentCategory != null && mCurrentCategory.id == data.get(0).cateid) {
				mProductAdapter.clear();
				mProductAdapter.addAllWithoutDuplicate(data);
			}
		}
	}
}
