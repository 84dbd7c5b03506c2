/*
 * Form screen that creates a worker for a company. The user fills the inherited business-card
 * fields, may pick and crop an avatar, and taps the right-hand 保存 button to send everything
 * through WorkerController. The controller reports back through onAddWorker, which either finishes
 * with RESULT_OK or shows the returned message and keeps the form open. The avatar file is
 * optional and stays null until a crop is saved.
 */
package cn.velravo.webexpo.butler.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.util.PhotoUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;

import com.pizidea.imagepicker.AndroidImagePicker;

import java.io.File;
import java.util.ArrayList;

import network.user.model.Pagination;

public class AddWorkerActivity extends BaseBusinessCardActivity implements IWorkerCallback {

    /**
     * Public request code for callers; this class never reads it.
     */
    public static final int EXHIBITOR_WORKER_ADD = 0x12c;
    @BindView(R.id.iv_avatar)
    ImageView   ivAvatar;

    private WorkerController mWorkerController;
    private File             mAvatarFile;
    /**
     * Company the worker is attached to, read from the "companyid" extra; it is 0 when the extra
     * is missing.
     */
    private long             companyid;

    /**
     * The controller is built in the constructor, with this activity passed as both arguments.
     */
    public AddWorkerActivity() {
        mWorkerController = new WorkerController(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_add_worker);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("添加工作人员");

        companyid = getIntent().getLongExtra("companyid", 0);

    }

    @Override
    protected void initEvents() {
        super.initEvents();

        mTopView.setRightText("保存");

        filePath = PhotoUtils.takePicture(this);

    }

    /**
     * A null or empty path leaves the previous file in place, so an earlier avatar survives a
     * failed save.
     */
    @Override
    protected void onCroppedPhotoSaved(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            mAvatarFile = new File(imagePath);
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.iv_avatar:
                AndroidImagePicker.getInstance().pickAndCrop(this, true, 120, new AndroidImagePicker.OnImageCropCompleteListener() {
                    @Override
                    public void onImageCropComplete(Bitmap bmp, float ratio) {
                        Log.i(TAG, "=====onImageCropComplete (get bitmap=" + bmp.toString());
                        // The bitmap is written to storage first and its path kept for the upload;
                        // the preview then shows the same bitmap.
                        AddWorkerActivity.this.onCroppedPhotoSaved(PhotoUtils.savePhotoToSDCard(bmp));
                        ivAvatar.setImageBitmap(bmp);
                    }
                });
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRightClicked(View view) {
        // Reads the form at tap time and needs MainTabActivity.sEvent to be set. mAvatarFile may
        // be null when no avatar was chosen.
        mWorkerController.addWorker(MainTabActivity.sEvent.id, companyid,
                etName.getText().toString(), etCellPhone.getText().toString(), etTitle.getText().toString(), mAvatarFile, etEmail.getText().toString());
    }

    @Override
    public void onAddWorker(boolean success, String message) {
        if (success) {
            // RESULT_OK is set before finish so the starting activity sees success in
            // onActivityResult.
            setResult(RESULT_OK);
            showCustomToast("您已成功添加工作人员");
            finish();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetWorkerList(boolean b, ArrayList<Worker> workers, Pagination pagination, String s) {

    }

    @Override
    public void onGetStaffList(boolean b, ArrayList<Staff> staffs, Pagination pagination, String s) {

    }
}
