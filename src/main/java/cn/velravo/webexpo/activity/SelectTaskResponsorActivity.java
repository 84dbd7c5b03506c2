/*
 * Lets the user pick staff members from a paged, searchable list and returns their ids. getList
 * asks WorkerController for a page filtered by keyword, the person's company and the current
 * event. onGetStaffList pre-marks rows listed in the "uids" extra, hands the page to the list base
 * class and refreshes the count labels. Rows toggle on tap, a select-all box marks every row, and
 * confirm returns the chosen ids under "results". Both searching and cancelling reload the list
 * through onRefresh.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;
import cn.velravo.webexpo.model.ListResult;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

public class SelectTaskResponsorActivity extends WebExpoListActivity implements IWorkerCallback {

    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;


    /**
     * Created at field initialisation with this activity as both context and callback; every staff
     * page comes through it.
     */
    private WorkerController mWorkerController = new WorkerController(this, this);

    /**
     * Keyword sent with every page request; a keyboard search sets it, and cancelling resets it to
     * empty.
     */
    private String mKeywords = "";
    private Person mPerson;
    private Boolean mIsInSearchMode;
    /**
     * Ids passed in by the caller; rows with these ids arrive already marked selected.
     */
    private List<Long> uids;

    public static final int REQUEST_CODE_SELECT_WORKER = 9001;

    /**
     * Turning select-all off falls back to each row's own flag, which select-all never changes.
     */
    private boolean mIsSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_select_task_responsor);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Unchecked casts of the caller's extras; "person" supplies the company id that getList
        // sends.
        uids = (List<Long>) getIntent().getSerializableExtra("uids");
        mPerson = (Person) getIntent().getSerializableExtra("person");
        // The title comes from the current project's social field; without a project, the title
        // stays as set by the base class.
        ProjectLocal project = MainTabActivity.getCurrentProject();
        if (project != null) {
            setTitle(project.social);
        }

        // The select-all box is looked up directly rather than bound; its listener redraws the
        // rows and recounts.
        CheckBox cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);

        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With select-all on, every row counts as selected: it is drawn, counted and
                // returned as such.
                mIsSelectAll = isChecked;
                mAdapter.notifyDataSetChanged();
                getSelectedCount();
            }
        });
        search.setHint("搜索");

        mAdapter = new BaseRecyclerViewAdapter<Staff>(this,new ArrayList<Staff>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_staff, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Staff staff = getItem(position);
                ImageView avatar = holder.get(R.id.avatar);
                ImageView iv_check = holder.get(R.id.iv_check);
                TextView name = holder.get(R.id.name);
                TextView tvCreateTime = holder.get(R.id.tv_create_time);
                TextView tvCompanyTitle = holder.get(R.id.tv_company_title);
                name.setText(staff.realname);
                tvCompanyTitle.setText(staff.title);
                tvCompanyTitle.setVisibility(View.VISIBLE);
                // ctime is multiplied by 1000 before formatting, so it is treated as a count of
                // seconds.
                tvCreateTime.setText("创建时间：" + Utility.getDateTimeByMillisecond(staff.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                ImageLoader.getInstance().displayImage(staff.avatarurl, avatar, ImageLoadOptions.getOptions());

                if (staff.selected || mIsSelectAll) {
                    iv_check.setImageResource(R.drawable.duihao_ok);
                } else {
                    iv_check.setImageResource(R.drawable.duihao_buok);
                }
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Staff staff = (Staff) values;
                // A tap flips only this row's flag; with select-all on, the row still looks
                // selected, because drawing also honours mIsSelectAll.
                staff.selected = !staff.selected;
                mAdapter.notifyDataSetChanged();
                getSelectedCount();
            }
        });
    }

    /**
     * Counts rows whose selected flag is set, or all rows with select-all on. With 2 of 20 loaded
     * rows selected, this shows "2人" and "确定(2/20)".
     */
    private void getSelectedCount() {
        int selectedCount = 0;
        List<Staff> datas = mAdapter.getList();
        for (Staff data : datas) {
            if (data.selected || mIsSelectAll) {
                selectedCount++;
            }
        }
        tvCount.setText(selectedCount + "人");
        tvConfirm.setText("确定(" + selectedCount + "/" + mAdapter.getItemCount() + ")");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is overwritten even when the box is empty, but then only a toast
                    // appears and no request is made.
                    mKeywords = v.getText().toString();
                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }
                    startSearch();
                    Utility.hideSoftInput(SelectTaskResponsorActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    private void startSearch() {
        mIsInSearchMode = true;
        // The cancel button appears only when the box actually holds text.
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }
        onRefresh();
    }

    private void cancelSearch() {
        mIsInSearchMode = false;
        // Clearing the box and keyword before onRefresh means the reload runs with an empty
        // keyword.
        search.setText("");
        mKeywords = "";
        onRefresh();
        Utility.hideSoftInput(this);
        cancelSearch.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_search:
                cancelSearch();
                break;
            case R.id.tv_confirm:
                // Only selected rows (all rows with select-all on) are returned, as a list of Long
                // ids under "results" with RESULT_OK.
                List<Staff> results = new ArrayList<>();
                List<Staff> staffList = mAdapter.getList();
                for (Staff staff : staffList) {
                    if (staff.selected || mIsSelectAll) {
                        results.add(staff);
                    }
                }
                // Ids are taken in list order; for example, selected rows with ids 7 and 9 give
                // [7, 9].
                ArrayList<Long> staffIds = new ArrayList<>();
                for (int i = 0; i < results.size(); i++) {
                    staffIds.add(Long.valueOf(results.get(i).id));
                }
                Intent intent = new Intent();
                intent.putExtra("results", staffIds);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClicked(View view) {
        super.onRightClicked(view);
    }

    @Override
    public void getList() {
        // Requests one page of NetworkConfig.COUNT_PER_PAGE rows starting at mStart, for the
        // person's company and the current event, filtered by mKeywords; the 0 argument is passed
        // as is.
        mWorkerController.getStaffList(mStart, NetworkConfig.COUNT_PER_PAGE, 0, mPerson.companyid, MainTabActivity.sEvent.id, mKeywords);
    }

    @Override
    public void onAddWorker(boolean success, String errorMsg) {

    }

    @Override
    public void onGetStaffList(boolean success, ArrayList<Staff> data, Pagination pagination, String errorMsg) {
        // A failed call or an empty page is dropped here: the list is not updated and no message
        // is shown.
        if (success && data.size() > 0) {
            // Compares every uid with every row; a page of 20 rows against 3 uids makes 60
            // comparisons, and matches are set to selected.
            for (int i = 0; i < uids.size(); i++) {
                for (int j = 0; j < data.size(); j++) {
                    if (uids.get(i).longValue() == data.get(j).id) {
                        data.get(j).selected = true;
                    }
                }
            }
            // The page is wrapped with its pagination for the base class's onGetListResult.
            ListResult<Staff> listResult = new ListResult<>();
            listResult.list = data;
            listResult.pagination = pagination;
            onGetListResult(listResult);
            // After each page, the labels show the selected count out of the rows now loaded.
            getSelectedCount();
        }
    }

    @Override
    public void onGetWorkerList(boolean success, ArrayList<Worker> data, Pagination pagination, String errorMsg) {

    }

}
