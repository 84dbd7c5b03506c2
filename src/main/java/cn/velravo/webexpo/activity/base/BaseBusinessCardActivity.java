/*
 * Base screen for entering a business card, either from a photo or by typing into the bound
 * fields. A photo result with request code 1 goes through three steps: the image is rotated and
 * re-saved, it is uploaded to an external card-recognition endpoint, and the vCard-style text that
 * comes back is parsed into the fields and into mPerson before the onGetUploadResult hook runs.
 * Submitting uses a chain of controller callbacks. onGetUserCompanyList reuses the first existing
 * record, or searches for the typed company name; onSearchCompany takes the first match or creates
 * the company. Each path ends in setUserCompany, and on success onSetUserCompany returns the saved
 * record as JSON and finishes. mUserCompany and mPerson are the state these steps share.
 */
package cn.velravo.webexpo.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.pattern.BaseActivity;
import android.pattern.util.BitmapUtil;
import android.pattern.util.DialogManager;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BusinessCardActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import network.user.activity.BaseSignUpActivity;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * 名片录入 基础
 */

public class BaseBusinessCardActivity extends BaseSignUpActivity implements
        ICompanyCallback,
        IUserCompanyCallback,
        IPersonCallback {

    /**
     * Each of these fields is bound optionally, so it is null when the layout has no view with
     * that id. parseData checks most of them for null before use, while getCompanyData and
     * getRoledexData need their fields to exist.
     */
    @BindView(R.id.et_name)
    public EditText etName;        //姓名

    @BindView(R.id.et_cellphone)
    public EditText etCellPhone;    //手机

    @BindView(R.id.et_company)
    public EditText etCompany;    //公司

    @BindView(R.id.et_title)
    public EditText etTitle;        //职位

    @BindView(R.id.et_fax)
    public EditText etFax;        //fax

    @BindView(R.id.et_telephone)
    public EditText etTelephone;    //电话

    @BindView(R.id.et_email)
    public EditText etEmail;        //邮箱

    @BindView(R.id.et_wechat_nick)
    public EditText etWechatNick;    //微信号

    @BindView(R.id.et_address)
    public EditText etAddress;    //地址

    @BindView(R.id.et_department)
    public EditText etDepartment;    //部门

    @BindView(R.id.et_wechat)
    public EditText etWechat;        //其他 - 微信

    @BindView(R.id.et_website)
    public EditText etWebsite;    //其他 - 网站

    @BindView(R.id.et_other_telephone)
    public EditText etOtherTelephone;//其他 - 电话

    @BindView(R.id.et_other_email)
    public EditText etOtherEmail; //其他 - 邮箱

    @BindView(R.id.et_other_name)
    public EditText etOtherName;    //其他 - 姓名

    @BindView(R.id.et_other_company)
    public EditText etOtherCompany;//其他 - 公司

    @BindView(R.id.et_summary)
    public EditText etSummary;        //微信个性签名

    /**
     * The record sent on submit. onGetUserCompanyList replaces it with the server's first record,
     * the company callbacks set its companyid, and getCompanyData overwrites its text fields from
     * the form.
     */
    protected UserCompany mUserCompany = new UserCompany();
    /**
     * Filled from the recognized card by parseData and from the form by getRoledexData; in the
     * butler flavor its id is sent as uid.
     */
    protected Person mPerson = new Person();

    /**
     * Each controller is built while the fields initialize, with this activity as both context and
     * callback, so its results arrive in the callback methods below.
     */
    protected CompanyController mCompanyController = new CompanyController(this, this);
    protected PersonController mPersonController = new PersonController(this, this);
    protected UserCompanyController mUserCompanyController = new UserCompanyController(this, this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results end here, before any request code is checked, so the parent
        // never receives them.
        if (resultCode != RESULT_OK)
            return;

        // 1: 拍照
        if (requestCode != 1) {
            // Request codes other than the camera's are handed to the parent activity.
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK) {
            // filePath is inherited state holding the photo's path; the file is rotated in place,
            // and the same path is then uploaded.
            filePath = getRotateBizCard(this, filePath);
            uploadToGetResult(filePath);
        } else {
            DialogManager.showTipMessage(this, "拍照失败");
        }

    }

    /**
     * Splits the path at its last '/', so the directory has no trailing slash and the name keeps a
     * leading one. For example, "/sdcard/a/card.jpg" gives "/sdcard/a" and "/card.jpg". The bitmap
     * is rotated 90 degrees and written back over the same file as JPEG at quality 85, and the
     * unchanged path is returned. A path without '/' makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String getRotateBizCard(final BaseActivity context, String filePath) {
        String dir = filePath.substring(0, filePath.lastIndexOf("/"));
        String fileName = filePath.substring(filePath.lastIndexOf("/"));

        Bitmap bitmap = PhotoUtils.getBitmapFromFile(filePath);

        bitmap = BitmapUtil.rotateBitmap(bitmap, 90);

        BitmapUtil.saveBitmapToSdcard(context, dir, fileName, bitmap, Bitmap.CompressFormat.JPEG, 85);
        return filePath;
    }
    /**
     * 检查名片大小，并调整后保存
     *
     * @param bitmap
     */

    public void saveMyBitmap(Bitmap bitmap) {
        // The inherited static screen width caps the longer side of the image.
        final int mScreenWidth = BaseBusinessCardActivity.mScreenWidth;

        // Writes into the inherited filePath. Exceptions from creating or opening the file are
        // only printed, never rethrown.
        File f = new File(filePath);

        try {
            f.createNewFile();
        } catch (IOException e) {

            e.printStackTrace();
        }

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Height over width, used to keep the aspect ratio while scaling.
        float screenRatio = ((float) height) / width;

        int maxImageLen = width > height ? width : height;
        // The wider side is capped at the screen width, and a square image takes this branch. For
        // example, a 2000x1000 image with a screen width of 1080 has a ratio of 0.5 and becomes
        // 1080x540.
        if (maxImageLen == width && width > mScreenWidth) {
            bitmap = resizeImage(bitmap, mScreenWidth,
                    Float.valueOf(mScreenWidth * screenRatio).intValue());
        } else if (maxImageLen == height && height > mScreenWidth) {
            // For a taller image the height is capped instead. For example, a 1000x2000 image has
            // a ratio of 2.0 and becomes 540x1080 on a 1080-wide screen.
            bitmap = resizeImage(bitmap,
                    Float.valueOf(mScreenWidth / screenRatio).intValue(),
                    mScreenWidth);
        }
        // Images within the cap are written unscaled; every image is compressed as JPEG at quality
        // 70.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);

        try {
            fos.flush();

            LogUtil.d("had been saved ! path = " + filePath);
        } catch (IOException e) {

            e.printStackTrace();
        }

        try {
            fos.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * 根据给定的宽和高进行拉伸
     *
     * @param origin    原图
     * @param newWidth  新图的宽
     * @param newHeight 新图的高
     * @return new Bitmap
     */
    public Bitmap resizeImage(Bitmap origin, int newWidth, int newHeight) {
        // A null source gives a null result instead of throwing.
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Each scale factor is the target size over the source size, so the output matches the
        // requested size even when that changes the aspect ratio.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        // Passing true for the filter smooths the image while it is scaled.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                true);
        return newBM;
    }



    public void uploadToGetResult(final String filePath) {
        // The directory is taken as the text before the first match of the file name in the path,
        // with that name used as a regular expression by split.
        final String dir = filePath.split(Utility.getFileNameFromUrl(filePath))[0];
        final String fileName = Utility.getFileNameFromUrl(filePath);

        //重新压缩保存
        Bitmap bitmap = BitmapUtil.getBitmapFromSDcard(filePath);
        // Rewrites the file as JPEG at quality 85 before its length is read, so the size in the
        // URL matches the bytes that are uploaded.
        BitmapUtil.saveBitmapToSdcard(this,
                dir,
                fileName, bitmap,
                Bitmap.CompressFormat.JPEG, 85);

        LogUtil.d("dev uploadToGetResult:" + filePath);
        //			上传名片
        File fileToUpload = new File(filePath);

        long size = fileToUpload.length();
        LogUtil.d("dev file size " + size);

        // The request URL carries the byte length of the file as its size parameter.
        String url = HttpConfig.outside("https://bcr2.intsig.net/BCRService/BCR_VCF2?user=YOUR_BCR_USER&pass=YOUR_BCR_PASSWORD&lang=15&size=" + size);

        RequestParams params = new RequestParams();
        try {
            // The image goes in the multipart field "upfile"; a missing file is only logged, and
            // the request is still sent.
            params.put("upfile", fileToUpload);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("devuser", "file not founded:", e);
        }

        // HttpRequest keeps its base URL and auth-token flag as global static state. Both are
        // cleared here so that the absolute URL is sent as given, without the app's token.
        String old_BASE_URL = HttpRequest.BASE_URL;
        boolean old_need_auth_token = HttpRequest.sNeedAuthToken;
        HttpRequest.sNeedAuthToken = false;
        HttpRequest.BASE_URL = "";
        // Once parsing succeeds, parseData fills the form and mPerson, and then the subclass hook
        // receives the uploaded path.
        HttpRequest.post(url, params,
                new HttpRequest.HttpTextHandler(this, true) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                        LogUtil.d("dev uploadToGetResult: " + response);

                        parseData(response);
                        onGetUploadResult(filePath);
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        super.onFailure(statusCode, response);
                        if (response != null) {
                            Log.d("dev", "mingpian onFailure" + response.toString());
                        }

                    }

                });

        // The saved globals are put back as soon as post returns, so the override covers only the
        // call that starts the request.
        HttpRequest.BASE_URL = old_BASE_URL;
        HttpRequest.sNeedAuthToken = old_need_auth_token;


    }


    private void parseData(String singleLine) {
        if (!Utils.isStringNotEmpty(singleLine)) {
            LogUtil.e("content is null");
            return;
        } else
            LogUtil.e("content is:" + singleLine);

        // The string is converted with the platform's default charset and read back with the same
        // default.
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(
                        new ByteArrayInputStream(singleLine.getBytes())
                )
        );

        // Clearing the address lets only the first LABEL;WORK;PREF line of this response set it;
        // later lines of that kind fail the null test.
        mPerson.address = null;
        try {
            // ready() stays true until the whole in-memory text has been read, so the loop sees
            // every line.
            while (reader.ready()) {
                singleLine = reader.readLine();
                if (!Utils.isStringNotEmpty(singleLine)) {
                    continue;
                }
                if (singleLine.contains("EMAIL;PREF")) {
                    Log.d("dev", "EMAIL;PREF:" + singleLine);
                    String email = singleLine.substring(singleLine.indexOf(":") + 1,
                            singleLine.length());
                    if (etEmail != null) {
                        etEmail.setText(email);
                        mPerson.email = email;
                    }
                    Log.d("dev", "email:" + email);

                } else if (singleLine.contains("TEL;CELL")) {
                    String tel = singleLine.substring(
                            singleLine.indexOf(":") + 1,
                            singleLine.length());

                    if (Utils.isStringNotEmpty(tel)) {
                        // A country prefix is removed only when the number is exactly 14
                        // characters. For example, "+8613812345678" becomes "13812345678".
                        if (tel.length() == 14 && tel.startsWith("+86")) {
                            tel = tel.substring(3, tel.length());
                        }

                        LogUtil.d("tel " + tel);

                    }

                    // An 11-character number is taken as the cellphone, and any other non-empty
                    // number as the telephone.
                    if (!TextUtils.isEmpty(tel) && tel.length() == 11) {
                        etCellPhone.setText(tel);
                        mPerson.cellphone = tel;
                    } else if (!TextUtils.isEmpty(tel)) {
                        if (etTelephone != null) {
                            etTelephone.setText(tel);
                        }
                        mPerson.telephone = tel;
                    }

                } else if (singleLine.contains("ORG")) {
                    String CompanyName = singleLine.substring(singleLine.indexOf(":")
                                    + 1, singleLine.length()
                    );
                    // vCard ORG components are separated by ';'. They are joined by removing it,
                    // e.g. "Acme;Sales;" becomes "AcmeSales"; a plain value is kept as it is.
                    String company = CompanyName.replace(";", "");
                    // The company is applied only when Utility.isChinese accepts the raw value;
                    // otherwise it is only logged.
                    if (Utility.isChinese(CompanyName)) {
                        if (etCompany != null) {
                            etCompany.setText(company);
                        }
                        mPerson.company = company;
                        Log.d("dev", "set CompanyName:" + company);
                    }
                    Log.d("dev", "CompanyName:" + CompanyName);
                } else if (singleLine.contains("TITLE")) {
                    String Rank = singleLine.substring(singleLine.indexOf(":")
                                    + 1, singleLine.length()
                    );
                    if (etTitle != null) {
                        etTitle.setText(Rank);
                    }
                    mPerson.title = Rank;
                    Log.d("dev", "Rank:" + Rank);
                } else if (singleLine.contains("LABEL;WORK;PREF") && mPerson.address == null) {
                    String address = singleLine.substring(singleLine.indexOf(":")
                                    + 1, singleLine.length()
                    );
                    if (etAddress != null) {
                        etAddress.setText(address);
                    }
                    mPerson.address = address;
                    Log.d("dev", "address:" + address);

                } else if (singleLine.contains("FN")) {
                    String cname = singleLine.substring(singleLine.indexOf(":") + 1,
                            singleLine.length());
                    if (etName != null) {
                        etName.setText(cname);
                    }
                    mPerson.realname = cname;
                    Log.d("dev", "cname:" + cname);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * The person callbacks are left empty here so that subclasses can override those they need.
     */
    @Override
    public void onSetPerson(boolean success, Person profile, String message) {
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String message) {
    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
    }

    @Override
    public void onGetPersonDetail(boolean success, Person profile, String message) {
    }

    @Override
    public void onFeedback(boolean success, String message) {

    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
    }

    /**
     * The company callbacks that are not part of the submit chain do nothing here.
     */
    @Override
    public void onSetCompany(boolean success, Company profile, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String message) {

    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> list, Pagination pagination, String message) {

    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companies, String keyword, String message) {
        // Only the first search result is used. With no result, or on failure, a company is
        // created from the searched keyword.
        if (success && companies != null && companies.size() > 0) {
            mUserCompany.companyid = companies.get(0).id;
            setUserCompany();
        } else {
            mCompanyController.createCompany(keyword);
        }
    }

    @Override
    public void onCreateCompany(boolean success, Company company, String message) {
        // When creation fails, the chain stops here without a message.
        if (success) {
            mUserCompany.companyid = company.id;
            setUserCompany();
        }
    }

    protected void setUserCompany(){
        // Builds the request from getCompanyData, so the current form text is always what gets
        // sent.
        RequestParams params = UserCompanyController.getCompanyParams(getCompanyData());

        // In the butler flavor the person's id is sent as uid as well.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {    // 管家同步信息   加上 uid
            params.put("uid", mPerson.id);
        }

        // Uses a new controller instead of the field, but with this activity as callback, so the
        // result still arrives in onSetUserCompany.
        new UserCompanyController(this, this).setUserCompany(mUserCompany.id, params);
    }

    @Override
    public void onGetUserCompanyList(boolean success, ArrayList<UserCompany> userCompanies, String message) {
        if (success && userCompanies != null && userCompanies.size() > 0) {

            // The first existing record replaces mUserCompany completely, keeping its id for the
            // update, and getCompanyData then overwrites its text fields.
            mUserCompany = userCompanies.get(0);
            setUserCompany();

            LogUtil.d("dev usercompany get:" + new Gson().toJson(mUserCompany));
        } else {
            // With no existing record, the typed company name starts the search and create steps.
            mCompanyController.searchCompany(etCompany.getText().toString());
        }
    }

    @Override
    public void onSetUserCompany(boolean success, UserCompany userCompany, String message) {
        if (success) {
            // Only the concrete BusinessCardActivity shows a toast, with text that depends on the
            // flavor.
            if (this instanceof BusinessCardActivity) {
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                    showCustomToast("信息已提交");
                } else {
                    showCustomToast("您已提交验证, 在审核中.");
                }
            }

            // For every subclass, the saved record goes back to the caller as JSON in the "result"
            // extra, with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("result", new Gson().toJson(userCompany));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showCustomToast(message);
        }
    }

    /**
     * @desc 获取入参的名片信息（UserCompany）
     */
    public UserCompany getCompanyData(){
        // Copies eight form fields into mUserCompany, overwriting them on each call.
        String name = etName.getText().toString();
        mUserCompany.realname = name;

        String cellphone = etCellPhone.getText().toString();
        mUserCompany.cellphone = cellphone;

        String phone = etTelephone.getText().toString();
        mUserCompany.telephone = phone;

        String title = etTitle.getText().toString();
        mUserCompany.title = title;

        String address = etAddress.getText().toString();
        mUserCompany.address = address;

        String email = etEmail.getText().toString();
        mUserCompany.email = email;

        String company = etCompany.getText().toString();
        mUserCompany.corpname = company;

        String fax = etFax.getText().toString();
        mUserCompany.fax = fax;

        // The card image path is set only when filePath is non-empty; otherwise the earlier value
        // is kept.
        if (!TextUtils.isEmpty(filePath)) {    // 添加名片图片
            mUserCompany.filebizcard = filePath;
        }
        LogUtil.d("devuser filePath::" + filePath);
        return mUserCompany;
    }

    // 获取 个人名片夹 数据
    protected Person getRoledexData() {
        // Copies only email, company and cellphone, so the other fields of mPerson keep the values
        // set by parseData.
        String email = etEmail.getText().toString();
        mPerson.email = email;
        String company = etCompany.getText().toString();
        mPerson.company = company;
        String cellphone = etCellPhone.getText().toString();
        mPerson.cellphone = cellphone;

        return mPerson;
    }

    /**
     * Runs after a successful upload has been parsed; it does nothing here.
     */
    protected void onGetUploadResult(String path) {
        // 由子类实现
    }

}
