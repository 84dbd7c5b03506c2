/*
 * Gathers a speaker application and sends it for the current or given event: name, phone, first
 * and last names, email, title, a photo, and Chinese and English summaries. Form fields are
 * prefilled from the shared profile. Summaries are edited in ModifyInfoActivity and come back
 * through onActivityResult under their own request codes. The photo comes from the camera or the
 * picker; both leave its path in filePath, which is shown in ivAvatar and later uploaded. The
 * attendee controller answers through onApplyAttendee, which sets RESULT_OK and closes the screen
 * on success.
 */
package cn.velravo.webexpo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import permissions.dispatcher.NeedsPermission;

public class ApplySpeakerActivity extends WebExpoActivity implements
    CommonPopupListWindow.OnPopupItemClickListener, IAttendeeCallback {

  /**
   * Request codes for the two summary editors; they must differ from each other and from code 1,
   * which onActivityResult treats as the camera return.
   */
  private static final int ACTIVITY_REQUEST_MODIFY_CHINESE_SUMMARY = 700;
  private static final int ACTIVITY_REQUEST_MODIFY_ENGLISH_SUMMARY = 701;

  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.et_cellphone)
  EditText etCellphone;
  @BindView(R.id.et_first_name)
  EditText etFirstName;
  @BindView(R.id.et_last_name)
  EditText etLastName;
  @BindView(R.id.et_email)
  EditText etEmail;
  @BindView(R.id.et_title)
  EditText etTitle;
  @BindView(R.id.ll_avatar_container)
  LinearLayout llAvatarContainer;
  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.tv_chinese_summary)
  TextView tvChineseSummary;
  @BindView(R.id.tv_english_summary)
  TextView tvEnglishSummary;
  @BindView(R.id.fl_chinese_summary_container)
  FrameLayout flChineseSummaryContainer;
  @BindView(R.id.fl_english_summary_container)
  FrameLayout flEnglishSummaryContainer;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.tv_submit)
  TextView tvSubmit;

  /**
   * Uses this activity as the callback, so among the attendee callbacks only onApplyAttendee does
   * anything here.
   */
  private AttendeeController mAttendeeController = new AttendeeController(this, this);

  /**
   * Path returned when the camera was opened; it becomes filePath only once the camera returns
   * RESULT_OK.
   */
  private String mCameraFilePath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addContentView(R.layout.activity_apply_speaker);
  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitle("申请成为演讲嘉宾");

    // Name and phone are copied directly. The optional profile fields below are set only when
    // non-empty, so blank values leave the layout's initial text in place.
    etName.setText(MainTabActivity.sProfile.realname);
    etCellphone.setText(MainTabActivity.sProfile.cellphone);

    if (!TextUtils.isEmpty(MainTabActivity.sProfile.firstname)) {
      etFirstName.setText(MainTabActivity.sProfile.firstname);
    }

    if (!TextUtils.isEmpty(MainTabActivity.sProfile.lastname)) {
      etLastName.setText(MainTabActivity.sProfile.lastname);
    }

    if (!TextUtils.isEmpty(MainTabActivity.sProfile.email)) {
      etEmail.setText(MainTabActivity.sProfile.email);
    }

    if (!TextUtils.isEmpty(MainTabActivity.sProfile.title)) {
      etTitle.setText(MainTabActivity.sProfile.title);
    }
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onClick(View v) {
    // One bundle is built per click, and only the summary cases fill it with the title and current
    // text for the editor.
    Bundle bundle = new Bundle();

    switch (v.getId()) {
      case R.id.fl_chinese_summary_container:
      case R.id.tv_chinese_summary: {
        bundle.putString("title", "简介");
        bundle.putString("content", tvChineseSummary.getText().toString());

        // The editor's result comes back under this code, and onActivityResult writes its result
        // extra into tvChineseSummary.
        startActivityForResult(ModifyInfoActivity.class, bundle, ACTIVITY_REQUEST_MODIFY_CHINESE_SUMMARY);

        break;
      }

      case R.id.fl_english_summary_container:
      case R.id.tv_english_summary: {
        bundle.putString("title", "Summary");
        bundle.putString("content", tvEnglishSummary.getText().toString());

        startActivityForResult(ModifyInfoActivity.class, bundle, ACTIVITY_REQUEST_MODIFY_ENGLISH_SUMMARY);

        break;
      }

      case R.id.ll_avatar_container: {
        ArrayList<String> arrayList = new ArrayList<String>();

        arrayList.add("相机");
        arrayList.add("相册");

        // In this list, position 0 opens the camera and position 1 the picker, matching
        // onPopupItemClick.
        CommonPopupListWindow popupListWindow = new CommonPopupListWindow(
            this,
            v,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            arrayList,
            null,
            R.layout.layout_action_window_popup_list_item);

        popupListWindow.setOnPopupItemClickListener(this);
        popupListWindow.showAsDropDown(findViewById(R.id.ll_root_container));

        // On devices reporting this manufacturer, the main tab instance is also asked to request
        // permissions, in addition to any check made when an option is chosen.
        if (TextUtils.equals(Build.MANUFACTURER, "Xiaomi")) {
          MainTabActivity.sInstance.requestPermissions();
        }

        break;
      }

      case R.id.tv_cancel: {
        finish();

        break;
      }

      case R.id.tv_submit: {
        // Checks run in form order and stop at the first failure, so only one toast is shown; the
        // English summary and the first and last names may stay empty.
        if (TextUtils.isEmpty(etName.getText().toString())) {
          showCustomToast("请输入姓名");

          return;
        }

        if (TextUtils.isEmpty(etCellphone.getText().toString())) {
          showCustomToast("请输入联系电话");

          return;
        }

        if (TextUtils.isEmpty(etEmail.getText().toString())) {
          showCustomToast("请输入Email");

          return;
        }

        if (TextUtils.isEmpty(etTitle.getText().toString())) {
          showCustomToast("请输入职位");

          return;
        }

        // filePath is set only by the camera or picker paths, so a photo must have been chosen
        // before submission.
        if (TextUtils.isEmpty(filePath)) {
          showCustomToast("请输入嘉宾照片");

          return;
        }

        if (TextUtils.isEmpty(tvChineseSummary.getText().toString())) {
          showCustomToast("请输入中文简介");

          return;
        }

        // An event_id extra takes precedence; without one, the shared current event's id is used.
        long eventId = getIntent().getLongExtra("event_id", MainTabActivity.sEvent.id);

        // First and last name are joined with one space, so two empty fields still send a single
        // space.
        mAttendeeController.applyAttendee(
            eventId,
            etName.getText().toString(),
            etCellphone.getText().toString(),
            etTitle.getText().toString(),
            etEmail.getText().toString(),
            etFirstName.getText().toString() + " " + etLastName.getText().toString(),
            tvChineseSummary.getText().toString(),
            tvEnglishSummary.getText().toString(),
            1,
            filePath);

        break;
      }

      default:
        super.onClick(v);

        break;
    }
  }

  @Override
  public void onPopupItemClick(View view, int position) {
    switch (position) {
      case 0: {
        // The path returned by takePicture is held aside; it becomes filePath and the preview is
        // loaded from it only when request code 1 comes back with RESULT_OK.
        mCameraFilePath = PhotoUtils.takePicture(this);

        break;
      }

      case 1: {
        // Goes through the dispatcher, so selectPicture runs at once if storage read and camera
        // are granted, or later once they are granted.
        ApplySpeakerActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);

        break;
      }

      default:
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    ApplySpeakerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA})
  public void selectPicture() {
    AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
      @Override
      public void onImagePickComplete(List<ImageItem> items) {
        // This is a single pick, so only the first item is used.
        filePath = items.get(0).path;

        setAvatar();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed return changes nothing on screen.
    if (resultCode != RESULT_OK) return;

    switch (requestCode) {
      // Request code 1 is the camera return; the photo is read from the path stored when the
      // camera was opened.
      case 1: {
        filePath = mCameraFilePath;
        setAvatar();

        break;
      }

      case ACTIVITY_REQUEST_MODIFY_CHINESE_SUMMARY: {
        tvChineseSummary.setText(data.getStringExtra("result"));

        break;
      }

      case ACTIVITY_REQUEST_MODIFY_ENGLISH_SUMMARY: {
        tvEnglishSummary.setText(data.getStringExtra("result"));

        break;
      }

      default:
        super.onActivityResult(requestCode, resultCode, data);

        break;
    }
  }

  private void setAvatar() {
    // Decodes the file at filePath straight into the preview; both the camera and picker paths end
    // here.
    ivAvatar.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
  }

  @Override
  public void onApplyAttendee(boolean isSuccess, Attendee data, String message) {
    if (isSuccess) {
      // RESULT_OK is set before finish so that a caller that started this screen for a result can
      // tell the application went through.
      setResult(RESULT_OK);

      showCustomToast("成功申请演讲嘉宾");

      finish();
    } else {
      showCustomToast(message);
    }
  }

  @Override
  public void onAddAttendee(boolean isSuccess, Attendee attendee, String message) {
  }

  @Override
  public void onGetUserAttendeeList(boolean isSuccess, ArrayList<EventItem> eventItems, String message) {
  }

  @Override
  public void onGetAttendeeList(boolean isSuccess, ArrayList<Attendee> data, Pagination pagination, int type, long eventId, int scope, String message) {
  }

  @Override
  public void onGetAttendeeSeatList(boolean isSuccess, ArrayList<Attendee> data, String message) {
  }

  @Override
  public void onGetAttendeeDetail(boolean isSuccess, Attendee data, String message) {
  }

  @Override
  public void onSearchAttendee(boolean isSuccess, ArrayList<Attendee> data, Pagination pagination, String message) {

  }

  @Override
  public void onDeleteUserAttendee(boolean isSuccess, String message) {

  }

  @Override
  public void onGetAttendeeHotelList(boolean isSuccess, ArrayList<Attendee> data, String message) {

  }

  @Override
  public void onGetAttendeeTrafficList(boolean isSuccess, ArrayList<Attendee> data, String message) {

  }

  @Override
  public void onCheckInAttendee(boolean isSuccess, Person data, String qrCode, String message) {
  }
}
