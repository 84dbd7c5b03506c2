/*
 * Shows a user's profile passed in as JSON and lets each field be edited and the avatar replaced.
 * Tapping a field row opens ModifyInfoActivity with a request code, and onActivityResult puts the
 * edited value on screen and sends it with setProfile. Tapping the avatar goes through the
 * permissions dispatcher to selectPicture, which crops an image, saves it and uploads it in
 * onCroppedPhotoSaved. onSetProfile stores the server's profile, redraws the avatar only after an
 * avatar upload, and posts a ProfileEvent so other listeners can update.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.event.ProfileEvent;
import cn.velravo.webexpo.util.CircleTransformation;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.squareup.picasso.Picasso;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;

public class ProfileActivity extends WebExpoActivity implements IProfileCallback {

    @BindView(R.id.avatar_container)
    LinearLayout avatarContainer;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.tv_title)
    TextView tvJob;
    @BindView(R.id.title_container)
    LinearLayout jobContainer;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.company_container)
    LinearLayout companyContainer;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.mobile_container)
    LinearLayout mobileContainer;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.email_container)
    LinearLayout emailContainer;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.address_container)
    LinearLayout addressContainer;
    @BindView(R.id.tv_full_name)
    TextView tvFullName;
    @BindView(R.id.name_container)
    LinearLayout nameContainer;
    @BindView(R.id.qr_code_container)
    LinearLayout qrCodeContainer;

    /**
     * Filled from the "profile" intent extra, and replaced by the profile returned in onGetProfile
     * or after a successful onSetProfile.
     */
    private Profile mProfile;
    private ProfileController mProfileController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_profile);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("个人信息");

        // The profile comes as a JSON string under "profile" and is read with Gson into a Profile
        // object.
        mProfile = new Gson().fromJson(getIntent().getStringExtra("profile"), Profile.class);
        showProfile();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The controller is created here, so the avatar upload and the field edits work only after
        // initEvents has run.
        mProfileController = new ProfileController(this, this);

        // Asks the server for the profile only when none was read from the intent; the answer
        // arrives in onGetProfile.
        if (mProfile == null) {
            mProfileController.getProfile(false);
        }
    }

    private void showProfile() {
        if (mProfile == null) return;
        displayAvatar();
        tvFullName.setText(mProfile.fullname);
        tvJob.setText(mProfile.title);
        tvCompany.setText(mProfile.company);
        tvMobile.setText(mProfile.cellphone);
        tvEmail.setText(mProfile.email);
        tvAddress.setText(mProfile.address);
    }

    private void displayAvatar() {
        // 60dp is turned into pixels so that the image is resized to a square, centre-cropped and
        // then made round. With an empty URL the view keeps its current image.
        int avatarWidth = PixelUtil.dp2px(60);
        if (!TextUtils.isEmpty(mProfile.avatarurl)) {
            Picasso.with(this).load(mProfile.avatarurl).placeholder(R.drawable.default_avatar).resize(avatarWidth, avatarWidth).centerCrop().transform(new CircleTransformation()).into(avatar);
        }
    }

    /**
     * The request codes tell onActivityResult which profile field an edit result belongs to, so
     * each must be different.
     */
    private static final int REQUEST_MOBILE = 101;
    private static final int REQUEST_ADDRESS = 102;
    private static final int REQUEST_FULLNAME = 103;
    private static final int REQUEST_EMAIL = 104;
    private static final int REQUEST_TITLE = 105;
    private static final int REQUEST_COMPANY = 108;

    @Override
    protected void onCroppedPhotoSaved(String fileSaved) {
        // An empty path means no image was saved, so nothing is uploaded.
        if (TextUtils.isEmpty(fileSaved)) return;
        RequestParams params = HttpConfig.getSystemParams();
        try {
            // The cropped file is sent under "fileavatar"; onSetProfile looks for that key to
            // decide whether to redraw the avatar. If the file cannot be opened, no request is
            // sent.
            params.put("fileavatar", new File(fileSaved));
            mProfileController.setProfile(params);
        } catch (FileNotFoundException e) {
        }
    }

    @Override
    public void onGetProfile(boolean isSuccess, Profile profile, String message) {
        // The fetched profile is stored and shown only when the call succeeded.
        if (isSuccess && profile != null) {
            mProfile = profile;
            showProfile();
        }
    }

    @Override
    public void onSetProfile(boolean isSuccess, Profile profile, RequestParams params, String message) {
        if (isSuccess) {
            mProfile = profile;
            // The avatar is only reloaded when this update uploaded an avatar file; text edits
            // were already put on screen in onActivityResult.
            if (params != null && params.has("fileavatar")) {
                displayAvatar();
            }
            // Other screens receive the new profile through the event bus.
            EventBus.getDefault().post(new ProfileEvent(mProfile));
        } else {
            showProfile();
            showCustomToast(message);
        }
    }

    public void selectPicture() {
        // Runs only once the permissions are granted, because it is called through
        // ProfileActivityPermissionsDispatcher. The cropped bitmap is saved to storage and its
        // path goes to onCroppedPhotoSaved.
        AndroidImagePicker.getInstance().pickAndCrop(ProfileActivity.this, true, 120, new AndroidImagePicker.OnImageCropCompleteListener() {
            @Override
            public void onImageCropComplete(Bitmap bmp, float ratio) {
                Log.i(TAG, "=====onImageCropComplete (get bitmap=" + bmp.toString());
                String path = PhotoUtils.savePhotoToSDCard(bmp);
                onCroppedPhotoSaved(path);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        if (mProfile == null && v.getId() != R.id.avatar_container) {
            super.onClick(v);
            return;
        }
        // Each editable row sends ModifyInfoActivity a field label and its current value, plus its
        // own request code so the result can be matched later.
        switch (v.getId()) {
            case R.id.name_container:
                bundle = new Bundle();
                bundle.putString("title", "姓名");
                bundle.putString("content", mProfile.fullname);
                startActivityForResult(ModifyInfoActivity.class, bundle, REQUEST_FULLNAME);
                break;
            case R.id.title_container:
                bundle = new Bundle();
                bundle.putString("title", "职位");
                bundle.putString("content", mProfile.title);
                startActivityForResult(ModifyInfoActivity.class, bundle, REQUEST_TITLE);
                break;
            case R.id.company_container:
                bundle = new Bundle();
                bundle.putString("title", "公司");
                bundle.putString("content", mProfile.company);
                startActivityForResult(ModifyInfoActivity.class, bundle, REQUEST_COMPANY);
                break;
            case R.id.mobile_container:
                bundle = new Bundle();
                bundle.putString("title", "手机号");
                bundle.putString("content", mProfile.cellphone);
                startActivityForResult(ModifyInfoActivity.class, bundle, REQUEST_MOBILE);
                break;
            case R.id.email_container:
                bundle = new Bundle();
                bundle.putString("title", "邮箱");
                bundle.putString("content", mProfile.email);
                startActivityForResult(ModifyInfoActivity.class, bundle, REQUEST_EMAIL);
                break;
            case R.id.address_container:
                bundle = new Bundle();
                bundle.putString("title", "地址");
                bundle.putString("content", mProfile.address);
                startActivityForResult(ModifyInfoActivity.class, bundle, REQUEST_ADDRESS);
                break;
            case R.id.qr_code_container:
                bundle = new Bundle();
                bundle.putString("qrcode", mProfile.appuid);
                bundle.putSerializable("key_contact", mProfile);
                startActivity(MyQRCodeActivity.class, bundle);
                break;
            case R.id.avatar_container:
                // On one device maker the main tab activity is asked to request permissions before
                // the usual permission check runs.
                if (TextUtils.equals(android.os.Build.MANUFACTURER, "Xiaomi")) {
                    MainTabActivity.sInstance.requestPermissions();
                }
                ProfileActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled edits, or results without data, change nothing.
        if (resultCode == RESULT_OK && data != null) {
            RequestParams params = HttpConfig.getSystemParams();
            String result = data.getStringExtra("result");
            switch (requestCode) {
                case REQUEST_FULLNAME:
                    tvFullName.setText(result);
                    params.put("fullname", result);
                    break;
                case REQUEST_TITLE:
                    tvJob.setText(result);
                    params.put("title", result);
                    break;
                case REQUEST_COMPANY:
                    tvCompany.setText(result);
                    params.put("company", result);
                    break;
                case REQUEST_MOBILE:
                    tvMobile.setText(result);
                    params.put("cellphone", result);
                    // A mobile number is always sent together with the country code "CN".
                    params.put("countrycode", "CN");
                    break;
                case REQUEST_EMAIL:
                    tvEmail.setText(result);
                    params.put("email", result);
                    break;
                case REQUEST_ADDRESS:
                    tvAddress.setText(result);
                    params.put("address", result);
                    break;
                default:
                    // Unknown request codes go to the superclass and return early, so setProfile
                    // is not called for them.
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
            }
            // One update request carries the system parameters plus only the field that was just
            // edited.
            mProfileController.setProfile(params);
        }
    }

    /** Hands the answer to the permission request on, so a granted request opens the picker. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ProfileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
