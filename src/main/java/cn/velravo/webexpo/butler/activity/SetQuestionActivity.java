/*
 * Collects a form name, a header image and a description for a new blank form. Tapping the image
 * area opens a bottom popup with camera and album choices. The camera path stores the capture path
 * in filePath and shows the photo from onActivityResult. The album path goes through the
 * permission dispatcher to selectPicture, which sets filePath and shows the image in the picker
 * callback. filePath is the shared state the submit check reads to decide whether a header image
 * exists.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Survey;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建空白表单
 */

public class SetQuestionActivity extends WebExpoActivity implements
        CommonPopupListWindow.OnPopupItemClickListener, View.OnClickListener {

    /**
     * Request code a caller can use when opening this screen for a result.
     */
    public static final int REQUEST_CODE_SET_QUESTION = 101;

    @BindView(R.id.et_question_name)
    EditText etQuestionName;
    @BindView(R.id.ll_img_container)
    LinearLayout llImgContainer;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.et_desc)
    EditText etDesc;

    /**
     * Parsed from the "advertise" extra; Gson gives null when the extra is absent.
     */
    private Survey mSurvey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_question);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSurvey = new Gson().fromJson(getIntent().getStringExtra("advertise"), Survey.class);
        setTitle("创建空白表单");
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // In this method, only the image area gets this activity as its click listener.
        llImgContainer.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_img_container:
                //点击弹出的窗口
                ArrayList<String> list = new ArrayList<>();
                // The list order fixes the positions handled in onPopupItemClick: 0 is the camera,
                // 1 is the album.
                list.add("相机");
                list.add("相册");

                // A full-width, wrap-height popup anchored to the root container and shown at the
                // bottom centre.
                CommonPopupListWindow window = new CommonPopupListWindow(this,
                        findViewById(R.id.ll_root_container),
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        list, null, R.layout.layout_action_window_popup_list_item);
                window.setOnPopupItemClickListener(this);
                window.showAtLocation((View) findViewById(R.id.ll_root_container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.sumit_form:
                // The checks run in the order name, header image, description; the first one that
                // fails shows its own toast and stops.
                if (TextUtils.isEmpty(etQuestionName.getText().toString())){
                    showCustomToast("请输入名称");
                    return;
                }
                // filePath is set by either image path and cleared when a camera capture is
                // cancelled.
                if (TextUtils.isEmpty(filePath)){
                    showCustomToast("请上传头图");
                    return;
                }
                if (TextUtils.isEmpty(etDesc.getText().toString())){
                    showCustomToast("请输入描述");
                    return;
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 调用手机的相机/相册上传头图的弹窗内容
     */
    @Override
    public void onPopupItemClick(View popupWindow, int position) {
        // Positions other than 0 and 1 do nothing.
        switch (position) {
            case 0:
                // filePath is set before the photo exists; the image is displayed only after
                // onActivityResult sees RESULT_OK.
                filePath = PhotoUtils.takePicture(this);//相机
                break;
            case 1:
                // The album choice waits on the storage and camera permissions, so selectPicture
                // may run now or after the permission prompt.
                SetQuestionActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
        }
    }

    /**
     * Public so the permission dispatcher can call it once access is granted.
     */
    public void selectPicture() {
        // pickSingle hands back the chosen images as a list, and only the first item is used.
        AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                // Sets filePath and shows the picture together, so the submit check and the
                // preview stay in step.
                filePath = items.get(0).path;
                iv_img.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera capture resets filePath, so the header-image check fails again.
        // Non-OK results never reach super.onActivityResult.
        if (resultCode != RESULT_OK) {
            switch (requestCode) {
                case PhotoUtils.REQUEST_CODE_TAKE_PICTURE:
                    filePath = null;
                    break;
            }
            return;
        }
        // Only successful results reach this point.
        switch (requestCode) {
            case PhotoUtils.REQUEST_CODE_TAKE_PICTURE:
                // 显示相机拍摄的图片
                iv_img.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
                break;
            default:
                // Other request codes, including the picker's, are left to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Base handling runs first; then the dispatcher may go on into selectPicture.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SetQuestionActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
