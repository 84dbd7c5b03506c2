/*
 * Shows the discovery tab: a horizontal event list, a two-column product grid capped at four
 * items, a horizontal guest list, and links to the full product and guest screens and to ticket
 * purchase. initViews builds the adapters and sets the id of the shared MainTabActivity.sEvent.
 * initEvents then starts three independent requests, and each result replaces its adapter's
 * contents. Products arrive through the IProductCallback from ProductController, while events and
 * guests are fetched directly with Retrofit services and handled in anonymous callbacks.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.LogUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.BigShotActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProductActivity;
import cn.velravo.webexpo.activity.TicketActivity;
import cn.velravo.webexpo.adapter.BigshotAdapter;
import cn.velravo.webexpo.adapter.EventAdapter;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.fragment.base.BaseEventFragment;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.service.BigShotService;
import cn.velravo.webexpo.service.EventService;
import cn.velravo.webexpo.util.BaseListResponse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发现页
 */
public class DiscoveryFragment extends BaseEventFragment implements IProductCallback, IEventCallback, View.OnClickListener {

    @BindView(R.id.rv_product)
    RecyclerViewForScrollView rvProduct;

    @BindView(R.id.rv_event)
    RecyclerViewForScrollView rvEvent;

    @BindView(R.id.rv_bigshot)
    RecyclerViewForScrollView rvBigshot;

    @BindView(R.id.fragment_base_list_container)
    LinearLayout fragmentBaseListContainer;

    @BindView(R.id.tv_buy_ticket)
    TextView tvBuyTicket;

    @BindView(R.id.ll_recommend_container)
    LinearLayout llRecommendContainer;

    @BindView(R.id.tv_more_product)
    TextView tvMoreProduct;

    @BindView(R.id.tv_more_bigshot)
    TextView tvMoreBigshot;

    final List<View> viewList = new ArrayList<>();

    private ProductAdapter mProductAdapter;
    /**
     * Declared with the base adapter type but holds an EventAdapter; only clear,
     * addAllWithoutDuplicate and click registration are used here.
     */
    private BaseRecyclerViewAdapter<EventItem> mEventAdapter;
    private BigshotAdapter mBigshotAdapter;

    /**
     * Created once per fragment instance from the application-wide Retrofit object; used only for
     * the guest listing.
     */
    private BigShotService mBigshotService = WebExpoApplication.retrofit.create(BigShotService.class);

    private ProductController mProductController;

    /**
     * The controller reports back to this fragment through onGetProductList.
     */
    public DiscoveryFragment() {
        super();
        mProductController = new ProductController(mActivity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_discovery, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        LogUtil.d("jdoe sevent.id:" + MainTabActivity.sEvent.id);
        // Sets the shared static event id from the main_event_id string resource; the log line
        // above prints the value it replaces.
        MainTabActivity.sEvent.id = Long.valueOf(getResources().getString(R.string.main_event_id));

        // Same EventAdapter as the culture screen but with the discover item layout; tapping an
        // item's root container sends it as JSON under "event" to EventDetailActivity.
        mEventAdapter = new EventAdapter(mActivity, new ArrayList<EventItem>(), 1, true, R.layout.adapter_item_discover_event);
        rvEvent.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mEventAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("event", new Gson().toJson(values));
                mActivity.startActivity(EventDetailActivity.class, bundle);
            }
        });
        rvEvent.setAdapter(mEventAdapter);

        mProductAdapter = new ProductAdapter(mActivity, true);
        // Two columns, so the four-item cap in onGetProductList fills at most two rows.
        rvProduct.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvProduct.setAdapter(mProductAdapter);

        mBigshotAdapter = new BigshotAdapter(mActivity, new ArrayList<BigShot>());
        rvBigshot.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvBigshot.setAdapter(mBigshotAdapter);

        // Hides the top block and shows the recommend block.
        findViewById(R.id.ll_top_container).setVisibility(View.GONE);
        llRecommendContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Same product request as the culture screen, but here onGetProductList fills the grid
        // with the result.
        mProductController.getProductList(0, 2, -1L, 1, Long.valueOf(getResources().getString(R.string.main_event_id)).longValue(), -1L);

        // Events come from this direct Retrofit call and not from the base event controller, so
        // onGetEventList below does not touch mEventAdapter; the service is created anew on each
        // initEvents call.
        EventService mEventService = WebExpoApplication.retrofit.create(EventService.class);
        mEventService.getV2EventList(NetworkConfig.getQueryMap(), null, 0, 100, null,
                -1L, 1, 1)
                .enqueue(new Callback<EventBean>() {
                    @Override
                    public void onResponse(Call<EventBean> call, Response<EventBean> response) {
                        // A null body leaves the list as it was; otherwise the list is replaced,
                        // not appended to.
                        if (response.body() != null) {
                            mEventAdapter.clear();
                            mEventAdapter.addAllWithoutDuplicate(response.body().list);
                        }
                    }

                    @Override
                    public void onFailure(Call<EventBean> call, Throwable t) {

                    }
                });
        // Guests are loaded the same way: a non-null body replaces the list, and a failure changes
        // nothing.
        mBigshotService.getGuestListing(NetworkConfig.getQueryMap(), 0, 0).enqueue(new Callback<BaseListResponse<BigShot>>() {
            @Override
            public void onResponse(Call<BaseListResponse<BigShot>> call, Response<BaseListResponse<BigShot>> response) {
                if (response.body() != null) {
                    mBigshotAdapter.clear();
                    mBigshotAdapter.addAllWithoutDuplicate(response.body().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseListResponse<BigShot>> call, Throwable t) {

            }
        });

        // All three header links use this fragment's onClick.
        tvMoreProduct.setOnClickListener(this);
        tvMoreBigshot.setOnClickListener(this);
        tvBuyTicket.setOnClickListener(this);
    }

    /**
     * On failure only a toast appears and the grid keeps its contents. On success the grid is
     * cleared and at most the first four products are added: 7 products give count 4 and
     * subList(0, 4), 3 give all three, and an empty list gives subList(0, 0) and leaves the grid
     * empty.
     */
    @Override
    public void onGetProductList(boolean success, ArrayList<Product> products, Pagination pagination, String message) {
        if (!success) {
            showCustomToast(message);
            return;
        }

        mProductAdapter.clear();
        int count = products.size() > 4 ? 4 : products.size();
        mProductAdapter.addAllWithoutDuplicate(products.subList(0, count));
    }

    @Override
    public void onSetProduct(boolean success, Product product, String message) {

    }

    @Override
    public void onSearchProduct(boolean success, ArrayList<Product> products, String message) {

    }

    @Override
    public void onGetProductCategoryList(boolean success, ArrayList<ProductCategory> categories, Pagination page, String message) {

    }

    @Override
    public void onGetProductDetail(boolean success, Product p, String message) {

    }

    /**
     * Only passes the result to the base class; the visible event list is filled from initEvents
     * instead.
     */
    @Override
    public void onGetEventList(boolean success, EventBean eventBean, String message) {
        super.onGetEventList(success, eventBean, message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_more_product:
                startActivity(ProductActivity.class);
                break;
            case R.id.tv_more_bigshot:
                startActivity(BigShotActivity.class);
                break;
            case R.id.tv_buy_ticket:
                // Resets the shared id to the main event before sEvent is serialised, so
                // TicketActivity gets that id whatever sEvent.id held before.
                MainTabActivity.sEvent.id = Long.valueOf(getResources().getString(R.string.main_event_id));
                bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
                startActivity(TicketActivity.class, bundle);
                break;
        }
    }
}
