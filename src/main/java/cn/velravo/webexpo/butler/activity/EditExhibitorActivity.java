/*
 * Shows a company's details in an edit form, lets the user change them, pick a logo, country and
 * province/city, and submits the result in one of four modes taken from the intent's "type" extra.
 * initViews decodes the company and optional exhibitor JSON from the intent and fills the static
 * area lookups from a string-array resource, which turn the stored province and city codes into
 * display text. Picker screens report back through onActivityResult, which writes codes onto
 * mCompany and records the saved path of the cropped logo. On submit, getCompany copies the form
 * into mCompany, and the mode decides which CompanyController request runs. onSetCompany then
 * either returns the company as the activity result and finishes, or, in booth mode, posts
 * /v1/proceeding again with i18n "en".
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.HttpRequest;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CityActivity;
import cn.velravo.webexpo.activity.CountryActivity;
import cn.velravo.webexpo.activity.EditPictureActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.model.Area;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EditExhibitorActivity extends WebExpoActivity implements ICompanyCallback, View.OnClickListener {

    /**
     * Request codes for the country and province/city pickers; onActivityResult dispatches on
     * these and on EditPictureActivity's code.
     */
    public static final int REQUEST_CODE_COUNTRY_CODE = 1400;
    public static final int REQUEST_CODE_PROVINCE_CITY = 1401;
    /**
     * Static lookups shared by every instance and filled by initArea: mProvinceMap is keyed by
     * area id in resource order, and mCityMap is keyed by the parent province id.
     */
    public static ArrayList<Area> mAreaArray = new ArrayList<>();
    public static LinkedHashMap<String, Area> mProvinceMap = new LinkedHashMap<>();
    public static HashMap<String, ArrayList<Area>> mCityMap = new HashMap<>();

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_company_summary)
    EditText etCompanySummary;
    @BindView(R.id.company_booth_layout)
    LinearLayout mCompanyBoothLayout;
    @BindView(R.id.et_company_booth)
    EditText etCompanyBooth;

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_fax)
    EditText etFax;
    @BindView(R.id.et_web_address)
    EditText etWebAddress;
    @BindView(R.id.et_country)
    EditText etCountry;

    @BindView(R.id.et_city)
    EditText etCity;

    @BindView(R.id.et_summary)
    EditText etSummary;

    @BindView(R.id.et_en_company)
    EditText etEnCompany;
    @BindView(R.id.et_en_company_summary)
    EditText etEnAbbrname;
    @BindView(R.id.et_en_address)
    EditText etEnAddress;
    @BindView(R.id.et_en_summary)
    EditText etEnSummary;

    @BindView(R.id.iv_business_card)
    ImageView ivBusinessCard;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_take_business_card_container)
    LinearLayout llTakeBusinessCardContainer;

    /**
     * Mode read from the "type" extra. It is 0 when the extra is absent, and 0 matches none of the
     * TYPE_ constants.
     */
    private int mType;

    /**
     * The mode sets the booth row's visibility, the submit label, the request sent on submit and
     * how onSetCompany finishes.
     */
    public static final int TYPE_EDIT_BOOTH_INFO = 1;
    public static final int TYPE_EDIT_INFO = 2;
    public static final int TYPE_ENTERPRISE_CERTIFY = 3;
    public static final int TYPE_CREATE_COMPANY = 4;

    /**
     * Edited in place by getCompany and onActivityResult, so the object that is submitted is this
     * same instance.
     */
    private Company mCompany;
    private Exhibitor mExhibitor;
    private CompanyController mCompanyController = new CompanyController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_exhibitor);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title reads the extra directly because mType is only assigned a few lines below.
        if (getIntent().getIntExtra("type", 0) == TYPE_CREATE_COMPANY) {
            setTitle("创建公司");
        } else {
            setTitle("修改展商信息");
        }
        // Must run before getAreaName and getCityName, which read the lookups that this call
        // fills.
        initArea();

        this.mType = getIntent().getIntExtra("type", 0);
        this.mCompany = new Gson().fromJson(getIntent().getStringExtra("company"), Company.class);
        this.mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);

        NetworkUtils.displayPicture(mCompany.logourl, R.drawable.exhibition_logo, this.ivAvatar, PixelUtil.dp2px(90.0F));

        etCompany.setText(this.mCompany.fullname);
        etCompanySummary.setText(this.mCompany.abbrname);

        etAddress.setText(this.mCompany.address);
        etTelephone.setText(this.mCompany.telephone);

        // Create mode (4) matches no branch here, so the booth row's visibility and the submit
        // label keep their layout defaults.
        if (mType == TYPE_EDIT_BOOTH_INFO) {
            mCompanyBoothLayout.setVisibility(View.VISIBLE);
            tvSubmit.setText("提交");
        } else if (mType == TYPE_EDIT_INFO) {
            mCompanyBoothLayout.setVisibility(View.GONE);
            tvSubmit.setText("保存修改");
        } else if (mType == TYPE_ENTERPRISE_CERTIFY) {
            mCompanyBoothLayout.setVisibility(View.GONE);
            tvSubmit.setText("保存 并通过认证");
        }

        // With English exhibitor data, only the English fields are filled and the title is
        // replaced. Otherwise the booth number comes from the exhibitor's "zh-cn" company entry,
        // then from the exhibitor's own non-empty boothid. Without an exhibitor it comes from
        // mCompany.
        if (mExhibitor != null) {
            if (mExhibitor.en != null) {
                setTitle("发布展商信息");
                etEnCompany.setText(mExhibitor.en.fullname);
                etEnAbbrname.setText(mExhibitor.en.abbrname);
                etEnAddress.setText(mExhibitor.en.address);
                etEnSummary.setText(mExhibitor.en.summary);
            } else {
                // exhibitor.company holds a JSON object keyed by locale, and its "zh-cn" entry is
                // parsed as a Company.
                JsonObject jsonObject = mExhibitor.company.getAsJsonObject();
                Company company = new Gson().fromJson(jsonObject.get("zh-cn"), Company.class);

                if (company.boothid != null) {
                    etCompanyBooth.setText(company.boothid);
                } else if (!TextUtils.isEmpty(mExhibitor.boothid)) {
                    etCompanyBooth.setText(mExhibitor.boothid);
                }

            }
        } else if (mCompany != null) {
            etCompanyBooth.setText(mCompany.boothid);
        }

        etEmail.setText(this.mCompany.email);
        etFax.setText(this.mCompany.fax);
        etWebAddress.setText(this.mCompany.urlsite);
        etCountry.setText(getCountryInfo());
        etCity.setText(getAreaName());

        etSummary.setText(this.mCompany.summary);
    }

    /**
     * Falls back to a fixed default text when either name can't be resolved, for example a
     * province of 0 that is absent from the map. A full match gives "province, city", joined by a
     * comma and a space.
     */
    private String getAreaName() {
        String vProvince = getProvinceName();
        String vCity = getCityName();
        if (TextUtils.isEmpty(vProvince) || TextUtils.isEmpty(vCity)) return "北京，北京市";
        return vProvince + ", " + vCity;
    }

    private String getProvinceName() {
        // The numeric province is turned into a string so that it matches the ids parsed as
        // strings from the resource.
        Area province = mProvinceMap.get(String.valueOf(mCompany.province));
        if (province != null) return province.name;
        return "";
    }

    /**
     * Scans the province's cities and compares each parsed id with mCompany.city. It returns empty
     * when the province has no city list or no id matches. A non-numeric id makes Integer.valueOf
     * throw.
     */
    private String getCityName() {
        String provinceKey = String.valueOf(mCompany.province);
        if (mCityMap.get(provinceKey) == null) return "";
        for (Area city : mCityMap.get(provinceKey)) {
            if (Integer.valueOf(city.id) == mCompany.city) return city.name;
        }
        return "";
    }

    /**
     * Each resource entry is "id,name,pid,lvl". Level 0 goes into mProvinceMap, level 1 is
     * appended to the list under its pid in mCityMap, and any other level is only added to
     * mAreaArray. For example, "5,A,3,1" adds area 5 to mCityMap["3"]. An entry with fewer than
     * four fields throws.
     */
    public void initArea() {
        String[] data = this.getResources().getStringArray(R.array.area_map_array);
        for (int i = 0; i < data.length; i++) {
            String[] area = data[i].split(",");
            Area areaItem = new Area();
            areaItem.id = area[0];
            areaItem.name = area[1];
            areaItem.pid = area[2];
            areaItem.lvl = Integer.valueOf(area[3]);
            mAreaArray.add(areaItem);
            switch (areaItem.lvl) {
                case 0:
                    mProvinceMap.put(areaItem.id, areaItem);
                    break;
                case 1:
                    ArrayList<Area> cities = mCityMap.get(areaItem.pid);
                    if (cities == null) {
                        cities = new ArrayList<>();
                        mCityMap.put(areaItem.pid, cities);
                    }
                    cities.add(areaItem);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvSubmit.setOnClickListener(this);
    }

    /**
     * 从相册选择
     */
    public void selectFromAlbum() {
        // Picks one image and passes the first item's path to EditPictureActivity, whose result
        // returns under REQUEST_CODE_EDIT_PICTURE. An empty selection does nothing.
        AndroidImagePicker.getInstance().pickSingle(EditExhibitorActivity.this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                if (items.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", items.get(0).path);
                    startActivityForResult(EditPictureActivity.class, bundle, EditPictureActivity.REQUEST_CODE_EDIT_PICTURE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // Goes through the dispatcher so that selectFromAlbum runs only once storage and
                // camera permissions are held.
                EditExhibitorActivityPermissionsDispatcher.selectFromAlbumWithPermissionCheck(this);
                break;

            case R.id.et_city:
            case R.id.ll_city_container:
                startActivityForResult(CityActivity.class, REQUEST_CODE_PROVINCE_CITY);
                break;


            case R.id.et_country:
            case R.id.ll_country_container:
                startActivityForResult(CountryActivity.class, REQUEST_CODE_COUNTRY_CODE);
                break;

            case R.id.tv_submit:
                // Both the full name and the short name are required. When either is empty, a
                // toast is shown and no request is sent.
                Company company = getCompany();
                if (TextUtils.isEmpty(company.fullname)) {
                    showCustomToast("请输入公司名称");
                    return;
                } else if (TextUtils.isEmpty(company.abbrname)) {
                    showCustomToast("请输入公司简称");
                    return;
                } else {
                    // A newly cropped logo is sent as filelogo. Otherwise the existing logourl is
                    // carried over.
                    if (!TextUtils.isEmpty(filePath)) {
                        company.filelogo = filePath;
                    } else {
                        company.logourl = mCompany.logourl;
                    }
                    if (mType == TYPE_EDIT_BOOTH_INFO) {
                        // Booth mode posts the zh-cn proceeding for the current event. Edit and
                        // create modes both call setCompany. Certify mode sends mCompany's full
                        // name and id with 100.
                        this.mCompanyController.setProceeding(company, MainTabActivity.sEvent.id, "zh-cn");
                    } else if (mType == TYPE_EDIT_INFO) {
                        this.mCompanyController.setCompany(company);
                    } else if (mType == TYPE_ENTERPRISE_CERTIFY) {
                        this.mCompanyController.certifyEnterprise(mCompany.fullname, mCompany.id, 100);
                    } else if (mType == TYPE_CREATE_COMPANY) {
                        this.mCompanyController.setCompany(company);
                    }
                }
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK return before the switch, so they never reach
        // super.onActivityResult either.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_COUNTRY_CODE:
                // The country picker returns a country code string, a numeric county (0 when
                // absent) and ready-made display text in "result".
                mCompany.countrycode = data.getStringExtra("countrycode");
                mCompany.county = data.getIntExtra("county", 0);
                etCountry.setText(data.getStringExtra("result"));
                break;


            case REQUEST_CODE_PROVINCE_CITY:
                // Province and city come back as numeric strings. A missing or non-numeric value
                // makes Integer.valueOf throw.
                mCompany.province = Integer.valueOf(data.getStringExtra("province"));
                mCompany.city = Integer.valueOf(data.getStringExtra("city"));
                etCity.setText(data.getStringExtra("result"));
                break;

            case EditPictureActivity.REQUEST_CODE_EDIT_PICTURE:
                // The cropped image path arrives in "result". The bitmap is saved again, and that
                // new path becomes filePath, which is used at submit.
                Bitmap bitmap = BitmapUtil.getBitmapFromSDcard(data.getStringExtra("result"));
                Log.i(TAG, "=====onImageCropComplete (get bitmap=" + bitmap.toString());
                filePath = PhotoUtils.savePhotoToSDCard(bitmap);
                ivAvatar.setImageBitmap(bitmap);
                break;


            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The three resource arrays are read as parallel arrays sharing one index. When county is 7
     * and intArray[i] is "7", the result is nameArray[i] + "(" + codeArray[i] + " +7)". With no
     * match it returns an empty string.
     */
    private String getCountryInfo() {
        Resources res = getResources();
        String[] intArray = res.getStringArray(R.array.international_code_array);
        String[] codeArray = res.getStringArray(R.array.country_code_array);
        String[] nameArray = res.getStringArray(R.array.country_name_cn_array);
        for (int i = 0; i < intArray.length; i++) {
            if (TextUtils.equals(String.valueOf(mCompany.county), intArray[i])) {
                return nameArray[i] + "(" + codeArray[i] + " +" + intArray[i] + ")";
            }
        }
        return "";
    }

    /**
     * Copies the form fields into mCompany and returns that same object. Country, city and the
     * English fields are not read here; onActivityResult sets the country and city codes.
     */
    private Company getCompany() {
        mCompany.fullname = etCompany.getText().toString();
        mCompany.abbrname = etCompanySummary.getText().toString();
        mCompany.boothid = etCompanyBooth.getText().toString();
        mCompany.address = etAddress.getText().toString();
        mCompany.telephone = etTelephone.getText().toString();
        mCompany.email = etEmail.getText().toString();
        mCompany.fax = etFax.getText().toString();
        mCompany.urlsite = etWebAddress.getText().toString();

        mCompany.summary = etSummary.getText().toString();

        if (!TextUtils.isEmpty(filePath)) mCompany.filelogo = filePath;
        return mCompany;
    }

    /**
     * Posts /v1/proceeding directly. boothid is sent only when it is not null, not empty and not
     * the literal "null". If attaching the logo file throws, the exception is swallowed and the
     * request goes out without the logo.
     */
    public void setProceeding(final Company company, long eventId, String i18n) {
        RequestParams params = NetworkConfig.getSystemParams();
        if (company.boothid != null && !"".equals(company.boothid) && !"null".equals(company.boothid)) {
            params.put("boothid", company.boothid);
        }
        params.put("eventid", eventId);
        params.put("companyid", company.id);
        if (!TextUtils.isEmpty(i18n)) params.put("i18n", i18n);
        if (!TextUtils.isEmpty(company.filelogo)) {
            try {
                params.put("filelogo", new File(company.filelogo));
            } catch (Exception e) {
            }
        }
        HttpRequest.post("/v1/proceeding", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // On success the whole response is parsed as a Company, returned as the
                    // activity result, and the activity finishes. The other branch only reads the
                    // message field.
                    if (NetworkConfig.isHttpResultSuccess(EditExhibitorActivity.this, response)) {
                        Company company = new Gson().fromJson(response.toString(), Company.class);
                        EditExhibitorActivity.this.showCustomToast("保存成功");
                        Intent intent = new Intent();
                        intent.putExtra("company", company);
                        EditExhibitorActivity.this.setResult(RESULT_OK, intent);
                        EditExhibitorActivity.this.finish();
                    } else {
                        response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
            }
        });
    }


    /**
     * Required by ICompanyCallback. This screen does not react to these callbacks.
     */
    @Override
    public void onGetCompanyList(boolean result, ArrayList<UserCompany> companyList, Pagination page, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean result, Company company, String message) {

    }

    /**
     * The server message is shown only on failure. Create mode shares the edit-info branch.
     */
    @Override
    public void onSetCompany(boolean result, Company company, String message) {
        if (result) {
            if (mType == TYPE_EDIT_BOOTH_INFO) {
                showCustomToast("保存成功");
                setProceeding(company, MainTabActivity.sEvent.id, "en");
            } else if (mType == TYPE_EDIT_INFO || mType == TYPE_CREATE_COMPANY) {
                showCustomToast("修改成功");
                Intent intent = new Intent();
                intent.putExtra("company", company);
                setResult(RESULT_OK, intent);
                finish();
            } else if (mType == TYPE_ENTERPRISE_CERTIFY) {
                showCustomToast("企业认证成功");
                Intent intent = new Intent();
                intent.putExtra("company", company);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onSearchCompany(boolean result, ArrayList<Company> companyList, String condition, String message) {

    }

    @Override
    public void onCreateCompany(boolean result, Company company, String errmsg) {

    }

    /**
     * Forwards the result so that the dispatcher can run selectFromAlbum once the permissions are
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EditExhibitorActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
