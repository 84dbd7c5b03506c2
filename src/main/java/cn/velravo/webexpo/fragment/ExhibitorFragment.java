/*
 * Shows the exhibitor tab of the current event: a list of recommended exhibitors, a search box
 * that filters the full exhibitor list, a banner and a grid of function shortcuts, with the layout
 * varying by build flavor. onCreateView binds the views, initViews builds adapters and listeners,
 * and initEvents then asks the controllers for event detail and the exhibitor list, whose answers
 * come back through the callback methods of this class. The current event is the static
 * MainTabActivity.sEvent, which nearly every method reads and onGetEventDetail replaces.
 * mExhibitors keeps the full list for searching, and the list view swaps between mAdapter, which
 * holds recommended exhibitors only, and mSearchAdapter, which holds search matches.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.ApplyExhibitActivity;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.activity.ForumActivity;
import cn.velravo.webexpo.activity.GuestSpeakerActivity;
import cn.velravo.webexpo.activity.LotteryActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.NewsDetailActivity;
import cn.velravo.webexpo.activity.ProductActivity;
import cn.velravo.webexpo.activity.RecruitActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.adapter.AlphabetAdapter;
import cn.velravo.webexpo.adapter.ExhibitorAdapter;
import cn.velravo.webexpo.boothmap.BoothmapActivity;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.fragment.base.BaseExhibitorFragment;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import network.user.model.Pagination;

/**
 * 参展商们 Fragment
 */
