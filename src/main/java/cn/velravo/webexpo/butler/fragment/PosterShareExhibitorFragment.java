/*
 * Poster share screen with two tabs, a read ranking and an invitation list, each backed by its own
 * adapter. Selecting a tab points mAdapter at that tab's adapter and calls initPullLoadView.
 * Refresh and load-more ask PosterShareController for a page of whichever tab is selected. Results
 * come back through the IPosterShareCallback methods, which append to that tab's adapter and write
 * a summary into tvTotalCount. Search filters the loaded rows locally by person name or company
 * from the mOriginList snapshot, and cancelling clears the text and reloads from the server.
 */
package cn.velravo.webexpo.butler.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import cn.velravo.webexpo.butler.adapter.PosterReadRankAdapter;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.butler.controller.PosterShareController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

public class PosterShareExhibitorFragment extends BaseListFragment implements IPosterShareCallback, View.OnClickListener {
    /**
     * Tab positions, also used as indices into mShareRankAdapters, mPaginations and mPageArray.
     * Both arrays declared here hold exactly two entries, matching mTabCount.
     */
    private static final int READ_RANK = 0;
    private static final int INVITATION_LIST = READ_RANK + 1;
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tl_top_bar_center)
    TabLayout tlTopBarCenter;
    public boolean mIsInSearchMode;
    private List<PosterShare> mPosters;
    private BaseRecyclerViewAdapter[] mShareRankAdapters = new BaseRecyclerViewAdapter[2];
    private Pagination[] mPaginations = new Pagination[2];
    private EventItem mEvent = MainTabActivity.sEvent;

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

    public PosterShareExhibitorFragment() {
    }

    /**
     * The arguments may carry an objid long, which initViews reads and read-rank requests send.
     */
    public static PosterShareExhibitorFragment newInstance(Bundle params) {

        PosterShareExhibitorFragment fragment = new PosterShareExhibitorFragment();
        fragment.setArguments(params);

        return fragment;
    }

    private String mKeywords = "";
    /**
     * Stays 0 when no arguments were set, and becomes -1 when arguments exist without an objid.
     */
    private long objid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_poster_share_rank, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            objid = getArguments().getLong("objid", -1);
        }
        // mTabCount must be 2 before the tab loop runs, matching the two adapters and the two
        // titles.
        mTabCount = 2;
        mShareRankAdapters[READ_RANK] = new PosterReadRankAdapter(mActivity, new ArrayList<>(), false);
        mShareRankAdapters[INVITATION_LIST] = new PosterInvitationAdapter(mActivity, new ArrayList<>(), false);

        searchContainer.setVisibility(View.VISIBLE);
        search.setHint("搜索客户姓名");
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //监听软键盘的回车搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Empty text shows a toast and returns
                // false, so the action is not consumed. Otherwise the search runs and the keyboard
                // is hidden.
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
        // tab
        final String[] tabTitles = new String[]{"海报阅读", "微信阅读"};
        // Adds one tab per title, index 0 then 1, so tab positions equal READ_RANK and
        // INVITATION_LIST.
        for (int i = READ_RANK; i < mTabCount; i++) {
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(tabTitles[i]));
        }

        tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabIndex = tab.getPosition();
                mCurrentTabPosition = tab.getPosition();
                // Switching tabs swaps which adapter is shown and drops the search snapshot, and each
                // adapter keeps its own rows. initPullLoadView is then called for the new adapter.
                mAdapter = mShareRankAdapters[tabIndex];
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

        // mAdapter is set here explicitly, so it points at the read-rank adapter even if selecting
        // tab 0 does not fire onTabSelected.
        mAdapter = mShareRankAdapters[READ_RANK];
        tlTopBarCenter.getTabAt(READ_RANK).select();
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        cancelSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_search:
                cancelSearch();
                break;
        }
    }

    private void startSearch() {
        mIsInSearchMode = true;

        // The cancel button is shown only when the search box holds text.
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }

        List<PosterShare> datas = mAdapter.getList();
        List<PosterShare> mPosters = new ArrayList<>();

        // The first search snapshots the adapter's current list into mOriginList. Later searches
        // filter that snapshot, not the previous search's result.
        if (mOriginList == null) {
            mOriginList = new ArrayList<>(mAdapter.getList());
        }

        // A row matches when the person's realname or company contains the keywords, each checked
        // separately. For example, keywords "ab" match company "xaby".
        for (PosterShare order : mOriginList) {
            if (order.person != null && order.person.realname != null && order.person.realname.contains(mKeywords)) {
                mPosters.add(order);
            }
            if (order.person != null && order.person.company != null && order.person.company.contains(mKeywords)) {
                mPosters.add(order);
            }
        }

        // The adapter is emptied and refilled with only the matching rows.
        mAdapter.clear();
        mAdapter.addAllWithoutDuplicate(mPosters);
    }

    private List<PosterShare> mOriginList;

    private void cancelSearch() {
        mIsInSearchMode = false;

        search.setText("");
        // Cancelling reloads from the server through onRefresh rather than restoring mOriginList.
        onRefresh();

        Utility.hideSoftInput(getActivity());
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page of the selected tab, using the page number held in the inherited
        // mPageArray.
        loadShareRankList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetLoadState();
        mOriginList = null;
        loadShareRankList();
    }

    private void loadShareRankList() {
        // The tab is taken from the TabLayout's current selection, not from mCurrentTabPosition.
        int currentTabIndex = tlTopBarCenter.getSelectedTabPosition();
        switch (currentTabIndex) {
            case READ_RANK:
                new PosterShareController(mActivity, this).getEventPosters(mEvent.id, mPageArray[READ_RANK], 2, objid, 1);
                break;
            case INVITATION_LIST:
                // Gson serializes this filter map into the JSON object {"admissionnum":-1}, which
                // is passed as the last argument.
                JSONObject filter = new JSONObject();
                filter.put("admissionnum", -1);
                new PosterShareController(mActivity, this).getPosterRecommend(mEvent.id, mPageArray[INVITATION_LIST], 0, -1, 1, new Gson().toJson(filter));
                break;
        }
    }

    @Override
    public void onGetEventPosters(boolean state, ArrayList<PosterShare> posters, String readNum, String msg) {
        if (state) {
            // Rows always go to the read-rank adapter, whatever tab is shown. A false state leaves
            // both the list and the summary unchanged.
            mShareRankAdapters[READ_RANK].addAllWithoutDuplicate(posters);

            // The summary is built in parts so the numbers can be shown in red. The count is the
            // rows the read-rank adapter holds over all loaded pages, and readNum is shown as
            // given; for example, 3 rows with readNum "120" show 3 and 120 in red.
            tvTotalCount.setText("共有");
            Spanned sharerCount = Html.fromHtml("<font color='#ff0000'>" + mShareRankAdapters[READ_RANK].getItemCount() + "</font>");
            tvTotalCount.append(sharerCount);
            tvTotalCount.append("人分享，总计阅读");

            Spanned readCount = Html.fromHtml("<font color='#ff0000'>" + readNum + "</font>");
            tvTotalCount.append(readCount);
            tvTotalCount.append("次。");
            tvTotalCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetPosterRecommend(boolean state, ArrayList<PosterShare> posters, String msg) {
        if (state) {
            mShareRankAdapters[INVITATION_LIST].addAllWithoutDuplicate(posters);

            // Sharers are counted and registrations summed over every row in the invitation
            // adapter, so both cover all loaded pages. Rows with admissionnum 2, 0 and 5 give 3 and 7.
            int admissionCount = 0;
            for (PosterShare poserShare : (List<PosterShare>) mShareRankAdapters[INVITATION_LIST].getList()) {
                admissionCount += poserShare.admissionnum;
            }

            tvTotalCount.setText("共有");
            Spanned sharerCount = Html.fromHtml("<font color='#ff0000'>" + mShareRankAdapters[INVITATION_LIST].getItemCount() + "</font>");
            tvTotalCount.append(sharerCount);
            tvTotalCount.append("人分享，总计注册数");

            Spanned registrationCount = Html.fromHtml("<font color='#ff0000'>" + admissionCount + "</font>");
            tvTotalCount.append(registrationCount);
            tvTotalCount.append("。");
            tvTotalCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetRecommendList(boolean state, ArrayList<Admission> recommends, Pagination pagination, String msg) {

    }

    @Override
    public void onGetWXPersonList(boolean state, ArrayList<Person> persons, Pagination pagination, String msg) {
    }
}
