/*
 * Screen for entering or editing a business card, either the user's own card with work dates or a
 * contact card added for someone else. initViews reads the launch extras and rebuilds the static
 * area lookup tables from a string resource. initEvents optionally starts the camera and pre-fills
 * the form from JSON extras. Pickers and photo flows write their results into mPerson or
 * mUserCompany. On save, the form is copied back into those models and sent through
 * PersonController or RoledexController. The matching callback then finishes the screen or
 * continues the company update.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.DateUtils;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.DateWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.model.Area;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

public class BusinessCardActivity extends BaseBusinessCardActivity implements IRoledexCallback, IPersonCallback, CommonPopupListWindow
        .OnPopupItemClickListener {
    /**
     * Values of the "from" intent extra; they choose the title, which fields are shown and which
     * controller saves the card.
     */
    public static final int FROM_MINE = 0;
    public static final int FROM_OTHERS = 1;
    public static final int FROM_BUTLER = 2;
    /**
     * Static, so they are shared by every instance. Each call to initArea clears and refills them,
     * so they always reflect the last screen that initialised.
     */
    public static ArrayList<Area> mAreaArray = new ArrayList<>();
    /**
     * Provinces (level 0) keyed by their id string; the LinkedHashMap keeps resource order.
     */
    public static LinkedHashMap<String, Area> mProvinceMap = new LinkedHashMap<>();
    /**
     * City lists (level 1) keyed by the parent province id.
     */
    public static HashMap<String, ArrayList<Area>> mCityMap = new HashMap<>();
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_business_card)
    ImageView ivBusinessCard;
    @BindView(R.id.ll_begin_time_container)
    LinearLayout llBeginTimeContainer;
    @BindView(R.id.ll_over_time_container)
    LinearLayout llOverTimeContainer;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    @BindView(R.id.ll_take_business_card_container)
    LinearLayout llTakeBusinessCardContainer;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_over_time)
    TextView tvOverTime;
    @BindView(R.id.tv_take_camera)
    TextView tvTakeCamera;
    @BindView(R.id.tv_wechat_qr)
    TextView tvWechatQr;
    private int mFrom;
    /**
     * When set, cancelling request code 1 in onActivityResult finishes this screen with
     * RESULT_CANCELED.
     */
    private boolean mNeedUploadBusinessCard;
    /**
     * Set by onClick just before selectPicture is requested, and read when it runs; true picks a
     * WeChat QR image, false crops an avatar.
     */
    public boolean isWechatQr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_business_card);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Filled here because setRoledexData resolves province and city names through these maps.
        initArea();
        mFrom = getIntent().getIntExtra("from", FROM_MINE);
        mNeedUploadBusinessCard = getIntent().getBooleanExtra("need_upload_business_card", false);
        filePath = getIntent().getStringExtra("filePath");
        // The butler flavor always forces FROM_BUTLER, whatever the intent passed.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            mFrom = FROM_BUTLER;
        }
        LogUtil.d("zheng from:" + mFrom);
        if (mFrom == FROM_MINE) {
            //拍照上传名片
            setTitle("上传名片");
        } else {
            //本地添加名片的
            String title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                setTitle("添加名片");
            } else {
                setTitle(title);
            }
            // Only the user's own card keeps the start and end date rows, and onRightClicked
            // requires the start date only in that mode.
            llBeginTimeContainer.setVisibility(View.GONE);
            llOverTimeContainer.setVisibility(View.GONE);
        }

        // Compares against the title set just above, so this fixed title (or one passed in the
        // "title" extra) also hides the business card photo row and makes onRightClicked use the
        // three-argument setPerson.
        if (TextUtils.equals(getTitle().toString(), "添加客户")) {
            findViewById(R.id.ll_take_business_card_container).setVisibility(View.GONE);
        }
        mTopView.getRightView().setBackgroundResource(R.drawable.btn_accent_rectangle_selector);
        mTopView.setRightText("保存");
        int padding = PixelUtil.dp2px(6);
        mTopView.getRightView().setTextColor(Color.WHITE);
        mTopView.getRightView().setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The "camera" extra defaults to true, so the camera opens immediately unless the caller
        // passes false; the returned path is kept in filePath.
        if (getIntent().getBooleanExtra("camera", true)) {
            filePath = PhotoUtils.takePicture(this);
        }
        String roledexDataString = getIntent().getStringExtra("key_contact");
        if (!TextUtils.isEmpty(roledexDataString)) {
            // The "key_contact" JSON is read as a Roledex and replaces mPerson before the form is
            // filled.
            mPerson = new Gson().fromJson(roledexDataString, Roledex.class);
            setRoledexData();
        }
        String companyString = getIntent().getStringExtra("company");
        if (!TextUtils.isEmpty(companyString)) {
            mUserCompany = new Gson().fromJson(companyString, UserCompany.class);
            setCompanyData();
        }
    }

    private String getAreaName() {
        String provinceName = getProvinceName();
        String cityName = getCityName();
        // If either name cannot be resolved, a fixed default area is shown instead of a partial
        // name.
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
            return provinceName + ", " + cityName;
        }
        return "北京，北京市";
    }

    private String getProvinceName() {
        // the area maps are keyed by the id string
        Area area = mProvinceMap.get(String.valueOf(mPerson.province));
        if (area != null) {
            return area.name;
        }
        return "";
    }

    private String getCityName() {
        ArrayList<Area> cities = mCityMap.get(String.valueOf(mPerson.province));
        if (cities == null) {
            return "";
        }
        for (Area area : cities) {
            // Each city id is parsed as a decimal integer and compared with mPerson.city; a
            // non-numeric id in the resource would throw NumberFormatException.
            if (Integer.valueOf(area.id) == mPerson.city) {
                return area.name;
            }
        }
        return "";
    }

    private String getCountryInfo() {
        Resources resources = getResources();
        String[] internationCodeArray = resources.getStringArray(R.array.international_code_array);
        String[] countryCodeArray = resources.getStringArray(R.array.country_code_array);
        String[] countryNameCNArray = resources.getStringArray(R.array.country_name_cn_array);
        // The three resource arrays are parallel, so index i of each describes the same country.
        // For example, with county 44 matching internationCodeArray[i] "44", the result is
        // countryNameCNArray[i] + "(" + countryCodeArray[i] + " +44)". No match gives "".
        for (int i = 0; i < internationCodeArray.length; i++) {
            if (TextUtils.equals(String.valueOf(mPerson.county), internationCodeArray[i])) {
                return countryNameCNArray[i] + "(" + countryCodeArray[i] + " +" + internationCodeArray[i] + ")";
            }
        }
        return "";
    }

    private void initArea() {
        mAreaArray.clear();
        mProvinceMap.clear();
        mCityMap.clear();
        String[] items = getResources().getStringArray(R.array.area_map_array);
        // Each entry must be "id,name,parent id,level" with a numeric level; fewer than four
        // fields throws ArrayIndexOutOfBoundsException.
        for (String item : items) {
            String[] array = item.split(",");
            Area area = new Area();
            area.id = array[0];
            area.name = array[1];
            area.pid = array[2];
            area.lvl = Integer.valueOf(array[3]);
            mAreaArray.add(area);
            switch (area.lvl) {
                case 0:
                    //省份
                    mProvinceMap.put(area.id, area);
                    break;
                case 1:
                    //城市
                    ArrayList<Area> areaArray = mCityMap.get(area.pid);
                    if (areaArray == null) {
                        areaArray = new ArrayList<>();
                        mCityMap.put(area.pid, areaArray);
                    }
                    areaArray.add(area);
                    break;
                // Areas at other levels are kept only in mAreaArray.
                default:
                    break;
            }
        }
    }

    @Override
    public void onRightClicked(View rootView) {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showCustomToast("请输入名字");
            return;
        }
        // The start date row still shows the please_select placeholder, so no date has been
        // picked.
        if (mFrom == FROM_MINE && TextUtils.equals(getString(R.string.please_select), tvBeginTime.getText().toString())) {
            showCustomToast("请输入入职时间");
            return;
        }
        // Copies the form into the models first; the controller calls below then collect the
        // person data again through getRoledexData.
        getData();
        switch (mFrom) {
            case FROM_MINE:
            case FROM_BUTLER:
                if (TextUtils.equals(getTitle().toString(), "添加客户")) {
                    // The three-argument form passes 0L ahead of the person id for the fixed
                    // add-customer title.
                    new PersonController(this, this).setPerson(0L, mPerson.id, getRoledexData());
                } else {
                    new PersonController(this, this).setPerson(mPerson.id, getRoledexData());
                }
                break;
            case FROM_OTHERS:
                // Cards for others are saved as contact entries; the reply arrives in
                // onSetRoledex.
                new RoledexController(this, this).setUserRoledex(mPerson.id, getRoledexData());
                break;
        }
    }

    @Override
    protected void onCroppedPhotoSaved(String filePath) {
        // An empty path means the cropped photo was not saved, so the avatar is left unchanged.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The local file path is stored on the person so that it is sent with the next save.
        mPerson.fileavatar = filePath;
        ivAvatar.setImageBitmap(BitmapUtil.getBitmapFromSDcard(filePath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, except that a cancelled request code 1 on a
        // screen opened just to upload a card closes it.
        if (resultCode != RESULT_OK) {
            if (requestCode == 1 && mNeedUploadBusinessCard) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        switch (requestCode) {
            case 400:
                // Replaces the whole person and refills the form from it.
                mPerson = (Profile) data.getSerializableExtra("person");
                setRoledexData();
                break;
            case EditExhibitorActivity.REQUEST_CODE_COUNTRY_CODE:
                mPerson.countrycode = data.getStringExtra("countrycode");
                mPerson.county = data.getIntExtra("county", 0);
                tvCountry.setText(data.getStringExtra("result"));
                break;
            case EditExhibitorActivity.REQUEST_CODE_PROVINCE_CITY:
                // Both extras must hold decimal integers; Integer.valueOf throws otherwise.
                mPerson.province = Integer.valueOf(data.getStringExtra("province"));
                mPerson.city = Integer.valueOf(data.getStringExtra("city"));
                tvCity.setText(data.getStringExtra("result"));
                break;
            default:
                // All other request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher resume selectPicture once the storage and camera
        // permissions are granted.
        BusinessCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void selectPicture() {
        // The flag chosen in onClick decides the mode: QR images are taken uncropped, avatars are
        // cropped and then saved to storage.
        if (isWechatQr) {
            AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                @Override
                public void onImagePickComplete(List<ImageItem> items) {
                    // Only the first picked image is used, and the label shows it as set.
                    mPerson.filewxqr = items.get(0).path;
                    tvWechatQr.setText("已设置");
                }
            });
        } else {
            AndroidImagePicker.getInstance().pickAndCrop(this, true, 120, new AndroidImagePicker.OnImageCropCompleteListener() {
                @Override
                public void onImageCropComplete(Bitmap bmp, float ratio) {
                    Log.i(TAG, "=====onImageCropComplete (get bitmap=" + bmp.toString());
                    // The crop result is a Bitmap, so it is written to storage to get a path for
                    // onCroppedPhotoSaved.
                    String filepath = PhotoUtils.savePhotoToSDCard(bmp);

                    onCroppedPhotoSaved(filepath);

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // The flag is set before the permission check because selectPicture may run later,
                // from onRequestPermissionsResult.
                isWechatQr = false;
                BusinessCardActivityPermissionsDispatcher.selectPictureWithPermissionCheck(BusinessCardActivity.this);
                break;
            case R.id.ll_city_container:
            case R.id.tv_city:
                startActivityForResult(CityActivity1.class, EditExhibitorActivity.REQUEST_CODE_PROVINCE_CITY);
                break;
            case R.id.ll_country_container:
            case R.id.tv_country:
                startActivityForResult(CountryActivity.class, EditExhibitorActivity.REQUEST_CODE_COUNTRY_CODE);
                break;
            case R.id.tv_begin_time:
                //入职时间选择
                DateWheelUtils.showWheelView(mRootView, new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(int type, String value) {

                    }

                    @Override
                    public void onWheelInfoSave(String year, String month, String day) {
                        tvBeginTime.setText(year + "-" + month);
                    }
                }, tvBeginTime.getText().toString().split("-"));
                hideSoftInputView();
                break;
            case R.id.tv_over_time:
                //离职时间选择
                DateWheelUtils.showWheelView(mRootView, new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(int type, String value) {

                    }

                    @Override
                    public void onWheelInfoSave(String year, String month, String day) {
                        if (TextUtils.equals(getString(R.string.until_now), year)) {
                            tvOverTime.setText(year);
                        } else {
                            tvOverTime.setText(year + "-" + month);
                        }
                    }
                }, true, tvOverTime.getText().toString().split("-"));
                hideSoftInputView();
                break;
            case R.id.tv_take_camera:
                //上传名片
                ArrayList<String> actionNames = new ArrayList<>();
                // The order of these entries sets the indexes handled in onPopupItemClick: 0 for
                // camera, 1 for gallery.
                actionNames.add("相机");
                actionNames.add("相册");
                CommonPopupListWindow window = new CommonPopupListWindow(this, v, LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, actionNames, null, R.layout
                        .layout_action_window_popup_list_item);
                window.setOnPopupItemClickListener(this);
                window.showAtLocation((View) findViewById(R.id.ll_root_container), Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_wechat_qr:
                isWechatQr = true;
                BusinessCardActivityPermissionsDispatcher.selectPictureWithPermissionCheck(BusinessCardActivity.this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onPopupItemClick(View anchorView, int index) {
        switch (index) {
            case 0:
                //相机
                filePath = PhotoUtils.takePicture(this);
                break;
            case 1:
                //相册
                AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(List<ImageItem> items) {
                        // A gallery image is uploaded straight away, and onGetUploadResult stores
                        // the returned value.
                        filePath = items.get(0).path;
                        uploadToGetResult(filePath);
                    }
                });
                break;
        }
    }

    protected void setCompanyData() {
        etName.setText(mUserCompany.realname);
        etCellPhone.setText(mUserCompany.cellphone);
        etTelephone.setText(mUserCompany.telephone);
        etTitle.setText(mUserCompany.title);
        etAddress.setText(mUserCompany.address);
        etEmail.setText(mUserCompany.email);
        etCompany.setText(mUserCompany.corpname);
        etFax.setText(mUserCompany.fax);
        // A zero timestamp means unset, so the row keeps its placeholder text.
        if (mUserCompany.begintime != 0) {
            tvBeginTime.setText(DateUtils.getDateBySeconds(mUserCompany.begintime));
        }
        if (mUserCompany.overtime != 0) {
            tvOverTime.setText(DateUtils.getDateBySeconds(mUserCompany.overtime, true));
        }
    }

    protected void setRoledexData() {
        // Fields are filled straight from mPerson; country and city are looked up through the
        // resource arrays and the static area maps.
        Utils.setNameView(etName, mPerson);
        etCellPhone.setText(mPerson.cellphone);
        etTelephone.setText(mPerson.telephone);
        etTitle.setText(mPerson.title);
        etAddress.setText(mPerson.address);
        etEmail.setText(mPerson.email);
        etCompany.setText(mPerson.company);
        etFax.setText(mPerson.fax);
        etWebsite.setText(mPerson.url);
        etDepartment.setText(mPerson.department);
        etWechatNick.setText(mPerson.wxnick);
        etWechat.setText(mPerson.wechat);
        ivAvatar.setVisibility(View.VISIBLE);

        etOtherCompany.setText(mPerson.encompany);
        etOtherEmail.setText(mPerson.exemail);
        etOtherName.setText(mPerson.enname);
        etOtherTelephone.setText(mPerson.excellphone);
        //名片备注
        etSummary.setText(mPerson.summary);
        NetworkUtils.displayAvatar(mPerson.avatarurl, mPerson.gender, ivAvatar, PixelUtil.dp2px(90));
        tvCountry.setText(getCountryInfo());
        tvCity.setText(getAreaName());
        // The QR label changes only when the person already has a QR URL; otherwise it keeps its
        // current text.
        if (!TextUtils.isEmpty(mPerson.wxqrurl)) {
            tvWechatQr.setText("已设置");
        }
    }

    @Override
    protected Person getRoledexData() {
        super.getRoledexData();
        String profileName = etName.getText().toString();
        // Butler and assistant flavors set only realname; other flavors also set fullname to the
        // same text.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER || Constants.APP_STYLE_2 == FlavorConstants
                .APP_STYLE.ASSISTANT) {
            mPerson.realname = profileName;
        } else {
            mPerson.realname = profileName;
            mPerson.fullname = profileName;
        }
        String telephone = etTelephone.getText().toString();
        // Spaces are removed, so "010 1234 5678" is stored as "01012345678".
        mPerson.telephone = telephone.replaceAll(" ", "");
        String title = etTitle.getText().toString();
        mPerson.title = title;
        String address = etAddress.getText().toString();
        mPerson.address = address;
        String fax = etFax.getText().toString();
        mPerson.fax = fax;
        String department = etDepartment.getText().toString();
        mPerson.department = department;
        String wesite = etWebsite.getText().toString();
        mPerson.url = wesite;
        mPerson.wxnick = etWechatNick.getText().toString();
        mPerson.wechat = etWechat.getText().toString();
        mPerson.excellphone =  etOtherTelephone.getText().toString();
        mPerson.exemail = etOtherEmail.getText().toString();
        mPerson.enname =  etOtherName.getText().toString();
        mPerson.encompany =  etOtherCompany.getText().toString();
        mPerson.summary = etSummary.getText().toString();
        // Returns the same mPerson instance it updated, not a copy.
        return mPerson;
    }

    private void getData() {
        // Only FROM_MINE collects company data here; every other mode, including unknown values,
        // collects person data.
        switch (mFrom) {
            case FROM_MINE:
                getCompanyData();
                break;
            case FROM_OTHERS:
                getRoledexData();
                break;
            case FROM_BUTLER:
                //申请管家
                getRoledexData();
                break;
            default:
                getRoledexData();
                break;
        }
    }

    @Override
    public UserCompany getCompanyData() {
        super.getCompanyData();
        // The "year-month" text shown by the date wheels is converted back to seconds for the
        // company record.
        mUserCompany.begintime = DateUtils.getSecondByDate(tvBeginTime.getText().toString());
        mUserCompany.overtime = DateUtils.getSecondByDate(tvOverTime.getText().toString());
        return mUserCompany;
    }

    @Override
    public void onGetRoledexList(boolean success, ArrayList<Roledex> roledexs, String message) {

    }

    @Override
    public void onDeleteRoledex(boolean success, String message) {

    }

    @Override
    public void onFeedback(boolean success, String message) {

    }

    @Override
    public void onSetRoledex(boolean success, Roledex roledex, String message) {
        // On success the saved card goes back to the caller as JSON in the "result" extra, and the
        // screen closes.
        if (success) {
            showCustomToast("名片已上传");
            Intent intent = new Intent();
            intent.putExtra("result", new Gson().toJson(roledex));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    protected void onGetUploadResult(String result) {
        // The uploaded card value goes on the company record for own and butler cards, and on the
        // person for all other modes.
        switch (mFrom) {
            case FROM_MINE:
            case FROM_BUTLER:
                mUserCompany.filebizcard = result;
                break;
            case FROM_OTHERS:
            default:
                mPerson.filebizcard = result;
                break;
        }
    }

    @Override
    public void onGetUserList(boolean success, ArrayList<Profile> profiles, Pagination pagination, String message) {

    }

    @Override
    public void onUpdateBusinessCard(boolean success, Roledex roledex, String message) {

    }

    @Override
    public void onSetPerson(boolean success, Person user, String message) {
        if (success) {
            LogUtil.d("jenny usercompany:" + new Gson().toJson(mUserCompany));
            // The server's copy replaces the local person before the company step.
            mPerson = user;
            // If the company record already exists and its name is unchanged, it is updated
            // directly; otherwise the business card is fetched again for the saved person id.
            if (mUserCompany.id != 0 && TextUtils.equals(etCompany.getText().toString(), mUserCompany.corpname)) {
                setUserCompany();
            } else {
                mUserCompanyController.getBusinessCard(mPerson.id);
            }
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> users, Pagination pagination, String message) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person user, String message) {

    }

    @Override
    public void onGetPersonProfile(boolean success, Profile user, String message) {

    }

    @Override
    public void onGetOrganizationRoledexList(boolean success, ArrayList<Profile> profiles, Pagination pagination, String message) {

    }

    @Override
    public void onSearchOrganizationRoledex(boolean success, ArrayList<Profile> users, String message) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> users, Pagination pagination, String message) {

    }
}
