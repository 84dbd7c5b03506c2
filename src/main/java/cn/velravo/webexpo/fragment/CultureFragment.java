/*
 * Builds a tab screen with four lists: one featured event, a guest list, a vertical schedule of
 * events and a news list, plus a ticket button. initViews creates every adapter and starts the
 * news request. initEvents then starts the product, app-info, event and guest requests, so the
 * adapters must exist before any network callback arrives. Results come back through the
 * controller callback methods or anonymous Retrofit callbacks, and each list is refilled by
 * clearing its adapter and adding the new items without duplicates. The static
 * MainTabActivity.sEvent and MainTabActivity.sInstance.mAppInfo are read and written here.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.BigShotActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.NewsDetailActivity;
import cn.velravo.webexpo.activity.ProductActivity;
import cn.velravo.webexpo.activity.TicketActivity;
import cn.velravo.webexpo.adapter.BigshotAdapter;
import cn.velravo.webexpo.adapter.EventAdapter;
import cn.velravo.webexpo.adapter.ScheduleAdapter;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.fragment.base.BaseEventFragment;
import cn.velravo.webexpo.model.AppExtData;
import cn.velravo.webexpo.model.AppInfo;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.service.BigShotService;
import cn.velravo.webexpo.service.OrganizationService;
import cn.velravo.webexpo.util.BaseListResponse;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as its own click listener for the header links and as the callback target of the news,
 * product and base event controllers.
 */
public class CultureFragment extends BaseEventFragment implements IProductCallback, IEventCallback, View.OnClickListener, INewsCallback {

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

    @BindView(R.id.tv_more_bigshot)
    TextView tvMoreBigshot;

    @BindView(R.id.ll_top_container)
    LinearLayout llTopContainer;

    @BindView(R.id.rv_gonglve)
    RecyclerViewForScrollView rvGonglve;

    @BindView(R.id.rv_schedule)
    RecyclerViewForScrollView rvSchedule;

    final List<View> viewList = new ArrayList<>();

    private EventAdapter mEventAdapter;
    private BigshotAdapter mBigshotAdapter;
    private ScheduleAdapter mScheduleAdapter;

    /**
     * Anonymous adapter built in initViews that shows each NewsItem's title and cover image;
     * onGetNewsList fills it.
     */
    private BaseRecyclerViewAdapter<NewsItem> mGonglueAdapter;

    /**
     * Created once per fragment instance from the application-wide Retrofit object; used only for
     * the guest listing in initEvents.
     */
    private BigShotService mBigshotService = WebExpoApplication.retrofit.create(BigShotService.class);

    private NewsController mNewsController;
    private ProductController mProductController;

    /**
     * Both controllers get this fragment as their callback, so their results arrive in
     * onGetNewsList and the product methods below; they receive whatever mActivity holds at
     * construction time.
     */
    public CultureFragment() {
        super();
        mNewsController = new NewsController(mActivity, this);
        mProductController = new ProductController(mActivity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout goes into the inherited mView and the binding into unbinder before
        // the base onCreateView runs, so the base class works with a layout whose fields are
        // already bound.
        mView = inflater.inflate(R.layout.fragment_culture, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        LogUtil.d("jdoe sevent.id:" + MainTabActivity.sEvent.id);
        // Overwrites the shared static event id with the id from the main_event_id string
        // resource, so any later reader of MainTabActivity.sEvent gets that id; the log line above
        // prints the value it replaces.
        MainTabActivity.sEvent.id = Long.valueOf(getResources().getString(R.string.main_event_id));

        // Starts empty; onGetEventDetail later puts exactly one event into it.
        mEventAdapter = new EventAdapter(mActivity, new ArrayList<EventItem>(), 1, true, R.layout.adapter_item_event_layout);
        rvEvent.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // A tap on an item's root container turns the bound item into JSON with Gson and passes it
        // to EventDetailActivity under the key "event".
        mEventAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("event", new Gson().toJson(values));
                mActivity.startActivity(EventDetailActivity.class, bundle);
            }
        });
        rvEvent.setAdapter(mEventAdapter);

        mBigshotAdapter = new BigshotAdapter(mActivity, new ArrayList<BigShot>());
        rvBigshot.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvBigshot.setAdapter(mBigshotAdapter);

        // llTopContainer is bound to this same id, so the top block is hidden while the recommend
        // block is shown.
        findViewById(R.id.ll_top_container).setVisibility(View.GONE);
        llRecommendContainer.setVisibility(View.VISIBLE);

        // Unlike the other three lists this one scrolls vertically; onGetEventList fills it.
        mScheduleAdapter = new ScheduleAdapter(mActivity, new ArrayList<>(), null);
        rvSchedule.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvSchedule.setAdapter(mScheduleAdapter);

        mGonglueAdapter = new BaseRecyclerViewAdapter<NewsItem>(mActivity, new ArrayList<NewsItem>()) {

            @Override
            public View createView(ViewGroup parent, int position) {
                return mInflater.inflate(R.layout.adapter_item_food, parent, false);
            }

            // Takes the title and coverurl of the item at this position; Universal Image Loader
            // loads the picture asynchronously with the shared display options.
            @Override
            public void bindView(RecyclerViewHolder viewHolder, int position) {
                NewsItem item = getItem(position);

                ImageView imageView = (ImageView) viewHolder.get(R.id.picture);
                TextView tvName = (TextView) viewHolder.get(R.id.tv_name);

                tvName.setText(item.title);

                ImageLoader.getInstance().displayImage(
                        item.coverurl, imageView, ImageLoadOptions.getOptions());
            }
        };

