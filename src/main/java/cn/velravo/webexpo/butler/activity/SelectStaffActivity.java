/*
 * Lists staff of the passed person's company for the current event, lets the user tick any of
 * them, and shares that person with the ticked staff. getList asks WorkerController for one page
 * of staff filtered by mKeywords. The controller answers through onGetStaffList, which feeds the
 * base list and resets the confirm counter. Row taps toggle Staff.selected and recount. The search
 * box sets mKeywords and reloads, and cancel clears it. Confirm collects the uids of the selected
 * staff, calls PermissionService.shareTo with the person's id, and finishes with RESULT_OK when a
 * reply body arrives.
 */
package cn.velravo.webexpo.butler.activity;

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
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;
import cn.velravo.webexpo.butler.service.PermissionService;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.ResponseResult;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectStaffActivity extends WebExpoListActivity implements IWorkerCallback {
    public static final int REQUEST_CODE_SELECT_WORKER = 9001;

    @BindView(R.id.search)

    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private Boolean mIsInSearchMode;
    /**
     * Read from the "person" serializable extra; getList uses its companyid and confirm uses its
     * id, so the extra is required.
     */
    private Person mPerson;
    /**
     * This activity is passed in twice, and staff pages come back through its IWorkerCallback
     * methods.
     */
    private WorkerController mWorkerController = new WorkerController(this, this);
    /**
     * Sent with every page request; it is set only by a search and reset to empty by cancelSearch.
     */
    private String mKeywords = "";
    /**
     * Holds the select-all box's state; rows are drawn from each Staff.selected flag, which the
     * box sets.
     */
    private boolean mIsSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_select_worker);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightText("管理");
        mTopView.setRightTextColor(R.color.colorAccent);
        mPerson = (Person) getIntent().getSerializableExtra("person");
        ProjectLocal element = MainTabActivity.getCurrentProject();
        // The title shows the current project's social field only when a project is set; otherwise
        // it is left as it was.
        if (element != null)
            setTitle(element.social);
        ((CheckBox) findViewById(R.id.cb_select_all)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsSelectAll = isChecked;
                // The counter and the share read each row's own flag, so select-all sets them all.
                for (Object staff : mAdapter.getList()) {
                    ((Staff) staff).selected = isChecked;
                }
                // Redraws every row so the select-all tick state takes effect at once.
                mAdapter.notifyDataSetChanged();
                getSelectedCount();
            }
        });
        search.setHint("搜索");
        mAdapter = new BaseRecyclerViewAdapter<Staff>(SelectStaffActivity.this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView ivAvatar = (ImageView) holder.get(R.id.avatar);
                ImageView ivCheck = (ImageView) holder.get(R.id.iv_check);
                TextView tvName = (TextView) holder.get(R.id.name);
                TextView tvCreateTime = (TextView) holder.get(R.id.tv_create_time);
                TextView tvCompanyTitle = (TextView) holder.get(R.id.tv_company_title);

                Staff item = getItem(position);

                tvName.setText(item.realname);

                tvCompanyTitle.setText(item.title);
                tvCompanyTitle.setVisibility(View.VISIBLE);

                // ctime is in seconds and is scaled to milliseconds for formatting, so ctime 60
                // becomes 60000 ms, one minute after the epoch.
                tvCreateTime.setText("创建时间：" + Utility.getDateTimeByMillisecond(item.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

                ImageLoader.getInstance().displayImage(item.avatarurl, ivAvatar, ImageLoadOptions.getOptions());
                // A row shows the tick when its own selected flag is set.
                if (item.selected) {
                    ivCheck.setImageResource(R.drawable.duihao_ok);
                } else {
                    ivCheck.setImageResource(R.drawable.duihao_buok);
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_staff, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                Staff item = (Staff) values;
                // The flag lives on the Staff object in the adapter's list, which is what
                // getSelectedCount and the confirm action read.
                item.selected = !item.selected;
                mAdapter.notifyDataSetChanged();
                getSelectedCount();
            }
        });
    }

    /**
     * Counts only rows whose own selected flag is set. Two ticked rows out of ten loaded gives
     * "确定(2/10)".
     */
    private void getSelectedCount() {
        List<Staff> list = mAdapter.getList();
        int count = 0;
        for (Staff staff : list) {
            if (staff.selected) count++;
        }
        tvConfirm.setText("确定(" + count + "/" + mAdapter.getItemCount() + ")");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; with an empty box it shows a toast and
                // returns false, leaving the key to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = v.getText().toString();
                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }
                    startSearch();
                    // The keyboard is hidden after the search starts, so it does not cover the
                    // reloaded list.
                    Utility.hideSoftInput(SelectStaffActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    private void startSearch() {
        mIsInSearchMode = true;
        // The cancel button appears only when the box actually holds text.
        if (search != null && !TextUtils.isEmpty(search.getText()))
            cancelSearch.setVisibility(View.VISIBLE);
        // The list reload comes from the base class, and getList sends the new mKeywords with it.
        onRefresh();
    }

    private void cancelSearch() {
        mIsInSearchMode = false;
        // The box and keyword are cleared before onRefresh, so the reload is sent without a
        // keyword.
        search.setText("");
        mKeywords = "";
        onRefresh();
        Utility.hideSoftInput(this);
        cancelSearch.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search:
                cancelSearch();
                break;
            case R.id.tv_confirm:
                List<Staff> list = new ArrayList<>();
                List<Staff> uids = mAdapter.getList();
                for (Staff staff : uids) {
                    if (staff.selected)
                        list.add(staff);
                }

                // Staff uids are sent as strings, so selected uids 5 and 7 become {"5", "7"}.
                String[] uidsStr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    uidsStr[i] = "" + list.get(i).uid;
                }
                // A single-element array, because exactly one person is shared per confirm.
                String[] personStr = new String[]{"" + mPerson.id};
                WebExpoApplication.retrofit.create(PermissionService.class)
                        .shareTo(NetworkConfig.getQueryMap(),personStr,uidsStr,1)
                        .enqueue(new Callback<ResponseResult>() {
                            @Override
                            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                                // Only a reply with a body counts as success; without one the
                                // screen stays open with no message.
                                if (response.body() != null) {
                                    showCustomToast("分享成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseResult> call, Throwable t) {
                                // The throwable's own message is shown as the toast.
                                showCustomToast(t.getMessage());
                            }
                        });
                break;
        }
    }

    @Override
    public void onRightClicked(View view) {
        super.onRightClicked(view);
    }

    @Override
    public void getList() {
        // Requests one page starting at mStart with NetworkConfig.COUNT_PER_PAGE rows, for
        // mPerson's company, the current event and the current keywords.
        mWorkerController.getStaffList(mStart, NetworkConfig.COUNT_PER_PAGE,
                0, mPerson.companyid, MainTabActivity.sEvent.id, mKeywords);
    }

    @Override
    public void onGetStaffList(boolean success, ArrayList<Staff> staffArrayList, Pagination pagination, String message) {
        // Wraps the controller's list and pagination in a ListResult so the base class's paging
        // logic can consume them.
        ListResult<Staff> listResult = new ListResult<>();
        listResult.list = staffArrayList;
        listResult.pagination = pagination;
        onGetListResult(listResult);
        // Recounts the selected rows out of those now held by the adapter.
        getSelectedCount();
    }

    /**
     * Left empty: this screen uses only the staff-list callback from the worker controller.
     */
    @Override
    public void onAddWorker(boolean success, String message) {

    }

    @Override
    public void onGetWorkerList(boolean success, ArrayList<Worker> workers, Pagination pagination, String message) {

    }

}
