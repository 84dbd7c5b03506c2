/*
 * Lets the user edit an admission record passed in as JSON under the "admission" extra, prefilling
 * the form in initViews and sending the edited values through AdmissionController when the
 * right-hand top button is pressed. A new avatar is optional: the popup either takes a camera
 * picture or, after EditAdmissionInfoActivityPermissionsDispatcher grants access, opens the
 * single-image picker, and both paths store the chosen file in filePath for the save step. The
 * controller reports back through the IAdmissionCallback methods; only onUpdatePersonAdmission
 * acts, returning the updated record as JSON under "result" and finishing. initViews must run
 * before a save, because the save reads the id of the parsed mAdmission.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;

public class EditAdmissionInfoActivity extends WebExpoActivity implements CommonPopupListWindow.OnPopupItemClickListener, IAdmissionCallback {

    /**
     * Request code a caller can use when starting this screen for result; on success the updated
     * admission comes back as JSON under the "result" extra.
     */
    public static final int REQUEST_CODE_EDIT_ADMISSION_INFO = 459;

    /**
     * EditAdmissionInfoActivity_ViewBinding writes these fields directly from the same package, so
     * they must not become private.
     */
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cellphone)
    EditText etCellphone;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_identify)
    EditText etIdentify;
    @BindView(R.id.ll_identify_container)
    LinearLayout llIdentifyContainer;


    private AdmissionService mAdmissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
    /**
     * Built with this activity twice: once as the context and once as the IAdmissionCallback that
     * receives the update result.
     */
    private AdmissionController mAdmissionController = new AdmissionController(EditAdmissionInfoActivity.this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_edit_admission_info);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("编辑证件信息");
        mTopView.setRightText("保存");

        // The caller must put the record as JSON in the "admission" extra; the prefilled fields
        // below and the id used on save all come from this parse.
        mAdmission = new Gson().fromJson(getIntent().getStringExtra("admission"), Admission.class);

        etName.setText(mAdmission.realname);
        etCellphone.setText(mAdmission.cellphone);
        etCompany.setText(mAdmission.company);
        etTitle.setText(mAdmission.title);
        etEmail.setText(mAdmission.email);
        etIdentify.setText(mAdmission.certno);
        // The avatar size is 100 dp converted to pixels, e.g. 300 px on a screen with density 3.0.
        Utils.displayAvatar(this, ivAvatar, mAdmission.avatarurl, PixelUtil.dp2px(100.0F));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            ArrayList<String> actionNames = new ArrayList<>();
            actionNames.add("相机");
            actionNames.add("相册");
            CommonPopupListWindow window = new CommonPopupListWindow(this, v, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, actionNames, null, R.layout.layout_action_window_popup_list_item);
            window.setOnPopupItemClickListener(this);
            window.showAtLocation(llRootContainer, Gravity.CENTER, 0, 0);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onPopupItemClick(View view, int position) {
        // Position 0 captures with the camera and position 1 opens the gallery picker behind a
        // permission check; any other position is ignored. Both store the chosen path in filePath,
        // which onRightClicked reads.
        switch (position) {
            case 0:
                filePath = PhotoUtils.takePicture(EditAdmissionInfoActivity.this);
                break;
            case 1:
                EditAdmissionInfoActivityPermissionsDispatcher.selectPictureWithPermissionCheck(EditAdmissionInfoActivity.this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EditAdmissionInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Public so the permissions dispatcher can call it once access is granted; a completed pick
     * replaces filePath with the first returned item's path.
     */
    public void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(EditAdmissionInfoActivity.this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                filePath = items.get(0).path;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the superclass; otherwise, for request code 1, filePath is
        // cleared so a later save sends no avatar.
        switch (resultCode) {
            case RESULT_OK:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                switch (requestCode) {
                    case 1:
                        filePath = null;
                        break;
                }
                break;
        }
    }

    /**
     * Set in initViews and read only for its id when saving.
     */
    private Admission mAdmission;

    @Override
    public void onRightClicked(View v) {

        String name = etName.getText().toString();
        String cellphone = etCellphone.getText().toString();
        String company = etCompany.getText().toString();
        String title = etTitle.getText().toString();
        String email = etEmail.getText().toString();

        // Name, cellphone, company and title are required and checked in that order, stopping at
        // the first empty one with a toast; email and the certificate number may be left empty.
        if (TextUtils.isEmpty(name)) {
            showCustomToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(cellphone)) {
            showCustomToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            showCustomToast("请输入公司");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            showCustomToast("请输入职位");
            return;
        }

        // Stays null when no new image path was chosen, and is passed to the controller as is.
        File avatar = null;

        if (!TextUtils.isEmpty(filePath)) {
            avatar = new File(filePath);
        }

        mAdmissionController.updatePersonAdmission(mAdmission.id, avatar, name, cellphone, company, title, email, etIdentify.getText().toString(), "");

    }

    /**
     * This screen only issues updatePersonAdmission, so the other callbacks do nothing here.
     */
    @Override
    public void onCreateAdmission(boolean success, Admission admission, String msg) {

    }

    @Override
    public void onGetAdmissionList(boolean success, List<Admission> admissionList, Pagination mPagination, String msg) {

    }

    @Override
    public void onRegisterAdmission(boolean success, Admission admission, String msg) {

    }

    @Override
    public void onUpdatePersonAdmission(boolean success, Admission admission, String msg) {
        // On success the updated record is returned as JSON and the screen closes; on failure it
        // stays open with the entered values, and msg is not shown.
        if (success) {
            showCustomToast("凭证已更新");
            Intent intent = new Intent();
            intent.putExtra("result", new Gson().toJson(admission));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showCustomToast("凭证更新失败");
        }
    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean success, Admission admission, String msg) {

    }
}
