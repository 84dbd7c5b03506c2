/*
 * Shows two rankings of poster shares for the current event in one pull-to-load list: a read
 * ranking and an invitation list. A top TabLayout switches between them by making one of two
 * adapters the base class's mAdapter. initViews builds both adapters and selects the first tab.
 * The list's first refresh (from initEvents) asks PosterShareController for data, and the
 * controller answers through the IPosterShareCallback methods, which fill the matching adapter
 * and write a summary into tvTotalCount. The search box filters the rows already loaded, in
 * memory, by person name or company, and cancelling the search reloads from the server.
 */
package cn.velravo.webexpo.butler.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.HttpRequest;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.adapter.PosterInvitationAdapter;
import cn.velravo.webexpo.butler.adapter.ReadRankAdapter;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.butler.controller.PosterShareController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

import org.json.JSONException;

/**
 * 活动海报分享管理排行榜
 */
public class PosterShareRankFragment extends BaseListFragment implements IPosterShareCallback, View.OnClickListener {
    /**
     * These are indexes into mShareRankAdapters and mPaginations, and they also match the tab
     * positions, because the tabs are added in this same order.
     */
    private static final int READ_RANK = 0, INVITATION_LIST = 1; // Tab 标签
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tl_top_bar_center)
    TabLayout tlTopBarCenter;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.tv_total_count)
    public TextView tvTotalCount;
    /**
     * Holds one adapter per tab; the one for the visible tab is also held in mAdapter, so
     * filtering and counting act on whichever tab is shown.
     */
    private BaseRecyclerViewAdapter[] mShareRankAdapters = new BaseRecyclerViewAdapter[2]; // 数据适配器
    private Pagination[] mPaginations = new Pagination[2];
    /**
     * Read once when the fragment is created, so it holds whatever event MainTabActivity had at
     * that time; its id goes into every request below.
     */
    private EventItem mEvent = MainTabActivity.sEvent;
    private String mKeywords = "";
    public boolean mIsInSearchMode;
    /**
     * A snapshot of the adapter's rows, taken on the first search; later searches filter this
     * list, not the already filtered adapter contents.
     */
    private List<PosterShare> mOriginList;
    private List<PosterShare> mPosters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_poster_share_rank, container, false);
        // Binds the annotated view fields to mView; until this runs they are all null.
        unbinder = ButterKnife.bind(PosterShareRankFragment.this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Drives the tab-adding loop below and must match the two-element arrays above.
        mTabCount = 2; // 设置 Tab 页数

        mShareRankAdapters[READ_RANK] = new ReadRankAdapter(mActivity, new ArrayList(), false);
        mShareRankAdapters[INVITATION_LIST] = new PosterInvitationAdapter(mActivity, new ArrayList(), false);

        searchContainer.setVisibility(View.VISIBLE);
        search.setHint("搜索客户姓名");
        // On the keyboard's search key, empty input shows a toast and returns false, so the
        // keyboard stays open. Any other input filters the list and hides the keyboard.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = v.getText().toString();
                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }
                    startSearch();
                    Utility.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });
        // Every text change refilters, including clearing by setText(""). An empty keyword keeps
        // every row that has a realname or company, because contains("") is always true.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mKeywords = s.toString();
                startSearch();
            }
        });

        String[] labelTexts = new String[]{"阅读排行", "邀请榜单"};
        for (int i = 0; i < mTabCount; i++)
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(labelTexts[i]));
        // A tab switch clears the keyword, points mAdapter at that tab's adapter and sets up the
        // pull-to-load view again. The setText("") call fires afterTextChanged, so it filters the
        // previous mAdapter before the swap.
        tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                search.setText("");
                mKeywords = "";
                mCurrentTabPosition = tab.getPosition();
                mAdapter = mShareRankAdapters[position];
                mOriginList = null;
                initPullLoadView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab added is already selected, so select() here may not fire onTabSelected;
        // that is why mAdapter is assigned directly first.
        mAdapter = mShareRankAdapters[READ_RANK];
        tlTopBarCenter.getTabAt(READ_RANK).select();
    }

    @Override
    protected void initEvents() {
        // The list's first refresh loads whichever tab initViews left selected.
        super.initEvents();

        cancelSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.cancel_search:
                cancelSearch();
                break;
        }
    }

    /**
     * Keeps the rows whose person realname or company contains mKeywords, then replaces the
     * adapter contents with them. A row that matches on both is added to resultList twice. For
     * example, the keyword "Li" matches realname "Li Wei" and company "Lixin".
     */
    private void startSearch() {
        mIsInSearchMode = true;
        if (search != null && !TextUtils.isEmpty(search.getText()))
            cancelSearch.setVisibility(View.VISIBLE);

        mAdapter.getList();
        ArrayList<PosterShare> resultList = new ArrayList<>();

        if (mOriginList == null)
            mOriginList = new ArrayList<>(mAdapter.getList());

        // A row whose person is null never matches, so it drops out of any search.
        for (PosterShare ps : mOriginList) {
            if (ps.person != null && ps.person.realname != null && ps.person.realname.contains(mKeywords))
                resultList.add(ps);
            if (ps.person != null && ps.person.company != null && ps.person.company.contains(mKeywords))
                resultList.add(ps);
        }
        mAdapter.clear();
        mAdapter.addAllWithoutDuplicate(resultList);
    }

    /**
     * Leaves search mode, clears the field, reloads the current tab from the server, hides the
     * keyboard and hides the cancel button.
     */
    private void cancelSearch() {
        search.setText("");
        mIsInSearchMode = false;
        onRefresh();
        Utility.hideSoftInput(getActivity());
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
    }

    /**
     * Only closes the load-more indicator through setComplete; no further page is requested here.
     */
    @Override
    public void onLoadMore() {
        isLoading = true;
        isHasLoadedAll = false;
        mPullToLoadView.setComplete();
    }

    /**
     * Resets the paging state before requesting the selected tab again.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        resetLoadState();
        mOriginList = null;
        loadShareRankList();
    }

    /**
     * Picks the request by the selected tab, using that tab's page from mPageArray. The invitation
     * list also sends the filter {"admissionnum":-1}, serialized by Gson.
     */
    private void loadShareRankList() {
        PosterShareController controller;
        switch (tlTopBarCenter.getSelectedTabPosition()) {
            case READ_RANK: // 阅读排行
                controller = new PosterShareController(mActivity, this);
                controller.getEventPosters(mEvent.id, mPageArray[READ_RANK], 0, -1L, 1);
                break;
            case INVITATION_LIST: // 邀请榜单
                controller = new PosterShareController(mActivity, this);
                JSONObject filters = new JSONObject();
                filters.put("admissionnum", -1);
                controller.getPosterRecommend(mEvent.id, mPageArray[INVITATION_LIST], 0, -1, 1, new Gson().toJson(filters));
                break;
        }
    }

    @Override
    public void onGetEventPosters(boolean isSuccessful, ArrayList<PosterShare> posters, String totalReads, String message) {
        if (isSuccessful) {
            mShareRankAdapters[READ_RANK].addAllWithoutDuplicate(posters);
            tvTotalCount.setText("共有");
            Spanned count = Html.fromHtml("<font color='#ff0000'>" + posters.size() + "</font>");
            tvTotalCount.append(count);
            tvTotalCount.append("人分享，总计阅读");
            Spanned readCount = Html.fromHtml("<font color='#ff0000'>" + totalReads + "</font>");
            tvTotalCount.append(readCount);
            tvTotalCount.append("次。");
            tvTotalCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetWXPersonList(boolean isSuccessful, ArrayList<Person> persons, Pagination page, String message) {

    }

    @Override
    public void onGetRecommendList(boolean isSuccessful, ArrayList<Admission> admissions, Pagination page, String message) {

    }

    @Override
    public void onGetPosterRecommend(boolean isSuccessful, ArrayList<PosterShare> posters, String status) {
        if (isSuccessful) {
            mShareRankAdapters[INVITATION_LIST].addAllWithoutDuplicate(posters);
            int totalInvite = 0;
            List<PosterShare> shares = mShareRankAdapters[INVITATION_LIST].getList();
            for (PosterShare share : shares) {
                totalInvite += share.admissionnum;
            }
            tvTotalCount.setText("共有");
            Spanned count = Html.fromHtml("<font color='#ff0000'>" + posters.size() + "</font>");
            tvTotalCount.append(count);
            tvTotalCount.append("人分享，总计注册数");
            Spanned registrationCount = Html.fromHtml("<font color='#ff0000'>" + totalInvite + "</font>");
            tvTotalCount.append(registrationCount);
            tvTotalCount.append("。");
            tvTotalCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For each entry in mPosters, sends one GET carrying the event id and that poster's uid,
     * written into the same params object on each pass. j fixes the index, so each reply's
     * pagination.total lands in the right poster's registerNum. The summary is written at once,
     * before any reply arrives.
     */
    public void getInvitationList(final int shareCount) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", mEvent.id);
        for (int i = 0; i < mPosters.size(); i++) {
            params.put("uid", mPosters.get(i).uid);
            final int j = i;
            HttpRequest.get("/v1/user/admission/rcmds", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
                @Override
                public void onSuccess(org.json.JSONObject response) {
                    super.onSuccess(response);
                    try {
                        // A failed result leaves registerNum unchanged and does not redraw.
                        if (!HttpConfig.isHttpResultSuccess(getActivity(), response)) {
                            response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            return;
                        }
                        org.json.JSONObject paginationValue = response.getJSONObject("pagination"); // 分页信息
                        Pagination pagination = new Gson().fromJson(paginationValue.toString(), Pagination.class);
                        mPosters.get(j).registerNum = pagination.total;
                        mShareRankAdapters[INVITATION_LIST].notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, org.json.JSONObject errorResponse) {
                    super.onFailure(statusCode, errorResponse);
                }
            });
        }
        tvTotalCount.setText("共有");
        Spanned count = Html.fromHtml("<font color='#ff0000'>" + shareCount + "</font>");
        tvTotalCount.append(count);
        tvTotalCount.append("人分享");
        tvTotalCount.append("。");
        tvTotalCount.setVisibility(View.VISIBLE);
    }
}
