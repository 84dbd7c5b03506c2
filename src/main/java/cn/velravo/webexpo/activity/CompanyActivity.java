/*
 * Shows one exhibiting company. initViews builds mExhibitor from the intent extras: an exhibitor
 * JSON, else a company JSON, else a bare companyid that starts a server fetch. updateCompanyInfo
 * then fills the name, address, summary and memo views, and the company's products are requested.
 * Server replies come back through the controller callbacks: onGetCompanyDetail refills the texts,
 * onGetProductList fills the grid, and the favorite callbacks flip mIsFavorited and its stored
 * preference. In the BUTLER style a top-right menu opens the edit, product, worker and poster
 * screens, and onActivityResult folds edited company or memo data back into mExhibitor and
 * mZHCompany.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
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
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.controller.FavoriteController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * Acts as its own favorite, company and drop-down listener, so the controllers built here report
 * their results back to the callbacks below.
 */
public class CompanyActivity extends BaseProductActivity implements IFavoriteCallback, ICompanyCallback, CommonDropDownWindow.OnDropDownItemClickListener {

    @BindView(R.id.iv_logo)                         ImageView ivLogo;
    @BindView(R.id.tv_company)                      TextView tvCompany;
    @BindView(R.id.tv_company_en)                   TextView tvCompanyEn;
    @BindView(R.id.tv_booth_no)                     TextView tvBoothNo;
    @BindView(R.id.tv_booth_no_1)                   TextView tvBoothNo1;
    @BindView(R.id.tv_company_address)              TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone)                TextView tvCompanyPhone;
    @BindView(R.id.tv_summary)                      TextView tvSummary;
    @BindView(R.id.tv_memo)                         TextView tvMemo;
    @BindView(R.id.ll_exhibit_position_container)   LinearLayout llExhibitPositionContainer;
    @BindView(R.id.rv_product)                      RecyclerViewForScrollView rvProduct;
    @BindView(R.id.tv_company_product)              TextView tvCompanyProduct;
    @BindView(R.id.ll_product_container)            LinearLayout llProductContainer;
    @BindView(R.id.ll_favorite_container)           LinearLayout llFavoriteContainer;
    @BindView(R.id.ll_butler_container)             LinearLayout llButlerContainer;
    @BindView(R.id.iv_favorite)                     ImageView ivFavorite;
    @BindView(R.id.tv_product)                      TextView tvProduct;
    @BindView(R.id.tv_worker)                       TextView tvWorker;
    @BindView(R.id.tv_add_to_potential_exhibitor)   TextView tvAddToPotentialExhibitor;

    /**
     * Set once in initViews. The product and worker screens use this id, while favorites and
     * posters read mExhibitor.companyid, which the memo result can replace.
     */
    private long mCompanyid;
    /**
     * Mirrors the per-user preference and decides whether a tap removes or adds a favorite; it
     * changes only when the server confirms.
     */
    private boolean mIsFavorited;

    private Exhibitor mExhibitor;          // 参展商信息
    private Company mZHCompany;             // 中文企业信息

    /**
     * Created at field initialization with this activity as both the context and the callback.
     */
    private FavoriteController mFavoriteController = new FavoriteController(this, this);
    /**
     * Rebuilt on every top-right click.
     */
    private CommonDropDownWindow mDropDownWindow;         // 右上角选项窗口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_company);

    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("企业");

        // The exhibit position and product sections stay only for the EXHIBITION and BUTLER
        // styles; every other style hides both.
        if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.EXHIBITION && Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
            findViewById(R.id.ll_exhibit_position_container).setVisibility(View.GONE);
            findViewById(R.id.ll_product_container).setVisibility(View.GONE);
        }

        // The SILK flavor is checked first, so a SILK build in the BUTLER style skips the butler
        // title, the favorite hiding and the menu icon.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.SILK) {
            tvCompanyProduct.setText("公司商城");
        } else if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            setTitle("展商信息");
            llFavoriteContainer.setVisibility(View.GONE);
            // This icon leads to the menu that onRightClicked opens.
            mTopView.setRightBackground(R.drawable.more_search);
        }
        // 公司信息
        long companyid = 0;

        String company = "";
        // Three kinds of start are tried in order: an exhibitor JSON, else a company JSON, else a
        // bare companyid.
        String exhibitor = getIntent().getStringExtra("exhibitor");
        if (!TextUtils.isEmpty(exhibitor)) {
            mExhibitor = new Gson().fromJson(exhibitor, Exhibitor.class);
            companyid = mExhibitor.companyid;
        } else {
            mExhibitor = new Exhibitor();
            company = getIntent().getStringExtra("company");
            if (!TextUtils.isEmpty(company)) {
                mExhibitor.company_zh = new Gson().fromJson(company, Company.class);
                // If the company JSON parses to null, the id falls back to the companyid of the
                // freshly created exhibitor.
                companyid = mExhibitor.company_zh == null ? mExhibitor.companyid : mExhibitor.company_zh.id;
            } else { // 只有企业 id，从服务端获取企业详情
                // Here mExhibitor holds no company data yet, so the texts filled below stay partly
                // blank until onGetCompanyDetail calls updateCompanyInfo again.
                companyid = getIntent().getLongExtra("companyid", 0);
                CompanyController mCompanyController = new CompanyController(this, this);
                mCompanyController.getCompanyDetail(getIntent().getLongExtra("companyid", 0));
            }
            // Written back so that favorites and posters, which read mExhibitor.companyid, use the
            // same id.
            mExhibitor.companyid = companyid;

        }
        mCompanyid = companyid;

        // 获取产品列表
        mProductController.getProductList(0, 3, companyid, 1, MainTabActivity.sEvent.id);
        // Runs before any server reply, so the first display reflects only what the intent
        // carried.
        updateCompanyInfo();

        // The Chinese company is read from the "zh-cn" member of mExhibitor.company, or is
        // company_zh when a start gave no exhibitor. It drives the booth number here and is what
        // the edit screen receives.
        if (mExhibitor.company != null) {
            JsonObject jo = mExhibitor.company.getAsJsonObject();
            // If the zh-cn member is absent, Gson yields null here and the booth number falls back
            // to the exhibitor's.
            mZHCompany = new Gson().fromJson(jo.get("zh-cn"), Company.class);
        } else {
            mZHCompany = mExhibitor.company_zh;
        }


        // 展位号
        if (mZHCompany != null && mZHCompany.boothid != null) {
            // A non-null company boothid wins even when it is empty. The exhibitor's boothid is
            // used only when it is non-empty, and with neither the view is hidden.
            tvBoothNo.setText(mZHCompany.boothid);
        } else if (!TextUtils.isEmpty(mExhibitor.boothid)) {
            tvBoothNo.setText(mExhibitor.boothid);
        } else {
            tvBoothNo.setVisibility(View.GONE);
        }

        // The favorite state is read from preferences named by the profile id and keyed by the
        // company id; with no profile it stays false.
        if (MainTabActivity.sProfile != null) {
            mIsFavorited = Preferences.getInstance(MainTabActivity.sProfile.id + "").getBoolean(mExhibitor.companyid + "");

            if (mIsFavorited) {
                // Only the favorited icon is set here; otherwise the layout's own image stays.
                ivFavorite.setImageResource(R.drawable.shoucang_zhong);
            }
        }
    }

    @Override
    public void onDropDownItemClick(int position, String item) {
        Bundle bundle = new Bundle();
        int id = -1;
        switch (item) {
            case "编辑信息":
                id = 0;
                break;
            case "展商产品":
                id = 1;
                break;
            case "工作人员":
                id = 2;
                break;
            case "企业海报":
                id = 3;
                break;
        }
        switch (id) {
            case 0:
                bundle.putString("company", new Gson().toJson(mZHCompany)); // 企业信息
                bundle.putString("exhibitor", new Gson().toJson(mExhibitor)); // 参展企业信息
                bundle.putInt("type", 1);
                // Request code 400 is matched in onActivityResult to take the edited company back.
                startActivityForResult(EditExhibitorActivity.class, bundle, 400);
                break;
            case 1:
                bundle.putString("title", "展品");
                bundle.putBoolean("is_grid", false);
                bundle.putBoolean("add_product", true);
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
        }
    }

    /**
     * Static so that other screens can open a company's poster list. It reads
     * MainTabActivity.sProfile directly, so a profile must be loaded before it is called.
     */
    public static void companyPoster(BaseActivity context, Exhibitor exhibitor) {
        Bundle bundle = new Bundle();
        Person profile = MainTabActivity.sProfile;
        // Admission data is added only when the profile has some.
        if (profile.admission != null) {
            bundle.putString("admission", new Gson().toJson(profile.admission));
        }
        bundle.putSerializable("person", profile);
        bundle.putString("title", "海报预览");
        bundle.putBoolean("company", true);
        bundle.putString("exhibitor", new Gson().toJson(exhibitor));
        bundle.putLong("company_id", exhibitor.companyid);
        // The tv_poster button in onClick opens the same screen with type 1 instead.
        bundle.putInt("type", 2);


        bundle.putLong("kind", 2);
        context.startActivity(PosterListActivity.class, bundle);
    }

    /**
     * 获取完展商信息后，更新界面
     *
     */
    private void updateCompanyInfo() {
        // The helper sets the logo and a name first; a Chinese company's fullname then overrides
        // the name text.
        Utils.setCompanyLogoAndName(mExhibitor, tvCompany, ivLogo);

        if (mExhibitor.company_zh != null) {
            // 公司名称
            tvCompany.setText(mExhibitor.company_zh.fullname);
        }

        if (mExhibitor.company_en != null) {
            tvCompanyEn.setText(mExhibitor.company_en.fullname);
        }

        // Compares the displayed texts, so a company named "ABC Ltd" in both languages shows the
        // name only once. Once hidden, the English view is not shown again by this class.
        if (TextUtils.equals(tvCompany.getText().toString(), tvCompanyEn.getText().toString())) {
            tvCompanyEn.setVisibility(View.GONE);
        }

        // Chinese details win over English ones. With neither, the address and phone are hidden
        // and the summary and memo are left as they were.
        if (mExhibitor.company_zh != null) {
            showAddressAndTelephone(mExhibitor.company_zh.address, mExhibitor.company_zh.telephone);
            tvSummary.setText(mExhibitor.company_zh.summary);
            tvMemo.setText(mExhibitor.memo);
        } else if (mExhibitor.company_en != null){
            showAddressAndTelephone(mExhibitor.company_en.address, mExhibitor.company_en.telephone);
            tvSummary.setText(mExhibitor.company_en.summary);
            tvMemo.setText(mExhibitor.memo);
        } else {
            showAddressAndTelephone(null, null);
        }
    }

    @Override
    public void onRightClicked(View view) {
        // These strings must match the cases in onDropDownItemClick, which dispatches on the text.
        ArrayList<String> items = new ArrayList<>();
        items.add("编辑信息");
        items.add("展商产品");
        items.add("工作人员");
        items.add("企业海报");
        mDropDownWindow = new CommonDropDownWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, items, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(view, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK returns here, before the default branch, so super never sees
        // cancelled results for any request code.
        if (resultCode != android.app.Activity.RESULT_OK) return;

        switch (requestCode) {
            case 400:
                // The edited company replaces the Chinese company, and the texts are refreshed.
                Company company = (Company) data.getSerializableExtra("company");
                mExhibitor.company_zh = company;
                // Both references are updated so that the next edit sends the new company.
                mZHCompany = company;
                updateCompanyInfo();
                break;
            case EditMemoActivity.REQUEST_CODE_EDIT_MEMO:
                // The whole exhibitor is replaced by the returned JSON, so later favorite and
                // poster actions use its companyid.
                mExhibitor = new Gson().fromJson(data.getStringExtra("exhibitor"), Exhibitor.class);
                tvMemo.setText(mExhibitor.memo);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void showAddressAndTelephone(String address, String phone) {
        // A null or empty value hides its view, and a later call with a value does not make it
        // visible again; otherwise the text is shown after its label.
        if (TextUtils.isEmpty(address)) tvCompanyAddress.setVisibility(View.GONE);
        else tvCompanyAddress.setText("地址: " + address);
        if (TextUtils.isEmpty(phone)) tvCompanyPhone.setVisibility(View.GONE);
        else tvCompanyPhone.setText("电话: " + phone);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    /**
     * Required by ICompanyCallback; this screen ignores these results.
     */
    @Override
    public void onCreateCompany(boolean successed, Company newCompany, String error) {

    }

    @Override
    public void onGetCompanyList(boolean successed, ArrayList<UserCompany> data, Pagination pagination, String error) {

    }

    @Override
    public void onSearchCompany(boolean successed, ArrayList<Company> data, String keyword, String error) {

    }

    @Override
    public void onSetCompany(boolean successed, Company company, String error) {

    }

    @Override
    public void onAddFavorite(boolean successed, String error) {
        // Only a confirmed add updates the flag, the icon and the stored preference; a failure
        // leaves all three unchanged and shows nothing.
        if (successed) {
            mIsFavorited = true;
            ivFavorite.setImageResource(R.drawable.shoucang_zhong);
            Preferences.getInstance(MainTabActivity.sProfile.id + "").putBoolean(mExhibitor.companyid + "", true);
        }
    }

    /**
     * The favorite list callbacks are not used on this screen.
     */
    @Override
    public void onGetFavoriteEventList(boolean successed, ArrayList<EventItem> data, String error) {

    }

    @Override
    public void onGetFavoriteExhibitorList(boolean successed, ArrayList<Company> data, String error) {

    }

    @Override
    public void onGetFavoriteProductList(boolean successed, ArrayList<Product> data, String error) {

    }

    @Override
    public void onGetProductList(boolean successed, ArrayList<Product> data, Pagination pagination, String error) {
        if (successed) {
            // Each successful reply builds a new adapter and a two-column grid, replacing any
            // earlier list.
            ProductAdapter adapter = new ProductAdapter(this, true);
            adapter.addAll(data);
            rvProduct.setLayoutManager(new GridLayoutManager(this, 2));
            rvProduct.setAdapter(adapter);
        } else {
            showCustomToast(error);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_favorite:
                // Without a logged-in user, a confirm prompt opens and no request is sent.
                if (WebExpoApplication.getInstance().getUser_2() == null) {
                    ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？", "确定", "取消");
                    return;
                }
                if (mIsFavorited) {
                    // Type 2 is passed for a company in both the remove and the add call.
                    mFavoriteController.removeFavorite(mExhibitor.companyid, 2);
                } else {
                    mFavoriteController.addFavorite(mExhibitor.companyid, 2, MainTabActivity.sEvent.id);
                }
                break;
            case R.id.tv_poster:
                bundle.putLong("company_id", mExhibitor.companyid);
                bundle.putString("exhibitor", new Gson().toJson(mExhibitor));
                bundle.putBoolean("company", true);
                bundle.putString("title", "海报预览");
                bundle.putLong("kind", 2);
                bundle.putInt("type", 1);
                startActivity(PosterListActivity.class, bundle);
                break;
            case R.id.tv_qrcode:
                companyPoster(this, mExhibitor);
                break;
            case R.id.tv_data:
                // kind is put as an int here but as a long in companyPoster.
                bundle.putInt("kind", 2);
                bundle.putLong("objid", mExhibitor.companyid);
                bundle.putLong("eventid", mExhibitor.eventid);
                startActivity(PosterReadRankActivity.class, bundle);
                break;
            case R.id.iv_edit_memo:
                bundle.putString("exhibitor", new Gson().toJson(mExhibitor));
                // The memo text currently shown is passed so that the editor starts from it.
                bundle.putString("result", tvMemo.getText().toString());
                startActivityForResult(EditMemoActivity.class, bundle, EditMemoActivity.REQUEST_CODE_EDIT_MEMO);
                break;
            case R.id.tv_booth_no:
                // The map opens with the displayed text, which may come from the company's boothid
                // or the exhibitor's.
                Utils.viewBoothMap(this, tvBoothNo.getText().toString());
                break;
            case R.id.tv_booth_no_1:
                Utils.viewBoothMap(this, tvBoothNo1.getText().toString());
                break;
            default:
                super.onClick(v);
                break;
        }
    }





    @Override
    public void onRemoveFavorite(boolean successed, String error) {
        // Mirrors onAddFavorite: the flag, the icon and the preference change only on success.
        if (successed) {
            mIsFavorited = false;
            ivFavorite.setImageResource(R.drawable.shoucang_normal);
            Preferences.getInstance(MainTabActivity.sProfile.id + "").putBoolean(mExhibitor.companyid + "", false);
        }
    }

    @Override
    public void onGetCompanyDetail(boolean successed, Company company, String error) {
        if (successed) {
            // Only company_zh is set. mZHCompany and the booth number chosen in initViews are not
            // touched.
            mExhibitor.company_zh = company;
            updateCompanyInfo();
        } else {
            showCustomToast(error);
        }
    }
}
