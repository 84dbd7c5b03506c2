/*
 * Shows a two-tab list of companies labelled 认证企业 and 未认证企业, and each tab is backed by its own
 * EnterpriseCertifyAdapter. Selecting a tab swaps mAdapter and the base list's current position,
 * then rebuilds the pull-to-load view. Refresh and load-more both end in loadEnterpriseList, which
 * asks CompanyController for the page that mPageArray holds for the selected tab. The controller
 * reports back through onGetCompanyList, which merges the rows into the requesting tab's adapter and
 * shows the total count. Tapping the search bar opens FindCompanyActivity.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.FindCompanyActivity;
import cn.velravo.webexpo.adapter.EnterpriseCertifyAdapter;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.callback.TabCompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;

/**
 * 认证企业
 */
public class EnterpriseCertifyFragment extends BaseListFragment implements ICompanyCallback, View.OnClickListener {

    /**
     * Used as indices into mEnterpriseCertifyAdapters and compared with the selected tab position,
     * so 0 and 1 must stay in step with the order in which initViews adds the tabs.
     */
    private static final int CERTIFIED = 0;
    private static final int UNCERTIFIED = 1;

    private List<PosterShare> mPosters;
    /**
     * One adapter per tab, so switching tabs keeps each tab's loaded rows instead of refilling a
     * shared list.
     */
    private BaseRecyclerViewAdapter[] mEnterpriseCertifyAdapters = new BaseRecyclerViewAdapter[2];

    @BindView(R.id.tl_top_bar_center) TabLayout tlTopBarCenter;
    @BindView(R.id.mPullToLoadView) PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice) TextView failNotice;
    @BindView(R.id.load_failed_container) LinearLayout loadFailedContainer;
    @BindView(R.id.search_container) LinearLayout searchContainer;
    @BindView(R.id.tv_total_count) public TextView tvTotalCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_enterprise_certify, container, false);
        // ButterKnife.bind fills the @BindView fields through
        // EnterpriseCertifyFragment_ViewBinding before the base onCreateView returns the view; the
        // returned unbinder is kept in the inherited field so the bindings can be cleared later.
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTabCount = 2;

        mEnterpriseCertifyAdapters[0] = new EnterpriseCertifyAdapter(mActivity, new ArrayList<UserCompany>(), false);
        mEnterpriseCertifyAdapters[1] = new EnterpriseCertifyAdapter(mActivity, new ArrayList<UserCompany>(), false);

        // 初始化 TabLayout
        String[] tabTitles = {"认证企业", "未认证企业"};
        for (int i = 0; i < tabTitles.length; i++) {
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(tabTitles[i]));
        }
        // 选项卡被选择的监听事件
        tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                mCurrentTabPosition = tab.getPosition();
                // The tab position, 0 or 1, picks the adapter directly, so the array needs an
                // entry for every tab.
                mAdapter = mEnterpriseCertifyAdapters[position];

                initPullLoadView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Assigned directly because the listener was attached after the first tab was added, and
        // that tab was already selected when it was added.
        mAdapter = mEnterpriseCertifyAdapters[0];
        tlTopBarCenter.getTabAt(0).select();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        searchContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_container: // 跳转到搜索企业界面
                startActivity(FindCompanyActivity.class);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        loadEnterpriseList();
    }

    /**
     * 获得企业列表
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        // Refresh resets the inherited load state and then loads; load-more skips the reset and
        // requests whatever page mPageArray currently holds for the tab.
        resetLoadState();
        loadEnterpriseList();
    }

    /**
     * 按当前选项卡读取企业列表
     */
    private void loadEnterpriseList() {
        // Tab 0 asks for mPageArray[0] with 100 for both counts, and tab 1 asks for mPageArray[1]
        // with 100 and 50; any other position requests nothing.
        switch (tlTopBarCenter.getSelectedTabPosition()) {
            case 0: // 认证企业
                int count = 100;
                new CompanyController(mActivity, forTab(CERTIFIED)).getCompanyList(mPageArray[0], count, count);
                break;
            case 1: // 未认证企业
                new CompanyController(mActivity, forTab(UNCERTIFIED)).getCompanyList(mPageArray[1], 100, 50);
                break;
        }
    }

    /**
     * Callback that remembers which tab made the request.
     */
    private ICompanyCallback forTab(final int tab) {
        return new TabCompanyCallback(this) {
            @Override
            public void onGetCompanyList(boolean result, ArrayList<UserCompany> companies, Pagination pagination, String resultMessage) {
                EnterpriseCertifyFragment.this.onGetCompanyList(tab, result, companies, pagination, resultMessage);
            }
        };
    }

    /**
     * 当读取到返回数据时
     *
     */
    @Override
    public void onGetCompanyList(boolean result, ArrayList<UserCompany> companies, Pagination pagination, String resultMessage) {
        onGetCompanyList(tlTopBarCenter.getSelectedTabPosition(), result, companies, pagination, resultMessage);
    }

    private void onGetCompanyList(int tab, boolean result, ArrayList<UserCompany> companies, Pagination pagination, String resultMessage) {
        if (result) {
            // The target adapter is chosen by the tab that made the request; rows are merged
            // through addAllWithoutDuplicate.
            if (tab == CERTIFIED) {
                mEnterpriseCertifyAdapters[CERTIFIED].addAllWithoutDuplicate(companies);
            } else if (tab == UNCERTIFIED) {
                mEnterpriseCertifyAdapters[UNCERTIFIED].addAllWithoutDuplicate(companies);
            }

            if (tab != tlTopBarCenter.getSelectedTabPosition()) {
                return;
            }
            // 显示企业总数
            tvTotalCount.setText("共");
            // The label is built in three pieces, so a total of 37 reads 共37个 with only the number
            // in red; pagination must be non-null whenever result is true.
            Spanned content =Html.fromHtml("<font color='#ff0000'>" + pagination.total + "</font>");
            tvTotalCount.append(content);
            tvTotalCount.append("个");

        }
    }

    /**
     * Required by ICompanyCallback; this screen only requests company lists, so these callbacks
     * stay empty.
     */
    @Override
    public void onCreateCompany(boolean result, Company company, String resultMessage) {

    }

    @Override
    public void onSetCompany(boolean result, Company company, String resultMessage) {

    }

    @Override
    public void onGetCompanyDetail(boolean result, Company company, String resultMessage) {

    }

    @Override
    public void onSearchCompany(boolean result, ArrayList<Company> companies, String key, String resultMessage) {

    }
}
