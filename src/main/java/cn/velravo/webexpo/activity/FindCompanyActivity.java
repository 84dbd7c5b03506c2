/*
 * Lets the user search companies by keyword, then either hand a chosen company back to the caller
 * or open its details, and offers a path to create a new company. initViews reads the
 * "key_contact" Person and the "isSelect" flag from the intent, pre-fills the search box, builds
 * the list adapter and wires the keyboard search action. initEvents then runs a first search with
 * whatever text the box holds. CompanyController reports back through the ICompanyCallback
 * methods, and only onSearchCompany acts: it refreshes both mCompanyList and the adapter. Creating
 * a company starts EditExhibitorActivity with request code 400, and a successful return closes
 * this screen as well.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

public class FindCompanyActivity extends WebExpoActivity implements ICompanyCallback {
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.rv_search_company)
    RecyclerView rvCompany;
    @BindView(R.id.ll_create_enterprise)
    LinearLayout llCreateEnterprise;
    /**
     * Constructed with this activity, which implements ICompanyCallback, so search results arrive
     * in onSearchCompany below.
     */
    private CompanyController mCompanyController = new CompanyController(this, this);
    private BaseRecyclerViewAdapter<Company> mAdapter;
    private Person mPerson;
    private Company mCompany;
    /**
     * Copy of the latest search results, filled only in onSearchCompany; the non-select click
     * handler looks companies up here by adapter position.
     */
    private ArrayList<Company> mCompanyList = new ArrayList<>();
    /**
     * Set from the "isSelect" extra. When true, tapping a result returns it to the caller through
     * setResult instead of opening its details.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_find_company);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Contact supplied by the caller; null when the extra is absent.
        mPerson = (Person) getIntent().getSerializableExtra("key_contact");
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        setTitle("查找公司");
        // The create-company row is shown when a contact is present or in select mode, and hidden
        // otherwise.
        if (mPerson != null) {
            // Pre-filling here means the first search in initEvents uses the contact's company
            // name.
            search.setText(mPerson.company);
            llCreateEnterprise.setVisibility(View.VISIBLE);
        } else if (isSelect) {
            llCreateEnterprise.setVisibility(View.VISIBLE);
        } else {
            llCreateEnterprise.setVisibility(View.GONE);
        }
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索、
                    if (TextUtils.isEmpty(v.getEditableText().toString())) {
                        showCustomToast("请输入搜索内容");
                        return true;
                    }
                    mCompanyController.newSearchCompany(search.getText().toString());
                    return true;
                }
                return false;
            }
        });
        (mAdapter = new BaseRecyclerViewAdapter<Company>(this, new ArrayList<Company>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int i) {
                Company item = getItem(i);
                ImageView ivCompanyLogo = (ImageView) holder.get(R.id.iv_company_logo);
                TextView tvCompanyName = (TextView) holder.get(R.id.tv_company_name);
                TextView tvVerifyStatus = (TextView) holder.get(R.id.tv_company_status);
                NetworkUtils.displayPicture(item.logourl, R.drawable.exhibition_logo, ivCompanyLogo);
                tvCompanyName.setText(item.fullname);
                // Status 0 and 50 both show the unverified label, and 100 shows verified. Any
                // other value sets no text, so the view keeps whatever text it already had.
                if (item.status == 0 || item.status == 50) {
                    tvVerifyStatus.setText("未认证");
                } else if (item.status == 100) {
                    tvVerifyStatus.setText("已认证");
                }
            }

            @Override
            public View createView(ViewGroup viewGroup, int i) {
                return mInflater.inflate(R.layout.item_company_layout, viewGroup, false);
            }
        }).setOnInViewClickListener(R.id.ll_company_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                // In select mode the clicked Company goes back as the "company" extra with
                // RESULT_OK, and this screen closes.
                if (isSelect) {
                    Company company = (Company) values;
                    Intent intent = new Intent();
                    intent.putExtra("company", company);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Otherwise the contact and the company are passed as JSON strings, with type
                    // 2, to EnterpriseInfoActivity. The company comes from mCompanyList by
                    // position. A null mPerson is serialized by Gson as the text "null".
                    bundle.putString("person", new Gson().toJson(mPerson));
                    bundle.putString("company", new Gson().toJson(mCompanyList.get(position)));
                    bundle.putInt("type", 2);
                    startActivity(EnterpriseInfoActivity.class, bundle);
                }
            }
        });
        rvCompany.setLayoutManager(new LinearLayoutManager(this));
        rvCompany.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // First search on opening, using the box's current text. This may be empty or the
        // contact's company name, and it skips the empty check done for the keyboard action.
        mCompanyController.newSearchCompany(search.getText().toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Builds a new Company, pre-filled from the contact when there is one, and sends it as
        // JSON with type 4. Request code 400 is the one onActivityResult matches.
        if (id == R.id.tv_create_company) {
            Bundle bundle = new Bundle();
            Company company = new Company();
            // In select mode there may be no contact to prefill from
            if (mPerson != null) {
                company.address = mPerson.address;
                company.fullname = mPerson.company;
                company.abbrname = mPerson.company;
                company.email = mPerson.email;
            }
            bundle.putString("company", new Gson().toJson(company));
            bundle.putInt("type", 4);
            startActivityForResult(EditExhibitorActivity.class, bundle, 400);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so other result codes never reach super. A
        // successful create (code 400) also finishes this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companies, String keyword, String errorMessage) {
        if (success) {
            // Each response replaces the previous results. Both mCompanyList and the adapter are
            // cleared before being refilled with this response.
            mCompanyList.clear();
            for (int i = 0; i < companies.size(); i++) {
                mCompanyList.add(companies.get(i));
            }
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(companies);
        } else {
            showCustomToast(errorMessage);
        }
    }

    /**
     * This callback and the three below do nothing in this screen.
     */
    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> userCompanies, Pagination pagination, String errorMessage) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String errorMessage) {

    }

    @Override
    public void onSetCompany(boolean success, Company company, String errorMessage) {

    }

    @Override
    public void onCreateCompany(boolean success, Company company, String errorMessage) {

    }
}
