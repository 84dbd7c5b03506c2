/*
 * Builds a form that creates or edits an event and sends it through EventController. initViews
 * fills the option label arrays. When the launching intent carries an event as JSON under "event",
 * it decodes that event and copies its codes and texts into the fields and views. It also takes
 * starting coordinates from the location stored on MainTabActivity. onClick opens wheel pickers,
 * time pickers, the map and a text input screen, and onActivityResult writes their answers back.
 * The int fields hold the codes that get sent, while the text views only show their labels.
 * onRightClicked checks the inputs, then calls publishEvent, and onPublishEvent closes the screen
 * with RESULT_OK on success.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.BitmapUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.activity.EventPublishInputActivity;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PublishEventActivity extends BaseEventActivity {

    @BindView(R.id.et_event_subject)
    EditText etEventSubject;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.et_start_time)
    TextView etStartTime;
    @BindView(R.id.et_end_time)
    TextView etEndTime;
    @BindView(R.id.tv_location_select)
    TextView tvLocationSelect;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_share_url)
    TextView tvShareUrl;
    @BindView(R.id.tv_redirect_link)
    TextView tvRedirectLink;
    @BindView(R.id.et_event_summary)
    EditText etEventSummary;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_invisible)
    TextView tvInvisible;
    @BindView(R.id.et_order)
    EditText etOrder;
    @BindView(R.id.tv_timeline)
    TextView tvTimeline;
    @BindView(R.id.tv_isrcmd)
    TextView tvIsrcmd;
    @BindView(R.id.tv_isrcocreate)
    TextView tvIsrcocreate;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    /**
     * Labels shown in the wheel pickers and the views. A wheel position is used as the code,
     * except for the type and status mappings in onClick.
     */
    private String[] mEventStatusArray,
            mEventTypeArray,
            mInvisibleArray,
            mTimelineArray,
            mIsrcmdArray,
            mIsrcocreateArray;

    /**
     * Codes sent on publish. A new event starts with these defaults, and a loaded event overwrites
     * them. mType starts at 1, the "会展" entry.
     */
    private int mStatus = 0,
            mType = 1,
            mInvisible = 0,
            mTimeline = 0,
            mIsrcmd = 0,
            mIsrcocreate = 0;

    /**
     * Coordinates sent with the event. They stay 0.0 until set from the stored location or from
     * the map screen.
     */
    private double mLat, mLng;

    /**
     * Read from the intent extra "eventid", with -1 when it is absent, and passed unchanged to
     * publishEvent. It is separate from the id of the loaded event.
     */
    private long eventid = -1;

    /**
     * The event being edited, or null when the intent carried no "event" JSON, in which case a new
     * event is built.
     */
    private EventItem mEventItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_publish_event);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("发布活动");
        mTopView.setRightText("发布");

        mEventStatusArray = new String[]{"下线", "上线"};
        mEventTypeArray = new String[]{"其它", "会展", "展览", "论坛", "会议", "沙龙", "晚宴", "赛事",
                "节庆", "课程", "峰会", "讲座", "在线会议", "在线展览", "议程",
                "展位直播"};
        mInvisibleArray = new String[]{"显示", "不显示"};
        mTimelineArray = new String[]{"否", "是"};
        mIsrcmdArray = new String[]{"否", "是"};
        mIsrcocreateArray = new String[]{"否", "是"};

        Gson gson = new Gson();
        String event = getIntent().getStringExtra("event");
        // Gson returns null for a null string, so a missing extra leaves mEventItem null and the
        // form empty.
        mEventItem = gson.fromJson(event, EventItem.class);

        eventid = getIntent().getLongExtra("eventid", -1);

        if (mEventItem != null) {
            mStatus = mEventItem.status;
            mType = mEventItem.type;
            mInvisible = mEventItem.invisible;
            mTimeline = mEventItem.timeline;
            mIsrcmd = mEventItem.isrcmd;
            mIsrcocreate = mEventItem.iscocreate;

            etEventSubject.setText(mEventItem.fullname);
            // opentime and closetime are multiplied by 1000 before formatting, so they are read as
            // seconds. For example, 1500000000 becomes 1500000000000 ms.
            etStartTime.setText(Utility.getDateTimeByMillisecond(mEventItem.opentime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            etEndTime.setText(Utility.getDateTimeByMillisecond(mEventItem.closetime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm")));

            ImageLoader.getInstance().displayImage(mEventItem.logourl, ivPicture, ImageLoadOptions.getOptions());
            tvLocation.setText(mEventItem.address);
            etEventSummary.setText(mEventItem.summary);
            // status 100 means online
            if (mEventItem.status == 100) {
                tvOnline.setText(mEventStatusArray[1]);
            } else {
                tvOnline.setText(mEventStatusArray[mEventItem.status]);
            }
            // type 50 is the booth live stream entry at the end of the type list
            if (mEventItem.type == 50) {
                tvType.setText("展位直播");
            } else {
                tvType.setText(mEventTypeArray[mEventItem.type]);
            }
            // These codes are used directly as indexes into their label arrays, so 0 shows the
            // first label and 1 the second.
            tvInvisible.setText(mInvisibleArray[mEventItem.invisible]);
            // Concatenating with "" turns the int into text, which onRightClicked parses back.
            etOrder.setText("" + mEventItem.order);
            tvTimeline.setText(mTimelineArray[mEventItem.timeline]);
            tvIsrcmd.setText(mIsrcmdArray[mEventItem.isrcmd]);
            tvIsrcocreate.setText(mIsrcocreateArray[mEventItem.iscocreate]);
        }

        // Reads the location kept on the main tab's static instance. When it is null, the
        // coordinates stay 0.0 until a place is picked on the map.
        BDLocation location = MainTabActivity.sInstance.mLocation;
        if (location != null) {
            mLat = location.getLatitude();
            mLng = location.getLongitude();
            LogUtil.d("kai mLat:" + mLat + " mLng:" + mLng);
        } else {
            LogUtil.d("kai location is null");
        }

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View view) {
        // Checks the inputs in order and stops at the first failure with a toast, so one message
        // shows per tap. A picture must be picked on this screen even when editing, because this
        // class sets filePath only in selectPicture.
        String subject = etEventSubject.getText().toString();
        if (TextUtils.isEmpty(subject)) {
            showCustomToast("请输入活动主题");
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            showCustomToast("请选择活动图片");
            return;
        }

        String startTime = etStartTime.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showCustomToast("请输入开始时间");
            return;
        }

        String endTime = etEndTime.getText().toString();
        if (TextUtils.isEmpty(endTime)) {
            showCustomToast("请输入结束时间");
            return;
        }

        String location = tvLocation.getText().toString();
        // The location view may still show the "请选择" prompt, which counts as no place chosen.
        if (TextUtils.isEmpty(location) || TextUtils.equals(location, "请选择")) {
            showCustomToast("请选择活动地点");
            return;
        }

        String summary = etEventSummary.getText().toString();
        if (TextUtils.isEmpty(summary)) {
            showCustomToast("请输入活动简介");
            return;
        }
        int order;
        try {
            // An empty or non-numeric entry throws NumberFormatException and is reported as a
            // missing order number. "12" gives 12.
            order = Integer.valueOf(etOrder.getText().toString());
        } catch (NumberFormatException e) {
            showCustomToast("请输入排序号");
            return;
        }
        File file = new File(filePath);

        // 0 marks a new event. When an event was loaded, its id is sent instead, and its content
        // is passed along unchanged.
        long id = 0;
        String content = "";
        if (mEventItem != null) {
            id = mEventItem.id;
            content = mEventItem.content;
        }

        // Share URL and redirect link are optional and are sent as shown, possibly empty.
        String share_url = tvShareUrl.getText().toString();
        String redirect_link = tvRedirectLink.getText().toString();
        EventController controller = new EventController(this, this);
        // Start and end times are sent as the text in their views, not converted back to numbers.
        // The outcome arrives through onPublishEvent.
        controller.publishEvent(id, subject, startTime, endTime, location, share_url, redirect_link, summary, eventid, mType, mStatus, mInvisible, order,
                mTimeline, mIsrcmd, mIsrcocreate, content, mLat, mLng, subject, subject, file);
    }

    @Override
    public void onPublishEvent(boolean success, String message) {
        if (success) {
            showCustomToast("成功发布活动");
            // RESULT_OK tells the launching screen that an event was published. A failure keeps
            // the form open so the user can try again.
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast("发布活动失败");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the share and redirect cases fill this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_type_select:
                String event_type = tvType.getText().toString();
                // The wheel starts at the index of the label currently shown. indexOf gives -1
                // when the text is not one of the labels.
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), mEventTypeArray, Arrays.asList(mEventTypeArray).indexOf(event_type), new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(int pos, String info) {
                        tvType.setText(info);

                        // Position 15 is "展位直播", whose code is 50. Every other position is its own
                        // code, so "论坛" at 3 gives 3.
                        if (pos == 15) {
                            mType = 50;

                        } else {
                            mType = pos;
                        }
                    }

                    @Override
                    public void onWheelInfoSave(String info, String info1, String info2) {

                    }
                });
                break;
            case R.id.tv_online_select:
                String event_status = tvOnline.getText().toString();
                CommonWheelUtils.showWheelView(findViewById(R.id.ll_root_container), mEventStatusArray, Arrays.asList(mEventStatusArray).indexOf(event_status), new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(int pos, String info) {
                        tvOnline.setText(info);
                        // Position 0 ("下线") gives 0 and position 1 ("上线") gives 100, which
                        // initViews reads as online.
                        if (pos == 0) {
                            mStatus = 0;
                        } else if (pos == 1) {
                            mStatus = 100;
                        }
                    }

                    @Override
                    public void onWheelInfoSave(String info, String info1, String info2) {

                    }
                });
                break;
            case R.id.iv_picture:
                // Opens the picker only once storage read and camera permissions are held.
                // Otherwise it requests them first.
                PublishEventActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            case R.id.tv_isrcmd_select:
                String isrcmd = tvIsrcmd.getText().toString();
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), mIsrcmdArray, Arrays.asList(mIsrcmdArray).indexOf(isrcmd), new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(int pos, String info) {
                        tvIsrcmd.setText(info);
                        // For these yes/no wheels the position is the code: "否" is 0 and "是" is 1.
                        mIsrcmd = pos;
                    }

                    @Override
                    public void onWheelInfoSave(String info, String info1, String info2) {

                    }
                });
                break;
            case R.id.tv_timeline_select:
                String timeline = tvTimeline.getText().toString();
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), mTimelineArray, Arrays.asList(mTimelineArray).indexOf(timeline), new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(int pos, String info) {
                        tvTimeline.setText(info);
                        mTimeline = pos;
                    }

                    @Override
                    public void onWheelInfoSave(String info, String info1, String info2) {

                    }
                });
                break;
            case R.id.et_start_time:
                // Each time picker starts from the current time and writes the chosen time into
                // the view it is given.
                Utils.selectTime(this, llRootContainer, Calendar.getInstance(), etStartTime);
                break;
            case R.id.et_end_time:
                Utils.selectTime(this, llRootContainer, Calendar.getInstance(), etEndTime);
                break;
            case R.id.tv_location_select:
                // Uses request 801. The current coordinates go under "latitude" and "longtitude",
                // the same keys read back in onActivityResult.
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("type", "not_select");
                intent.putExtra("latitude", mLat);
                intent.putExtra("longtitude", mLng);
                startActivityForResult(intent, 801);
                break;
            case R.id.tv_share_select:
                // Both link inputs use request code 201. The "type" extra, 1 for share and 2 for
                // redirect, tells onActivityResult which view gets the returned text.
                bundle.putString("result", tvShareUrl.getText().toString());
                bundle.putInt("type", 1);
                startActivityForResult(EventPublishInputActivity.class, bundle, 201);
                break;
            case R.id.tv_redirect_select:
                bundle.putString("result", tvRedirectLink.getText().toString());
                bundle.putInt("type", 2);
                startActivityForResult(EventPublishInputActivity.class, bundle, 201);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, so a cancelled screen leaves the fields as
        // they were and super never sees that request.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 801:
                // Missing extras fall back to 0.
                mLng = data.getDoubleExtra("longtitude", 0);
                mLat = data.getDoubleExtra("latitude", 0);
                String address = data.getStringExtra("address");
                tvLocation.setText(address);
                break;
            case 201:
                // A type other than 1 or 2 matches neither view, so nothing changes.
                int type = data.getIntExtra("type", 0);
                if (type == 1) {
                    tvShareUrl.setText(data.getStringExtra("result"));
                } else if (type == 2) {
                    tvRedirectLink.setText(data.getStringExtra("result"));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                // Only the first picked item is used. Its path becomes filePath, which
                // onRightClicked requires and passes to publishEvent as the file.
                filePath = items.get(0).path;
                ivPicture.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
            }
        });
    }

    /** Hands the answer to the permission request on, so a granted request opens the picker. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishEventActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