        // Same pattern as the event list: the tapped NewsItem is sent as JSON under "news" to
        // NewsDetailActivity.
        mGonglueAdapter.setOnInViewClickListener(R.id.ll_root_container,
                new BaseRecyclerViewAdapter.OnInternalClickListener() {
                    @Override
                    public void onClick(View parentV, View v, Integer position, Object values) {
                        NewsItem item = (NewsItem) values;
                        Bundle bundle = new Bundle();
                        bundle.putString("news", new Gson().toJson(values));
                        startActivity(NewsDetailActivity.class, bundle);
                    }
                });

        rvGonglve.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvGonglve.setAdapter(mGonglueAdapter);

        // The result arrives in onGetNewsList, which relies on mGonglueAdapter having been created
        // just above.
        mNewsController.getNewsList(0, 100, 4);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // onGetProductList on this screen only shows a toast on failure and keeps nothing on
        // success.
        mProductController.getProductList(0, 2, -1L, 1, Long.valueOf(getResources().getString(R.string.main_event_id)).longValue(), -1L);
        // The event requests need explore_tab.eventid from the app info. When that is not loaded
        // yet it is fetched first and updateEvent runs only from the success callback; otherwise
        // updateEvent runs at once.
        if (MainTabActivity.sInstance.mAppInfo == null) {
            Retrofit restAdapter = WebExpoApplication.retrofit;
            OrganizationService service = restAdapter.create(OrganizationService.class);
            service.getApp(NetworkConfig.getQueryMap()).enqueue(new Callback<AppInfo>() {
                @Override
                public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                    if (response.body() == null) {
                        return;
                    }
                    // The response's extdata string is itself JSON and is parsed into AppExtData;
                    // the same object is then stored as JSON in Preferences under "app_info".
                    MainTabActivity.sInstance.mAppInfo = new Gson().fromJson(response.body().extdata, AppExtData.class);
                    Preferences.getInstance().putString("app_info", new Gson().toJson(MainTabActivity.sInstance.mAppInfo));
                    // Runs only after mAppInfo has been assigned, which updateEvent needs.
                    updateEvent();
                }

                // A failure leaves mAppInfo unset, so updateEvent is not called and both event
                // lists stay empty.
                @Override
                public void onFailure(Call<AppInfo> call, Throwable t) {
                    showCustomToast(t.getMessage());
                }
            });
        } else {
            updateEvent();
        }

        // A null body, as Retrofit gives for an error response, leaves the guest list as it was.
        mBigshotService.getGuestListing(NetworkConfig.getQueryMap(), 0, 0).enqueue(new Callback<BaseListResponse<BigShot>>() {
            @Override
            public void onResponse(Call<BaseListResponse<BigShot>> call, Response<BaseListResponse<BigShot>> response) {
                if (response.body() != null) {
                    // Clearing first makes each response replace the list instead of appending to
                    // it.
                    mBigshotAdapter.clear();
                    mBigshotAdapter.addAllWithoutDuplicate(response.body().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseListResponse<BigShot>> call, Throwable t) {

            }
        });

        // Only these two views get this fragment as their listener.
        tvMoreBigshot.setOnClickListener(this);
        tvBuyTicket.setOnClickListener(this);
    }

    /**
     * Asks for both the featured event and the event list with the same id; results come back in
     * onGetEventDetail and onGetEventList. Requires MainTabActivity.sInstance.mAppInfo to be
     * non-null.
     */
    private void updateEvent() {
        mBaseEventController.getEventDetail(MainTabActivity.sInstance.mAppInfo.explore_tab.eventid);
        mBaseEventController.getEventList(
                0,
                HttpConfig.COUNT_PER_PAGE, 0, MainTabActivity.sInstance.mAppInfo.explore_tab.eventid);
    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> products, Pagination pagination, String message) {
        if (!success) {
            showCustomToast(message);
            return;
        }
    }

    /**
     * Only a null eventItem is checked, not the success flag; a non-null item replaces the
     * featured list with just that event and switches on the adapter's attend display, while a
     * null item leaves the old entry.
     */
    @Override
    public void onGetEventDetail(boolean success, EventItem eventItem, String message) {
        if (eventItem != null) {
            mEventAdapter.clear();
            mEventAdapter.add(eventItem);
            mEventAdapter.showAttend(true);
        }
    }

    /**
     * The base class handles the result first; on success eventBean.list replaces the schedule.
     */
    @Override
    public void onGetEventList(boolean success, EventBean eventBean, String message) {
        super.onGetEventList(success, eventBean, message);

        if (success) {
            mScheduleAdapter.clear();
            mScheduleAdapter.addAllWithoutDuplicate(eventBean.list);
        }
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
                // Resets the shared id to the main event before sEvent is serialised, so the
                // ticket screen gets that id whatever sEvent.id held before.
                MainTabActivity.sEvent.id = Long.valueOf(getResources().getString(R.string.main_event_id));
                bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
                startActivity(TicketActivity.class, bundle);
                break;
        }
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
     * The type argument is not used; every successful result replaces the news list with
     * newsBean.list.
     */
    @Override
    public void onGetNewsList(boolean success, NewsBean newsBean, int type, String message) {
        if (success) {
            mGonglueAdapter.clear();
            mGonglueAdapter.addAllWithoutDuplicate(newsBean.list);
        }
    }

    @Override
    public void onGetNewsDetail(boolean success, NewsItem item, String message) {

    }
}
