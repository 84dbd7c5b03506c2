/*
 * Shows the signed-in user's tasks as a list, fetched through TaskService, and lets the user open,
 * complete, reopen or delete them, or pick one to hand back to the calling screen. initViews
 * builds the adapter and its click handlers from the fragment arguments. onRefresh loads the whole
 * list in one request and sorts it by status, so completed rows (status 100) sit after rows with a
 * lower status. The checkbox opens a popup whose choice comes back through onPopupItemClick, which
 * calls the service and then refreshes. Screens started with request code 401 also trigger a
 * refresh when they return RESULT_OK.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SetTaskActivity;
import cn.velravo.webexpo.activity.TodoActivity;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.TaskResult;
import cn.velravo.webexpo.service.TaskService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskFragment extends BaseListFragment implements
        View.OnClickListener,
        CommonPopupListWindow.OnPopupItemClickListener {

    /**
     * One Retrofit proxy per fragment, built from the application-wide retrofit instance and
     * reused by every call below.
     */
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);
    private int mType;
    /**
     * When true, the list acts as a picker: a tapped task is returned to the caller as JSON
     * instead of being opened.
     */
    private boolean mIsSelecting;
    /**
     * Whether completed rows are expanded; flipped by tapping the completed-count header.
     */
    private boolean mShowCompleteTask = false;
    /**
     * Read from "task_type" with -1 as default; only the value 2 changes behaviour, by filtering
     * the loaded list in onRefresh.
     */
    private int taskType;

    /**
     * Sets only "type", so fragments made here are never in selecting mode and have taskType -1.
     */
    public static TaskFragment newInstance(int type) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes a caller-built bundle, the only way to pass "is_selecting" or "task_type".
     */
    public static TaskFragment newInstance(Bundle args) {
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fab_add_task)
    ImageView fabAddTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView and bound before delegating, so fabAddTask and
        // unbinder are set when the base class takes over.
        mView = inflater.inflate(R.layout.fragment_task, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Without arguments the fields keep their defaults and the add button keeps its layout
        // visibility.
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 1);
            mIsSelecting = getArguments().getBoolean("is_selecting", false);
            taskType = getArguments().getInt("task_type", -1);

            // Picker mode retitles the screen, disables the left button and hides the add button
            // so no new task can be created while choosing.
            if (mIsSelecting) {
                mActivity.setTitle("选择任务导入");
                mActivity.mTopView.setRightText("取消");
                mActivity.mTopView.setLeftEnabled(false);
                fabAddTask.setVisibility(View.GONE);
            } else {
                fabAddTask.setVisibility(View.VISIBLE);
            }
        }

        mAdapter = new BaseRecyclerViewAdapter<Task>(mActivity, new ArrayList<>()) {


            @Override
            public View createView(ViewGroup viewGroup, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_task, viewGroup, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Task item = getItem(position);

                // Completed rows are hidden while collapsed; the first completed row is shown
                // again below so its header stays reachable.
                if (item.status == 100 && !mShowCompleteTask) {
                    holder.setVisibility(false);
                } else {
                    holder.setVisibility(true);
                }

                CheckBox cbSelect = (CheckBox) holder.get(R.id.cb_select);
                TextView tvTitle = (TextView) holder.get(R.id.tv_task_title);
                TextView tvTodoCount = (TextView) holder.get(R.id.tv_todo);
                TextView tvDate = (TextView) holder.get(R.id.tv_date);
                ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
                TextView tvCompletedCountView = (TextView) holder.get(R.id.tv_complete_task_count);
                // Recycled holders may carry the collapsed state from an earlier bind, so the
                // container and count header are reset on every bind.
                holder.get(R.id.ll_task_container).setVisibility(View.VISIBLE);
                tvCompletedCountView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.title)) {
                    tvTitle.setText(item.title);
                } else {
                    tvTitle.setText("");
                }
                tvTodoCount.setText("To-do: " + item.numtodo);
                // A duetime of "0" hides the date view; the text is still set below.
                if ("0".equals(item.duetime)) {
                    tvDate.setVisibility(View.INVISIBLE);
                } else {
                    tvDate.setVisibility(View.VISIBLE);
                }

                if (item.status == 100) {
                    cbSelect.setChecked(true);

                    // 第一个已完成任务上显示已完成数量，并可展开/收起已完成任务
                    if (position == 0 || getItem(position - 1).status != 100) {
                        holder.setVisibility(true);
                        tvCompletedCountView.setText("已完成" + getCompleteTaskCount() + "个任务");
                        tvCompletedCountView.setVisibility(View.VISIBLE);
                        if (mShowCompleteTask) {
                            tvCompletedCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.task_arrow_down, 0, 0, 0);
                        } else {
                            // Collapsed: the header row shows only the count and a right arrow,
                            // its own task content is hidden.
                            holder.get(R.id.ll_task_container).setVisibility(View.GONE);
                            tvCompletedCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.task_arrow_right, 0, 0, 0);
                        }
                    }

                    tvTitle.setTextColor(getResources().getColor(R.color.tertiary_text_color));

                    // duetime is in seconds; appending "000" turns it into milliseconds, e.g.
                    // "1500" becomes 1500000, the same as 1500 * 1000 below. Overdue dates get the
                    // highlight colour.
                    if (System.currentTimeMillis() > Long.valueOf(item.duetime + "000")) {
                        tvDate.setTextColor(getResources().getColor(R.color.dialog_color_title));
                    } else {
                        tvDate.setTextColor(getResources().getColor(R.color.tertiary_text_color));
                    }
                } else {
                    cbSelect.setChecked(false);

                    tvTitle.setTextColor(getResources().getColor(R.color.primary_text_color));

                    if (System.currentTimeMillis() > Long.valueOf(item.duetime + "000")) {
                        tvDate.setTextColor(getResources().getColor(R.color.dialog_color_title));
                    } else {
                        tvDate.setTextColor(getResources().getColor(R.color.primary_text_color));
                    }
                }

                // Same seconds-to-milliseconds conversion for the displayed date.
                tvDate.setText(Utility.getDateTimeByMillisecond(Long.valueOf(item.duetime) * 1000));
                if (item.person != null) {
                    NetworkUtils.displayPicture(item.person.avatarurl, R.drawable.default_avatar, ivAvatar);
                }

                // In picker mode the checkbox is hidden, so the complete/delete popup cannot be
                // opened.
                if (mIsSelecting) {
                    cbSelect.setVisibility(View.GONE);
                }
            }

            // Counts completed tasks in the whole adapter list, whether or not their rows are
            // visible.
            private int getCompleteTaskCount() {
                int count = 0;
                for (Task task : list) {
                    if (task.status == 100) {
                        count ++;
                    }
                }
                return count;
            }


        };

        // Toggling the header flips the expand flag and rebinds every row, which reapplies the
        // visibility rules above.
        mAdapter.setOnInViewClickListener(R.id.tv_complete_task_count, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View clickedView, Integer position, Object event) {
                mShowCompleteTask = !mShowCompleteTask;
                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View clickedView, Integer position, Object event) {
                Task task = (Task) event;

                if (mIsSelecting) {
                    Intent intent = new Intent();
                    // The picker returns the whole task serialised with Gson under "result" and
                    // closes the host activity.
                    intent.putExtra("result", new Gson().toJson(task));
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    if (task.status == 100) {
                        return;
                    }

                    Bundle args = new Bundle();
                    args.putString("task", new Gson().toJson(event));
                    startActivityForResult(TodoActivity.class, args, 401);
                }
            }
        });

        mAdapter.setOnInViewClickListener(R.id.cb_select, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View clickedView, Integer position, Object event) {
                Task task = (Task) event;
                // The task is stored as the checkbox tag so onPopupItemClick can recover it from
                // the view it receives.
                clickedView.setTag(event);
                ArrayList<String> labels = new ArrayList<>();

                // Popup index 0 is always the complete/uncomplete action, so onPopupItemClick can
                // switch on position alone.
                if (task.status == 100) {
                    labels.add("取消完成任务");
                } else {
                    labels.add("完成任务");
                }

                // The delete entry, index 1, is added only when the task's person has the
                // signed-in profile's id and the main tab marks the user as super manager.
                if (task.person != null && task.person.id == MainTabActivity.sProfile.id && MainTabActivity.sInstance.mIsSuperManager) {
                    labels.add("删除任务");
                }

                CommonPopupListWindow popupWindow = new CommonPopupListWindow(
                        mActivity,
                        clickedView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        labels,
                        null,
                        R.layout.layout_action_window_popup_list_item);

                popupWindow.setOnPopupItemClickListener(TaskFragment.this);
                // 在根布局中居中显示
                popupWindow.showAtLocation(findViewById(R.id.rl_root_container), Gravity.CENTER, 0, 0);
            }
        });

    }

    @Override
    public void onPopupItemClick(View clickedView, int position) {
        // Relies on the tag set by the checkbox handler; the outer switch handles only popups
        // anchored on cb_select.
        Task task = (Task) clickedView.getTag();
        switch (clickedView.getId()) {
            case R.id.cb_select:
                    switch (position) {
                        case 0: // 完成或取消完成任务
                            // The new status is the opposite of the current one: 100 becomes 0,
                            // anything else becomes 100.
                            mTaskService.completeTask(NetworkConfig.getQueryMap(), task.id, task.status == 100 ? 0 : 100).enqueue(new Callback<Task>() {
                                @Override
                                public void onResponse(Call<Task> call, Response<Task> response) {
                                    if (response.body() != null) {
                                        onRefresh();
                                        // Only a response that reports status 100 posts a note
                                        // with the task title; reopening posts nothing.
                                        if (response.body().status == 100) {
                                            NoteController noteController = new NoteController(mActivity, null);
                                            noteController.postNote("完成了任务：" + response.body().title, 404, 3, MainTabActivity.sProfile.id, null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<Task> call, Throwable t) {
                                    LogUtil.d("onFailure:" + t.getMessage());
                                }
                            });

                            break;
                        case 1: // 删除任务
                            // Deletion result comes in the body's code: 403 means no permission, 0
                            // means removed and triggers a refresh, anything else or a missing
                            // body shows a failure toast.
                            mTaskService.deleteTask(task.id, NetworkConfig.getQueryMap()).enqueue(new Callback<TaskResult>() {
                                @Override
                                public void onResponse(Call<TaskResult> call, Response<TaskResult> response) {
                                    if (response.body() != null) {
                                        if (response.body().code == 403) {
                                            showCustomToast("没有权限移除此任务");
                                        } else if (response.body().code == 0) {
                                            showCustomToast("本任务已移除");
                                            onRefresh();
                                        } else {
                                            showCustomToast("移除任务失败");
                                        }
                                    } else {
                                        showCustomToast("移除任务失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<TaskResult> call, Throwable t) {
                                    showCustomToast("移除任务失败");

                                }
                            });
                            break;
                    }
                break;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The add button is the only view wired to this fragment's onClick.
        fabAddTask.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add_task:
                // Uses request code 401, the same one onActivityResult treats as needing a list
                // refresh.
                startActivityForResult(SetTaskActivity.class, 401);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before any request code is checked, so they
        // never reach the base class.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 401:
                onRefresh(); // 刷新任务列表
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Sorts by status ascending, e.g. status 0 before 100; Collections.sort is stable, so tasks
     * with the same status keep their server order.
     */
    private Comparator<Task> mComparator = new Comparator<Task>() {
        @Override
        public int compare(Task o1, Task o2) {
            return o1.status - o2.status;
        }
    };

    @Override
    public void onRefresh() {
        // Resets the base class load state before the single request that loads the whole list.
        super.onRefresh();

        resetLoadState();

        mTaskService.getTaskList(NetworkConfig.getQueryMap()).enqueue(new Callback<TaskResult>() {
            @Override
            public void onResponse(Call<TaskResult> call, Response<TaskResult> response) {
                onLoadfinished();
                // The service has no paging here, so each response marks everything as loaded and
                // onLoadMore stays empty.
                isHasLoadedAll = true;

                TaskResult result = response.body();

                List<Task> willLoadedData = new ArrayList<>();
                LogUtil.d("onResponse");
                if (result != null) {
                    // With taskType 2 only tasks of type 3 are kept; any other taskType keeps the
                    // full list.
                    if (taskType == 2) {
                        for (int i = 0; i < result.list.size(); i++) {
                            if (result.list.get(i).type == 3) {
                                willLoadedData.add(result.list.get(i));
                            }
                        }

                        mAdapter.addAllWithoutDuplicate(willLoadedData);
                        // Sorting the adapter's backing list in place after adding keeps completed
                        // rows grouped for the header logic in bindView.
                        Collections.sort(mAdapter.getList(), mComparator);
                    } else {
                        mAdapter.addAllWithoutDuplicate(result.list);
                        Collections.sort(mAdapter.getList(), mComparator);
                        LogUtil.d("mAdapter:" + mAdapter.getItemCount());
                    }
                } else {
                    // A missing body is treated as an error and its error text is shown; failures
                    // while reading it are swallowed.
                    try {
                        showCustomToast(response.errorBody().string());
                    } catch (Exception ignored) {}
                }

            }

            @Override
            public void onFailure(Call<TaskResult> call, Throwable t) {
                LogUtil.d("onFailure:" + t.getMessage());
                // Network failure still ends the loading state and marks the list complete,
                // leaving the current rows as they were.
                onLoadfinished();
                isHasLoadedAll = true;
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
