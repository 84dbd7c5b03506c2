/*
 * Shows the current event's exhibitors in two tabs: tracked exhibitors and signed booth orders.
 * Each tab has its own adapter, Pagination and page cursor, all indexed by tab position. Refresh
 * and load-more call loadExhibitorList, which asks a controller for the selected tab's next page.
 * The controller answers through the callback methods, which all feed updateExhibitorList. Typing
 * in the search box replaces the list with server results for the tab that started the search, and
 * clearing the box reloads the paged list. The two import flags make the next controller response
 * show a completion toast.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.butler.adapter.ButlerExhibitorAdapter;
import cn.velravo.webexpo.butler.adapter.OrderExhibitorAdapter;
import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.callback.IPotentialExhibitorCallback;
import cn.velravo.webexpo.butler.controller.BoothOrderController;
import cn.velravo.webexpo.butler.controller.PotentialExhibitorController;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.ReceiptInfo;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.service.OrderService;
import cn.velravo.webexpo.util.BaseListResponse;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 展商列表(跟踪展商、签约展商)
 */
public class EnterpriseFragment extends BaseListFragment implements IPotentialExhibitorCallback, IBoothOrderCallback, View.OnClickListener {

    /**
     * These are compared with TabLayout.getSelectedTabPosition() and used as indexes into
     * mPageArray. With only two tabs, 0 and 1 are the real positions, and -1 is what TabLayout
     * returns when no tab is selected.
     */
    private static final int EXHIBITOR_TARGET = -1;
    private static final int EXHIBITOR_TRACK = 0;
    private static final int EXHIBITOR_SIGN = 1;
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
    /**
     * Shows "共N家", where N is the stored pagination total. The tab listener, updateExhibitorList
     * and searchExhibitors all write it.
     */
    @BindView(R.id.tv_exhibitor_count)
    public TextView tvExhibitorCount;
    @BindView(R.id.tv_imp_task)
    TextView tvImpTask;
    /**
     * Read once, when the fragment object is built. Its id goes with every list, search and import
     * request.
     */
    private EventItem mEvent = MainTabActivity.sEvent;
    /**
     * Three slots indexed by tab position, but initViews fills only slots 0 and 1.
     */
    private BaseRecyclerViewAdapter[] mExhibitorAdapters = new BaseRecyclerViewAdapter[3];
    private PotentialExhibitorController mPotentialExhibitorController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPotentialExhibitorController = new PotentialExhibitorController(mActivity, this);
    }
    private String mKeywords;
    /**
     * Holds the last successful Pagination per tab. A slot stays null until that tab's first page
     * arrives, and the tab listener then shows 共0家.
     */
    private Pagination[] mPaginations = new Pagination[3];
    /**
     * Within this class it is only ever cleared, by the cancel-search button.
     */
    public boolean mIsInSearchMode;
    /**
     * The import methods set these so that the next controller response shows 导入完成. The list
     * callbacks clear them again.
     */
    private boolean importTargetTask = false;
    private boolean importSignTask = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound first, so the bound views exist before
        // super.onCreateView(...) runs.
        mView = inflater.inflate(R.layout.fragment_enterprise, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initViews() {
        super.initViews();

        tvImpTask.setVisibility(View.GONE);

        // mTabCount and both adapters are assigned before the second super.initViews() call below.
        mTabCount = 2;
        mExhibitorAdapters[EXHIBITOR_TRACK] = new OrderExhibitorAdapter(mActivity, new ArrayList(), false);
        mExhibitorAdapters[EXHIBITOR_SIGN] = new OrderExhibitorAdapter(mActivity, new ArrayList(), false);

        super.initViews();

        search.setHint("搜索公司名字");

        String[] titles = new String[]{"跟踪展商", "签约展商"};

        for (int i = 0; i < titles.length; i++) {
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(titles[i]));
        }
        // A tab switch swaps mAdapter to that tab's adapter, restores its count label from the
        // stored pagination, and rebuilds the pull-to-load view. Neither adapter is cleared on a
        // switch.
        tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The import-task button is shown only on the signed tab, at position 1.
                if (position == 0) {
                    tvImpTask.setVisibility(View.GONE);
                } else {
                    tvImpTask.setVisibility(View.VISIBLE);
                }
                mCurrentTabPosition = tab.getPosition();
                mAdapter = mExhibitorAdapters[position];

                if (mPaginations[position] == null) {
                    tvExhibitorCount.setText("共0家");
                } else {
                    tvExhibitorCount.setText("共" + mPaginations[position].total + "家");
                }
                initPullLoadView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The first addTab selects tab 0 before the listener is attached, and select() on tab 0
        // only reaches the empty onTabReselected. So the starting adapter must be set here by
        // hand.
        mAdapter = mExhibitorAdapters[EXHIBITOR_TRACK];

        initSearchView();

        // The "tab" extra must be 0 or 1, because getTabAt returns null for any other value. With
        // 1, onTabSelected fires and switches to the signed adapter.
        int type = mActivity.getIntent().getIntExtra("tab", 0);
        tlTopBarCenter.getTabAt(type).select();

    }

    @Override
    protected void initEvents() {
        super.initEvents();

        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        tvImpTask.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are dropped for every request code, including those that would reach
        // super.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 400 reloads the current tab. The 505 and 506 import-picker results are
            // passed to super.
            case 400:
                onRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    protected void initSearchView() {
        search.setHint("搜索公司名字");

        cancelSearch.setOnClickListener(this);

        search.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // This replaces the hint set a line earlier and in initViews, so this text is the one
        // shown.
        search.setHint("搜索公司名字/展位号");
        // Every edit starts a search, so each keystroke sends a request. The setText("") in the
        // cancel path also lands here, with an empty string.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchExhibitors(s.toString());
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done or Search key repeats the search the watcher already started, then
                // hides the keyboard. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) { // 搜索按钮 || 完成按钮
                    String keywords = search.getEditableText().toString();
                    searchExhibitors(keywords);
                    Utility.hideSoftInput(mActivity);
                    return true;
                }
                return false;
            }
        });
    }

    private void searchExhibitors(String keywords) {
        // 如果搜索框为空
        if (TextUtils.isEmpty(keywords)) {
            mRecyclerView.setAdapter(mAdapter);
            if (tvExhibitorCount != null) {
                tvExhibitorCount.setVisibility(View.VISIBLE);
            }
            onRefresh();
        } else { // 如果搜索框不为空
            // The tab is captured now so that updateSearchResult can drop a reply that arrives
            // after the user has switched tabs.
            final int searchTabPosition = tlTopBarCenter.getSelectedTabPosition();
            OrderService orderService = WebExpoApplication.retrofit.create(OrderService.class);
            // initViews installs only OrderExhibitorAdapter instances, so the potential-exhibitor
            // search runs only when some other code sets a ButlerExhibitorAdapter.
            if (mAdapter instanceof ButlerExhibitorAdapter) {
                orderService.searchPotentialExhibitor(NetworkConfig.getQueryMap(), mEvent.id, keywords)
                        .enqueue(new Callback<BaseListResponse<Exhibitor>>() {
                            @Override
                            public void onResponse(Call<BaseListResponse<Exhibitor>> call, Response<BaseListResponse<Exhibitor>> response) {
                                updateSearchResult(response.body(), searchTabPosition);
                            }

                            @Override
                            public void onFailure(Call<BaseListResponse<Exhibitor>> call, Throwable t) {
                            }
                        });
            } else {
                // Maps the tab to a state filter: position 1 sends 3, position 2 sends 3, and
                // position 0 sends null. A search started on the signed tab therefore sends state
                // 3, like the signed list.
                Integer state = null;
                if (searchTabPosition == 1) {
                    state = 3;
                } else if (searchTabPosition == 2) {
                    state = 3;
                }
                // Requests the first page, 0, with
                // NetworkConfig.COUNT_PER_PAGE as the page size.
                orderService.searchBoothOrder(NetworkConfig.getQueryMap(), mEvent.id, keywords, state, 0, NetworkConfig.COUNT_PER_PAGE, 1)
                        .enqueue(new Callback<BaseListResponse<BoothOrder>>() {
                            @Override
                            public void onResponse(Call<BaseListResponse<BoothOrder>> call, Response<BaseListResponse<BoothOrder>> response) {
                                Log.e("结果====", String.valueOf(response.body()));
                                updateSearchResult(response.body(), searchTabPosition);
                            }

                            @Override
                            public void onFailure(Call<BaseListResponse<BoothOrder>> call, Throwable t) {
                            }
                        });
            }
            // The count label stays hidden while search results are shown. Only the empty-keyword
            // branch shows it again.
            if (tvExhibitorCount != null) {
                tvExhibitorCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新搜索结果
     * 只在发起搜索的标签页仍被选中时更新列表
     *
     * @param response
     * @param searchTabPosition
     */
    private void updateSearchResult(BaseListResponse response, int searchTabPosition) {
        // Drops the reply if the selected tab changed while the request was in flight.
        if (searchTabPosition != tlTopBarCenter.getSelectedTabPosition()) {
            return;
        }
        // Search results replace the list instead of appending to it. A null body leaves the list
        // empty, which shows the no-data text.
        mAdapter.clear();
        if (response != null) {
            mAdapter.addAllWithoutDuplicate(response.getList());
        }
        updateListContent();
    }

    /**
     * 更新列表显示状态
     */
    private void updateListContent() {
        // tvNoContent belongs to the base class and is checked for null before use.
        if (tvNoContent != null) {
            if (mAdapter.getItemCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("没有搜索到数据");
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Loads the page whose number the last successful updateExhibitorList stored in
        // mPageArray.
        loadExhibitorList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetLoadState();
        loadExhibitorList();
    }

    /**
     * A signed-import response only toasts and clears importSignTask, leaving the list untouched.
     * A response while only importTargetTask is set toasts, clears that flag, and still appends
     * the orders to tab 1.
     */
    public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> orderArrayList, Pagination pagination, String message) {
        if (importTargetTask) {
            showCustomToast(success ? "导入完成" : message);
            importTargetTask = false;
        }

        if (importSignTask) {
            showCustomToast(success ? "导入完成" : message);
            importSignTask = false;
        } else {
            updateExhibitorList(EXHIBITOR_SIGN, success, orderArrayList, pagination, message);
        }
    }

    /**
     * 潜在展商列表返回
     *
     * @param success
     * @param potentialExhibitorArrayList
     * @param pagination
     * @param message
     */
    @Override
    public void onGetPotentialExhibitorList(boolean success, ArrayList<Exhibitor> potentialExhibitorArrayList, Pagination pagination, String message) {
        // Both flags are cleared at the end, whichever branch ran.
        if (importTargetTask) {
            showCustomToast(success ? "导入完成" : message);
        }

        if (importSignTask) {
            showCustomToast(success ? "导入完成" : message);
        } else if (!importTargetTask) {
            updateExhibitorList(EXHIBITOR_TARGET, success, potentialExhibitorArrayList, pagination, message);
        }
        importTargetTask = false;
        importSignTask = false;
    }

    @Override
    public void onAddPotentialExhibitor(boolean success, Exhibitor exhibitor, String message) {

    }

    @Override
    public void onJudgePotentialExhibitor(boolean success, int potentialExhibitorStatus, String message) {

    }

    @Override
    public void onDeletePotentialExhibitor(boolean success, String message) {

    }

    @Override
    public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> followExhibitors, Pagination pagination, String message) {
        // The follow list always goes to tab 0, whichever tab is showing when it arrives.
        updateExhibitorList(EXHIBITOR_TRACK, success, followExhibitors, pagination, message);
    }

    /**
     * On success, pagination must be non-null and tabPosition must be a valid index into the
     * arrays. For example, next = 3 makes the next load request page 3, while next = -1 sets
     * isHasLoadedAll so load-more stops.
     */
    private void updateExhibitorList(int tabPosition, boolean success, ArrayList exhibitors, Pagination pagination, String message) {
        // Called before the success check, so loading ends on failure as well.
        onLoadfinished();
        if (success) {
            mPaginations[tabPosition] = pagination;
            mPageArray[tabPosition] = pagination.next;
            LogUtil.d("zheng pagination.next:" +  pagination.next);
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }
            // Appends to the adapter of tabPosition even if another tab is showing, and skips
            // items it already holds.
            mExhibitorAdapters[tabPosition].addAllWithoutDuplicate(exhibitors);
            // The label is overwritten even when tabPosition is not the visible tab.
            tvExhibitorCount.setText("共" + pagination.total + "家");
        } else {
            showCustomToast(message);
        }
    }

    /**
     * Filters the current adapter's items locally. It casts every item to Exhibitor, so it only
     * fits an adapter that holds Exhibitors.
     */
    protected ArrayList getExhibitorSearchList(String keywords) {
        ArrayList list = (ArrayList) mAdapter.getList();
        ArrayList<Exhibitor> resultList = new ArrayList<>();
        for (Exhibitor exhibitor : (ArrayList<Exhibitor>) list) {
            // && binds tighter than ||, so an item matches on any of three tests. These are
            // company_zh.fullname, the fullname parsed by Gson from the company JSON string, or
            // boothid. The keyword "A1" matches boothid "A12". company_zh must be non-null, and a
            // new Gson is built for each item.
            if (!TextUtils.isEmpty(exhibitor.company_zh.fullname) && exhibitor.company_zh.fullname.contains(keywords)
                    || (exhibitor.company != null && new Gson().fromJson(exhibitor.company, Company.class).fullname.contains(keywords))
                    || !TextUtils.isEmpty(exhibitor.boothid) && exhibitor.boothid.contains(keywords)) {
                resultList.add(exhibitor);
            }
        }
        LogUtil.d("zhengzj searchList:" + resultList.size());
        return resultList;
    }

    /**
     * 加载展商列表
     */
    private void loadExhibitorList() {
        // Chooses the controller call from the selected tab. Each new BoothOrderController reports
        // back to this fragment.
        int position = tlTopBarCenter.getSelectedTabPosition();
        switch (position) {
            case EXHIBITOR_TARGET:
                mPotentialExhibitorController.getPotentialExhibitorList(mEvent.id, mPageArray[EXHIBITOR_TARGET], -1L, -1, -1);
                break;
            case EXHIBITOR_TRACK:
                new BoothOrderController(mActivity, this).getFollowExhibitorList(mEvent.id, mPageArray[EXHIBITOR_TRACK]);
                break;
            case EXHIBITOR_SIGN:
                // Signed orders are requested with state 3 from the stored page cursor of tab 1.
                new BoothOrderController(mActivity, this).getBoothOrderListing(mEvent.id, 3, mPageArray[EXHIBITOR_SIGN], -1L, -1L, -1);
                break;
        }
    }

    /***************************************导入任务**********************************************************************/

    /**
     * 导入有意向展商任务
     */
    public void getExhibitorTargetTask(Task task) {
        // Always requests page 0. task.type 1 sends 1 as the last argument, and any other type
        // sends -1.
        importTargetTask = true;
        if (task.type == 1) {
            mPotentialExhibitorController.getPotentialExhibitorList(mEvent.id, 0, task.id, 0, 1);
        } else {
            mPotentialExhibitorController.getPotentialExhibitorList(mEvent.id, 0, task.id, 0, -1);
        }
    }

    /**
     * 导入签约展商任务
     *
     * @param taskId 任务id
     */
    public void getExhibitorSignTask(long taskId) {
        importSignTask = true;
        // Loads page 0 of state-3 booth orders for taskId. onGetBoothOrderList then only toasts,
        // because importSignTask is set.
        new BoothOrderController(mActivity, this).getBoothOrderListing(mEvent.id, 3, 0, -1L, taskId, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                mActivity.finish();
                break;
            case R.id.cancel_search:
                // Refreshes, hides the keyboard and the cancel button, then clears the box.
                // Clearing the box fires the watcher's empty branch, which calls onRefresh a
                // second time.
                mIsInSearchMode = false;
                onRefresh();
                Utility.hideSoftInput(mActivity);
                findViewById(R.id.cancel_search).setVisibility(View.GONE);
                search.setText("");
                break;
            case R.id.tv_imp_task://弹出导入任务
                Bundle bundle = new Bundle();
                // The button is visible only on tab 1, which opens the task picker with task_type
                // 2 and REQUEST_CODE_SIGN_TASK. Tab 0 matches no case.
                int currentTabIndex = tlTopBarCenter.getSelectedTabPosition();
                switch (currentTabIndex) {
                    case EXHIBITOR_TARGET:
                        bundle.putBoolean("is_selecting", true);
                        bundle.putInt("task_type", 1);
                        mActivity.startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_TARGET_TASK);
                        break;
                    case EXHIBITOR_SIGN:
                        bundle.putBoolean("is_selecting", true);
                        bundle.putInt("task_type", 2);
                        mActivity.startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_SIGN_TASK);
                        break;
                }
                break;
        }
    }

    @Override
    public void onSetBoothOrder(boolean success, String message) {

    }

    @Override
    public void onGetReceiptList(boolean success, ArrayList<ReceiptInfo> receiptInfo, Pagination pagination, String message) {

    }

    @Override
    public void onGetBoothOrderDetail(boolean success, BoothOrder boothOrder, String message) {

    }
}