public class ExhibitorFragment extends BaseExhibitorFragment implements View.OnClickListener, IEventCallback, INewsCallback {
    /**
     * The views below are injected by ButterKnife in onCreateView and stay null until then, which
     * is why initEventUI checks tvApplyExhibit before touching them.
     */
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.abbrname)
    TextView abbrname;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tv_apply_exhibit)
    TextView tvApplyExhibit;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;
    @BindView(R.id.tv_apply_visit)
    TextView tvApplyVisit;
    @BindView(R.id.tv_visit)
    TextView tvVisit;
    @BindView(R.id.ll_attend_exhibition_container)
    LinearLayout llAttendExhibitionContainer;
    /**
     * Grid of function shortcuts, filled by initCieaExhibitionUI with two columns for CIEA or by
     * initExhibitionUI with three columns for every other flavor.
     */
    @BindView(R.id.rv_top_gridview)
    RecyclerView rvTopGirdview;
    @BindView(R.id.tv_exhibition)
    TextView tvExhibition;
    @BindView(R.id.ll_lottery_container)
    LinearLayout llLotteryContainer;
    @BindView(R.id.iv_lottery)
    ImageView ivLottery;
    @BindView(R.id.tv_lottery)
    TextView tvLottery;
    /**
     * Static image shown in place of the Banner carousel for every flavor except IIEE.
     */
    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    @BindView(R.id.ll_exhibition_top_container)
    LinearLayout llExhibitionTopContainer;
    @BindView(R.id.ll_main_ui)
    LinearLayout llMainUi;

    /**
     * Full, unfiltered list from the last successful onGetExhibitorList; it stays null until then,
     * and while it is null searchExhibitors leaves the list unchanged.
     */
    protected ArrayList<Exhibitor> mExhibitors;

    private EventController mEventController;
    private ExhibitorController mExhibitorController;
    /**
     * Shows only exhibitors whose isrcmd is 1; mSearchAdapter is created in initSearchView and
     * receives search matches.
     */
    private AlphabetAdapter<Exhibitor> mAdapter;
    private AlphabetAdapter<Exhibitor> mSearchAdapter;

    private NewsController mNewsController;
    /**
     * Kept so the banner click listener can map a clicked banner index back to the news item
     * behind it.
     */
    private NewsBean mNewsBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen before super.onCreateView is called, so every @BindView
        // field is already set when the base class runs.
        mView = inflater.inflate(R.layout.fragment_exhibitor, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // IIEE flavor: the lottery icon spins at a constant speed because of the linear
        // interpolator, the search bar and abbreviated name are hidden, and the top exhibition
        // container replaces the attend container.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE) {
            Animation circle_anim = AnimationUtils.loadAnimation(mActivity, R.anim.circle);
            LinearInterpolator lir = new LinearInterpolator();
            circle_anim.setInterpolator(lir);
            ivLottery.startAnimation(circle_anim);
            findViewById(R.id.search_container).setVisibility(View.GONE);
            llExhibitionTopContainer.setVisibility(View.VISIBLE);
            llAttendExhibitionContainer.setVisibility(View.GONE);
            abbrname.setVisibility(View.GONE);
        }
        // REFRIGERATION flavor: the apply button and carousel are hidden, and the static banner is
        // fixed at 120dp by setting both its max height and its layout height.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION) {
            tvApplyExhibit.setVisibility(View.GONE);
            mBanner.setVisibility(View.GONE);
            ivBanner.setVisibility(View.VISIBLE);
            ivBanner.setMaxHeight(PixelUtil.dp2px(120));
            ivBanner.getLayoutParams().height = PixelUtil.dp2px(120);
            ivBanner.invalidate();
        }
        // Created here because initEvents calls it to request the list, so initViews must run
        // before initEvents; its results arrive in onGetExhibitorList.
        mExhibitorController = new ExhibitorController(mActivity, this);

        search.setHint("搜索公司名字/展位号");

        mAdapter = new AlphabetAdapter<Exhibitor>(mActivity, new ArrayList<Exhibitor>(), false) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_exhibitor, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Exhibitor item = getItem(position);
                ImageView iv_logo = (ImageView) holder.get(R.id.iv_logo);
                TextView tv_company = (TextView) holder.get(R.id.tv_company);
                TextView tv_company_en = (TextView) holder.get(R.id.tv_company_en);
                // The English name is set only when company_en is present;
                // Utils.setCompanyLogoAndName then fills the logo and name views from the item.
                if (item.company_en != null) {
                    tv_company_en.setText(item.company_en.fullname);
                }
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE) {
                    CardView root_container = (CardView) holder.get(R.id.root_container);

                    // thin gap between the two grid columns
                    RecyclerView.LayoutParams cardViewParams =  (RecyclerView.LayoutParams) root_container.getLayoutParams();
                    // Even positions form the left column and odd positions the right. Position 0
                    // gets margins (0,1,1,1) and position 1 gets (1,1,0,1), which leaves a 2px
                    // seam between the cards. This works only because initEvents switches IIEE to
                    // a two-column grid.
                    if (position % 2 == 0) {
                        cardViewParams.setMargins(0, 1, 1, 1);
                    } else {
                        cardViewParams.setMargins(1, 1, 0, 1);
                    }
                    root_container.setLayoutParams(cardViewParams);
                }
                Utils.setCompanyLogoAndName(item, tv_company, tv_company_en, iv_logo);
            }
        };
        // Tapping a card serializes the bound exhibitor to JSON under the key "exhibitor" and
        // passes it to CompanyActivity.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("exhibitor", new Gson().toJson(values));
                startActivity(CompanyActivity.class, bundle);
            }
        });

        // Vertical list by default; initEvents replaces this manager with a two-column grid for
        // IIEE.
        list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(mAdapter);

        // Only IIEE loads news for the carousel, and onGetNewsList fills it when the response
        // arrives. Other flavors hide the carousel and show the fixed drawable instead.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE) {
            mNewsController = new NewsController(mActivity, this);
            mNewsController.getNewsList(0, HttpConfig.COUNT_PER_PAGE, 2);
        } else {
            ArrayList<NewsItem> bannerLists = new ArrayList<NewsItem>();
            NewsItem bannerItem = new NewsItem();
            bannerItem.coverurl = HomeFragment.sBannerUrl;
            bannerItem.title = "";
            Utils.updateBanner(bannerLists, mBanner);
            mBanner.setVisibility(View.GONE);
            ivBanner.setVisibility(View.VISIBLE);
            ivBanner.setImageResource(R.drawable.apply_exhibitor_banner);
        }

        // All of these taps are dispatched by view id in onClick.
        tvApplyExhibit.setOnClickListener(this);
        tvViewAll.setOnClickListener(this);
        tvApplyVisit.setOnClickListener(this);
        tvVisit.setOnClickListener(this);
        tvExhibition.setOnClickListener(this);
        findViewById(R.id.ll_lottery_container).setOnClickListener(this);
        // This does nothing if sEvent has not loaded yet; onGetEventDetail calls it again once the
        // detail arrives.
        initEventUI();

        initSearchView();

        mBanner.setBackgroundResource(R.drawable.apply_exhibitor_banner);

        // CIEA gets a reduced two-item shortcut grid, and every other flavor gets the six-item
        // grid.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CIEA) {
            initCieaExhibitionUI();
        } else {
            initExhibitionUI();
        }

    }

    /**
     * Builds a two-entry shortcut grid. icons is indexed by adapter position in parallel with
     * functions, so both arrays must keep the same length and order.
     */
    private void initCieaExhibitionUI() {
        rvTopGirdview.setVisibility(View.VISIBLE);
        String[] functions = new String[]{"展品", "展位图"};
        final int[] icons = new int[] {R.drawable.ex_46, R.drawable.boothmap};

        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(mActivity, Arrays.asList(functions)) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return ExhibitorFragment.this.mActivity.getLayoutInflater().inflate(R.layout.adapter_item_home_function, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                TextView tv_word = (TextView) holder.get(R.id.tv_word);
                tv_word.setText(getItem(position));
                tv_word.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
            }
        };
        adapter.setOnInViewClickListener(R.id.tv_word, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                // Position 1, the booth map entry, goes through Utils.viewExhibitionLocation
                // instead of opening BoothmapActivity directly.
                switch (position) {
                    case 0:
                        startActivity(ProductActivity.class);
                        break;
                    case 1:
                        Utils.viewExhibitionLocation(mActivity);
                        break;
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        rvTopGirdview.setLayoutManager(gridLayoutManager);
        rvTopGirdview.setAdapter(adapter);
    }

    private void initExhibitionUI() {
        // Labels come from a string-array resource, but icons has six fixed entries indexed by
        // position. A resource with more than six items would throw ArrayIndexOutOfBoundsException
        // in bindView.
        String[] functions = getResources().getStringArray(R.array.exhibition_functions);
        final int[] icons = new int[] {R.drawable.all_exhibitors, R.drawable.ex_46, R.drawable.event_ic,
                R.drawable.community, R.drawable.boothmap, R.drawable.attendee};
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(mActivity, Arrays.asList(functions)) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return ExhibitorFragment.this.mActivity.getLayoutInflater().inflate(R.layout.adapter_item_home_function, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                TextView tv_word = (TextView) holder.get(R.id.tv_word);
                tv_word.setText(getItem(position));
                tv_word.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
            }
        };
        adapter.setOnInViewClickListener(R.id.tv_word, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                // The cases must match the resource order. For example, tapping position 4 opens
                // BoothmapActivity, and positions beyond 5 do nothing.
                switch (position) {
                    case 0:
                        startActivity(ExhibitorListActivity.class);
                        break;
                    case 1:
                        startActivity(ProductActivity.class);
                        break;
                    case 2:
                        startActivity(ForumActivity.class);
                        break;
                    case 3:
                        startActivity(RecruitActivity.class);
                        break;
                    case 4:
                        startActivity(BoothmapActivity.class);
                        break;
                    case 5:
                        startActivity(GuestSpeakerActivity.class);
                        break;
                }
            }
        });
        // Three columns lay the six shortcuts out as two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        rvTopGirdview.setLayoutManager(gridLayoutManager);
        rvTopGirdview.setAdapter(adapter);
    }

    /**
     * Can run before the views are bound or before the event is known, for example from an async
     * callback, so it returns early in either case and is called again later.
     */
    private void initEventUI() {
        if (MainTabActivity.sEvent == null || tvApplyExhibit == null) {
            return;
        }

        abbrname.setText(MainTabActivity.sEvent.abbrname);
        // IIEE shows a visit button instead of a date; other flavors format the event's open and
        // close times as a date range.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE) {
            tvApplyVisit.setVisibility(View.VISIBLE);
        } else {
            date.setText(Utils.getDateString(MainTabActivity.sEvent.opentime, MainTabActivity.sEvent.closetime));
        }
        // For an expired event the apply button is relabelled, tinted red and made translucent;
        // onClick also ignores taps on it in this state.
        if (Utils.isEventExpired(MainTabActivity.sEvent)) {
            tvApplyExhibit.setText("已结束");
            tvApplyExhibit.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));
            tvApplyExhibit.setAlpha(0.6f);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Overrides the linear manager set in initViews so that the IIEE margin logic in bindView
        // lines up with two columns.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE) {
            list.setLayoutManager(new GridLayoutManager(mActivity, 2));
        }

        mEventController = new EventController(mActivity, this);

        //如果type 是-1,则取event_id来获取event详情
        if (MainTabActivity.sEvent.type == -1) {
            mEventController.getEventDetail(MainTabActivity.sEvent.id);
        }

        // The whole exhibitor list is fetched once here, and searching then filters it locally
        // without querying again.
        mExhibitorController.getExhibitorList(MainTabActivity.sEvent.id, 0, 3000);
    }

    /**
     * Required by IEventCallback but unused here; only onGetEventDetail changes the state of this
     * fragment.
     */
    @Override
    public void onCreateOrModifyEvent(boolean isSuccess, EventItem eventItem, String msg) {

    }

    @Override
    public void onPublishEvent(boolean isSuccess, String msg) {

    }

    @Override
    public void onGetEventList(boolean isSuccess, EventBean eventBean, String msg) {

    }

    @Override
    public void onGetEventDetail(boolean isSuccess, EventItem eventItem, String msg) {
        // On success the shared static event is replaced, so other screens reading
        // MainTabActivity.sEvent also see the detail, and the header is refreshed. A failure is
        // silently ignored.
        if (isSuccess) {
            MainTabActivity.sEvent = eventItem;
            initEventUI();
        }
    }

    @Override
    public void onParticipantEvent(boolean isSuccess, String msg) {

    }

    @Override
    public void onGetEventParticipantList(boolean isSuccess, EventParticipantBean eventParticipantBean, String msg) {

    }

    @Override
    public void onGetEventFileList(boolean isSuccess, ArrayList<EventFile> eventFiles, String msg) {

    }

    @Override
    public void onGetUserEventAuth(boolean isSuccess, ArrayList<Exhibitor> list, String msg) {

    }

    @Override
    public void onGetUserEventList(boolean isSuccess, ArrayList<EventItem> eventItems, String msg) {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();

        switch (v.getId()){
            case R.id.tv_apply_exhibit:
            case R.id.tv_exhibition:
                // An expired event ignores the tap. A user who is not logged in gets a
                // confirmation prompt; an OK result with REQUEST_CODE_CONFIRM is turned into a
                // sign-in screen by onActivityResult. A logged-in user goes straight to
                // ApplyExhibitActivity.
                if (Utils.isEventExpired(MainTabActivity.sEvent)) {
                    break;
                }

                if (WebExpoApplication.getInstance().getUser_2() == null) {
                    ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？","确定","取消");
                } else {
                    startActivity(ApplyExhibitActivity.class);
                }
                break;

            case R.id.tv_view_all:
                // The bundle is still empty here, so ExhibitorListActivity gets no arguments.
                startActivity(ExhibitorListActivity.class, bundle);
                break;

            case R.id.tv_apply_visit:
            case R.id.tv_visit:
                // The event detail screen is told which event to show through the "event_id" long.
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                startActivity(EventDetailActivity.class, bundle);
                break;

            case R.id.ll_lottery_container:
                startActivity(LotteryActivity.class);
                break;

            case R.id.tv_product:
                startActivity(ProductActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped. REQUEST_CODE_CONFIRM opens sign-in with "key_show_main"
        // set to false, and any other code goes to the base class.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ConfirmActivity.REQUEST_CODE_CONFIRM:
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_show_main", false);
                startActivity(SignInActivity.class, bundle);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGetExhibitorList(boolean isSuccess, ArrayList<Exhibitor> exhibitors, Pagination mPagination, String msg) {
        if (isSuccess) {
            mActivity.showLoadingDialog("加载中...");
            // The unfiltered list is stored before filtering, so search can find every exhibitor,
            // not just the recommended ones.
            mExhibitors = exhibitors;

            ArrayList<Exhibitor> newExihibitors = new ArrayList<Exhibitor>();

            // Filtering works on a copy, so removing items leaves mExhibitors intact. For example,
            // five exhibitors with isrcmd values 1,0,1,0,0 give the adapter two rows, while search
            // still sees all five.
            newExihibitors.addAll(exhibitors);

            // keep only the recommended exhibitors
            for (Iterator iterator = newExihibitors.iterator(); iterator.hasNext();) {
                Exhibitor exhibitor = (Exhibitor) iterator.next();
                if (exhibitor.isrcmd != 1) {
                    iterator.remove();
                }
            }

            mAdapter.clear();
            mAdapter.addAll(newExihibitors);

            mActivity.dismissLoadingDialog();

            LogUtil.d("zheng exhibitor:" + new Gson().toJson(exhibitors));
            LogUtil.d("zhengzj exhibitorList count:" + mAdapter.getItemCount());
        } else {
            // On failure the previously shown list stays as it is, and only the message is shown.
            showCustomToast(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initSearchView() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the filter, so deleting the last character immediately
                // restores the recommended list.
                searchExhibitors(s.toString());
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, just to hide the keyboard,
                // because filtering already happened as the user typed. Other actions return false
                // and keep their default handling.
                boolean isHandle = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utility.hideSoftInput(mActivity);
                    isHandle = true;
                }
                return isHandle;
            }
        });

        // Must exist before the first text change, since searchExhibitors fills it; it is created
        // here, within initViews, before the user can type.
        mSearchAdapter = new ExhibitorAdapter(mActivity, new ArrayList<Exhibitor>(), false);
    }

    private void searchExhibitors(String key) {
        // An empty query swaps the recommended adapter back in. A non-empty query searches the
        // full list, so exhibitors who are not recommended can also match.
        if (TextUtils.isEmpty(key)) {
            list.setAdapter(mAdapter);
        } else {
            // Typing before the list has loaded leaves the list unchanged.
            if (mExhibitors == null) {
                return;
            }
            ArrayList<Exhibitor> searchExhibitors = new ArrayList<Exhibitor>();
            for (Exhibitor exhibitor : mExhibitors) {
                // The match is a case-sensitive substring test on the Chinese full name or the
                // booth id, and && binds tighter than ||. For example, the key "A1" matches booth
                // "A12" whatever the company name is.
                if (!TextUtils.isEmpty(exhibitor.company_zh.fullname) && exhibitor.company_zh.fullname.contains(key) ||
                        !TextUtils.isEmpty(exhibitor.boothid) && exhibitor.boothid.contains(key)) {
                    searchExhibitors.add(exhibitor);
                }
            }
            mSearchAdapter.clear();
            mSearchAdapter.addAll(searchExhibitors);

            // The adapter is swapped rather than refilling mAdapter, so clearing the query
            // restores the recommended list without another request.
            list.setAdapter(mSearchAdapter);

            LogUtil.d("zhengzj search count:" + mSearchAdapter.getItemCount());
        }
    }

    @Override
    public void onGetNewsList(boolean isSuccess, NewsBean newsBean, int channel, String msg) {
        if (isSuccess) {
            mNewsBean = newsBean;
            // The news page feeds the carousel, and mNewsBean is kept so the click listener below
            // can resolve indices against the same list.
            Utils.updateBanner(newsBean.list, mBanner);

            mBanner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int id) {
                    // Under IIEE, banner id 2 opens an external web page in the browser instead of
                    // a news item.
                    if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE) {
                        if (id == 2) {
                            openBrowser("http://app.cyol.com/");
                            return;
                        }
                    }

                    //header占了一个index
                    NewsItem newsItem = mNewsBean.list.get(id - 1);
                    Bundle bundle = new Bundle();
                    // The news item goes to NewsDetailActivity as JSON under the key "news".
                    bundle.putString("news", new Gson().toJson(newsItem));
                    mActivity.startActivity(NewsDetailActivity.class, bundle);
                }
            });
        } else {
            // On failure the carousel keeps whatever it showed before, and the message is shown as
            // a toast.
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetNewsDetail(boolean isSuccess, NewsItem newsItem, String msg) {

    }

    private void openBrowser(String url) {
        // Builds an implicit VIEW intent for the URL and leaves it to the system to choose the app
        // that opens it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
}
