package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.ExtendEditText;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.MemberOrderActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonTagsActivity;
import cn.velravo.webexpo.butler.activity.TodoDetailActivity;
import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.BoothOrderController;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.butler.model.ReceiptInfo;
import cn.velravo.webexpo.dialog.TodoHandleActivity;
import cn.velravo.webexpo.model.Command;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.ToDo;
import cn.velravo.webexpo.model.ToDoResult;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.TaskClickableSpan;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
 * Acts as its own listener for popup list items and for the result drop-down used in the handled
 * view; the all view installs a separate anonymous drop-down listener for assignment filtering.
 */
public class TodoActivity extends BaseListActivity implements CommonPopupListWindow.OnPopupItemClickListener, CommonDropDownWindow.OnDropDownItemClickListener {
    @BindView(R.id.iv_todo)
    ImageView ivTodo;
    @BindView(R.id.iv_import)
    ImageView ivImport;
    @BindView(R.id.iv_remove)
    ImageView ivRemove;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.tv_handling)
    TextView tvHandling;
    @BindView(R.id.tv_handled)
    TextView tvHandled;
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.ll_notice_container)
    LinearLayout llNoticeContainer;

    /**
     * Request codes for child screens. 200 is also used as a literal and handled in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_IMPORT_PERSON = 400;
    public static final int REQUEST_CODE_SET_TASK = 401;
    public static final int REQUEST_CODE_CHECK_HANDLED_TODO = 402;
    public static final int REQUEST_CODE_IMPORT_ORDER = 403;

    /**
     * Values of the "type" intent extra, which defaults to TYPE_ALL when absent. The type picks
     * the default query status, which toolbar buttons show and what the title drop-down contains.
     */
    public static final int TYPE_HANDLED = 0;
    public static final int TYPE_ALL = 1;

    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);
    private int mType;
    /**
     * Status sent with every list and export request: 0 in the all view, 100 in the handled view,
     * unless the "status" extra replaces it.
     */
    private int status;
    /**
     * Created in initViews for both types before any title tap can open it.
     */
    private CommonDropDownWindow mDropDownWindow;
    private Task mTask;
    /**
     * Total from the latest page's pagination, so it counts every row matching the current query,
     * not only the rows loaded so far.
     */
    private int mTotalCount;
    private int mHandledCount;
    /**
     * One red span instance, reused to colour the count digits in each new SpannableString.
     */
    private ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    /**
     * When true, getTodoList uses the keyword search endpoint for a single page, and row
     * visibility ignores the result filter.
     */
    public boolean mIsInSearchMode;
    /**
     * Keywords captured when the IME search action fires; sent only by the search branch of
     * getTodoList.
     */
    private String mKeywords = "";
    private Integer mResult = null; // 筛选结果， 为空时表示全部信息
    /**
     * Optional user id filter from the "uid" extra; when set it takes priority over the
     * assigned-to-me id in both list and export requests.
     */
    private Long uid;
    /**
     * Optional date filter from the "date" extra, passed unchanged to list and export requests.
     */
    private String sdate;
    /**
     * 未分配=0，已分配别人=1, 分配给我=2
     */
    private Integer mAssignedType = null;
    /**
     * Read from the "fromStatistics" extra; when true the handled view leaves out its statistics
     * button.
     */
    private boolean fromStatistics = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mUseDefaultLayout = false;
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_todo);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The gray action-bar divider is shown only if this layout contains it.
        View v = findViewById(R.id.iv_actionbar_gray_line);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
        mType = getIntent().getIntExtra("type", TYPE_ALL);

        // uid stays null unless a real id arrives; -1 is the absence sentinel, so a genuine id of
        // -1 cannot be passed this way.
        if(getIntent().getLongExtra("uid",-1)!=-1)
            uid=getIntent().getLongExtra("uid",-1);
        status = mType == TYPE_ALL ? 0 : 100;

        if(getIntent().getIntExtra("status",-1)!= -1)
            status=getIntent().getIntExtra("status",-1);

        if(getIntent().getStringExtra("date")!=null)
            sdate=getIntent().getStringExtra("date");

        fromStatistics = getIntent().getBooleanExtra("fromStatistics",false);
        String data = getIntent().getStringExtra("task");
        // The "task" extra is a precondition: mTask is dereferenced right away for the title and
        // later for every request.
        mTask = new Gson().fromJson(data, Task.class);
        setTitle(mTask.title);

        mTopView.mTitleView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.menu_arrow_down);
        // Title taps open mDropDownWindow, which both branches below assign during initViews.
        mTopView.mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownWindow.showAsDropDown(v);
            }
        });

        // Handled view. The import button picks another task to bulk-import from (the result
        // arrives as REQUEST_CODE_SELECT_TASK), and the drop-down lists the task's result labels,
        // which onDropDownItemClick turns into mResult.
        if (mType == TYPE_HANDLED) {
            tvHandling.setVisibility(View.GONE);
            ivTodo.setVisibility(View.GONE);
            ivImport.setVisibility(View.VISIBLE);
            ivImport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_selecting", true);
                    TodoActivity.this.startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_SELECT_TASK);
                }
            });

            setTitle("全部");
            mDropDownWindow = new CommonDropDownWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, mTask.results, null);
            mDropDownWindow.setOnDropDownItemClickListener(this);

            if (!fromStatistics) {
                mTopView.setRightText("统计");
            }
        } else {
            // All view. Drop-down positions map to mAssignedType = position - 1: position 0 (完成情况)
            // clears the filter, 1 gives 0 (unassigned), 2 gives 1 (assigned to others) and 3
            // gives 2 (assigned to me).
            setTitle("完成情况");
            ArrayList<String> titles = new ArrayList<>();
            titles.add("完成情况");
            titles.add("未分配");
            titles.add("已分配");
            titles.add("我的");
            mDropDownWindow = new CommonDropDownWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, titles, null);
            mDropDownWindow.setOnDropDownItemClickListener(new CommonDropDownWindow.OnDropDownItemClickListener() {
                @Override
                public void onDropDownItemClick(int position, String text) {

                    setTitle(text);
                    mAssignedType = position - 1;
                    if (mAssignedType == -1)
                        mAssignedType = null;
                    // Any filter change reloads from the first page so old rows are not mixed with
                    // the new filter.
                    onRefresh();
                }
            });
            // In the all view the right toolbar button shows a settings icon; onRightClicked opens
            // SetTaskActivity from it.
            mTopView.setRightEnabled(true);
            mTopView.mRightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shezhi, 0, 0, 0);
        }

        /**
         *  设置适配器
         * */
        mAdapter = new BaseRecyclerViewAdapter<ToDo>(this, new ArrayList<ToDo>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, final int position) {
                final ToDo todo;
                if (mIsInSearchMode) {
                    todo = getItem(position);
                } else {
                    todo = getItem(position);
                }
                LinearLayout ll_root_container = (LinearLayout) holder.get(R.id.ll_root_container);
                CheckBox checkBox = (CheckBox) holder.get(R.id.cb_select);
                TextView nameView = (TextView) holder.get(R.id.tv_name);
                TextView dateView = (TextView) holder.get(R.id.tv_date);
                TextView companyAndTitle = (TextView) holder.get(R.id.tv_company_and_title);
                ImageView avatarView = (ImageView) holder.get(R.id.iv_avatar);
                TextView tv_handle_person = (TextView) holder.get(R.id.tv_handle_person);
                LinearLayout linearLayout = (LinearLayout) holder.get(R.id.ll_root_container);
                // Status 100 counts as finished: the row shows the chosen result label and a
                // checked box. The stored result index is clamped to the last label, so with three
                // labels a result of 5 shows label 2.
                if (todo.status == 100) {
                    if (mTask.results.size() > 0) {
                        int resultIndex=todo.result;
                        if(resultIndex>= mTask.results.size())
                            resultIndex = mTask.results.size()-1;
                        tv_handle_person.setText(mTask.results.get(resultIndex));
                    }
                    checkBox.setChecked(true);
                    tv_handle_person.setTextColor(getResources().getColor(R.color.tertiary_text_color));
                } else {
                    tv_handle_person.setText("未完成");
                    checkBox.setChecked(false);
                    tv_handle_person.setTextColor(getResources().getColor(R.color.primary_text_color));
                }
                // The owner's name is appended after the status text, using realname unless it is
                // empty and falling back to fullname.
                if (todo.person != null) {
                    tv_handle_person.append(" 负责人："+(!TextUtils.isEmpty(todo.person.realname) ? todo.person.realname : todo.person.fullname));
                }
                // ctime is in seconds; multiplying by 1000L in long arithmetic gives the
                // milliseconds the formatter takes.
                dateView.setText(Utility.getDateTimeByMillisecond(todo.ctime * 1000L));
                Person part = todo.getCustomerTargeter();
                Company com=todo.company;
                // Task type decides the row text. Type 3 shows the person's corp and summary. Type
                // 10 shows the personal name and the booked company as "预约：(...)". Any other type
                // uses the shared Utils formatting.
                if (part != null) {
                    if(mTask.type==3){
                        nameView.setText(part.corp);
                        companyAndTitle.setText(part.summary);
                        NetworkUtils.displayPicture(part.avatarurl, R.drawable.default_avatar, avatarView);
                    }else if(mTask.type==10){

                        if (part != null) {
                            if (part.realname != null){
                                nameView.setText(part.realname);
                            }
                            else if (part.fullname != null){
                                nameView.setText(part.fullname);
                            }
                        }
                        if(com !=null){
                            companyAndTitle.setText("预约：("+com.fullname+")");
                        }else
                            companyAndTitle.setText("预约：()");
                        NetworkUtils.displayPicture(part.avatarurl, R.drawable.default_avatar, avatarView);
                    }
                    else {
                        Utils.setNameView(nameView, part);
                        companyAndTitle.setText(Utils.getCompanyAndTitle(part));
                        NetworkUtils.displayPicture(part.avatarurl, R.drawable.default_avatar, avatarView);
                    }
                }

                if(mTask.type==10){
                    holder.setVisibility(true);
                } else {
                    Gson gson = new Gson();
                    // Parsed on every bind; a null targeter string gives a null person, which
                    // hides the row through the branch below.
                    Person person = gson.fromJson(todo.targeter, Person.class);
                    if ((mResult == null && !"null".equals(todo.targeter)) || (mResult != null && todo.result == mResult && !"null".equals(todo.targeter)) || mIsInSearchMode) {
                        if (person == null) {
                            holder.setVisibility(false);
                        } else {
                            holder.setVisibility(true);
                        }
                    } else {
                        holder.setVisibility(false);
                    }
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                View itemView = mInflater.inflate(R.layout.adapter_item_todo, parent, false);
                return itemView;
            }
        };

        mAdapter.setOnInViewClickListener(R.id.cb_select, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                final ToDo todo = ((ToDo) values);
                ArrayList<String> titles = new ArrayList<>();
                parentV.setTag(values);
                if (todo.status == 100) {
                    titles.add("移到未完成");
                } else {
                    if (mTask.results!=null && mTask.results.size()>0) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("results", mTask.results);
                        bundle.putString("todo",new Gson().toJson(values));
                        if (mIsInSearchMode) {
                            // The adapter position is forwarded only in search mode.
                            bundle.putInt("mPosition", position);
                        }

                        TodoActivity.this.startActivityForResult(TodoHandleActivity.class, bundle, TodoHandleActivity.REQUEST_CODE_TODO_HANDLE);
                        // Returns before any popup is built, because the handle screen replaces
                        // the popup for this case.
                        return;
                    } else {
                        titles.add("完成ToDo");
                    }
                }
                CommonPopupListWindow popupListWindow = new CommonPopupListWindow(TodoActivity.this,
                        parentV, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        titles, null, R.layout.layout_action_window_popup_list_item);
                popupListWindow.setOnPopupItemClickListener(TodoActivity.this);
                popupListWindow.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                final ToDo todo = (ToDo) values;
                Bundle bundle = new Bundle();
                bundle.putString("todo",new Gson().toJson(todo));
                bundle.putString("task", new Gson().toJson(mTask));
                TodoActivity.this.startActivityForResult(TodoDetailActivity.class, bundle, TodoDetailActivity.REQUEST_CODE_UPDATE_TODO_DETAIL);
            }
        });

        // Runs before any data arrives, so the counts start from mTotalCount 0 until the first
        // response.
        updateHandleCount();
        updateSearchUI();
    }

    @Override
    public void onDropDownItemClick(int position, String name) {
        setTitle(name);
        mResult = position;
        if(mResult ==-1)
            mResult =null;
        onRefresh();
    }

    private void updateSearchUI() {
        search = (ExtendEditText) findViewById(R.id.search);
        cancelSearch = (TextView) findViewById(R.id.cancel_search);
        searchContainer = (LinearLayout) findViewById(R.id.search_container);
        search.setHint("搜索客户／手机号／姓名／公司");

        // Search runs only on the IME search action. An empty query shows a toast and returns
        // false, so the editor action is not consumed.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = v.getText().toString();
                    if (!TextUtils.isEmpty(mKeywords)) {
                        startSearch();
                    } else {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void startSearch() {
        // Enters search mode and reloads. The count bar is hidden because the search branch of
        // getTodoList never updates the counts.
        mIsInSearchMode = true;
        llNoticeContainer.setVisibility(View.GONE);
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            // The cancel button appears only when the box holds text.
            cancelSearch.setVisibility(View.VISIBLE);
        }
        onRefresh();
        Utility.hideSoftInput(this);
    }

    private void updateHandleCount() {
        // update handled text
        tvHandled.setVisibility(View.VISIBLE);
        String handlingText;
        int num=0;
        switch (mType) {
            case TYPE_ALL:
                // numtodo is raised to at least mTotalCount, so the finished count num is never
                // negative. With numtodo 20 and 12 unfinished, num is 8 and the texts read
                // "未完成12个, " and "已完成8个". With num 0 the finished text is hidden instead.
                if(mTask.numtodo<mTotalCount)
                    mTask.numtodo=mTotalCount;
                num =mTask.numtodo -mTotalCount;
                handlingText = "未完成" +mTotalCount+ "个";
                tvHandled.setMovementMethod(LinkMovementMethod.getInstance());              // 响应点击事件的话必须设置  否则不能点击
                if(num!=0)
                    handlingText = handlingText+ ", ";
                else
                    tvHandled.setVisibility(View.GONE);
                SpannableString spannableString = new SpannableString(handlingText);
                // The digits start at index 3, right after the three-character label. For "未完成12个,
                // " the red span covers indices 3 to 5, which is the "12".
                spannableString.setSpan(redSpan, 3, handlingText.indexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvHandling.setText(spannableString);
                // Reset so the finished line built below starts with the plain label.
                handlingText = "已完成";
                break;
            case TYPE_HANDLED:
                handlingText = "已完成";
                num = mTotalCount;
                break;
            default:
                handlingText = "已完成";
                break;
        }
        // In the handled view with a result filter, the label names the result, e.g. "已完成[A]" when
        // mResult points at label "A".
        if (mResult != null && mType == TYPE_HANDLED) {
            handlingText = "已完成[" + mTask.results.get(mResult) + "]";
        }
        String handledText = handlingText + num + "个";

        SpannableString spannableString = new SpannableString(handledText);
        // The clickable span covers only the number: for "已完成8个" it spans indices 3 to 4. Its
        // boolean argument is true only in the all view.
        spannableString.setSpan(new TaskClickableSpan(this, mTask, mType==TYPE_ALL ? true : false, 0), handlingText.length(), handledText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only a labelled form such as "已完成[A]" is longer than three characters. Its bracketed
        // part, from index 3 to the end of the label, gets a second clickable span whose last
        // argument is 1.
        if (handlingText.length()>3)
            spannableString.setSpan(new TaskClickableSpan(this, mTask, true, 1), 3, handlingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHandled.setText(spannableString);

        // With an assignment filter in the all view, the finished line is replaced by the filter
        // label and total, e.g. "未分配12个" with "12" in red, and the unfinished line is hidden.
        // Values outside 0 to 2 return before anything is changed.
        if(mType==TYPE_ALL) {
            if(mAssignedType!=null ) {
                String filterLabel="";
                switch (mAssignedType) {
                    case 0:
                        filterLabel = "未分配";
                        break;
                    case 1:
                        filterLabel = "已分配";
                        break;
                    case 2:
                        filterLabel = "分配给我的";
                        break;
                    default:
                        return;
                }
                String filterText= filterLabel+ mTotalCount + "个";

                SpannableString spannable = new SpannableString(filterText);
                spannable.setSpan(redSpan, filterLabel.length(), filterText.indexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvHandled.setText(spannable);
                tvHandling.setVisibility(View.GONE);
            }

        }


    }

    private void getTodoList() {
        Long muid=null;
        Integer assignedType = mAssignedType;
        // Assigned-to-me (2) is not sent as an assignment type. It becomes a uid filter with the
        // logged-in profile's id, and an explicit uid extra still wins over it.
        if(assignedType!=null) {
            switch (assignedType) {
                case 2:
                    // 分配给我的：按当前用户 id 查询
                    assignedType = null;
                    if (MainTabActivity.sProfile != null)
                        muid = MainTabActivity.sProfile.id;
                    else
                        muid = null;
                    LogUtil.d("lina muid:" + muid);
                    break;
            }
        }

        if (mIsInSearchMode) {
            // Search fetches a single page of up to COUNT_PER_PAGE keyword matches within this
            // task. Status, result, assignment and date filters are not sent.
            Call<ToDoResult> call = mTaskService.getSearchTodo(NetworkConfig.getQueryMap(), mKeywords, mTask.id, HttpConfig.COUNT_PER_PAGE);
            showLoadingDialog();
            call.enqueue(new Callback<ToDoResult>() {
                @Override
                public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                    LogUtil.d("lina getTodoList onResponse");
                    if (response.body() != null) {
                        LogUtil.d("lina getTodoList onResponse normal");

                        // Search results replace the list instead of appending, and isHasLoadedAll
                        // is set on every outcome, which marks paging as complete.
                        mAdapter.clear();
                        mAdapter.addAllWithoutDuplicate(response.body().list);
                    }
                    onLoadfinished();
                    isHasLoadedAll = true;
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Call<ToDoResult> call, Throwable t) {
                    LogUtil.d("lina getTodoList onFailure");
                    onLoadfinished();
                    isHasLoadedAll = true;
                    dismissLoadingDialog();
                    showCustomToast(t.getMessage());
                }
            });
        } else {
            // Restores the count bar that startSearch hid.
            llNoticeContainer.setVisibility(View.VISIBLE);
            // Paged listing with all current filters, starting at mStart.
            mTaskService.getToDoList(NetworkConfig.getQueryMap(), mTask.id, mStart, HttpConfig.COUNT_PER_PAGE, status, mResult, assignedType,uid !=null ? uid : muid,sdate).enqueue(new Callback<ToDoResult>() {
                @Override
                public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                    LogUtil.d("onResponse:" + new Gson().toJson(response.body()));
                    onLoadfinished();
                    ToDoResult result = response.body();
                    if (result != null) {
                        // pagination.next becomes the next offset; -1 marks the last page and ends
                        // paging.
                        mStart = result.pagination.next;
                        mTotalCount = result.pagination.total;
                        mHandledCount = 0;
                        if (mStart == -1)
                            isHasLoadedAll = true;

                        // Pages are appended without duplicates, then the whole list is re-sorted
                        // by status. Unfinished rows (status 0) therefore stay above finished ones
                        // (100) after each page, even though the counts were updated before the
                        // sort.
                        mAdapter.addAllWithoutDuplicate(result.list);
                        updateHandleCount();
                        Collections.sort(mAdapter.getList(), mComparator);
                    } else {
                        // A null body, which Retrofit gives for non-2xx responses, also ends
                        // paging, with no message to the user.
                        isHasLoadedAll = true;
                    }
                }

                @Override
                public void onFailure(Call<ToDoResult> call, Throwable t) {
                    onLoadfinished();
                    isHasLoadedAll = true;
                    LogUtil.d("onFailure:" + t.getMessage());
                }


            });
        }

    }


    @Override
    public void onRefresh() {  //下拉刷新
        // Pull-to-refresh calls the base reset first. onLoadMore skips the reset and continues
        // from the mStart that the last response stored.
        resetLoadState();
        getTodoList();
    }

    @Override
    public void onLoadMore() {
        getTodoList();
    }

    /**
     * Sorts ascending by status. With values such as 0 and 100 the subtraction cannot overflow.
     */
    private Comparator<ToDo> mComparator = new Comparator<ToDo>() {
        @Override
        public int compare(ToDo lhs, ToDo rhs) {
            return lhs.status - rhs.status;
        }
    };

    private int getHandledToDoCount() {
        int count = 0;
        if(mAdapter.getItemCount() == 0) {
            return 0;
        }
        for (ToDo todo : (List<ToDo>) mAdapter.getList()) {
            if (todo.status == 100) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onRightClicked(View v) {
        // The handled view opens statistics for this task. The all view opens task settings for a
        // result, which replaces mTask in onActivityResult.
        if (mType == TYPE_HANDLED) {
            Bundle bundle = new Bundle();
            bundle.putString("task", new Gson().toJson(mTask));
            TodoActivity.this.startActivity(TaskStatisticActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("task", new Gson().toJson(mTask));
            TodoActivity.this.startActivityForResult(SetTaskActivity.class, bundle, REQUEST_CODE_SET_TASK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Bulk menu. The chosen index comes back through onPopupItemClick in the iv_todo
            // branch: 0 opens import sources, 1 opens removal categories and 3 exports to another
            // task.
            case R.id.iv_todo:     // 批量操作
                ArrayList<String> titles = new ArrayList<>();
                titles.add("批量导入");
                titles.add("批量移出");
                titles.add("批量标注");
                titles.add("导出当前条件下的数据");

                CommonPopupListWindow popupListWindow = new CommonPopupListWindow(this,
                        ivTodo, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        titles, null, R.layout.layout_action_window_popup_list_item);
                popupListWindow.setOnPopupItemClickListener(this);
                popupListWindow.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.CENTER, 0, 0);
                break;
            // Leaving search reloads with the normal paged query, then hides the cancel button and
            // clears the box.
            case R.id.cancel_search:
                mIsInSearchMode = false;
                onRefresh();
                Utility.hideSoftInput(this);
                findViewById(R.id.cancel_search).setVisibility(View.GONE);
                search.setText("");
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onPopupItemClick(View v, int position) {
        Bundle bundle = new Bundle();
        ArrayList<String> titles = new ArrayList<>();
        // Dispatches on the id of the view the popup reports: the row checkbox, the import button
        // or the bulk button.
        switch (v.getId()) {
            case R.id.cb_select:
                switch (position) {
                    case 0:
                        ToDo todo = ((ToDo) v.getTag());
                        mTaskService.completeTodo(NetworkConfig.getQueryMap(), todo.tid, todo.target, todo.status == 100 ?
                                0 : 100,
                                todo.memo, todo.duetime, todo.result,todo.uid,todo.target).enqueue(new Callback<ToDo>() {
                            @Override
                            public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                                if (response.body() != null) {
                                    TodoActivity.this.onRefresh();
                                    setResult(RESULT_OK);
                                }
                            }

                            @Override
                            public void onFailure(Call<ToDo> call, Throwable t) {
                                LogUtil.d("onFailure:" + t.getMessage());
                            }
                        });
                        break;
                    case 1:
                        // Inverts the checkbox's current checked state.
                        CheckBox cb = (CheckBox)v;
                        boolean checked = cb.isChecked();
                        cb.setChecked(!checked);
                        break;
                }
                break;
            case R.id.iv_import:
                // Import sources depend on the task type and match the import popup built in the
                // iv_todo branch. Type 0 has four person sources, each reporting under
                // REQUEST_CODE_IMPORT_PERSON. Type 1 imports a member order. Type 3 starts the
                // booth-order import.
                if (mTask.type == 0) {
                    switch (position) {
                        case 0:
                            bundle.putString("title", "搜索用户");
                            bundle.putString("type", "type_import_persons");
                            bundle.putString("task",new Gson().toJson(mTask));
                            TodoActivity.this.startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_IMPORT_PERSON);
                            break;
                        case 1:
                            bundle.putBoolean("importing", true);
                            bundle.putString("type", "type_tag_person");
                            bundle.putString("task",new Gson().toJson(mTask));
                            startActivityForResult(PersonTagsActivity.class, bundle, REQUEST_CODE_IMPORT_PERSON);
                            break;
                        case 2:
                            bundle.putBoolean("importing", true);
                            bundle.putString("type", "type_target_person");
                            bundle.putString("task",new Gson().toJson(mTask));
                            startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_IMPORT_PERSON);
                            break;
                        case 3:
                            bundle.putBoolean("importing", true);
                            bundle.putString("type", "type_sign_up");
                            // Registration import reads the current event from
                            // MainTabActivity.sEvent, which must be set.
                            bundle.putLong("event_id", MainTabActivity.sEvent.id);
                            bundle.putInt("distinct", 1);
                            bundle.putInt("scope", -1);
                            bundle.putString("task",new Gson().toJson(mTask));
                            startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_IMPORT_PERSON);
                            break;


                    }
                } else if (mTask.type == 1) {
                    switch (position) {
                        case 0:
                            bundle.putBoolean("importing", true);
                            startActivityForResult(MemberOrderActivity.class, bundle, REQUEST_CODE_IMPORT_ORDER);
                            break;
                    }
                } else if (mTask.type == 3) {
                    switch (position) {
                        case 0:
                            newAddTask();
                            break;

                    }
                }

                break;
            case R.id.iv_todo:        // 批量操作
                switch (position) {
                    case 0:
                        // Type 0 tasks get the four person sources; every other type gets the
                        // single order entry, so its choice arrives as position 0.
                        if (mTask.type == 0) {
                            titles.add("从客户导入");
                            titles.add("从标签导入");
                            titles.add("从目标客户导入");
                            titles.add("从注册人员导入");
                        } else {
                            titles.add("从展商订单导入");
                        }
                        CommonPopupListWindow importWindow = new CommonPopupListWindow(this,
                                ivImport, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                                titles, null, R.layout.layout_action_window_popup_list_item);
                        importWindow.setOnPopupItemClickListener(this);
                        importWindow.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.CENTER, 0, 0);
                        break;
                    case 1:
                        titles.add("重要嘉宾");
                        titles.add("注册用户");
                        titles.add("其他任务已包含");
                        // The removal popup receives the current event's abbreviated name as its
                        // last argument and is anchored to ivRemove.
                        CommonPopupListWindow removeWindow = new CommonPopupListWindow(this,
                                ivRemove, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                                titles, null, "当前活动: " + MainTabActivity.sEvent.abbrname);
                        removeWindow.setOnPopupItemClickListener(this);
                        removeWindow.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.CENTER, 0, 0);
                        break;
                    // Export picks a target task; the result starts getImportToDoList in
                    // onActivityResult.
                    case 3:
                        bundle.putBoolean("is_selecting", true);
                        TodoActivity.this.startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_IMPORT_TASK);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getTask() {
        // Replaces mTask with the server copy on success. Failures and null bodies leave it
        // unchanged.
        mTaskService.getTask(NetworkConfig.getQueryMap(), mTask.id).enqueue(new Callback<Task>() {
            @Override
            public void onResponse(Call<Task> call, Response<Task> response) {
                if (response.body() != null) {
                    LogUtil.d("lina task:" + response.body());
                    mTask = response.body();
                }

            }

            @Override
            public void onFailure(Call<Task> call, Throwable t) {

            }
        });
    }

    private void assignTask(ToDo values, long myId) {
        mTaskService.assignTodo(NetworkConfig.getQueryMap(), values.tid, values.target, myId).enqueue(new Callback<ToDo>() {
            @Override
            public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                response.body();
            }

            @Override
            public void onFailure(Call<ToDo> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled child screens change nothing, including ones whose request codes are listed
        // below.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 200 is a literal request code, handled with a plain refresh.
            case 200:
                onRefresh();
                break;
            case TodoHandleActivity.REQUEST_CODE_TODO_HANDLE:
                String note = data.getStringExtra("note");
                String img = data.getStringExtra("image");
                final ArrayList<String> images = data.getStringArrayListExtra("images");
                int result = data.getIntExtra("result", -1);
                final ToDo todo = new Gson().fromJson(data.getStringExtra("todo"), ToDo.class);
                final boolean toComplete = data.getBooleanExtra("complete", false);

                long muid=todo.uid==0 && MainTabActivity.sProfile!=null ? MainTabActivity.sProfile.id : todo.uid;

                 // The complete flag selects status 100 or 0. The note is sent here before the
                 // label prefix below is added, so the server gets the raw note.
                 mTaskService.completeTodo(NetworkConfig.getQueryMap(), todo.tid, todo.target, toComplete ?
                        100 : 0,
                        note, todo.duetime, result,muid, todo.target).enqueue(new Callback<ToDo>() {
                    @Override
                    public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                        if (response.body() != null) {
                            // In search mode with the unassigned filter, the handled row is
                            // removed by the "position" extra instead of reloading; otherwise the
                            // list reloads.
                            if(mAssignedType!=null && mAssignedType ==0 && mIsInSearchMode)
                                mAdapter.remove(data.getIntExtra("position",-1));
                            else
                                TodoActivity.this.onRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDo> call, Throwable t) {
                        LogUtil.d("onFailure:" + t.getMessage());
                    }
                });


                // Adds the chosen label in front of the note: with labels ["A","B"], result 1 and
                // note "ok" it becomes "B. ok". This affects only the note posted below.
                if(result!=-1&&mTask.results.size()>0)
                    note=mTask.results.get(result)+". "+ note;
                // 处理结果、反馈内容和图片调用增加笔记
                if (toComplete) {
                    String noteContent = "任务：" + mTask.title + "\n" + note;
                    List<String> imgArray = new ArrayList<>();
                    if (!TextUtils.isEmpty(img)) {
                        for (int i = 0; i < images.size(); i++) {
                            imgArray.add(images.get(i));
                        }
                    }
                    NoteController noteController = new NoteController(this, new INoteCallback() {
                        @Override
                        public void onGetNoteList(boolean success, ArrayList<Note> noteList, Pagination pagination, String logs) {

                        }

                        @Override
                        public void onPostNote(boolean success, String logs) {
                        }
                    });

                    noteController.postNote(noteContent,0,3, todo.getTargeterId(),imgArray);
                } else if (MainTabActivity.sProfile != null) {
                    assignTask(todo, MainTabActivity.sProfile.id);
                }
                break;
            case REQUEST_CODE_IMPORT_PERSON:
                int importType = data.getIntExtra("importType", 0);
                if (importType == 2) {
                    Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                    if (person == null) {
                        Command command = (Command) data.getSerializableExtra("method");
                        addTaskBulk(command);
                        return;
                    }

                    mTaskService.addTaskTodo(NetworkConfig.getQueryMap(), mTask.id, person.id).enqueue(new Callback<ToDo>() {
                        @Override
                        public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                            if (response.body() != null) {
                                TodoActivity.this.onRefresh();
                            } else {
                                // Reading the error body can throw; the exception is caught and no
                                // toast is shown in that case.
                                try {
                                    TodoActivity.this.showCustomToast(response.errorBody().string());
                                } catch (Exception e) {

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ToDo> call, Throwable t) {
                            TodoActivity.this.showCustomToast(t.getMessage());
                        }
                    });
                } else {
                    mTask = new Gson().fromJson(data.getStringExtra("task"), Task.class);
                    onRefresh();
                }
                break;
            case REQUEST_CODE_SET_TASK:
                LogUtil.d("lina REQUEST_CODE_SET_TASK");
                // onRefresh builds its request before mTask is reassigned, so that request uses
                // the previous task object; later requests and binds use the returned one.
                String taskJson = data.getStringExtra("result");
                onRefresh();
                mTask = new Gson().fromJson(taskJson, Task.class);
                break;
            case REQUEST_CODE_IMPORT_ORDER:
                List<Order> orders = new Gson().fromJson(data.getStringExtra("result"), new TypeToken<List<Order>>() {
                }.getType());
                mTaskService.addTaskTodo(NetworkConfig.getQueryMap(), mTask.id, orders.get(0).id).enqueue(new Callback<ToDo>() {
                    @Override
                    public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                        if (response.body() != null) {
                            TodoActivity.this.onRefresh();
                        } else {
                            try {
                                TodoActivity.this.showCustomToast(response.errorBody().string());
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDo> call, Throwable t) {

                    }
                });
                break;
            case REQUEST_CODE_CHECK_HANDLED_TODO:
                onRefresh();
                break;
            case TodoDetailActivity.REQUEST_CODE_UPDATE_TODO_DETAIL:
                onRefresh();
                break;
            // Bulk import from another task, described by a Command whose uri names the source
            // task, e.g. "/v1/task/42" for task id 42.
            case TaskActivity.REQUEST_CODE_SELECT_TASK:
                // 批量导入
                Task sourceTask = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                Command command = new Command();
                command.uri = "/v1/task/"+sourceTask.id;
                addTaskBulk(command);
                break;
            case TaskActivity.REQUEST_CODE_IMPORT_TASK: {
                // 将当前条件下的数据导出到所选任务
                Task targetTask = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                // Builds the same assignment and uid filters as getTodoList, so the export covers
                // the rows the current query lists.
                Long muid_=null;
                Integer assignedType = mAssignedType;
                if(assignedType!=null ) {
                    switch (assignedType) {
                        case 2:
                            assignedType = null;
                            if (MainTabActivity.sProfile != null)
                                muid_ = MainTabActivity.sProfile.id;
                            else
                                muid_ = null;
                            LogUtil.d("lina muid:" + muid_);
                            break;
                    }
                }

                // Sends the current filters and paging offset plus the target task id. On success
                // it shows a toast, returns RESULT_OK and closes this screen.
                mTaskService.getImportToDoList(NetworkConfig.getQueryMap(), mTask.id, mStart, HttpConfig.COUNT_PER_PAGE, status, mResult, assignedType,uid !=null ? uid : muid_, targetTask.id, 0,sdate).enqueue(new Callback<ToDoResult>() {
                    @Override
                    public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                        LogUtil.d("onResponse:" + new Gson().toJson(response.body()));
                        onLoadfinished();
                        ToDoResult result = response.body();
                        if (result != null) {
                            showCustomToast("导入完成");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            isHasLoadedAll = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDoResult> call, Throwable t) {
                        onLoadfinished();
                        isHasLoadedAll = true;
                    }
                });
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addTaskBulk(Command command) {
        // Sends the command as JSON; success reloads the list and an error body is shown as a
        // toast when readable.
        mTaskService.addTaskBulk(NetworkConfig.getQueryMap(), mTask.id, new Gson().toJson(command)).enqueue(new Callback<Task>() {
            @Override
            public void onResponse(Call<Task> call, Response<Task> response) {
                if (response.body() != null) {
                    TodoActivity.this.onRefresh();
                } else {
                    try {
                        TodoActivity.this.showCustomToast(response.errorBody().string());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<Task> call, Throwable t) {
                TodoActivity.this.showCustomToast(t.getMessage());
            }
        });
        // Opens the notice right after enqueueing, without waiting for the response; it tells the
        // user to refresh again later because large imports can take seconds.
        ConfirmActivity.startActivity(this, "数据量大时可能需要几秒的时间，请稍后再次刷新！");
    }

    private void newAddTask() {
        // Requests a booth-order listing for the current event tied to this task. On success the
        // list reloads and the same wait notice appears; the other callback methods have empty
        // bodies.
        BoothOrderController orderController = new BoothOrderController(this, new IBoothOrderCallback() {
            @Override
            public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> orders, Pagination pagination, String str) {
                if (success) {
                    TodoActivity.this.onRefresh();
                    ConfirmActivity.startActivity(TodoActivity.this, "数据量大时可能需要几秒的时间，请稍后再次刷新！");
                }
            }
            @Override
            public void onGetReceiptList(boolean success, ArrayList<ReceiptInfo> list, Pagination pagination, String logs) {

            }

            @Override
            public void onSetBoothOrder(boolean success, String logs) {

            }

            @Override
            public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> orders, Pagination pagination, String str) {

            }

            @Override
            public void onGetBoothOrderDetail(boolean success, BoothOrder order, String logs) {

            }
        });
        orderController.getBoothOrderListing(MainTabActivity.sEvent.id, 3, 0, -1L, mTask.id, 0);
    }

    @Override
    public void onLeftClicked(View v) {
        // Both the toolbar back button and the hardware back key return mTask as JSON with
        // RESULT_OK, so the caller receives any task changes made here.
        Intent intent = new Intent();
        intent.putExtra("result", new Gson().toJson(mTask));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is handled; repeats from a held key fall through to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("result", new Gson().toJson(mTask));
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
