/*
 * Builds a landing screen for one expo event that shows a single event card, up to four products
 * and a horizontal row of guests, each filled by its own request started in initEvents. initViews
 * must run first, because it creates the adapters that the Retrofit callbacks and onGetProductList
 * fill. The event id comes from the stored app_info JSON when it yields an AppExtData object;
 * otherwise it comes from the main_event_id string resource. The static MainTabActivity.sEvent id
 * is reset to that resource in initViews and again before the ticket screen opens. onClick routes
 * the header links to other activities, passing event data in a Bundle either as JSON or as ids.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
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
import cn.velravo.webexpo.activity.AttendeeActivity;
import cn.velravo.webexpo.activity.BigShotActivity;
import cn.velravo.webexpo.activity.EnlistConfirmActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.EventScheduleActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ProductActivity;
import cn.velravo.webexpo.activity.TicketActivity;
import cn.velravo.webexpo.adapter.BigshotAdapter;
import cn.velravo.webexpo.adapter.EventAdapter;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.butler.service.EventService;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.fragment.base.BaseEventFragment;
import cn.velravo.webexpo.model.AppExtData;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.service.BigShotService;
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
 * Serves as its own product and event callback and as the click listener for the six text links
 * wired in initEvents.
 */
public class SubjectFragment extends BaseEventFragment implements IProductCallback, IEventCallback, View.OnClickListener {

    @BindView(R.id.rv_event) RecyclerViewForScrollView rvEvent;
    @BindView(R.id.rv_product) RecyclerViewForScrollView rvProduct;
    @BindView(R.id.rv_bigshot) RecyclerViewForScrollView rvBigshot;
    @BindView(R.id.fragment_base_list_container) LinearLayout fragmentBaseListContainer;
    @BindView(R.id.tv_more_product) TextView tvMoreProduct;
    @BindView(R.id.tv_buy_ticket) TextView tvBuyTicket;
    @BindView(R.id.ll_recommend_container) LinearLayout llRecommendContainer;
    @BindView(R.id.tv_more_bigshot) TextView tvMoreBigshot;
    @BindView(R.id.ll_top_container) LinearLayout llTopContainer;

    private ProductController mProductController;
    /**
     * Created during field initialization, so WebExpoApplication.retrofit must already be set when
     * the fragment is constructed.
     */
    private BigShotService mBigshotService = WebExpoApplication.retrofit.create(BigShotService.class);

    // 展会日程表
    @BindView(R.id.tv_schedule) TextView tvSchedule;
    // 演讲嘉宾
    @BindView(R.id.tv_speaker) TextView tvSpeaker;
    // 报名
    @BindView(R.id.tv_enroll) TextView tvEnroll;
    @BindView(R.id.tv_more_meetup) TextView tvMoreMeetup;
    @BindView(R.id.rv_meetup) RecyclerViewForScrollView rvMeetup;
    @BindView(R.id.tv_more_subject) TextView tvMoreSubject;
    @BindView(R.id.rv_subject) RecyclerViewForScrollView rvSubject;
    final List<View> viewList = new ArrayList<>();
    private BaseRecyclerViewAdapter<EventItem> mEventAdapter;
    private ProductAdapter mProductAdapter;
    private BigshotAdapter mBigshotAdapter;
    /**
     * Public so a caller can supply the configuration before initEvents runs; if it is still null
     * there, it is read from preferences.
     */
    public AppExtData mAppInfo;
    /**
     * Holds the event detail returned by getEventDetail and stays null until that response
     * arrives, which the schedule link checks for.
     */
    private EventItem mEventItem;

