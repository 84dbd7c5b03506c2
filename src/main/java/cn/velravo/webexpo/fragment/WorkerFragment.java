/*
 * Shows a paged, searchable list of one company's workers, fetched through WorkerController and
 * drawn by an inline adapter. scope and companyid come from the arguments bundle built by
 * newInstance, or from setData. onRefresh resets paging and calls getWorkerList, and onLoadMore
 * calls it again with the page cursor kept in mPageArray. onGetWorkerList then appends the rows
 * and advances that cursor. Keywords typed in the search box are stored in mKeywords and sent with
 * every request until cancelSearch clears them, and a successful AddWorkerActivity result reloads
 * the list.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ContactDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.AddWorkerActivity;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

/**
 * Implements IWorkerCallback so the controller's results come back here. Only onGetWorkerList does
 * anything; the other callbacks are empty.
 */
public class WorkerFragment extends BaseListFragment implements IWorkerCallback, View.OnClickListener {
    /**
     * Set by startSearch and cleared by cancelSearch. The request itself is filtered only by
     * mKeywords, not by this flag.
     */
    public boolean mIsInSearchMode;
    /**
     * Created in initViews, once the activity is attached, with this fragment as the callback, so
     * its list results arrive at onGetWorkerList.
     */
    private WorkerController mWorkerController;
    private int scope;
    /**
     * A value of 0 means no company is set, and getWorkerList then sends no request.
     */
    private long companyid;
    /**
     * Starts empty, so requests made outside search mode send an empty keyword.
     */
    private String mKeywords = "";

    /**
     * Stores both values in the arguments so that initViews can read them back when it builds the
     * views.
     */
    public static WorkerFragment newInstance(int scope, long companyid) {
        WorkerFragment fragment = new WorkerFragment();
        Bundle args = new Bundle();
        args.putInt("scope", scope);
        args.putLong("companyid", companyid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mWorkerController = new WorkerController(mActivity, this);

        // If there are no arguments, for example because the fragment was built without
        // newInstance, any values given through setData are kept.
        Bundle bundle = getArguments();
        if (bundle != null) {
            scope = bundle.getInt("scope");
            companyid = bundle.getLong("companyid");
        }

        findViewById(R.id.in_search_container).setVisibility(View.VISIBLE);
        search.setHint("搜索手机号／姓名");
        // Each row shows the worker's real name, the exhibitor's Chinese full name, the creation
        // time and the avatar.
        mAdapter = new BaseRecyclerViewAdapter<Worker>(mActivity, new ArrayList<Worker>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Worker item = getItem(position);
                ImageView avatar = (ImageView) holder.get(R.id.avatar);
                TextView name = (TextView) holder.get(R.id.name);
                TextView tv_create_time = (TextView) holder.get(R.id.tv_create_time);
                TextView tv_company_title = (TextView) holder.get(R.id.tv_company_title);

                name.setText(item.realname);
                tv_company_title.setText(item.exhibitor_zh.fullname);

                // ctime is multiplied by 1000L to turn seconds into milliseconds. The long literal
                // keeps the math in long, so 1,500,000,000 becomes 1,500,000,000,000 without int
                // overflow.
                tv_create_time.setText("创建时间：" + Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                ImageLoader.getInstance().displayImage(item.avatarurl, avatar, ImageLoadOptions.getOptions());
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }
        };
        // A tap on a row turns the clicked value into JSON under "key_contact" and opens
        // ContactDetailActivity with it.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(values));
                startActivity(ContactDetailActivity.class, bundle);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK return here before the switch, so they never reach
        // super.onActivityResult, whatever their request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 添加工作人员返回
            case 300:
                // 300 matches the request code used by addWorker. The reload resets the load
                // state so the page cursor starts over, and addAllWithoutDuplicate merges
                // the new rows.
                resetLoadState();
                getWorkerList();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The cancel button is sent to onClick, which calls cancelSearch.
        cancelSearch.setOnClickListener(this);

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Empty input shows a toast and
                // returns false, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = v.getText().toString();
                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }

                    startSearch();

                    Utility.hideSoftInput(mActivity);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the cancel button only when the box holds text. onRefresh then restarts paging from
     * the first page using mKeywords.
     */
    private void startSearch() {
        mIsInSearchMode = true;

        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }
        onRefresh();
    }

    /**
     * mKeywords must be cleared before onRefresh, or the reload would still be filtered by the old
     * keyword.
     */
    private void cancelSearch() {
        mIsInSearchMode = false;
        search.setText("");
        mKeywords = "";
        onRefresh();
        Utility.hideSoftInput(mActivity);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
    }

    /**
     * If an arguments bundle is present, these values are overwritten when initViews runs.
     */
    public void setData(int scope, long companyid) {
        this.scope = scope;
        this.companyid = companyid;
    }

    /**
     * Passes only companyid; request code 300 is what onActivityResult waits for.
     */
    public void addWorker() {
        Bundle bundle = new Bundle();
        bundle.putLong("companyid", companyid);
        startActivityForResult(AddWorkerActivity.class, bundle, 300);
    }

    @Override
    public void onGetWorkerList(boolean success, ArrayList<Worker> workers, Pagination pagination, String errorMessage) {
        // Called before the success check, so the loading state ends even when the request fails.
        // Failures are otherwise ignored.
        onLoadfinished();

        if (success) {
            if (pagination != null) {
                // pagination.next becomes the cursor for the next onLoadMore. A next of -1, or no
                // pagination at all, marks the list as fully loaded.
                mPageArray[mCurrentTabPosition] = pagination.next;
            }
            if (pagination == null || pagination.next == -1) {
                isHasLoadedAll = true;
            }
            mAdapter.addAllWithoutDuplicate(workers);

            // The activity title is changed only while the main tab index is 2. It shows the
            // server's total when pagination exists, and otherwise the number of rows loaded.
            if (MainTabActivity.sInstance.mCurrentTabIndex == 2) {
                if (pagination != null)
                    mActivity.setTitle("工作人员(" + pagination.total + "人)");
                else
                    mActivity.setTitle("工作人员(" + mAdapter.getItemCount() + "人)");
            }
        }
    }

    @Override
    public void onGetStaffList(boolean success, ArrayList<Staff> staffs, Pagination pagination, String errorMessage) {
        
    }

    @Override
    public void onAddWorker(boolean success, String errorMessage) {

    }

    /**
     * Counts only the rows already in the adapter, which can be fewer than the server's
     * pagination.total.
     */
    public String getTitle() {
        return "工作人员(" + mAdapter.getItemCount() + "人)";
    }

    @Override
    public void onLoadMore() {
        getWorkerList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Fetches only once the view exists and the fragment is attached. resetLoadState runs
        // first so the page cursor starts over.
        if (mView != null && isAdded()) {
            resetLoadState();
            getWorkerList();
        }
    }

    private void getWorkerList() {
        // When no company is set, the load state is reset so no loading indicator is left
        // spinning.
        if (companyid == 0) {
            resetLoadState();
            return;
        }
        // Sends the page cursor, the page size, scope, the company, the current event's id and the
        // keywords.
        mWorkerController.getWorkerList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                scope, companyid, MainTabActivity.sEvent.id, mKeywords);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel-search button is handled; other views fall through with no effect.
        switch (v.getId()) {
            case R.id.cancel_search:
                cancelSearch();
                break;
        }
    }
}
