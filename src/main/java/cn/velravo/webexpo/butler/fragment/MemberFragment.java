/*
 * Lists members in three tabs, target, tracking and signed. Each tab has its own adapter in
 * mMemberAdapters and its own paging in mPaginations and mPageArray, indexed by MEMBER_TARGET,
 * MEMBER_TRACK and MEMBER_SIGN. Selecting a tab points mAdapter at that tab's adapter. onRefresh
 * and onLoadMore call loadMemberList, which requests the selected tab's next page through
 * MemberService and hands the response to updateMemberList. Searching filters the current
 * adapter's rows by company name into a search adapter built for that tab, and screens opened from
 * rows or the add button trigger a reload when they return OK.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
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
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.butler.activity.AddMemberOrderActivity;
import cn.velravo.webexpo.butler.activity.MemberDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.adapter.ButlerExhibitorAdapter;
import cn.velravo.webexpo.butler.adapter.MemberOrderAdapter;
import cn.velravo.webexpo.butler.model.MemberOrder;
import cn.velravo.webexpo.butler.model.MemberPerson;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.fragment.base.BaseExhibitorSearchFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.service.MemberService;
import cn.velravo.webexpo.util.BaseListResponse;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberFragment extends BaseExhibitorSearchFragment implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The delete
     * code is used when a target member's detail screen is opened.
     */
    public static final int REQUEST_CODE_ADD_MEMBER = 503;
    public static final int REQUEST_CODE_DELETE_MEMBER = 504;
    public static final int REQUEST_CODE_ADD_MEMBER_ORDER = 505;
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
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    //============= variable ==================
    public boolean mIsInSearchMode;
    /**
     * Read from MainTabActivity.sEvent when the fragment instance is created; its id is passed to
     * each PersonAdapter.
     */
    private EventItem mEvent = MainTabActivity.sEvent;
    private String mKeywords;

    private static final int MEMBER_TARGET = 0;
    private static final int MEMBER_TRACK = 1;
    private static final int MEMBER_SIGN = 2;

    /**
     * One adapter per tab, indexed by the MEMBER_* constants: a PersonAdapter for target members
     * and a MemberOrderAdapter for each of the other two tabs.
     */
    private BaseRecyclerViewAdapter[] mMemberAdapters = new BaseRecyclerViewAdapter[3];

    //============= service ===================
    private MemberService mMemberService;
    /**
     * Last successful Pagination per tab. An entry stays null until that tab's first page loads.
     */
    private Pagination[] mPaginations = new Pagination[3];

    public MemberFragment() {
        // The service is created from the application-wide Retrofit instance.
        mMemberService = WebExpoApplication.retrofit.create(MemberService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_member, container, false);
        // Views are bound before super.onCreateView runs, so the @BindView fields are already set
        // when the base class code runs.
        unbinder = ButterKnife.bind(MemberFragment.this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        // mTabCount and all three adapters are set up before super.initViews is called.
        mTabCount = 3;// 目标、跟踪、签约三个标签
        mMemberAdapters[MEMBER_TARGET] = new PersonAdapter(mActivity, new ArrayList(), mEvent.id, "type_person", null);
        mMemberAdapters[MEMBER_TARGET].setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object values) {
                PotentialPerson item = (PotentialPerson) values;
                Bundle bundle = new Bundle();
                bundle.putString("person", new Gson().toJson(item));
                // The detail screen is started with the delete request code, so any OK result from
                // it reloads the list.
                startActivityForResult(MemberDetailActivity.class, bundle, REQUEST_CODE_DELETE_MEMBER);
            }
        });
        mMemberAdapters[MEMBER_TRACK] = new MemberOrderAdapter(mActivity, new ArrayList());
        mMemberAdapters[MEMBER_TRACK].setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object values) {
                // Tracking and signed rows both open the order editor, passing the row as JSON.
                editMemberOrder((MemberOrder) values);
            }
        });
        mMemberAdapters[MEMBER_SIGN] = new MemberOrderAdapter(mActivity, new ArrayList<>());
        mMemberAdapters[MEMBER_SIGN].setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object values) {
                editMemberOrder((MemberOrder) values);
            }
        });
        super.initViews();

        search.setHint("搜索公司名字");
        String[] titles = {"目标会员", "跟踪会员", "签约会员"};
        for (int i = 0; i < titles.length; i++) {
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(titles[i]));
        }
        // Selecting a tab shows the add button only on the target tab, swaps mAdapter and the
        // search adapter, restores the stored total and rebuilds the pull-to-load view.
        tlTopBarCenter.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == MEMBER_TARGET) {
                    ivAdd.setVisibility(View.VISIBLE);
                } else {
                    ivAdd.setVisibility(View.GONE);
                }

                mAdapter = mMemberAdapters[position];
                setSearchAdapter(position);
                // A tab that has not loaded yet shows "共0家". For a tab that has loaded with a
                // total of 12, the text is "共12家".
                if (mPaginations[position] == null)
                    tvExhibitorCount.setText("共0家");
                else
                    tvExhibitorCount.setText("共" + mPaginations[position].total + "家");

                initPullLoadView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The target tab is the first tab added and so starts selected; its adapter is made
        // current before any tab event fires.
        mAdapter = mMemberAdapters[MEMBER_TARGET];
        setSearchAdapter(MEMBER_TARGET);
    }

    /**
     * Search matches are rows of the tab's own kind, so they are shown by an adapter of that kind.
     */
    private void setSearchAdapter(int position) {
        // A new empty adapter is built on each call, so matches from the previous tab are not
        // carried over.
        mSearchAdapter = position == MEMBER_TARGET ? new PersonAdapter(mActivity, new ArrayList(), mEvent.id, "type_person", null) : new MemberOrderAdapter(mActivity, new ArrayList());
    }

    private void editMemberOrder(MemberOrder order) {
        Bundle bundle = new Bundle();
        bundle.putString("order", new Gson().toJson(order));
        // The order is passed as JSON under "order", and an OK result refreshes the list.
        startActivityForResult(AddMemberOrderActivity.class, bundle, REQUEST_CODE_ADD_MEMBER_ORDER);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        // The back and add buttons are handled by this fragment's onClick.
        ivAdd.setOnClickListener(this);
    }

    @Override
    protected void initSearchView() {
        super.initSearchView();
        search.setHint("搜索公司名字");
        cancelSearch.setOnClickListener(this);
        // The keyboard's action key is set to Done.
        search.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Fetches the selected tab's next page, using the page number stored for that tab in
        // mPageArray.
        loadMemberList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // resetLoadState runs before the load, so loadMemberList reads mPageArray after the reset.
        resetLoadState();
        loadMemberList();
    }

    /**
     * tabPosition is fixed by each caller (MEMBER_TARGET, MEMBER_TRACK or MEMBER_SIGN), so paging
     * is stored for the tab the request was made for. On failure only onLoadfinished runs.
     */
    private void updateMemberList(int tabPosition, boolean success, ArrayList list, Pagination page, String errMsg) {
        onLoadfinished();
        if (success) {
            mPaginations[tabPosition] = page;
            // page.next is the page number the next load asks for. A value of -1 ends paging for
            // the fragment through isHasLoadedAll.
            mPageArray[tabPosition] = page.next;
            if (page.next == -1) {
                isHasLoadedAll = true;
            }
            // The page is added through addAllWithoutDuplicate to the adapter of the tab the
            // request was made for, even if another tab is now shown.
            mMemberAdapters[tabPosition].addAllWithoutDuplicate(list);
            // The header is updated only when the response belongs to the tab that is still
            // selected. For example, a total of 12 on the tracking tab gives "共12个跟踪会员".
            if (tabPosition == tlTopBarCenter.getSelectedTabPosition())
                tvExhibitorCount.setText("共" + page.total + "个" + getMemberString());
        }
    }

    private String getMemberString() {
        // Defaults to the signed label, which covers MEMBER_SIGN and any other position.
        String string = "签约会员";
        switch (tlTopBarCenter.getSelectedTabPosition()) {
            case MEMBER_TARGET:
                string = "目标会员";
                break;
            case MEMBER_TRACK:
                string = "跟踪会员";
                break;
        }
        return string;
    }

    @Override
    protected ArrayList getSearchList(String keyword) {
        // For an exhibitor adapter, its rows are copied into mExhibitors first and the base class
        // search runs on them.
        if (mAdapter instanceof ButlerExhibitorAdapter) {
            mExhibitors = (ArrayList<Exhibitor>) mAdapter.getList();
            return super.getSearchList(keyword);
        }
        // org member search
        ArrayList<Person> filterOrgMembers = new ArrayList<>();
        for (Person order : (List<Person>) mAdapter.getList()) {
            // Case-sensitive substring match on the company name. Rows with an empty name never
            // match. Every tab's rows are persons; a target member shows the person behind it.
            Person shown = order instanceof PotentialPerson ? order.person : order;
            if (shown != null && !TextUtils.isEmpty(shown.company) && shown.company.contains(keyword)) {
                // The original row is kept rather than the inner person, so the search adapter
                // gets rows of the tab's own type.
                filterOrgMembers.add(order);
            }
        }
        return filterOrgMembers;
    }

    private void loadMemberList() {
        // Each branch asks for the page stored for its own tab and passes its own tab constant to
        // updateMemberList, so a response lands in the right tab even after the user switches
        // tabs.
        switch (tlTopBarCenter.getSelectedTabPosition()) {
            case MEMBER_TRACK:
                mMemberService.getMemberFollowListing(NetworkConfig.getQueryMap(), NetworkConfig.COUNT_PER_PAGE, mPageArray[MEMBER_TRACK]).enqueue(new Callback<BaseListResponse<MemberOrder>>() {
                    @Override
                    public void onResponse(Call<BaseListResponse<MemberOrder>> call, Response<BaseListResponse<MemberOrder>> response) {
                        // A null body skips updateMemberList, so onLoadfinished is not called for
                        // that response.
                        if (response.body() != null) {
                            updateMemberList(MEMBER_TRACK, response.body().getCode() == 0, response.body().getList(), response.body().getPagination(), WebExpoApplication.getErrorMsg(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseListResponse<MemberOrder>> call, Throwable t) {
                        // A network failure ends the loading state and shows "加载失败"; paging is
                        // left unchanged.
                        onLoadfinished();
                        showCustomToast("加载失败");
                    }
                });
                break;
            case MEMBER_TARGET:
                mMemberService.getPotentialMemberListing(NetworkConfig.getQueryMap(), NetworkConfig.COUNT_PER_PAGE, mPageArray[MEMBER_TARGET]).enqueue(new Callback<BaseListResponse<PotentialPerson>>() {
                    @Override
                    public void onResponse(Call<BaseListResponse<PotentialPerson>> call, Response<BaseListResponse<PotentialPerson>> response) {
                        if (response.body() != null) {
                            updateMemberList(MEMBER_TARGET, response.body().getCode() == 0, response.body().getList(), response.body().getPagination(), WebExpoApplication.getErrorMsg(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseListResponse<PotentialPerson>> call, Throwable t) {
                        onLoadfinished();
                        showCustomToast("加载失败");
                    }
                });
                break;
            case MEMBER_SIGN:
                mMemberService.getMemberListing(NetworkConfig.getQueryMap(), 3, NetworkConfig.COUNT_PER_PAGE, mPageArray[MEMBER_SIGN]).enqueue(new Callback<BaseListResponse<MemberOrder>>() {
                    @Override
                    public void onResponse(Call<BaseListResponse<MemberOrder>> call, Response<BaseListResponse<MemberOrder>> response) {
                        if (response.body() != null) {
                            updateMemberList(MEMBER_SIGN, response.body().getCode() == 0, response.body().getList(), response.body().getPagination(), WebExpoApplication.getErrorMsg(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseListResponse<MemberOrder>> call, Throwable t) {
                        onLoadfinished();
                        showCustomToast("加载失败");
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The bundle is filled only in the add case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_back:
                mActivity.finish();
                break;
            case R.id.iv_add://选择要添加的会员
                // Opens the person picker in "type_import_persons" mode; the chosen Person comes
                // back under "result".
                bundle.putString("type", "type_import_persons");
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_MEMBER);
                break;
            case R.id.cancel_search:
                // Leaving search mode reloads the list, hides the keyboard and the cancel button,
                // and clears the search text.
                mIsInSearchMode = false;
                onRefresh();
                Utility.hideSoftInput(mActivity);
                findViewById(R.id.cancel_search).setVisibility(View.GONE);
                search.setText("");
                break;
        }
    }

    // 输入关键字后的处理
    @Override
    public void onSearchExhibitor(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errMsg) {
        if (success) {
            // Search results replace the current adapter's rows; a failed search leaves the rows
            // as they are.
            mAdapter.clear();
            mAdapter.addAll(exhibitors);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than OK returns here for every request code, including codes that would
        // otherwise go to the superclass.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_ADD_MEMBER:
                // The picked Person is marked as a potential member through setPotentialMember
                // with its uid. Any non-null response body counts as success and refreshes the
                // list.
                Person p = (Person) data.getSerializableExtra("result");
                mMemberService.setPotentialMember(NetworkConfig.getQueryMap(), p.uid, 2).enqueue(new Callback<MemberPerson>() {
                    @Override
                    public void onResponse(Call<MemberPerson> call, Response<MemberPerson> response) {
                        if (response.body() != null) {
                            showCustomToast("已添加");
                            onRefresh();
                            LogUtil.d("kai REQUEST_CODE_ADD_MEMBER success");
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberPerson> call, Throwable e) {
                        // On network failure only the toast is shown, and the list is not
                        // reloaded.
                        showCustomToast("添加失败");
                    }
                });
                break;
            case REQUEST_CODE_DELETE_MEMBER:
                onRefresh();
                break;
            case REQUEST_CODE_ADD_MEMBER_ORDER:
                onRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
