package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.ExtendEditText;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.TodoDetailActivity;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.dialog.TodoHandleActivity;
import cn.velravo.webexpo.model.Command;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.ToDo;
import cn.velravo.webexpo.model.ToDoResult;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 待完成ToDo界面和已完成ToDo界面
 *
 */
public class TodoNotCompleteActivity extends BaseListActivity implements CommonPopupListWindow.OnPopupItemClickListener {

    /**
     * Read from the "type" extra. The default 1 starts the list at status 0 and any other value at
     * status 100, unless a "status" extra overrides it.
     */
    private int mType;
    /**
     * Parsed from the "task" extra and used without null checks by row binding, click handlers and
     * every request, so that extra is required.
     */
    private Task mTask;
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);
    /**
     * Status filter sent with each paged list request. The adapter treats 100 as done and any
     * other value as pending.
     */
    private int status;
    TextView tvNotCompleteTitle;
    ImageView ivImport;
    LinearLayout llNoticeContainer;
    /**
     * Stays null unless the intent carries a uid other than -1. While it is null, list and import
     * requests fall back to the profile id chosen from mAssignedType, which may itself be null.
     */
    private Long uid;
    /**
     * Colors the count inside the list title red.
     */
    private ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    /**
     * Last submitted search text. It is sent only while mIsInSearchMode is true.
     */
    private String mKeywords = "";
    public boolean mIsInSearchMode;

    /**
     * Sent as assignedType, except that a value of 2 is never sent as such: it is replaced by
     * filtering on the current profile's id.
     */
    private Integer mAssignedType = null;
    LinearLayout searchContainer;
    /**
     * Optional date filter from the "date" extra, passed unchanged to the list and import
     * requests.
     */
    private String sdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_todo_not_complete);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("未完成");
        mTopView.setRightText("标注");
        mTopView.getRightView().setTextColor(getResources().getColor(R.color.colorAccent));

        tvNotCompleteTitle = (TextView) findViewById(R.id.tv_not_complete_title);
        ivImport = (ImageView) findViewById(R.id.iv_import);
        llNoticeContainer = (LinearLayout)  findViewById(R.id.ll_notice_container);

        mType = getIntent().getIntExtra("type", 1);

        // -1 serves as the "not given" sentinel, so a real uid of -1 cannot be passed through the
        // intent.
        if (getIntent().getLongExtra("uid", -1) != -1) {
            uid = getIntent().getLongExtra("uid", -1);
        }
        // For example, type 1 gives status 0 and type 2 gives 100.
        status = mType == 1 ? 0 : 100;
        if (getIntent().getIntExtra("status", -1) != -1) {
            status = getIntent().getIntExtra("status", -1);
        }
        if (getIntent().getStringExtra("date") != null) {
            sdate = getIntent().getStringExtra("date");
        }
        mTask = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);

        mAdapter = new BaseRecyclerViewAdapter<ToDo>(this, new ArrayList<ToDo>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_todo, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                final ToDo item = getItem(position);
                LinearLayout rootLayout = (LinearLayout) holder.get(R.id.ll_root_container);
                CheckBox cbSelect = (CheckBox) holder.get(R.id.cb_select);
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvDate = (TextView) holder.get(R.id.tv_date);
                TextView tvCompanyAndTitle = (TextView) holder.get(R.id.tv_company_and_title);
                final ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
                TextView tvHandlePerson = (TextView) holder.get(R.id.tv_handle_person);
                LinearLayout llRootContainer = (LinearLayout) holder.get(R.id.ll_root_container);

                if (item.status == 100) {
                    if (mTask.results.size() > 0) {
                        // 显示待办完成，并显示反馈结果
                        int index = item.result;
                        // An out-of-range result is clamped to the last label. With 3 labels,
                        // result 5 shows label 2.
                        if (item.result >= mTask.results.size()) {
                            index = mTask.results.size() - 1;
                        }
                        tvHandlePerson.setText(mTask.results.get(index));
                    }

                    cbSelect.setChecked(true);

                    tvHandlePerson.setTextColor(getResources().getColor(R.color.tertiary_text_color));
                } else {
                    tvHandlePerson.setText("未完成");
                    cbSelect.setChecked(false);
                    tvHandlePerson.setTextColor(getResources().getColor(R.color.primary_text_color));
                }

                if (item.person != null) {
                    // Appended after the status text is set, so the owner follows it. realname is
                    // preferred and fullname is used when realname is empty.
                    tvHandlePerson.append(" 负责人：" + (!TextUtils.isEmpty(item.person.realname) ? item.person.realname : item.person.fullname));
                }

                // ctime holds seconds. The L suffix makes the product a long before it is
                // formatted as milliseconds.
                tvDate.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000L));

                Person targetUser = item.getCustomerTargeter();
                Company company = item.company;
                // How name, subtitle and avatar are filled depends on the task type. Type 3 shows
                // corp and summary, type 10 (appointments) shows a name line and the company in
                // brackets, and other types use the shared Utils formatting.
                if (targetUser != null) {
                    if (mTask.type == 3) {
                        tvName.setText(targetUser.corp);
                        tvCompanyAndTitle.setText(targetUser.summary);
                        NetworkUtils.displayPicture(targetUser.avatarurl, R.drawable.default_avatar, ivAvatar);
                    } else if (mTask.type == 10) {
                        // 预约
                        if (targetUser != null) {
                            if (targetUser.realname != null) {
                                tvName.setText(targetUser.realname);
                            } else if (targetUser.fullname != null) {
                                tvName.setText(targetUser.fullname);
                            }
                        }
                        if (company != null) {
                            tvCompanyAndTitle.setText("预约：" + "(" + company.fullname + ")");
                        } else {
                            tvCompanyAndTitle.setText("预约：" + "()");
                        }
                        NetworkUtils.displayPicture(targetUser.avatarurl, R.drawable.default_avatar, ivAvatar);
                    } else {
                        Utils.setNameView(tvName, targetUser);
                        tvCompanyAndTitle.setText(Utils.getCompanyAndTitle(targetUser));
                        NetworkUtils.displayPicture(targetUser.avatarurl, R.drawable.default_avatar, ivAvatar);
                    }
                }

                // Rows of type-10 tasks are always shown. Other rows are hidden when their
                // targeter JSON parses to null, as it does for a null or empty string.
                if (mTask.type == 10) {
                    // 预约

                    holder.setVisibility(true);
                } else {
                    if (new Gson().fromJson(item.targeter, Person.class) == null) {
                        holder.setVisibility(false);
                    } else {
                        holder.setVisibility(true);
                    }
                }
            }
        };
        mAdapter.setOnInViewClickListener(R.id.cb_select, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View caller, Integer position, Object values) {
                ToDo item = (ToDo) values;
                ArrayList<String> actionList = new ArrayList<>();

                caller.setTag(values);

                if (item.status == 100) {
                    actionList.add("移到未完成");
                } else {
                    // Returning here skips the popup. The handling screen's answer arrives in
                    // onActivityResult under REQUEST_CODE_TODO_HANDLE.
                    if (mTask.results != null && mTask.results.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("results", mTask.results);
                        bundle.putString("todo", new Gson().toJson(values));
                        startActivityForResult(TodoHandleActivity.class, bundle, TodoHandleActivity.REQUEST_CODE_TODO_HANDLE);
                        return;
                    }
                    actionList.add("完成ToDo");
                }

                // The list built above always has one entry, so a tap on it reports position 0,
                // which onPopupItemClick maps to POPUP_COMPLETE_TODO.
                CommonPopupListWindow popupListWindow = new CommonPopupListWindow(TodoNotCompleteActivity.this,
                        caller, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        actionList, null, R.layout.layout_action_window_popup_list_item);
                popupListWindow.setOnPopupItemClickListener(TodoNotCompleteActivity.this);
                popupListWindow.showAtLocation((View) findViewById(R.id.activity_root_container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View caller, Integer position, Object values) {
                ToDo item = (ToDo) values;

                Bundle bundle = new Bundle();
                bundle.putString("todo", new Gson().toJson(item));
                bundle.putString("task", new Gson().toJson(mTask));
                startActivityForResult(TodoDetailActivity.class, bundle, TodoDetailActivity.REQUEST_CODE_UPDATE_TODO_DETAIL);

            }
        });

        updateSearchUI();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * 单击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Opens TaskActivity in selection mode. The picked task comes back under
            // REQUEST_CODE_SELECT_TASK and is imported through addTaskBulk.
            case R.id.iv_import:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_selecting", true);
                startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_SELECT_TASK);

                break;
            case R.id.cancel_search:
                // The flag is cleared before onRefresh, so the reload uses the paged list request
                // rather than the keyword search.
                mIsInSearchMode = false;
                onRefresh();
                Utility.hideSoftInput(this);
                findViewById(R.id.cancel_search).setVisibility(View.GONE);
                search.setText("");
                break;
        }
    }

    private void updateSearchUI() {
        // search and cancelSearch are base-class fields and are assigned here.
        search = (ExtendEditText) findViewById(R.id.search);
        cancelSearch = (TextView) findViewById(R.id.cancel_search);
        searchContainer = (LinearLayout) findViewById(R.id.search_container);

        search.setHint("搜索客户／手机号／姓名／公司");

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Empty text shows a toast and
                // returns false, so the event is not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = v.getText().toString();
                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void startSearch() {
        mIsInSearchMode = true;
        // The notice area is hidden while searching. The cancel button appears only when the field
        // holds text.
        llNoticeContainer.setVisibility(View.GONE);
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }
        onRefresh();
        Utility.hideSoftInput(this);
    }

    @Override
    public void onRefresh() {
        // Clears the base class's load state before fetching. onLoadMore skips this step and
        // continues from the current mStart.
        resetLoadState();
        getTodoList();
    }
    
    @Override
    public void onLoadMore() {
        getTodoList();
    }

    private Comparator<ToDo> mComparator = new Comparator<ToDo>() {
        @Override
        public int compare(ToDo lhs, ToDo rhs) {
            return lhs.status - rhs.status;
        }
    };

    /**
     * 获取待办清单,根据type获取已完成和未完成的待办
     */
    private void getTodoList() {
        // A local copy is used so that rewriting the value 2 leaves the field unchanged. For 2,
        // the request sends no assignedType and uses the current profile's id as the uid, unless
        // the intent supplied a uid.
        Integer assignedType = mAssignedType;
        Long muid = null;
        if (assignedType != null && assignedType == 2) {
            muid = MainTabActivity.sProfile != null ? MainTabActivity.sProfile.id : null;
            LogUtil.d("zheng muid:"+muid);
            assignedType = null;
        }

        Call<ToDoResult> toDoResultCall;
        if (mIsInSearchMode) {
            // Search requests carry the keywords and page size but no start offset. Both search
            // callbacks therefore set isHasLoadedAll, so no load-more follows.
            toDoResultCall = mTaskService.getSearchTodo(NetworkConfig.getQueryMap(), mKeywords, mTask.id, HttpConfig.COUNT_PER_PAGE);
        } else {
            toDoResultCall = mTaskService.getToDoList(NetworkConfig.getQueryMap(),
                    mTask.id, mStart, HttpConfig.COUNT_PER_PAGE, status, null, assignedType, uid != null ? uid : muid, sdate);
        }

        if (mIsInSearchMode) {
            showLoadingDialog();

            toDoResultCall.enqueue(new Callback<ToDoResult>() {
                @Override
                public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                    LogUtil.d("zhengpp getTodoList onResponse");
                    if (response.body() != null) {
                        LogUtil.d("zhengpp getTodoList onResponse normal");
                        // Each search result replaces the list instead of being appended.
                        mAdapter.clear();
                        mAdapter.addAllWithoutDuplicate(response.body().list);
                    }

                    onLoadfinished();
                    isHasLoadedAll = true;
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Call<ToDoResult> call, Throwable t) {
                    LogUtil.d("zhengpp getTodoList onFailure");
                    onLoadfinished();
                    isHasLoadedAll = true;
                    dismissLoadingDialog();
                    showCustomToast(t.getMessage());
                }
            });
        } else {
            toDoResultCall.enqueue(new Callback<ToDoResult>() {
                @Override
                public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {

                    LogUtil.d("onResponse:" + new Gson().toJson(response.body()));

                    onLoadfinished();

                    ToDoResult result = response.body();

                    if (result != null) {
                        // pagination.next becomes the offset for the next onLoadMore. A value of
                        // -1 ends paging.
                        mStart = result.pagination.next;
                        if (mStart == -1) {
                            isHasLoadedAll = true;
                        }

                        String title = "未完成" + result.pagination.total + "个";
                        SpannableString stringBuilder = new SpannableString(title);
                        // "未完成" is three characters, so the span runs from index 3 up to "个". With
                        // a total of 12 the title is "未完成12个" and indices 3–4, "12", turn red.
                        stringBuilder.setSpan(redSpan, 3, title.indexOf("个"),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvNotCompleteTitle.setText(stringBuilder);
                        mAdapter.addAllWithoutDuplicate(result.list);
                        // New items are merged into the adapter's list, and the whole list is then
                        // sorted again with mComparator, so added pages follow status order.
                        Collections.sort(mAdapter.getList(), mComparator);
                    } else {                        isHasLoadedAll = true;
                    }
                }

                @Override
                public void onFailure(Call<ToDoResult> call, Throwable t) {
                    onLoadfinished();
                    // A failed request also stops further load-more.
                    isHasLoadedAll = true;
                    LogUtil.d("onFailure:" + t.getMessage());
                }
            });
        }
    }

    //popupList
    private static final int POPUP_COMPLETE_TODO = 0;
    /**
     * Position 1 only flips the checkbox locally and sends nothing.
     */
    private static final int POPUP_SIGN_COMPLETE = 1;

    @Override
    public void onPopupItemClick(View caller, int position) {

        Bundle bundle = new Bundle();
        ArrayList<String> actionList = new ArrayList<>();
        switch (caller.getId()) {
            case R.id.cb_select:
                switch (position) {
                    case POPUP_COMPLETE_TODO:
                        final ToDo item = (ToDo) caller.getTag();
                        mTaskService.completeTodo(NetworkConfig.getQueryMap(),
                                item.tid, item.target, item.status == 100 ? 0 : 100,
                                item.memo, item.duetime, item.result, item.uid, item.target).enqueue(new Callback<ToDo>() {
                            @Override
                            public void onResponse(Call<ToDo> call, Response<ToDo> response) {

                                if (response.body() != null) {
                                    onRefresh();
                                    // After a successful change, the screen that started this one
                                    // receives RESULT_OK when this activity finishes.
                                    setResult(Activity.RESULT_OK);
                                }
                            }

                            @Override
                            public void onFailure(Call<ToDo> call, Throwable t) {
                                LogUtil.d("onFailure:" + t.getMessage());
                            }
                        });
                        break;
                    case POPUP_SIGN_COMPLETE:
                        CheckBox checkBox = (CheckBox) caller;
                        boolean checked = !checkBox.isChecked();
                        checkBox.setChecked(checked);
                        break;
                }
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped here for every request code, including those the base
        // class would otherwise get.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case TodoHandleActivity.REQUEST_CODE_TODO_HANDLE:
                String note = data.getStringExtra("note");
                String path = data.getStringExtra("image");
                ArrayList<String> paths = data.getStringArrayListExtra("images");
                int result = data.getIntExtra("result", -1);
                final ToDo todo = new Gson().fromJson(data.getStringExtra("todo"), ToDo.class);
                boolean isAddCommunication = data.getBooleanExtra("complete", false);
                long uid = todo.uid == 0 ? (MainTabActivity.sProfile != null ? MainTabActivity.sProfile.id : 0) : todo.uid;
                mTaskService.completeTodo(NetworkConfig.getQueryMap(),
                        todo.tid, todo.target, isAddCommunication ? 100 : 0,
                        note, todo.duetime, result, uid, todo.target).enqueue(new Callback<ToDo>() {
                    @Override
                    public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                        if (response.body() != null) {
                            onRefresh();
                            setResult(Activity.RESULT_OK);
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDo> call, Throwable t) {
                        LogUtil.d("onFailure:" + t.getMessage());
                    }
                });
                final String title;
                // Prefixes the chosen result label. With result 1 and note "ok", the title becomes
                // label 1 followed by ". ok".
                if (result != -1 && mTask.results.size() > 0) {
                    title = mTask.results.get(result) + ". " + note;
                } else {
                    title = note;
                }

                if (!isAddCommunication) {
                    // 分配待办
                    if (MainTabActivity.sProfile != null) {
                        assignTask(todo, MainTabActivity.sProfile.id);
                    }
                } else {
                    // 记录跟进
                    String content = "任务：" + mTask.title + "\n" + title;
                    List<String> imagePaths = new ArrayList<>();
                    // The image list is copied only when the single "image" extra is non-empty.
                    if (!TextUtils.isEmpty(path)) {
                        for (int i = 0; i < paths.size(); i++) {
                            imagePaths.add(paths.get(i));
                        }
                    }
                    // Both callbacks are empty, so the outcome of posting the note is ignored.
                    INoteCallback noteCallback = new INoteCallback() {

                        @Override
                        public void onGetNoteList(boolean success, ArrayList<Note> list, Pagination pagination, String message) {

                        }

                        @Override
                        public void onPostNote(boolean success, String message) {

                        }
                    };
                    NoteController controller = new NoteController(this, noteCallback);
                    controller.postNote(
                            content, 0, 3, todo.getTargeterId(), imagePaths);
                }
                break;
            case TaskActivity.REQUEST_CODE_SELECT_TASK:
                // 导入待办
                final Task task = new Gson().fromJson(data.getStringExtra("result"), Task.class);

                Command importCommand = new Command();
                importCommand.uri = "/v1/task/" + task.id;
                addTaskBulk(importCommand);

                break;
            case TaskActivity.REQUEST_CODE_IMPORT_TASK:
                Task importedTask = new Gson().fromJson(data.getStringExtra("result"), Task.class);

                // Applies the same rewrite of assignedType 2 as getTodoList. this.uid refers to
                // the field, because onActivityResult declares a local uid.
                Integer assignedType = mAssignedType;
                Long muid = null;
                if (assignedType != null && assignedType == 2) {
                    muid = MainTabActivity.sProfile != null ? MainTabActivity.sProfile.id : null;
                    LogUtil.d("zheng muid:" + muid);
                    assignedType = null;
                }

                mTaskService.getImportToDoList(NetworkConfig.getQueryMap(),
                        mTask.id, mStart, HttpConfig.COUNT_PER_PAGE, status, null, assignedType,
                        this.uid != null ? this.uid : muid, importedTask.id
                , 0, sdate).enqueue(new Callback<ToDoResult>() {
                    @Override
                    public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {

                        LogUtil.d("onResponse:" + new Gson().toJson(response.body()));

                        onLoadfinished();

                        ToDoResult result = response.body();

                        if (result != null) {
                            showCustomToast("导入完成");
                            Intent returnIntent = new Intent();
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else {                        isHasLoadedAll = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDoResult> call, Throwable t) {
                        onLoadfinished();
                        isHasLoadedAll = true;

                    }
                });

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void assignTask(ToDo todo, long assignedUid) {

        // The response is ignored and failures are silent, so a failed assignment leaves no trace
        // on screen.
        mTaskService.assignTodo(NetworkConfig.getQueryMap(),
                todo.tid, todo.target, assignedUid).enqueue(new Callback<ToDo>() {
            @Override
            public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                response.body();
            }

            @Override
            public void onFailure(Call<ToDo> call, Throwable t) {

            }
        });
    }

    private void addTaskBulk(Command command) {
        // The server's error body is shown as a toast. If reading it throws, the exception is
        // swallowed and no message appears.
        mTaskService.addTaskBulk(NetworkConfig.getQueryMap(),
                mTask.id, new Gson().toJson(command)).enqueue(new Callback<Task>() {
            @Override
            public void onResponse(Call<Task> call, Response<Task> response) {
                if (response.body() != null) {
                    onRefresh();
                } else {
                    // Error
                    try {
                        String errorInfo = response.errorBody().string();
                        showCustomToast(errorInfo);
                    } catch (Exception e) {

                    }
            }
            }

            @Override
            public void onFailure(Call<Task> call, Throwable t) {
                showCustomToast(t.getMessage());
            }
        });

        // The notice starts right after the request is queued, without waiting for its answer, and
        // asks the user to refresh later because large imports can take several seconds.
        ConfirmActivity.startActivity(this, "数据量大时可能需要几秒的时间，请稍后再次刷新！");
    }
}
