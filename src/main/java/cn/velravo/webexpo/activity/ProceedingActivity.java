/*
 * Shows one company's exhibitor profile, built from an Exhibitor passed as JSON in the intent
 * under either "exhibitor" or "proceeding". initViews decodes that extra, asks for the company's
 * products and fills the header through updateCompanyInfo, which redraws from the "zh-cn" section
 * when the proceeding form was used. It also reads the favorite flag from per-user preferences. In
 * the butler style the top-right button opens a drop-down whose labels are mapped to indexes 0 to
 * 4, each starting an edit, product, worker, poster or account screen; results of the edit screens
 * come back through onActivityResult. Favorites go through FavoriteController, whose callbacks
 * update the icon and the stored flag, and the logo popup downloads the image through Glide into
 * saveFile.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.pattern.BaseActivity;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseProductActivity;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.EditMemoActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.PosterReadRankActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.callback.IFavoriteCallback;
import cn.velravo.webexpo.controller.FavoriteController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会刊页，用于查看企业的会刊信息
 */
public class ProceedingActivity extends BaseProductActivity implements IFavoriteCallback, ICompanyCallback, CommonDropDownWindow.OnDropDownItemClickListener {
    /**
     * Company id used for products, favorites, workers and the preference key; it comes from
     * exhibitor.companyid or, in the proceeding form, from the en section's id.
     */
    private long mCompanyid;
    private Exhibitor mExhibitor;
    /**
     * Set only when the "exhibitor" extra is empty; being non-empty marks the proceeding form,
     * which selects cnCompany for editing, the en logo URL for download and the second pass in
     * updateCompanyInfo.
     */
    private String proceedingJson;
    private boolean mIsFavorited;
    /**
     * Parsed from the "zh-cn" and "en" sections of proceedingJson by updateCompanyInfo, so they
     * stay null outside the proceeding form.
     */
    private Company cnCompany;
    private Company enCompany;
    private CommonDropDownWindow mDropDownWindow;
    /**
     * The activity is passed both as context and as the IFavoriteCallback that receives
     * onAddFavorite and onRemoveFavorite.
     */
    private FavoriteController mFavoriteController = new FavoriteController(this, this);

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_company_en)
    TextView tvCompanyEn;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    @BindView(R.id.tv_company_product)
    TextView tvCompanyProduct;
    @BindView(R.id.tv_booth_no_1)
    TextView tvBoothNo1;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_memo)
    TextView tvMemo;

    @BindView(R.id.tv_booth_no)
    TextView tvBoothNo;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.rv_product)
    RecyclerViewForScrollView rvProduct;
    @BindView(R.id.tv_worker)
    TextView tvWorker;

    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.ll_exhibit_position_container)
    LinearLayout llExhibitPositionContainer;
    @BindView(R.id.tv_add_to_potential_exhibitor)
    TextView tvAddToPotentialExhibitor;

    @BindView(R.id.ll_product_container)
    LinearLayout llProductContainer;
    @BindView(R.id.ll_butler_container)
    LinearLayout llButlerContainer;
    @BindView(R.id.ll_favorite_container)
    LinearLayout llFavoriteContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_proceeding);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("企业");
        // The exhibit-position and product sections are hidden unless the style is exhibition or
        // butler.
        if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.EXHIBITION && Constants.APP_STYLE_2 != FlavorConstants
                .APP_STYLE.BUTLER) {
            findViewById(R.id.ll_exhibit_position_container).setVisibility(View.GONE);
            findViewById(R.id.ll_product_container).setVisibility(View.GONE);
        }

        // Because of the else-if, a SILK flavor build keeps the favorite button and default title
        // even when its style is butler.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.SILK) {
            tvCompanyProduct.setText("公司商城");
        } else if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            setTitle("展商信息");
            llFavoriteContainer.setVisibility(View.GONE);
            mTopView.setRightBackground(R.drawable.more_search);
        }

        // The "exhibitor" extra takes priority; only when it is missing or empty is the
        // "proceeding" extra decoded, and either one must be present for mExhibitor to be usable
        // below.
        String exhibitorJson = getIntent().getStringExtra("exhibitor");
        if (!TextUtils.isEmpty(exhibitorJson)) {
            Gson gson = new Gson();
            mExhibitor = gson.fromJson(exhibitorJson, Exhibitor.class);
            mCompanyid = mExhibitor.companyid;
        } else {
            proceedingJson = getIntent().getStringExtra("proceeding");
            Gson gson = new Gson();
            mExhibitor = gson.fromJson(proceedingJson, Exhibitor.class);
            // The proceeding form carries its id inside the en section rather than in companyid.
            mCompanyid = mExhibitor.en.id;
        }

        // Requests the company's product list for the current event; the reply arrives
        // asynchronously in onGetProductList.
        mProductController.getProductList(0, 3, mCompanyid, 1, MainTabActivity.sEvent.id);
        updateCompanyInfo();

        // The booth number is shown only when present, and onClick opens the booth map using this
        // text.
        if (!TextUtils.isEmpty(mExhibitor.boothid)) {
            tvBoothNo.setText(mExhibitor.boothid);
        } else {
            tvBoothNo.setVisibility(View.GONE);
        }


        // The flag lives in preferences named by the profile id under the key of the company id,
        // so each user has their own favorites; only the true case changes the icon, leaving the
        // layout's default image otherwise.
        if (MainTabActivity.sProfile != null) {
            mIsFavorited = Preferences.getInstance("" + MainTabActivity.sProfile.id).getBoolean("" + mCompanyid);

            if (mIsFavorited) {
                ivFavorite.setImageResource(R.drawable.shoucang_zhong);
            }
        }
    }


    @Override
    public void onDropDownItemClick(int position, String menuItem) {

        Bundle bundle = new Bundle();
        // The menu label text, not the position, picks the action, because the fifth entry exists
        // only for super managers; an unknown label leaves -1 and falls to the empty default
        // branch.
        int menuIndex = -1;

        switch (menuItem) {
            case "编辑信息":
                menuIndex = 0;
                break;
            case "展商产品":
                menuIndex = 1;
                break;
            case "工作人员":
                menuIndex = 2;
                break;
            case "企业海报":
                menuIndex = 3;
                break;
            case "展商账号":
                menuIndex = 4;
                break;
        }

        switch (menuIndex) {
            case 0:

                // In the proceeding form the Chinese company section is sent as "company",
                // otherwise the exhibitor itself is serialized in its place.
                if (!TextUtils.isEmpty(proceedingJson)) {
                    bundle.putString("company", new Gson().toJson(cnCompany));
                } else {
                    bundle.putString("company", new Gson().toJson(mExhibitor));
                }

                bundle.putString("exhibitor", new Gson().toJson(mExhibitor));
                bundle.putInt("type", 1);
                // Request code 400 is the one onActivityResult handles by rebuilding the screen.
                startActivityForResult(EditExhibitorActivity.class, bundle, 400);
                break;
            case 1:
                bundle.putString("title", "展品");
                bundle.putBoolean("is_grid", false); // is grid
                bundle.putBoolean("add_product", true); // can add product
                bundle.putLong("company_id", mCompanyid);
                startActivity(ProductActivity.class, bundle);
                break;
            case 2:
                bundle.putString("title", "工作人员");
                bundle.putInt("scope", 1);
                bundle.putLong("companyid", mCompanyid);
                startActivity(WorkerActivity.class, bundle);
                break;
            case 3:
                companyPoster(this, mExhibitor);
                break;
            case 4:
                bundle.putLong("companyid", mCompanyid);
                startActivity(ExhibitorAccountListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Static so another screen can open the company poster list for an exhibitor; it reads
     * MainTabActivity.sProfile, attaches the admission JSON only when present, and uses type 2,
     * where the tv_poster button in onClick sends type 1.
     */
    public static void companyPoster(BaseActivity activity, Exhibitor mExhibitor) {
        Bundle bundle = new Bundle();
        Person person = MainTabActivity.sProfile;
        if (person.admission != null) {
            Gson gson = new Gson();
            bundle.putString("admission", gson.toJson(person.admission));
        }
        bundle.putSerializable("person", person);
        bundle.putString("title", "海报预览");
        bundle.putBoolean("company", true);
        bundle.putString("exhibitor", new Gson().toJson(mExhibitor));
        bundle.putLong("company_id", mExhibitor.companyid);

        bundle.putInt("type", 2);

        bundle.putLong("kind", 2);//企业
        activity.startActivity(PosterListActivity.class, bundle);

    }

    /**
     * Two passes: the exhibitor's own fields first, then, in the proceeding form, the same views
     * are overwritten from the Chinese section, with the English name taken from the en section.
     */
    private void updateCompanyInfo() {

        if (mExhibitor != null) {
            NetworkUtils.displayPictureWithoutResize(mExhibitor.logourl, R.drawable.exhibition_logo, ivLogo);
            // The short name is preferred; the full name is shown only when the short name is
            // empty.
            if (!TextUtils.isEmpty(mExhibitor.abbrname)) {
                tvCompany.setText(mExhibitor.abbrname);
            } else {
                tvCompany.setText(mExhibitor.fullname);
            }
            showAddressAndTelephone(mExhibitor.address, mExhibitor.telephone);
            tvSummary.setText(mExhibitor.summary);
            tvMemo.setText(mExhibitor.memo);
            if (mExhibitor.en != null) {
                tvCompanyEn.setText(mExhibitor.en.fullname);
            }

            // Hides the English name when it matches the shown name, e.g. short name "ABC" and
            // English full name "ABC"; nothing here sets it visible again.
            if (TextUtils.equals(tvCompany.getText().toString(), tvCompanyEn.getText().toString())) {
                tvCompanyEn.setVisibility(View.GONE);
            }
        } else {
            showAddressAndTelephone(null, null);
        }

        if (!TextUtils.isEmpty(proceedingJson)) {
            try {
                JSONObject jsonObject = new JSONObject(proceedingJson);
                // getJSONObject throws when a section is missing, and both are read before either
                // company is assigned, so a missing "zh-cn" or "en" leaves both companies unset
                // and the views as the first pass drew them.
                JSONObject proceedingCnObject = jsonObject.getJSONObject("zh-cn");
                JSONObject proceedingEnObject = jsonObject.getJSONObject("en");
                cnCompany = new Gson().fromJson(String.valueOf(proceedingCnObject), Company.class);
                enCompany = new Gson().fromJson(String.valueOf(proceedingEnObject), Company.class);

                NetworkUtils.displayPictureWithoutResize(cnCompany.logourl, R.drawable.exhibition_logo, ivLogo);
                if (!TextUtils.isEmpty(cnCompany.abbrname)) {
                    tvCompany.setText(cnCompany.abbrname);
                } else {
                    tvCompany.setText(cnCompany.fullname);
                }
                showAddressAndTelephone(cnCompany.address, cnCompany.telephone);
                tvSummary.setText(cnCompany.summary);
                tvMemo.setText(cnCompany.memo);
                if (enCompany != null) {
                    tvCompanyEn.setText(enCompany.fullname);
                }

                if (TextUtils.equals(tvCompany.getText().toString(), tvCompanyEn.getText().toString())) {
                    tvCompanyEn.setVisibility(View.GONE);
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public void onRightClicked(View v) {
        // A new drop-down is built on each click; the fifth entry is added only when the main tab
        // instance reports a super manager.
        ArrayList<String> menuList = new ArrayList<>();
        menuList.add("编辑信息");
        menuList.add("展商产品");
        menuList.add("工作人员");
        menuList.add("企业海报");
        if (MainTabActivity.sInstance.mIsSuperManager) {
            menuList.add("展商账号");
        }

        mDropDownWindow = new CommonDropDownWindow(this,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, menuList, null);

        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(v, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored for every request code, including those passed on
        // to the base class.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case EditMemoActivity.REQUEST_CODE_EDIT_MEMO: // 备注
                // The edit-memo screen returns the whole exhibitor as JSON, so mExhibitor is
                // replaced, not just its memo.
                mExhibitor = new Gson().fromJson(data.getStringExtra("exhibitor"), Exhibitor.class);
                tvMemo.setText(mExhibitor.memo);
                break;
            case 400:
                // Only the Chinese company is taken from the result. The screen is rebuilt first
                // through initViews, which re-reads the intent extras and requests the product
                // list again, so the company is set on the exhibitor it makes.
                initViews();
                mExhibitor.company_zh = (Company) data.getSerializableExtra("company");
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Each line is hidden when its value is empty and otherwise shown with a label prefix; VISIBLE
     * is set again because an earlier call, such as the first pass in updateCompanyInfo, may have
     * hidden it.
     */
    private void showAddressAndTelephone(String address, String telephone) {

        if (TextUtils.isEmpty(address)) {
            tvCompanyAddress.setVisibility(View.GONE);
        } else {
            tvCompanyAddress.setVisibility(View.VISIBLE);
            tvCompanyAddress.setText("地址: " + address);
        }

        if (TextUtils.isEmpty(telephone)) {
            tvCompanyPhone.setVisibility(View.GONE);
        } else {
            tvCompanyPhone.setVisibility(View.VISIBLE);
            tvCompanyPhone.setText("电话: " + telephone);
        }
    }


    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onGetProductList(boolean ret, ArrayList<Product> productList, Pagination p, String message) {
        // On failure the list keeps its previous content; on success a fresh adapter is set in a
        // two-column grid each time.
        if (ret) {
            ProductAdapter adapter = new ProductAdapter(this, true);
            adapter.addAll(productList);
            rvProduct.setLayoutManager(new GridLayoutManager(this, 2));
            rvProduct.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // One bundle is shared by all branches, and only the branches that start a screen fill it.
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.iv_edit_memo:
                b.putString("exhibitor", new Gson().toJson(mExhibitor));
                b.putString("result", tvMemo.getText().toString());
                startActivityForResult(EditMemoActivity.class, b, EditMemoActivity.REQUEST_CODE_EDIT_MEMO);
                break;
            case R.id.iv_favorite:
                // Without a signed-in user a login prompt is shown and no favorite request is
                // sent.
                if (WebExpoApplication.getInstance().getUser_2() == null) {
                    ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？", "确定", "取消");
                    return;
                }
                // The current flag picks remove or add; 2 is the object kind passed in both calls,
                // and the UI changes only when the callback reports success.
                if (mIsFavorited) {
                    mFavoriteController.removeFavorite(mCompanyid, 2);
                } else {
                    mFavoriteController.addFavorite(mCompanyid, 2, MainTabActivity.sEvent.id);
                }
                break;
            case R.id.tv_booth_no:
                Utils.viewBoothMap(this, tvBoothNo.getText().toString());
                break;
            case R.id.tv_booth_no_1:
                Utils.viewBoothMap(this, tvBoothNo1.getText().toString());
                break;
            case R.id.iv_logo:
                ArrayList<String> menuList = new ArrayList<>();
                menuList.add("下载");

                CommonPopupListWindow mPopupListWindow = new CommonPopupListWindow(this, v, LinearLayout.LayoutParams
                        .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, menuList, null, R.layout
                        .layout_action_window_popup_list_item);
                mPopupListWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        switch (position) {
                            case 0:
                                String logoUrl;
                                if (!TextUtils.isEmpty(proceedingJson)) {
                                    // The size suffix is stripped to reach the larger image, e.g.
                                    // ".../logo/400x300.jpg" becomes ".../logo"; the proceeding
                                    // form uses the en logo with the 400x300 suffix, the other
                                    // form the exhibitor logo with the 800x600 suffix, and a URL
                                    // without the suffix is used as is.
                                    logoUrl = mExhibitor.en.logourl.indexOf("/400x300.jpg") == -1 ? mExhibitor.en
                                            .logourl : mExhibitor.en.logourl.replace("/400x300.jpg", "");
                                } else {
                                    logoUrl = mExhibitor.logourl.indexOf("/800x600.jpg") == -1 ? mExhibitor.logourl :
                                            mExhibitor.logourl.replace("/800x600.jpg", "");
                                }

                                // Glide loads the bitmap asynchronously with the application
                                // context, so saveFile runs later, once the image is ready.
                                Glide.with(getApplicationContext()).load(logoUrl).asBitmap().into(new
                                        SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource,
                                                                        GlideAnimation<? super Bitmap> glideAnimation) {
                                                saveFile(resource);
                                            }
                                        });
                                break;
                        }
                    }
                });
                // The popup is anchored at the bottom center of the root container.
                mPopupListWindow.showAtLocation((View) findViewById(R.id.ll_root_container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_qrcode:
                companyPoster(this, mExhibitor);
                break;
            case R.id.tv_share_link:
                shareToFriends();
                break;
            case R.id.tv_data:
                b.putInt("kind", 2);//企业
                b.putLong("objid", mCompanyid);
                // The read ranking is scoped by kind 2, the company id and the exhibitor's event
                // id.
                b.putLong("eventid", mExhibitor.eventid);
                startActivity(PosterReadRankActivity.class, b);
                break;
            case R.id.tv_poster:
                b.putLong("company_id", mCompanyid);
                b.putString("exhibitor", new Gson().toJson(mExhibitor));
                b.putBoolean("company", true);
                b.putString("title", "海报预览");
                b.putLong("kind", 2);//企业
                b.putInt("type", 1);
                startActivity(PosterListActivity.class, b);
                break;
            default:
                // View ids not matched above are passed to the base class's onRightClicked.
                super.onRightClicked(v);
                break;
        }
    }

    private void shareToFriends() {
        // Sharing requires a signed-in user, like the favorite button.
        if (WebExpoApplication.getInstance().getUser_2() == null) {
            ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？", "确定", "取消");
            return;
        }
        // The link joins the base share URL, the exhibitor id, the current event id and the
        // profile's qr value; the title, text and image come from the exhibitor's full name,
        // summary and logo.
        ShareUtils.showShare(this, HttpConfig.getBaseShareUrl()
                + "exhibitor/item?id=" + mExhibitor.id + "&eventid="
                + MainTabActivity.sEvent.id + "&qr=" + MainTabActivity
                .sProfile.qr, mExhibitor.fullname, mExhibitor.summary,
                mExhibitor.logourl, true);
    }


    @Override
    public void onRemoveFavorite(boolean ret, String message) {
        // The flag, the icon and the stored preference change together and only on success, so the
        // next initViews reads the same state the user last saw.
        if (ret) {
            mIsFavorited = false;
            ivFavorite.setImageResource(R.drawable.shoucang_normal);
            Preferences.getInstance("" + MainTabActivity.sProfile.id).putBoolean("" + mCompanyid, false);
        }
    }

    @Override
    public void onAddFavorite(boolean ret, String message) {
        if (ret) {
            mIsFavorited = true;
            ivFavorite.setImageResource(R.drawable.shoucang_zhong);
            Preferences.getInstance("" + MainTabActivity.sProfile.id).putBoolean("" + mCompanyid, true);
        }
    }

    /**
     * Required by ICompanyCallback; these callbacks do nothing on this screen.
     */
    @Override
    public void onSetCompany(boolean ret, Company company, String message) {

    }

    @Override
    public void onGetCompanyList(boolean ret, ArrayList<UserCompany> companyList, Pagination p, String message) {

    }

    @Override
    public void onCreateCompany(boolean ret, Company company, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean ret, Company company, String message) {
        // Stores the returned company as the Chinese company, then redraws the header.
        if (ret) {
            mExhibitor.company_zh = company;
            updateCompanyInfo();
        }
    }

    @Override
    public void onSearchCompany(boolean ret, ArrayList<Company> companyList, String key, String message) {

    }


    /**
     * Required by IFavoriteCallback; the list callbacks are not used on this screen.
     */
    @Override
    public void onGetFavoriteExhibitorList(boolean ret, ArrayList<Company> exhibitorList, String message) {

    }

    @Override
    public void onGetFavoriteProductList(boolean ret, ArrayList<Product> productList, String message) {
    }

    @Override
    public void onGetFavoriteEventList(boolean ret, ArrayList<EventItem> eventList, String message) {

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a "card" folder on external storage, named
     * by the current time in milliseconds, then asks the media scanner to index it and shows a
     * success or failure toast.
     */
    public void saveFile(Bitmap myBitmap) {
        File file = new File(Environment.getExternalStorageDirectory(), "card");
        if (!file.exists()) {
            // mkdir creates only this one level, since the external storage root already exists.
            file.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File saveFile = new File(file, fileName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(saveFile);
            boolean isSuccess = myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            Uri uri = Uri.fromFile(saveFile);

            // The scan broadcast is sent whether or not compression succeeded; the toast is the
            // only sign of the outcome.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                showCustomToast("下载成功");
            } else {
                showCustomToast("下载失败");
            }

        } catch (FileNotFoundException e) {
            // Stream errors are only printed, so no toast appears in that case.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Also inserts the saved file into the system image store under the same file name;
            // this runs even if writing failed above.
            MediaStore.Images.Media.insertImage(getContentResolver(), saveFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }
}
