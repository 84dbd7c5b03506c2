/*
 * Edits a single task, or creates a new one, in a form. A "task" JSON extra switches the screen to
 * update mode and fills every field from it. Without that extra the form starts empty, with a due
 * time three days ahead. Name, description, results and participants are edited in child
 * activities and come back through onActivityResult. The due date is set through a date picker
 * followed by a time picker, and the type through a popup. Saving copies the views back into mTask
 * and calls modifyTask when the task has an id, or createTask otherwise. It returns the server's
 * task as JSON to the caller.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.ListViewForScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.adapter.ResponsorAdapter;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.TaskResultNewActivity;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.service.TaskService;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetTaskActivity extends WebExpoActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, CommonPopupListWindow.OnPopupItemClickListener {

    // 参与者
    @BindView(R.id.ll_add_responsor)
    LinearLayout llAddResponsor;
    @BindView(R.id.lv_task_responsors)
    ListViewForScrollView lvTaskResponsors;

    // 任务名称
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.rl_task_name)
    RelativeLayout rlTaskName;

    // 到期日
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.ll_expire_date)
    LinearLayout llExpireDate;

    // 任务结果
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_todo_result)
    LinearLayout llTodoResult;

    // 任务描述
    @BindView(R.id.tv_task_desc)
    TextView tvTaskDesc;
    @BindView(R.id.ll_task_desc)
    LinearLayout llTaskDesc;

    // 任务类型
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.rl_task_type)
    RelativeLayout rlTaskType;

    // 保存修改
    @BindView(R.id.tv_update_task)
    TextView tvUpdateTask;
    @BindView(R.id.activity_root_container)
    LinearLayout activityRootContainer;

    /**
     * A blank task in create mode; edit mode replaces it with the parsed extra, and saving
     * overwrites its fields from the views.
     */
    private Task mTask = new Task();

    /**
     * Holds participant ids in display order; position 0 is treated as the task's own uid when
     * saving.
     */
    private BaseListAdapter<Long> mAdapter;
    private TimePickerDialog mTimePickerDialog;
    /**
     * The date picked in the first dialog, kept until the time dialog finishes.
     */
    private int mPickedYear, mPickedMonth, mPickedDay;

    /**
     * Request codes for the text and result editors; participant selection uses the literal 400,
     * which none of these share.
     */
    public static final int REQUEST_CODE_EDIT_TASK_NAME = 501;
    public static final int REQUEST_CODE_EDIT_TASK_SUMMARY = 502;
    public static final int REQUEST_CODE_EDIT_TASK_RESULT = 503;

    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);

    /**
     * Holds the due date and time that the form shows (an edited task's own, else three days
     * ahead, until one is picked); saving writes it into duetime.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_set_task);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 3 * 24 * 3600 * 1000 = 259,200,000 ms, three days, which fits in an int; edit mode
        // overwrites this with the task's own due time.
        calendar.setTimeInMillis(calendar.getTimeInMillis() + 3 * 24 * 3600 * 1000);

        mAdapter = new ResponsorAdapter(SetTaskActivity.this, new ArrayList<Long>());
        // A participant row click looks up the Person in the static ResponsorAdapter.mPersonMap.
        // An unknown id or id 0 is ignored. Otherwise a delete / view-profile popup opens, and
        // onPopupItemClick handles the choice.
        mAdapter.setOnInViewClickListener(R.id.ll_root_task_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Long person_id = (Long) values;

                Person _person = ResponsorAdapter.mPersonMap.get(person_id);

                if (null == _person || _person.id == 0)
                    return;

                // onPopupItemClick has no other way to find the person, so it reads it back from
                // this tag.
                v.setTag(_person);

                ArrayList<String> label_data = new ArrayList<String>();
                label_data.add("删除");
                label_data.add("查看个人资料");
                CommonPopupListWindow mCommonPopupListWindow = new CommonPopupListWindow(SetTaskActivity.this, v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, label_data, null, R.layout.layout_action_window_popup_list_item);
                mCommonPopupListWindow.setOnPopupItemClickListener(SetTaskActivity.this);
                mCommonPopupListWindow.showAsDropDown(SetTaskActivity.this.findViewById(R.id.activity_root_container));// 设置显示的位置
            }
        });

        lvTaskResponsors.setAdapter(mAdapter);

        String taskInfo = getIntent().getStringExtra("task");

        if (!TextUtils.isEmpty(taskInfo)) {
            setTitle("更新任务");
            tvUpdateTask.setText("保存修改");

            mTask = new Gson().fromJson(taskInfo, Task.class);

            tvTaskName.setText(mTask.title);
            // duetime holds seconds as a string, so it is scaled to milliseconds; "600" becomes
            // 600,000 ms.
            calendar.setTimeInMillis(Long.valueOf(mTask.duetime) * 1000);
            tvExpireDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));

            // Puts the owner first: uids [7, 3, 9] with uid 3 become [3, 7, 9], so saving reads
            // uid 3 back from position 0.
            mAdapter.addAll(mTask.uids);
            mAdapter.remove(Long.valueOf(mTask.uid));
            mAdapter.add(0, Long.valueOf(mTask.uid));

            updateTaskResultUI();

            tvTaskDesc.setText(mTask.summary);

            // Type codes 0, 1, 3 and 10 have labels; any other value leaves the label as the
            // layout set it.
            if (mTask.type == 0)
                tvTaskType.setText("客户任务");
            else if (mTask.type == 1)
                tvTaskType.setText("公司任务");
            else if (mTask.type == 3)
                tvTaskType.setText("订单任务");
            else if (mTask.type == 10)
                tvTaskType.setText("工单任务");

        } else {
            setTitle("创建任务");
            tvUpdateTask.setText("创建任务");
        }
    }

    /**
     * Joins results with commas, with none before the first item: ["a", "b"] gives "a,b". Saving
     * splits this label text again.
     */
    private void updateTaskResultUI() {
        String result = "";

        for (String item : mTask.results) {
            if (!TextUtils.isEmpty(result))
                result += ",";

            result += item;
        }

        tvResult.setText(result);
    }

    @Override
    public void onPopupItemClick(View view, int position) {
        Bundle bundle = new Bundle();

        // Read for both popups, but it is only used in the participant branch.
        Person _person = (Person) view.getTag();

        // The anchor view tells the popups apart: rl_task_type is the type popup, and any other
        // anchor is a participant row.
        switch (view.getId()) {
            case R.id.rl_task_type:
                // Popup positions map to type codes 0→0, 1→1, 2→3 and 3→10, matching the labels in
                // initViews; the label comes from list, which onClick fills in that order.
                if (position == 2) {
                    mTask.type = 3;
                } else if (position == 3) {
                    mTask.type = 10;
                } else
                    mTask.type = position;

                tvTaskType.setText(list.get(position));
                break;

            default:
                switch (position) {
                    case 0: // 删除
                        // Drops the participant by person id; if it was first, the next id becomes
                        // the uid on save.
                        mAdapter.remove(Long.valueOf(_person.id));
                        break;

                    case 1: // 查看个人资料
                        bundle.putString("key_contact", new Gson().toJson(_person));
                        startActivity(PersonDetailActivity.class, bundle);
                        break;

                    default:
                        break;
                }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // The picked date is held until a time is set; hour and minute seed the time picker.
        mPickedYear = year;
        mPickedMonth = monthOfYear;
        mPickedDay = dayOfMonth;

        // The time dialog starts at the hour and minute already held, using the 24-hour format.
        mTimePickerDialog = TimePickerDialog.newInstance(SetTaskActivity.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        mTimePickerDialog.show(getFragmentManager(), dialog.getTag());
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Only date, hour and minute are set; seconds and milliseconds keep their earlier values,
        // and saving drops the milliseconds when it divides by 1000.
        calendar.set(mPickedYear, mPickedMonth, mPickedDay);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        tvExpireDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
    }

    /**
     * Type labels for the popup, rebuilt on each open and read back by position in
     * onPopupItemClick.
     */
    private ArrayList<String> list = new ArrayList<String>();

    /**
     * Overrides the base activity's handler; ids not listed here fall through to super.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            // 参与者
            case R.id.ll_add_responsor:
                // May be null when the uid is not in the map; it goes to the selection screen
                // together with the current uids, and the picked ids return under request code
                // 400.
                Person participant = ResponsorAdapter.mPersonMap.get(mTask.uid);

                bundle.putString("title", "搜索用户");
                bundle.putString("type", "type_import_persons");
                bundle.putSerializable("uids", (Serializable) mTask.uids);
                bundle.putSerializable("person", participant);

                startActivityForResult(SelectTaskResponsorActivity.class, bundle, 400);
                break;

            // 任务名称
            case R.id.rl_task_name:

                bundle.putString("title", "任务名称");
                bundle.putString("content", tvTaskName.getText().toString());

                startActivityForResult(EditTextActivity.class, bundle, REQUEST_CODE_EDIT_TASK_NAME);
                break;

            // 到期日
            case R.id.ll_expire_date:
                DatePickerDialog mDatePickerDialog = DatePickerDialog.newInstance(SetTaskActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                mDatePickerDialog.show(getFragmentManager(), "date");
                break;

            // 任务结果
            case R.id.ll_todo_result:

                bundle.putString("title", "任务结果");
                bundle.putString("hint", "输入结果");
                bundle.putStringArrayList("results", mTask.results);

                startActivityForResult(TaskResultNewActivity.class, bundle, REQUEST_CODE_EDIT_TASK_RESULT);
                break;

            // 任务描述
            case R.id.ll_task_desc:

                bundle.putString("title", "任务描述");
                bundle.putString("content", tvTaskDesc.getText().toString());

                startActivityForResult(EditTextActivity.class, bundle, REQUEST_CODE_EDIT_TASK_SUMMARY);
                break;

            // 任务类型
            case R.id.rl_task_type:
                // Cleared first so repeated opens don't stack labels; the order must match the
                // position-to-type mapping.
                list.clear();
                list.add("客户任务");
                list.add("公司任务");
                list.add("订单任务");
                list.add("工单任务");

                CommonPopupListWindow mCommonPopupListWindow = new CommonPopupListWindow(SetTaskActivity.this, rlTaskType, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, list, null, R.layout.layout_action_window_popup_list_item);
                mCommonPopupListWindow.setOnPopupItemClickListener(SetTaskActivity.this);
                mCommonPopupListWindow.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.CENTER, 0, 0);// 设置显示的位置
                break;

            case R.id.tv_update_task:
                // A blank or whitespace-only name stops the save with a toast before any request
                // is made.
                mTask.title = tvTaskName.getText().toString().trim();

                if (TextUtils.isEmpty(mTask.title)) {
                    showCustomToast("请输入任务名称");
                    return;
                }

                // Results are rebuilt from the label text, so the view is the source; blank text
                // gives an empty list rather than a list holding one empty string.
                String result = tvResult.getText().toString();

                mTask.results = new ArrayList<>();

                if (!TextUtils.isEmpty(result.trim())) {
                    String[] list = result.split(",");

                    for (String str : list)
                        mTask.results.add(str);
                }

                // With no participants shown, uids and uid keep what mTask already had, from the
                // parsed task in edit mode.
                if (mAdapter.getCount() > 0) {
                    mTask.uids = new ArrayList<>();
                    mTask.uids.addAll(mAdapter.getList());
                    mTask.uid = mAdapter.getItem(0);
                }

                // Milliseconds are cut to whole seconds as a string: 1,000,500 ms becomes "1000".
                mTask.duetime = calendar.getTimeInMillis() / 1000 + "";
                mTask.summary = tvTaskDesc.getText().toString();

                showLoadingDialog();

                Call<Task> call;

                // An id means the task already exists on the server, so it is modified; otherwise
                // a new task is created. Both calls send the first uid or null, with the results
                // and uids as JSON arrays.
                if (mTask.id != null) {
                    // 更新任务
                    call = mTaskService.modifyTask(
                            NetworkConfig.getQueryMap(),
                            mTask.id,
                            mTask.uids.size() != 0 ? mTask.uids.get(0) : null,
                            new Gson().toJson(mTask.results),
                            mTask.title,
                            new Gson().toJson(mTask.uids),
                            null,
                            mTask.duetime,
                            mTask.summary,
                            mTask.type
                    );

                } else {
                    // 创建任务

                    if (null == mAdapter) {
                        LogUtil.d("mAdapter is null");
                    } else {
                        LogUtil.d("mAdapter.getCount():" + mAdapter.getCount());
                    }

                    if (null == mTask) {
                        LogUtil.d("mTask is null");
                    }

                    call = mTaskService.createTask(
                            NetworkConfig.getQueryMap(),
                            mTask.uids.size() != 0 ? mTask.uids.get(0) : null,
                            new Gson().toJson(mTask.results),
                            mTask.title,
                            new Gson().toJson(mTask.uids),
                            null,
                            mTask.duetime,
                            mTask.summary,
                            mTask.type);
                }

                // The request runs asynchronously; the loading dialog stays up until one of the
                // two callbacks dismisses it.
                call.enqueue(new Callback<Task>() {
                    @Override
                    public void onResponse(Call<Task> call, Response<Task> response) {
                        dismissLoadingDialog();

                        // A reply without a body only logs the error body and keeps the form open;
                        // exceptions while reading it are ignored.
                        if (null == response.body()) {
                            try {
                                LogUtil.d("kestrel settask error:" + response.errorBody().string());
                            } catch (Exception e) {
                            }
                        } else {
                            Task _task = response.body();

                            LogUtil.d("kestrel settask success:" + new Gson().toJson(_task));

                            showCustomToast("成功设置任务");

                            // The saved task goes back under "result" with RESULT_OK, and the
                            // screen closes.
                            Intent intent = new Intent();
                            intent.putExtra("result", new Gson().toJson(_task));

                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Task> call, Throwable t) {
                        // A network failure only logs and hides the dialog; the user gets no
                        // message and can try again.
                        LogUtil.d("kestrel settask t:" + t.getMessage());
                        dismissLoadingDialog();
                    }
                });
                break;

            default:
                super.onClick(v);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled child screens leave the form unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CODE_EDIT_TASK_NAME: // 修改任务名称
                tvTaskName.setText(data.getStringExtra("result"));
                break;

            case REQUEST_CODE_EDIT_TASK_SUMMARY: // 修改任务描述
                tvTaskDesc.setText(data.getStringExtra("result"));
                break;

            case 400: // 选择任务参与者
                // Picked ids come back as a serialized list under "results" and are merged into
                // the participants already shown.
                List<Long> uids = (List<Long>) data.getSerializableExtra("results");

                mAdapter.addAllWithoutDuplicate(uids);
                break;

            case REQUEST_CODE_EDIT_TASK_RESULT: // 修改任务结果
                // The whole list is replaced by the editor's result, then the label is rebuilt
                // from it.
                mTask.results = data.getStringArrayListExtra("result");
                updateTaskResultUI();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
