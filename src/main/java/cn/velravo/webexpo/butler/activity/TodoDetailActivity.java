/*
 * Shows one to-do entry of a task and lets the user complete it, reassign it, set its due time,
 * remove it, or add its target to another task. The task and the to-do arrive as Gson JSON in the
 * launching intent. initViews decodes them and fills the views according to the task type, and
 * initEvents loads notes about the target into a NoteAdapter through NoteController. Every change
 * is sent with TaskService over Retrofit; a successful response sets RESULT_OK so the caller can
 * refresh, and some responses also close the screen. Child screens return under request codes 410,
 * 200, 807 and 607, and onActivityResult dispatches on those codes.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.adapter.NoteAdapter;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.dialog.TodoHandleActivity;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.TaskResult;
import cn.velravo.webexpo.model.ToDo;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.Utils;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own note callback, date and time picker listener and long-click listener, so the
 * results of all those flows come back into this activity's fields.
 */
public class TodoDetailActivity extends WebExpoActivity implements INoteCallback,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener,
        View.OnLongClickListener {

    public static final int REQUEST_CODE_UPDATE_TODO_DETAIL = 0x324;
    private static final String TIME_PATTERN = "HH:mm"; // 时间显示模板
    @BindView(R.id.iv_email_divider)
    ImageView ivEmailDivider;
    @BindView(R.id.cb_select)
    CheckBox cbSelect;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.ll_expire_date_container)
    LinearLayout llExpireDateContainer;
    @BindView(R.id.tv_set_expire_date)
    TextView tvSetExpireDate;
    @BindView(R.id.rv_note_list)
    RecyclerViewForScrollView rvNoteList;
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_position)
    TextView tvCustomerPosition;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_responsor_name)
    TextView tvResponsorName;
    @BindView(R.id.iv_customer_avatar)
    ImageView ivCustomerAvatar;
    @BindView(R.id.iv_responser_avatar)
    ImageView ivResponserAvatar;
    @BindView(R.id.tv_contact_method)
    TextView tvContactMethod;
    @BindView(R.id.iv_contact_avatar)
    ImageView ivContactAvatar;
    @BindView(R.id.ll_customer_container)
    LinearLayout llCustomerContainer;
    @BindView(R.id.ll_mobile_container)
    LinearLayout llMobileContainer;
    @BindView(R.id.ll_responsor_container)
    LinearLayout llResponsorContainer;
    @BindView(R.id.iv_delete_responsor)
    ImageView ivDeleteResponsor;
    @BindView(R.id.ll_contact_container)
    LinearLayout llContactContainer;
    @BindView(R.id.ll_email_container)
    LinearLayout llEmailContainer;
    @BindView(R.id.ll_copy_container)
    LinearLayout llCopyContainer;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_mobile)
    TextView tvContactMobile;
    @BindView(R.id.ll_delete_container)
    LinearLayout llDeleteContainer;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Created at construction with this activity as both context and callback, so onGetNoteList
     * and onPostNote receive its results.
     */
    private NoteController mNoteController = new NoteController(this, this);
    private NoteAdapter mAdapter;
    /**
     * mTodo and mTask are decoded once in initViews, and every later handler reads them; they are
     * assumed non-null from then on.
     */
    private ToDo mTodo;
    /**
     * Holds the due date and time the user is choosing. onDateSet fills it, onTimeSet completes it
     * and update sends it.
     */
    private Calendar calendar;
    private TimePickerDialog mTimePickerDialog;
    private DateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    private Task mTask;
    /**
     * Stays null until the exhibitor contact list returns at least one person; the contact row
     * click serialises it as it is.
     */
    private Person mContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_todo_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("任务");
        // The left button is disabled, and the right button reads "关闭", so leaving through the top
        // bar goes through onRightClicked.
        mTopView.setLeftEnabled(false);
        calendar = Calendar.getInstance();
        // dateFormat and timeFormat together render the due date as "yyyy-MM-dd HH:mm" in update.
        // The time part is 24-hour, so 9:05 pm shows as "21:05".
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        timeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        mTopView.setRightText("关闭");

        // The adapter starts empty, and onGetNoteList fills it. The current event id is passed
        // along so the notes are tied to that event.
        mAdapter = new NoteAdapter(this, new ArrayList<>(), MainTabActivity.sEvent.id);
        rvNoteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNoteList.setAdapter(mAdapter);

        Intent data = getIntent();
        mTask = new Gson().fromJson(data.getStringExtra("task"), Task.class);
        mTodo = new Gson().fromJson(data.getStringExtra("todo"), ToDo.class);
        // Status 100 marks a completed to-do. The checkbox then shows the label of the chosen
        // result instead of a plain checked state.
        if (mTodo.status == 100) { // 已完成
            if (mTask.results.size() > 0) {
                int resultId = mTodo.result;
                // The stored result index is clamped to the last label. With 3 labels and result
                // 5, resultId becomes 2 and the third label is shown. With no labels, the checkbox
                // keeps its layout state.
                if (resultId >= mTask.results.size())
                    resultId = mTask.results.size() - 1;
                // The check state is set here, before initEvents attaches the listener, which
                // opens the handling screen on every change.
                cbSelect.setChecked(true);
                cbSelect.setText(mTask.results.get(resultId));
            }
        } else {
            cbSelect.setText("未完成");
            cbSelect.setChecked(false);
        }

        // Type 0: the name and position come from the customer targeter, while the phone and email
        // rows come from the exhibitor targeter. The email row appears only when an email exists.
        if (mTask.type == 0) {
            llEmailContainer.setVisibility(View.GONE);
            ivEmailDivider.setVisibility(View.GONE);
            if (mTodo.getCustomerTargeter() != null) {
                tvCustomerName.setText(mTodo.getCustomerTargeter().realname);
                tvCustomerPosition.setText(mTodo.getCustomerTargeter().company +
                        "  " +
                        mTodo.getCustomerTargeter().title);
                NetworkUtils.displayPicture(mTodo.getCustomerTargeter().avatarurl, R.drawable.default_avatar, ivCustomerAvatar);
                tvMobile.setText(mTodo.getExhibitorTargeter().cellphone);
                if (!TextUtils.isEmpty(mTodo.getExhibitorTargeter().email)) {
                    tvEmail.setText(mTodo.getExhibitorTargeter().email);
                    llEmailContainer.setVisibility(View.VISIBLE);
                    ivEmailDivider.setVisibility(View.VISIBLE);
                }
            }
            // Types 0 and 3 also look up the exhibitor's contact person to fill the separate
            // contact row.
            getContactDetail();
        } else if (mTask.type == 1) {
            llEmailContainer.setVisibility(View.GONE);
            ivEmailDivider.setVisibility(View.GONE);
            if (mTodo.getCustomerTargeter() != null) {
                Utils.setNameView(tvCustomerName, mTodo.getCustomerTargeter());
                tvCustomerPosition.setText(Utils.getCompanyAndTitle(mTodo.getCustomerTargeter()));
                NetworkUtils.displayPicture(mTodo.getCustomerTargeter().avatarurl, R.drawable.default_avatar, ivCustomerAvatar);
                tvMobile.setText(mTodo.getCustomerTargeter().cellphone);
                if (!TextUtils.isEmpty(mTodo.getCustomerTargeter().email)) {
                    tvEmail.setText(mTodo.getCustomerTargeter().email);
                    llEmailContainer.setVisibility(View.VISIBLE);
                    ivEmailDivider.setVisibility(View.VISIBLE);
                }
            }
        } else if (mTask.type == 3) {
            Person customer = mTodo.getCustomerTargeter();
            llMobileContainer.setVisibility(View.GONE);
            llEmailContainer.setVisibility(View.GONE);
            ivEmailDivider.setVisibility(View.GONE);
            if (mTodo.getExhibitorTargeter() != null) {
                tvCustomerName.setText(customer.corp);
                NetworkUtils.displayPicture(mTodo.getExhibitorTargeter().logourl, R.drawable.default_avatar, ivCustomerAvatar);
            }
            getContactDetail();
        }

        // A responsible person is shown with a delete icon and a contact line. The contact line is
        // "手机号: <phone>", with " 微信:<id>" appended only when a WeChat id is present.
        if (mTodo.person != null) {
            tvResponsorName.setText(mTodo.person.realname);
            NetworkUtils.displayPicture(mTodo.person.avatarurl, R.drawable.default_avatar, ivResponserAvatar);
            tvResponsorName.setTextColor(getResources().getColor(R.color.primary_text_color));
            ivDeleteResponsor.setVisibility(View.VISIBLE);
            tvContactMethod.setText("手机号: " + mTodo.person.cellphone);
            if (!TextUtils.isEmpty(mTodo.person.wechat)) {
                tvContactMethod.append(" 微信:" + mTodo.person.wechat);
            }
        }
        // A duetime of 0 means no due time is set, and the row keeps its placeholder text and
        // colour.
        if (mTodo.duetime != 0) {
            tvSetExpireDate.setText(Utils.getDateString(mTodo.duetime, new SimpleDateFormat("yyyy/MM/dd HH:mm")));
            tvSetExpireDate.setTextColor(getResources().getColor(R.color.primary_text_color));
        }
    }

    /**
     * Asks for the exhibitor contacts of this to-do's targeter in the current event. Only the
     * contact-list callback does anything; the other callbacks are left empty.
     */
    private void getContactDetail() {
        new ExhibitorController(this, new IExhibitorCallback() {
            @Override
            public void onGetExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String info) {

            }

            @Override
            public void onSearchExhibitor(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String info) {

            }

            @Override
            public void onGetExhibitorReceptionList(boolean success, ArrayList<Person> people, Pagination pagination, String info) {

            }

            @Override
            public void onAddExhibitorReception(boolean success, String qrcode, Person person, String info) {

            }

            @Override
            public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String info) {

            }

            @Override
            public void onSetExhibitorContact(boolean success, String info) {

            }

            @Override
            public void onRemoveExhibitorContact(boolean success, String info) {

            }

            @Override
            public void onGetExhibitorContactList(boolean success, ArrayList<Person> pesons, String info) {
                // Only the first contact is used. On failure or an empty list, the contact row and
                // its divider keep their layout visibility and mContact stays null.
                if (success && pesons.size() > 0) {
                    Person contact = pesons.get(0);
                    mContact = contact;
                    llContactContainer.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_contact_divider).setVisibility(View.VISIBLE);
                    tvContactName.setText(contact.realname);
                    tvContactMobile.setText(contact.cellphone);
                    NetworkUtils.displayPicture(contact.avatarurl, R.drawable.default_avatar, ivContactAvatar);
                }
            }
        }).getExhibitorContactList(MainTabActivity.sEvent.id, mTodo.getTargeterId());
    }

    @Override
    public void onRightClicked(View v) {
        // Closes without setting a result, so the caller sees RESULT_OK only if an earlier request
        // in this screen already set it.
        super.onRightClicked(v);

        finish();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Loads the first page of notes, NetworkConfig.COUNT_PER_PAGE entries from offset 0, for
        // the to-do's targeter. The results arrive in onGetNoteList.
        mNoteController.getNoteList(0, NetworkConfig.COUNT_PER_PAGE, 0, mTodo.getTargeterId(), -1);
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("results", mTask.results);
                bundle.putString("todo", new Gson().toJson(mTodo));
                startActivityForResult(TodoHandleActivity.class, bundle, TodoHandleActivity.REQUEST_CODE_TODO_HANDLE);
            }
        });
        llMobileContainer.setOnLongClickListener(this);
        llEmailContainer.setOnLongClickListener(this);
    }

    /**
     * A long press copies the customer targeter's phone or email and returns true so the press is
     * consumed. Any other view returns false, which lets normal handling continue.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mobile_container:
                Utility.copy(mTodo.getCustomerTargeter().cellphone, this);
                showCustomToast("手机号已复制到剪贴板");
                return true;
            case R.id.ll_email_container:
            case R.id.tv_email:
                Utility.copy(mTodo.getCustomerTargeter().email, this);
                showCustomToast("邮箱已复制到剪贴板");
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Sets or clears the responsible person on the server. Only users listed in mTask.uids may do
     * this; anyone else gets a toast and no request is sent.
     */
    private void setResponser(Person person) {
        LogUtil.d("setResponser personid:" + person.id);
        long uid = MainTabActivity.sProfile.id;

        if (!mTask.uids.contains(MainTabActivity.sProfile.id)) {
            showCustomToast("没有权限");
            return;
        }

        // A person with id 0 clears the responsible person by sending null. Otherwise the id is
        // sent as a JSON list, so id 42 becomes "[42]".
        List<Long> uids = new ArrayList<>();
        if (person.id != 0)
            uids.add(person.id);
        // The to-do's other fields are sent unchanged, so only the responsible list differs.
        // mTodo.person is updated only after the server answers with a body.
        mTaskService.completeTodo(NetworkConfig.getQueryMap(), mTodo.tid, mTodo.target, mTodo.status, mTodo.memo, mTodo.duetime, mTodo.result, person.id == 0 ? null : new Gson().toJson(uids), mTodo.target)
                .enqueue(new Callback<ToDo>() {
                    @Override
                    public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                        if (response.body() != null) {
                            mTodo.person = person;
                            setResult(RESULT_OK);
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDo> call, Throwable t) {
                        LogUtil.d("onFailure:" + t.getMessage());
                    }
                });
    }

    /**
     * Assigns the to-do to uid on the server. When finish is true, a successful response also sets
     * RESULT_OK and closes the screen. Failures are ignored silently.
     */
    private void assignTask(long uid, boolean finish) {
        mTaskService.assignTodo(NetworkConfig.getQueryMap(), mTodo.tid, mTodo.target, uid)
                .enqueue(new Callback<ToDo>() {
                    @Override
                    public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                        if (response.body() != null) {
                            if (finish) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDo> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child results are dropped here, including for codes the base class
        // would handle.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case TodoHandleActivity.REQUEST_CODE_TODO_HANDLE:
                String noteText = data.getStringExtra("note");
                String result = data.getStringExtra("result_str");
                if (!TextUtils.isEmpty(result)) {
                    if (!TextUtils.isEmpty(noteText))
                        noteText = "处理结果:" + result + "\n" + "备注:" + noteText;
                    else
                        noteText = result;
                }
                final String note = TextUtils.isEmpty(noteText) ? "" : noteText;
                // The memo always starts with "任务：" and the task title, and it is used both for
                // the to-do update and for the note posted below.
                final String memo = "任务：" + mTask.title + "\n" + note;

                // A missing "result" extra sends -1 as the result index.
                final int res = data.getIntExtra("result", -1);
                final Boolean complete = data.getBooleanExtra("complete", false);
                String image = data.getStringExtra("image");

                ArrayList<String> imageList = data.getStringArrayListExtra("images");
                final List<String> picList = new ArrayList<>();
                // Images are copied from the "images" list only when the single "image" extra is
                // non-empty. Otherwise an empty list is posted.
                if (!TextUtils.isEmpty(image)) {
                    for (int i = 0; i < imageList.size(); i++)
                        picList.add(imageList.get(i));
                }

                // A to-do with no uid is saved under the signed-in profile's id, when a profile
                // exists.
                final long uid = mTodo.uid == 0 && MainTabActivity.sProfile != null ?
                        MainTabActivity.sProfile.id : mTodo.uid;

                // Status is sent as 100 for complete and 0 otherwise. A successful response closes
                // the screen with RESULT_OK.
                mTaskService.completeTodo(NetworkConfig.getQueryMap(), mTodo.tid,
                        mTodo.target, complete ? 100 : 0,
                        memo, mTodo.duetime, res, uid, mTodo.target).enqueue(new Callback<ToDo>() {
                    @Override
                    public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                        if (response.body() != null) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDo> call, Throwable t) {
                        LogUtil.d("onFailure:" + t.getMessage());
                    }
                });

                // This branch runs right after the update is queued, without waiting for it, so
                // the note or the reassignment is sent independently of the completion request.
                if (complete) {
                    // 完成后以笔记形式记录处理结果和图片
                    if (mTodo.referuid == 0)
                        mNoteController.postNote(memo, 0, 3, mTodo.getTargeterId(), picList);
                    else
                        mNoteController.postNote(memo, 0, 3, mTodo.referuid, picList);
                } else {
                    // A to-do left incomplete is assigned to the current user, and that request
                    // closes the screen when it succeeds.
                    assignTask(MainTabActivity.sProfile.id, true);
                }
                break;
            // ConfirmActivity returns OK when the removal is confirmed. Code 403 means no
            // permission, 0 means removed and closes the screen, and any other code or an empty
            // body shows a failure toast.
            case ConfirmActivity.REQUEST_CODE_CONFIRM:
                mTaskService.deleteTaskTodo(NetworkConfig.getQueryMap(), mTodo.tid, mTodo.target).enqueue(new Callback<TaskResult>() {
                    @Override
                    public void onResponse(Call<TaskResult> call, Response<TaskResult> response) {
                        if (response.body() != null) {
                            if (response.body().code == 403)
                                showCustomToast("没有权限移除此数据");
                            else if (response.body().code == 0) {
                                showCustomToast("本数据已移除");
                                setResult(RESULT_OK);
                                finish();
                            } else
                                showCustomToast("移除数据失败");
                        } else
                            showCustomToast("移除数据失败");
                    }

                    @Override
                    public void onFailure(Call<TaskResult> call, Throwable t) {
                        showCustomToast("移除数据失败");
                    }
                });
                break;
            // SetResponsorActivity returns the chosen person as JSON. The views are updated right
            // away, whatever setResponser decides, and assignTask then runs without closing the
            // screen.
            case SetResponsorActivity.REQUEST_CODE_SET_RESPONSOR:
                Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                setResponser(person);
                tvResponsorName.setText(person.realname);
                NetworkUtils.displayPicture(person.avatarurl, R.drawable.default_avatar, ivResponserAvatar);
                tvResponsorName.setTextColor(getResources().getColor(R.color.primary_text_color));
                ivDeleteResponsor.setVisibility(View.VISIBLE);

                assignTask(person.id, false);
                break;
            // TaskActivity in selecting mode returns a task as JSON. This to-do's target is added
            // to that task, and the screen stays open with RESULT_OK set on success.
            case TaskActivity.REQUEST_CODE_SELECT_TASK:
                Task task = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                mTaskService.addTaskTodo(NetworkConfig.getQueryMap(), task.id, mTodo.target)
                        .enqueue(new Callback<ToDo>() {
                            @Override
                            public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                                if (response.body() != null) {
                                    showCustomToast("已添加至目标任务");
                                    setResult(RESULT_OK);
                                }
                            }

                            @Override
                            public void onFailure(Call<ToDo> call, Throwable t) {

                            }
                        });
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Routes clicks by view id; any id not listed here goes to the base class.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_responsor_container:
                bundle = new Bundle();
                bundle.putString("task", new Gson().toJson(mTask));
                startActivityForResult(SetResponsorActivity.class, bundle, SetResponsorActivity.REQUEST_CODE_SET_RESPONSOR);
                break;
            // An empty Person has id 0, which makes setResponser clear the responsible person. The
            // row is then reset to its placeholder look.
            case R.id.iv_delete_responsor:
                setResponser(new Person());
                tvResponsorName.setText("指定负责人");
                ivResponserAvatar.setImageResource(0);
                tvResponsorName.setTextColor(Color.DKGRAY);
                ivDeleteResponsor.setVisibility(View.GONE);
                break;
            // Calling and messaging always use the customer targeter's phone, whatever the task
            // type.
            case R.id.iv_call:
                Utility.callPhone(this, mTodo.getCustomerTargeter().cellphone);
                break;
            case R.id.iv_message:
                Utility.sendMessage(this, mTodo.getCustomerTargeter().cellphone, "");
                break;
            case R.id.ll_expire_date_container:
                // The picker opens at the value of calendar, which starts as the current time in
                // initViews and then keeps the last chosen value, not the stored duetime.
                DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "expire");
                break;
            case R.id.ll_contact_container:
                bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(mContact));
                startActivity(PersonDetailActivity.class, bundle);
                break;
            case R.id.ll_customer_container:
                // Type 1 opens ExhibitorInfoActivity with the targeter's toString form and returns
                // early; other types show the customer as a person detail.
                if (mTask.type == 1) {
                    LogUtil.d("devuser targeter id:" + mTodo.getTargeterId());
                    bundle = new Bundle();
                    bundle.putString("exhibitor", mTodo.targeter.toString());
                    startActivity(ExhibitorInfoActivity.class, bundle);
                    return;
                }
                bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(mTodo.getCustomerTargeter()));
                startActivity(PersonDetailActivity.class, bundle);
                break;
            case R.id.ll_delete_container:
                // The answer comes back in onActivityResult under REQUEST_CODE_CONFIRM.
                ConfirmActivity.startActivity(this, "",
                        "确定从任务中移除该条数据？",
                        "删除", "取消", ConfirmActivity.REQUEST_CODE_CONFIRM);
                break;
            case R.id.ll_copy_container:
                bundle = new Bundle();
                bundle.putBoolean("is_selecting", true);
                // The selecting flag makes TaskActivity return a chosen task.
                startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_SELECT_TASK);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Stores the chosen date, then opens a 24-hour time picker under the same tag, so the due time
     * is set only after both steps finish.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        mTimePickerDialog.show(getFragmentManager(), dialog.getTag());
    }

    /**
     * Completes the due date with the chosen time and then saves it.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        update((TextView) tvSetExpireDate);
    }

    /**
     * Shows the new due time right away, before the server answers. It sends the time in whole
     * seconds, so 90,500 ms becomes 90, and leaves all other fields as they are.
     */
    private void update(TextView textView) {
        textView.setText(dateFormat.format(calendar.getTime()) + " " + timeFormat.format(calendar.getTime()));
        final long duetime = calendar.getTimeInMillis() / 1000;
        mTaskService.completeTodo(NetworkConfig.getQueryMap(), mTodo.tid, mTodo.target,
                mTodo.status, mTodo.memo, duetime, mTodo.result,
                mTodo.uid, mTodo.target).enqueue(new Callback<ToDo>() {
            @Override
            public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                if (response.body() != null) {
                    mTodo.duetime = duetime;
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onFailure(Call<ToDo> call, Throwable t) {
                LogUtil.d("onFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Note posting results are ignored; the screen has usually closed by the time they arrive.
     */
    @Override
    public void onPostNote(boolean success, String info) {

    }

    @Override
    public void onGetNoteList(boolean success, ArrayList<Note> notes, Pagination pagination, String info) {
        mAdapter.addAllWithoutDuplicate(notes);
    }

}
