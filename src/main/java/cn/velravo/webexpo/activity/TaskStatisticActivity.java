package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.TaskStats;
import cn.velravo.webexpo.butler.service.PersonService;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.PieBean;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.ToDoResult;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.widget.PieView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskStatisticActivity extends WebExpoActivity implements PieView.ClickListener {

    /**
     * Both services come from the application's shared Retrofit instance.
     */
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);

    private PersonService mPersonService = WebExpoApplication.retrofit.create(PersonService.class);

    @BindView(R.id.rv_stats)
    RecyclerViewForScrollView rvStats;
    private Task mTask;
    private BaseRecyclerViewAdapter<Long> mAdapter;
    /**
     * Per-member caches keyed by uid, filled by the asynchronous callbacks in initEvents; a uid
     * with no entry yet is shown with no name and zero counts.
     */
    private HashMap<Long, Person> mPersonMap = new HashMap<>();
    private HashMap<Long, Integer> mDoneMap = new HashMap<>();
    private HashMap<Long, Integer> mUndoMap = new HashMap<>();
    private HashMap<Long, Integer> mTodayMap = new HashMap<>();
    private String date = Utility.getDateTimeByMillisecond(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
    private int[] value = new int[]{50, 30, 70, 40, 30};
    private String[] name = new String[]{"A", "B", "C", "D", "E"};

    @BindView(R.id.pieView)
    PieView pieView;
    /**
     * Pie entries and their colours are parallel lists: index i of colors belongs to slice i of
     * pieBeans.
     */
    private ArrayList<PieBean> pieBeans = null;
    private ArrayList<Integer> colors = null;
    private ArrayList<TaskStats.TaskData> taskResult = null;
    /**
     * Colour resource ids used in rotation for the pie slices.
     */
    public static final int COLOR_ARRAY[] = new int[] {
            R.color.orange,
            R.color.blue,
            R.color.red,
            R.color.green,
            R.color.purple_color
    };
    /**
     * Sum of every result count in the stats response.
     */
    private int mTotalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_task_statistic);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("任务完成情况统计");

        // The caller must put the task as JSON under "task"; its id and uids drive every request
        // and the list rows.
        mTask = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);
        // The lists are created before setView and the stats request so that setData has lists to
        // append to.
        taskResult = new ArrayList<>();
        pieBeans = new ArrayList<PieBean>();
        colors = new ArrayList<Integer>();

        setView();

        // Retrofit on Android delivers onResponse on the main thread, so setData can update the
        // pie view directly.
        mTaskService.getTodoStats(NetworkConfig.getQueryMap(), mTask.id, 100).enqueue(new Callback<TaskStats>() {
            @Override
            public void onResponse(Call<TaskStats> call, Response<TaskStats> response) {
                // Only a body with code 0 is used; any other response leaves the pie empty.
                if (response.body() != null && response.body().code == 0) {
                    taskResult = response.body().stats;
                    // For example, results with counts 3 and 5 make mTotalCount 8.
                    for(TaskStats.TaskData task : taskResult) {
                        mTotalCount += task.count;
                    }
                    setData();
                }
            }

            @Override
            public void onFailure(Call<TaskStats> call, Throwable t) {

            }
        });

        // One row per member, built from a copy of the task's uid list. Rows read the maps when
        // they bind, so calling notifyDataSetChanged after any response shows the latest counts.
        mAdapter = new BaseRecyclerViewAdapter<Long>(TaskStatisticActivity.this, new ArrayList<>(mTask.uids)) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvNotComplete = (TextView) holder.get(R.id.tv_not_complete);
                TextView tvComplete = (TextView) holder.get(R.id.tv_complete);
                TextView tvTodayComplete = (TextView) holder.get(R.id.tv_today_complete);
                LinearLayout rootContainer = (LinearLayout) holder.get(R.id.ll_root_container);

                final long uid = getItem(position);
                Person p = mPersonMap.get(uid);

                // Shows realname when it is non-empty and falls back to fullname; nothing is set
                // until the person detail has arrived.
                if (p != null) {
                    if (!TextUtils.isEmpty(p.realname)) {
                        tvName.setText(p.realname);
                    } else {
                        tvName.setText(p.fullname);
                    }
                }
                // getOrDefault makes a count that has not loaded yet read as 0.
                int undoCount = mUndoMap.getOrDefault(uid, 0);
                int doneCount = mDoneMap.getOrDefault(uid, 0);
                int todayCount = mTodayMap.getOrDefault(uid, 0);
                tvNotComplete.setText("" + undoCount);
                // The trailing drawable appears only for a positive count, which matches the click
                // handlers below: they open a list only when the count is above 0.
                if (undoCount > 0) {
                        tvNotComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.menu, 0);
                } else {
                    tvNotComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

                tvComplete.setText("" + doneCount);
                if (doneCount > 0) {
                    tvComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.menu, 0);
                } else {
                    tvComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

                tvTodayComplete.setText("" + todayCount);
                if (todayCount > 0) {
                    tvTodayComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.menu, 0);
                } else {
                    tvTodayComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Alternating row background: even positions are white and odd positions use
                // circle_background.
                rootContainer.setBackgroundColor(position % 2 == 0 ? Color.WHITE : getResources().getColor(R.color.circle_background));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_task_stats, parent, false);
            }
        };

        // The clicked item is the row's uid as a Long. This handler opens the not-completed list
        // with status 0 and the fromStatistics flag.
        mAdapter.setOnInViewClickListener(R.id.tv_not_complete, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                long uid = (Long) item;
                int undoCount = mUndoMap.getOrDefault(uid, 0);

                if (undoCount > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromStatistics", true);
                    bundle.putInt("type", 0);
                    bundle.putString("task", new Gson().toJson(mTask));
                    bundle.putLong("uid", uid);
                    bundle.putInt("status", 0);

                    startActivity(TodoNotCompleteActivity.class, bundle);
                }
            }
        });

        mAdapter.setOnInViewClickListener(R.id.tv_complete, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                long uid = (Long) item;
                int doneCount = mDoneMap.getOrDefault(uid, 0);

                if (doneCount > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("task", new Gson().toJson(mTask));
                    bundle.putLong("uid", uid);
                    bundle.putInt("status", 100);

                    startActivity(TodoActivity.class, bundle);
                }
            }
        });

        mAdapter.setOnInViewClickListener(R.id.tv_today_complete, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object item) {
                long uid = (Long) item;
                int todayCount = mTodayMap.getOrDefault(uid, 0);

                if (todayCount > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("task", new Gson().toJson(mTask));
                    bundle.putLong("uid", uid);
                    bundle.putInt("status", 100);
                    bundle.putString("date", date);

                    startActivity(TodoActivity.class, bundle);
                }
            }
        });

        rvStats.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvStats.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // For n members this sends 4n requests. Responses can arrive in any order, and each one
        // only fills its own map entry before redrawing the list.
        for (final Long memberId : mTask.uids) {
            // An unboxed copy of the uid is captured by every callback below and serves as their
            // shared map key.
            final long uid = memberId;
            PersonController personController = new PersonController(this, new IPersonCallback() {
                @Override
                public void onFeedback(boolean success, String message) {

                }

                @Override
                public void onSetPerson(boolean success, Person person, String message) {

                }

                @Override
                public void onGetPersonDetail(boolean success, Person person, String message) {
                    if (success) {
                        mPersonMap.put(uid, person);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGetPersonList(boolean success, ArrayList<Profile> list, Pagination pagination, String message) {

                }

                @Override
                public void onSearchPerson(boolean success, ArrayList<Profile> list, Pagination pagination, String message) {

                }

                @Override
                public void onGetPersonProfile(boolean success, Profile profile, String message) {

                }
            });
            personController.getPersonDetail(uid);

            // Only pagination.total is read, as this member's not-completed count. This call
            // differs from the next two only in the fifth argument, which is 0 here and 100 there,
            // matching the status each click handler passes on, and in the date.
            mTaskService.getToDoList(NetworkConfig.getQueryMap(), mTask.id, 0, 1, 0,
                    null, null, uid, null).enqueue(new Callback<ToDoResult>() {
                @Override
                public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                    if (response.body() != null) {
                        mUndoMap.put(uid, response.body().pagination.total);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ToDoResult> call, Throwable t) {

                }
            });

            mTaskService.getToDoList(NetworkConfig.getQueryMap(), mTask.id, 0, 1, 100, null, null, uid, null)
                    .enqueue(new Callback<ToDoResult>() {
                        @Override
                        public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                            if (response.body() != null) {
                                mDoneMap.put(uid, response.body().pagination.total);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<ToDoResult> call, Throwable t) {

                        }
                    });

            // Identical to the completed query but filtered by today's date, so the total counts
            // only what was completed today.
            mTaskService.getToDoList(NetworkConfig.getQueryMap(), mTask.id, 0, 1, 100,
                null, null, uid, date).enqueue(new Callback<ToDoResult>() {
                @Override
                public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                    if (response.body() != null) {
                        mTodayMap.put(uid, response.body().pagination.total);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ToDoResult> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Configures how the pie looks and behaves, and registers this activity for arc and centre
     * clicks; this runs before any data arrives.
     */
    private void setView() {
        pieView.setTextColor(Color.GRAY);//百分比颜色
        pieView.setCenterCir(3);//中心圆大小
        pieView.setCenterText("完成结果");//中心文字
        pieView.setCenterTextColor(Color.GRAY);//中心文字颜色
        pieView.setPercentageTextShow(true);
        pieView.setShowAnimation(true);
        pieView.setDrawLine(true);
        pieView.setLineColor(Color.WHITE);//连线颜色
        pieView.isShadow(true);//是否有阴影
        pieView.setTouchStart(true);
        pieView.setTouchCarve(true);
        pieView.setListener(this);
    }

    /**
     * Builds one slice per stats entry, named by its result and sized by its count. The lists are
     * only appended to, never cleared, so this is meant to run once per screen.
     */
    private void setData() {
        for (int i = 0; i < taskResult.size(); i++) {
            // Colours wrap around the five entries; for example, the sixth result (i = 5) gets
            // index 0 again.
            final int index = i % COLOR_ARRAY.length;
            colors.add(COLOR_ARRAY[index]);
            PieBean pieBean = new PieBean();
            pieBean.setName(taskResult.get(i).result);
            pieBean.setValue(taskResult.get(i).count);
            pieBeans.add(pieBean);
        }
        pieView.setmColors(colors);
        pieView.setData(pieBeans);
    }

    @Override
    public void onArcClick(int position) {

    }

    @Override
    public void onCenterClick() {

    }
}
