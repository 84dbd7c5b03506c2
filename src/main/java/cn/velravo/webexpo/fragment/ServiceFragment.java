/*
 * Builds a services page with a two-column grid of recommended products, three image shortcuts
 * and, in one app flavor only, a horizontal list of food events. initViews creates the adapters,
 * and initEvents attaches the click handlers and sends two requests: one through EventController
 * for events and one through ProductController for products. Results come back through this
 * fragment's callback methods. onGetEventList feeds the food list when it exists, and
 * onGetProductList replaces the product grid or shows the error message. Taps open web pages in
 * H5Activity or other activities, passing the title and url in a Bundle.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BuyFoodActivity;
import cn.velravo.webexpo.activity.H5Activity;
import cn.velravo.webexpo.activity.ProductActivity;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.fragment.base.BaseEventFragment;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 服务
 */

public class ServiceFragment extends BaseEventFragment implements View.OnClickListener, IProductCallback {
    @BindView(R.id.rv_food)
    RecyclerViewForScrollView rvFood;
    @BindView(R.id.ll_recommend_container)
    LinearLayout llRecommendContainer;
    @BindView(R.id.tv_more_product)
    TextView tvMoreProduct;
    @BindView(R.id.rv_product)
    RecyclerViewForScrollView rvProduct;
    @BindView(R.id.fragment_base_list_container)
    LinearLayout fragmentBaseListContainer;
    @BindView(R.id.iv_eat)
    ImageView ivEat;
    @BindView(R.id.iv_travel)
    ImageView ivTravel;
    @BindView(R.id.iv_shopping)
    ImageView ivShopping;

    /**
     * Created together with the fragment, and reports back through this fragment's
     * IProductCallback methods.
     */
    private ProductController mProductController;
    private ProductAdapter mProductAdapter; // 商品列表
    /**
     * Stays null unless the flavor check in initViews passes, so every callback must test it
     * before use.
     */
    private BaseRecyclerViewAdapter mFoodAdapter; // 美食列表

    public ServiceFragment() {
        mProductController = new ProductController(mActivity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound here, so the @BindView fields are already set when the
        // base implementation runs and initViews later uses them.
        mView = inflater.inflate(R.layout.fragment_service, container, false);
        unbinder = ButterKnife.bind(this, mView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // 商品列表
        mProductAdapter = new ProductAdapter(mActivity, true);

        // Products are laid out in a grid two columns wide.
        rvProduct.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvProduct.setAdapter(mProductAdapter);

        // 美食列表
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) { // 仅此版本显示美食推荐列表
            // 显示列表
            llRecommendContainer.setVisibility(View.VISIBLE);

            mFoodAdapter = new BaseRecyclerViewAdapter<EventItem>(mActivity, new ArrayList<>()) {
                @Override
                public View createView(ViewGroup parent, int viewType) {
                    return mInflater.inflate(R.layout.adapter_item_food, parent, false);
                }

                @Override
                public void bindView(RecyclerViewHolder holder, int position) {
                    EventItem item = getItem(position);
                    ImageView logo = (ImageView) holder.get(R.id.picture);
                    TextView name = (TextView) holder.get(R.id.tv_name);

                    name.setText(item.fullname);
                    ImageLoader.getInstance().displayImage(item.logourl, logo, ImageLoadOptions.getOptions());
                }
            };
            // item 点击事件
            mFoodAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
                @Override
                public void onClick(View view, View v, Integer position, Object values) {
                    EventItem item = (EventItem) values;
                    Bundle bundle = new Bundle();

                    // A shareurl equal to this fixed marker means the food is bought inside the
                    // app, so BuyFoodActivity opens with no extras. Any other value, including
                    // null, is loaded as a web page with the event name as its title.
                    if (TextUtils.equals("http://app.foodlink", item.shareurl)) { // app 内饭票
                        startActivity(BuyFoodActivity.class);

                    } else { // h5 购票
                        bundle.putString("title", item.fullname);
                        bundle.putString("url", item.shareurl);
                        startActivity(H5Activity.class, bundle);
                    }
                }
            });

            // Food items scroll sideways in a single row.
            rvFood.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            rvFood.setAdapter(mFoodAdapter);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        tvMoreProduct.setOnClickListener(this);
        ivEat.setOnClickListener(this);
        ivTravel.setOnClickListener(this);
        ivShopping.setOnClickListener(this);

        // 获取活动列表
        EventController eventController = new EventController(mActivity, this);
        // The result arrives in onGetEventList.
        eventController.getEventList(0, 100, 0, 1440859317L);

        // 获取推荐商品列表; the result arrives in onGetProductList.
        mProductController.getProductList(0, 2, -1L, 1, Long.valueOf(getResources().getString(R.string.main_event_id)).longValue(), -1L);
    }

    @Override
    public void onClick(View view) {
        // One Bundle is filled for each case. The more-products case and unknown ids leave it
        // unused.
        Bundle bundle = new Bundle();

        // Each shortcut image opens a fixed article page in H5Activity under its own title. Ids
        // not listed fall through to the empty default.
        switch (view.getId()) {
            case R.id.iv_eat: // 吃在杭博
                bundle.putString("title", "吃在杭博");
                bundle.putString("url", "https://articles.example/article/item?id=1467366747&orgid=1467721011");

                startActivity(H5Activity.class, bundle);
                break;
            case R.id.iv_shopping: // 杭博文创
                bundle.putString("title", "杭博文创");
                bundle.putString("url", "https://articles.example/article/item?id=1467368754&orgid=1467721011");

                startActivity(H5Activity.class, bundle);
                break;
            case R.id.iv_travel: // 游在杭博
                bundle.putString("title", "游在杭博");
                bundle.putString("url", "https://articles.example/article/item?id=1467368755&orgid=1467721011");

                startActivity(H5Activity.class, bundle);
                break;
            case R.id.tv_more_product: // 更多商品
                startActivity(ProductActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 获取活动列表回调
     *
     * @param success      是否成功
     * @param activityItem 活动列表
     * @param message      返回信息
     */
    @Override
    public void onGetEventList(boolean success, EventBean activityItem, String message) {
        // On failure nothing is shown, and the food list keeps its earlier contents.
        if (success) {
            // The list is turned into JSON only so that it can be logged.
            String json = new Gson().toJson(activityItem.list);
            LogUtil.d("dev activityItem:" + json);
            // 美食列表只在部分版本中创建
            if (mFoodAdapter != null) {
                mFoodAdapter.addAllWithoutDuplicate(activityItem.list);
            }
        }
    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> productList, Pagination pagination, String message) {
        if (success) {
            // Clearing first means each successful response replaces the grid instead of appending
            // to it.
            mProductAdapter.clear();
            mProductAdapter.addAllWithoutDuplicate(productList);

        } else {
            // On failure the server message is shown as a toast, and the grid keeps what it held
            // before.
            showCustomToast(message);
        }
    }

    /**
     * These remaining callbacks are required by the implemented interfaces but do nothing on this
     * page.
     */
    @Override
    public void onGetProductCategoryList(boolean success, ArrayList<ProductCategory> categoryArrayList, Pagination pagination, String message) {

    }

    @Override
    public void onGetProductDetail(boolean success, Product product, String message) {

    }

    @Override
    public void onSearchProduct(boolean success, ArrayList<Product> productList, String message) {

    }

    @Override
    public void onSetProduct(boolean success, Product product, String message) {

    }

    @Override
    public void onGetEventDetail(boolean success, EventItem item, String message) {

    }
}