    public SubjectFragment() {
        // The controller reports its results back through this fragment's IProductCallback
        // methods, such as onGetProductList.
        mProductController = new ProductController(mActivity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound before delegating, so the base class receives mView
        // already set and unbinder already stored.
        mView = inflater.inflate(R.layout.fragment_subject, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override protected void initViews() {
        super.initViews();

        LogUtil.d("devuser sevent.id:" + MainTabActivity.sEvent.id);
        // The value logged above is replaced by the main_event_id resource, which must hold a
        // numeric string or Long.valueOf throws NumberFormatException.
        MainTabActivity.sEvent.id = Long.valueOf(getResources().getString(R.string.main_event_id));
        // Starts empty; the single EventItem is added later by the getEventDetail callback.
        mEventAdapter = new EventAdapter(mActivity, new ArrayList<EventItem>(), 1, true, R.layout.adapter_item_subject_event);
        rvEvent.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)); // 水平滚动
        // 点击事件
        mEventAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<EventItem>(){
            @Override
            public void onClick(View parentV, View v, Integer position, EventItem values) {
                Bundle bundle = new Bundle();
                bundle.putString("event", new Gson().toJson(values));
                mActivity.startActivity(EventDetailActivity.class, bundle);
            }
        });
        rvEvent.setAdapter(mEventAdapter);
        mProductAdapter = new ProductAdapter(mActivity, true);
        // Two columns, so the at most four products from onGetProductList fill no more than two
        // rows.
        rvProduct.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvProduct.setAdapter(mProductAdapter);
        mBigshotAdapter = new BigshotAdapter(mActivity, new ArrayList<BigShot>());
        rvBigshot.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)); // 水平滚动
        rvBigshot.setAdapter(mBigshotAdapter);

        // 隐藏顶部区域
        View topContainer = findViewById(R.id.ll_top_container);
        topContainer.setVisibility(View.GONE);
        llRecommendContainer.setVisibility(View.VISIBLE);
    }

    @Override protected void initEvents() {
        super.initEvents();

        // 应用配置
        if (mAppInfo == null) {
            // If this lookup leaves mAppInfo null, the branch below falls back to the resource id.
            String appInfoJson = Preferences.getInstance().getString("app_info");
            mAppInfo = new Gson().fromJson(appInfoJson, AppExtData.class);
        }
        // 获取商品数据
        long eventid;
        if (mAppInfo != null) {
            // Prefers the event configured for the explore tab over the built-in main event.
            eventid = Long.valueOf(mAppInfo.explore_tab.eventid);
        }else {
            // 强制当前展会
            eventid = Long.valueOf(getResources().getString(R.string.main_event_id));
        }
        // The arguments are passed as literals, and the result arrives asynchronously in
        // onGetProductList.
        mProductController.getProductList(0, 2, -1L, 1, eventid, -1L);
        // 获取活动数据
        EventService eventService = WebExpoApplication.retrofit.create(EventService.class);
        // Runs asynchronously; on success the adapter is reset to hold just this one event, and
        // mEventItem is kept for the schedule and enroll links. A failure leaves the card list
        // empty and mEventItem null.
        eventService.getEventDetail(eventid, NetworkConfig.getQueryMap(), 5, "zh-cn").enqueue(new Callback<EventItem>() {
            @Override
            public void onResponse(Call<EventItem> call, Response<EventItem> response) {
                if (response.body() != null) {
                    mEventAdapter.clear();
                    mEventItem = response.body();
                    mEventAdapter.addWithoutDuplicate(mEventItem);
                }
            }
            @Override
            public void onFailure(Call<EventItem> call, Throwable t) {
            }
        });
        // 大咖部分数据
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

        tvMoreProduct.setOnClickListener(this);
        tvMoreBigshot.setOnClickListener(this);
        tvBuyTicket.setOnClickListener(this);
        tvSchedule.setOnClickListener(this);
        tvSpeaker.setOnClickListener(this);
        tvEnroll.setOnClickListener(this);
    }

    @Override public void onGetProductCategoryList(boolean ok, ArrayList<ProductCategory> productCategories, Pagination pagination, String errmsg) {

    }
    /**
     * On success the adapter is cleared and refilled; on failure the error text is shown as a
     * toast and the previous items stay.
     */
    @Override public void onGetProductList(boolean ok, ArrayList<Product> productArrayList, Pagination pagination, String errmsg) {
        if (ok) {
            mProductAdapter.clear();
            // count is min(size, 4), so subList never exceeds the list bounds: a list of 7 shows
            // items 0 to 3 and a list of 2 shows both.
            int count = productArrayList.size() <= 4? productArrayList.size() : 4;
            mProductAdapter.addAllWithoutDuplicate(productArrayList.subList(0, count));
        }else {
            showCustomToast(errmsg);
        }
    }

    /**
     * Only defers to the base fragment's handling of the event list.
     */
    @Override public void onGetEventList(boolean ok, EventBean eventBean, String errmsg) {
        super.onGetEventList(ok, eventBean, errmsg);
    }

    @Override public void onGetProductDetail(boolean ok, Product product, String errmsg) {

    }
    @Override public void onSetProduct(boolean ok, Product product, String errmsg) {

    }
    @Override public void onSearchProduct(boolean ok, ArrayList<Product> productArrayList, String errmsg) {

    }

    @Override public void onClick(View v) {
        // One Bundle is built per click and filled only by the branches that need extras.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_more_product:
                startActivity(ProductActivity.class);
                break;
            case R.id.tv_more_bigshot:
                startActivity(BigShotActivity.class);
                break;
            case R.id.tv_buy_ticket:        // 购票
                // 强制展会
                MainTabActivity.sEvent.id = Long.valueOf(getResources().getString(R.string.main_event_id));
                bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
                startActivity(TicketActivity.class, bundle);
                break;
            case R.id.tv_schedule:          // 展会日程表
                // 活动详情尚未加载
                if (mEventItem == null) {
                    break;
                }
                bundle.putString("title", mEventItem.fullname);
                bundle.putLong("event_id", mEventItem.id);
                startActivity(EventScheduleActivity.class, bundle);
                break;
            case R.id.tv_speaker:           // 演讲嘉宾
                // Uses the shared static event id rather than mEventItem, so this link does not
                // depend on the detail request.
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putBoolean("show_alphabet", false);
                bundle.putString("title", "演讲嘉宾");
                startActivity(AttendeeActivity.class, bundle);
                break;
            case R.id.tv_enroll:            // 报名
                // Passes the loaded event as JSON under event, the same key the event card click
                // uses.
                bundle.putString("event", new Gson().toJson(mEventItem));
                startActivity(EnlistConfirmActivity.class, bundle);
                break;
            default: break;
        }
    }

}
