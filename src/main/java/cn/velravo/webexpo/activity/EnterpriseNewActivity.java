/*
 * Shows a company profile with a small product grid and lets the user join the company or open
 * company actions. initViews parses the person and company JSON from the intent, requests the
 * worker and product lists through the controllers, and renders the header fields. Results come
 * back through the callback methods, which fill the product grid or show toasts. The right button
 * opens a drop-down menu matched by label. The edit action returns with code 400, which replaces
 * the company and renders it again.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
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
import cn.velravo.webexpo.activity.base.BaseProductActivity;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

public class EnterpriseNewActivity extends BaseProductActivity implements
        ICompanyCallback,
        IWorkerCallback,
        CommonDropDownWindow.OnDropDownItemClickListener {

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
    @BindView(R.id.tv_company_website)
    TextView tvCompanyWebsite;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.rv_product)
    RecyclerViewForScrollView rvProduct;
    @BindView(R.id.ll_product_container)
    LinearLayout llProductContainer;
    @BindView(R.id.ll_join_company)
    LinearLayout llJoinCompany;

    /**
     * Set in initViews from the "company" extra and replaced by the edit result; updateCompanyInfo
     * reads every header field from it.
     */
    private Company mCompany;
    private Person mPerson;
    private Exhibitor mExhibitor;
    private long mCompanyid;

    private boolean mShowJoinCompany = false;

    private CommonDropDownWindow mDropDownWindow;
    /**
     * Created at field initialization with this activity passed as both arguments; its replies
     * arrive in onGetWorkerList and onAddWorker.
     */
    private WorkerController mWorkerController = new WorkerController(this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_enterprise_new);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("企业");
        mTopView.setRightBackground(R.drawable.more_search);

        mShowJoinCompany = getIntent().getBooleanExtra("from" , false);
        // Read from the boolean "from" extra. This only turns the join row on; nothing hides it
        // when the flag is false, so the layout's own visibility applies.
        if(mShowJoinCompany){
            llJoinCompany.setVisibility(View.VISIBLE);
        }

        mPerson = new Gson().fromJson(getIntent().getStringExtra("person") , Person.class);
        String mCompanyjson = getIntent().getStringExtra("company");

        // A missing "company" extra leaves mCompany null, and the next line then fails.
        mCompany = new Gson().fromJson(mCompanyjson , Company.class);
        mCompanyid = mCompany.id;

        // Both requests read MainTabActivity.sEvent.id, so that static event must be set before
        // this screen starts.
        mWorkerController.getWorkerList(0 , 100,
                2 , mCompanyid , MainTabActivity.sEvent.id);

        // The arguments 0 and 3 ask for the first few products; the reply fills the grid in
        // onGetProductList.
        mProductController.getProductList(0, 3,
                mCompanyid , 1 , MainTabActivity.sEvent.id);

        // Renders from the parsed company at once, before either request answers.
        updateCompanyInfo();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_join_company:
                // Adds the current person to this company for the current event, passing the
                // company's name, phone, country code and email. The empty string and null fill
                // the two remaining parameters. The outcome arrives in onAddWorker.
                mWorkerController.addWorker(MainTabActivity.sEvent.id , mPerson.id,
                        mCompany.id , mCompany.fullname , mCompany.telephone ,
                        mCompany.countrycode , "" , null,
                        mCompany.email);
                break;
        }
    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> resultList, Pagination pagination, String message) {

        if(success){

            // Each successful reply installs a fresh adapter in a two-column grid, replacing any
            // earlier one. On failure the existing grid is left unchanged and the message is
            // shown.
            ProductAdapter productAdapter = new ProductAdapter(this , true);
            productAdapter.addAll(resultList);

            rvProduct.setLayoutManager(new GridLayoutManager(this, 2));
            rvProduct.setAdapter(productAdapter);

        }else{
            showCustomToast(message);
        }

    }


    @Override
    public void onDropDownItemClick(int position, String label) {
        Bundle bundle = new Bundle();
        int type = -1;
        // Matching is by label text, so these must equal the strings added in onRightClicked.
        // Unmatched labels leave -1 and do nothing.
        switch (label) {
            case "员工列表":
                type = 2;
                break;
            case "企业产品":
                type = 1;
                break;
            case "企业海报":
                type = 3;
                break;
            case "编辑信息":
                type = 0;
                break;
        }
        switch (type) {
            case 0:
                // Unlike the info screen, no "type" extra is sent with the company for editing.
                bundle.putString("company" , new Gson().toJson(mCompany));
                startActivityForResult(EditExhibitorActivity.class, bundle , 400);
                break;
            case 1:
                bundle.putString("title" , "展品");
                bundle.putBoolean("is_grid" , false);
                bundle.putBoolean("add_product" , true);
                bundle.putLong("company_id" , mCompanyid);
                startActivity(ProductActivity.class , bundle);
                break;
            case 2:
                bundle.putString("title" , "公司员工人员");
                bundle.putInt("scope" , 2);
                bundle.putLong("companyid" , mCompanyid);
                startActivity(WorkerActivity.class , bundle);
                break;
            case 3:
                companyPoster(this, mCompany);
                break;
        }
    }

    /**
     * Builds the poster-list extras from the signed-in profile in MainTabActivity.sProfile. The
     * admission is included as JSON only when non-null, and the company goes as JSON plus its id.
     */
    public static void companyPoster(BaseActivity activity, Company company) {
        final Bundle bundle = new Bundle();

        Person person = MainTabActivity.sProfile;

        if (person.admission != null) {
            bundle.putString("admission", new Gson().toJson(person.admission));
        }
        bundle.putSerializable("person", person);
        bundle.putString("title", "海报预览");
        bundle.putBoolean("company", true);
        bundle.putLong("company_id" , company.id);
        bundle.putString("exhibitor" , new Gson().toJson(company));
        bundle.putInt("type" , 2);
        bundle.putLong("kind" , 2);
        activity.startActivity(PosterListActivity.class, bundle);
    }

    private void updateCompanyInfo() {
        // The logo falls back to the bundled exhibition_logo drawable.
        NetworkUtils.displayPictureWithoutResize(mCompany.logourl, R.drawable.exhibition_logo, ivLogo);
        tvCompany.setText(mCompany.fullname);

        // Each optional field is shown with its prefix only when non-empty and is set to GONE
        // otherwise, so no empty labelled row stays on screen. For example, a null or empty
        // telephone hides tvCompanyPhone, while each other field is decided on its own.
        if (!TextUtils.isEmpty(mCompany.address)) {
            tvCompanyAddress.setText("地址：" + mCompany.address);
            tvCompanyAddress.setVisibility(View.VISIBLE);
        } else {
            tvCompanyAddress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mCompany.telephone)) {
            tvCompanyPhone.setText("电话：" + mCompany.telephone);
            tvCompanyPhone.setVisibility(View.VISIBLE);
        } else {
            tvCompanyPhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mCompany.urlsite)) {
            tvCompanyWebsite.setText("网址：" + mCompany.urlsite);
            tvCompanyWebsite.setVisibility(View.VISIBLE);
        } else {
            tvCompanyWebsite.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mCompany.summary)) {
            tvSummary.setText(mCompany.summary);
            tvSummary.setVisibility(View.VISIBLE);
        } else {
            tvSummary.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClicked(View view) {
        ArrayList<String> gridList = new ArrayList<>();
        gridList.add("编辑信息");
        gridList.add("企业产品");
        gridList.add("员工列表");
        gridList.add("企业海报");

        mDropDownWindow = new CommonDropDownWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gridList, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * This and the other company callbacks below have empty bodies; this screen acts on none of
     * them.
     */
    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> companies, Pagination pagination, String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 400:{
                // The edited company arrives as a Serializable extra rather than JSON, and the
                // header is redrawn from it. mCompanyid is not changed.
                mCompany = (Company) data.getSerializableExtra("company");
                updateCompanyInfo();
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String message) {

    }

    @Override
    public void onCreateCompany(boolean b, Company company, String s) {

    }

    @Override
    public void onSetCompany(boolean b, Company company, String s) {

    }

    @Override
    public void onSearchCompany(boolean b, ArrayList<Company> companies, String s, String s1) {

    }

    @Override
    public void onGetStaffList(boolean b, ArrayList<Staff> staffs, Pagination pagination, String s) {

    }

    @Override
    public void onGetWorkerList(boolean b, ArrayList<Worker> workers, Pagination pagination, String s) {
        // The worker list reply is used only to report a failure message.
        if(!b){
            showCustomToast(s);
        }
    }

    @Override
    public void onAddWorker(boolean b, String s) {
        // Success shows a fixed confirmation toast; failure shows the returned message.
        if(b){
            showCustomToast("加入成功");
        }else{
            showCustomToast(s);
        }
    }

}
