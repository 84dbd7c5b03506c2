/*
 * Shows one company's detail page: a header with logo, name, address, phone and a progress
 * drawable, a horizontal strip of the company's employees, two tabbed lists, and bottom bars for
 * joining or certifying the company. newInstance copies company JSON, person JSON and a type code
 * from an Intent into the arguments. initViews parses them, fills the header, requests the
 * employees and picks the bottom bar. Each tab keeps its own EnterpriseCertifyAdapter, refresh and
 * load-more both call loadEnterpriseList, and listCallback merges results into the requesting
 * tab's adapter. Button taps go to CompanyController or open other activities.
 */
package cn.velravo.webexpo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.widget.LineProgressDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ServiceOrderActivity;
import cn.velravo.webexpo.adapter.EnterpriseCertifyAdapter;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.callback.TabCompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业详情页
 * Use the {@link EnterpriseInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EnterpriseInfoFragment extends BaseListFragment implements ICompanyCallback, View.OnClickListener {

    /**
     * Indices of the two tab adapters, compared with the selected tab position in
     * onGetCompanyList.
     */
    private static final int FOLLOW_UP_RECORDS = 0;
    private static final int EVENT_RECORDS = 1;

    private BaseRecyclerViewAdapter[] mEnterpriseCertifyAdapters = new BaseRecyclerViewAdapter[2];
    private BaseRecyclerViewAdapter<Person> employeeAdapter;
    /**
     * Parsed from the person argument; the join button reads its id, so it must be present
     * whenever that bar is shown.
     */
    public Person mPerson;

    @BindView(R.id.tl_enterprise_bar) TabLayout tlEnterpriseBar;
    @BindView(R.id.mPullToLoadView) PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice) TextView failNotice;
    @BindView(R.id.load_failed_container) LinearLayout loadFailedContainer;

    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_company) TextView tvCompany;
    @BindView(R.id.tv_company_en) TextView tvCompanyEn;
    @BindView(R.id.iv_progress) ImageView ivProgress;
    @BindView(R.id.rv_employee) RecyclerView rvEmployee;
    @BindView(R.id.tv_employee_count) TextView tvEmployeeCount;
    @BindView(R.id.tv_company_address) TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone) TextView tvCompanyPhone;

    @BindView(R.id.ll_booth_order_container) LinearLayout llBoothOrderContainer;
    @BindView(R.id.ll_service_order_container) LinearLayout llServiceOrderContainer;
    @BindView(R.id.ll_join_company) LinearLayout llJoinCompany;
    @BindView(R.id.ll_certify_enterprise) LinearLayout llCertifyEnterprise;
    @BindView(R.id.tv_join_company) TextView tvJoinCompany;
    @BindView(R.id.tv_set_enterprise) TextView tvSetEnterprise;
    @BindView(R.id.tv_certify_enterprise) TextView tvCertifyEnterprise;

    /**
     * Stays null when no company argument was given, and in that case the header and employee
     * strip are never filled.
     */
    public Company mCompany = null;
    /**
     * Chooses the bottom bar: 1 shows the certify bar, 2 the join bar, and 0 hides both; any other
     * value leaves the layout's own visibility.
     */
    public int mType;

    public static EnterpriseInfoFragment newInstance(Intent intent) {

        EnterpriseInfoFragment fragment = new EnterpriseInfoFragment();
        Bundle args = new Bundle();
        // A missing type extra becomes 0, and a missing company or person extra is stored as null.
        args.putInt("type", intent.getIntExtra("type", 0));
        args.putString("company", intent.getStringExtra("company"));
        args.putString("person", intent.getStringExtra("person"));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_enterprise_info, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (getArguments() != null) {
            // Gson returns null for a null string, so absent arguments leave mCompany and mPerson
            // null rather than throwing.
            mCompany = new Gson().fromJson(getArguments().getString("company"), Company.class);
            mType = getArguments().getInt("type");
            mPerson = new Gson().fromJson(getArguments().getString("person"), Person.class);
        }

        // The header and the employee request both need mCompany, so both are skipped together
        // when it is null.
        if (mCompany != null) {
            updateCompanyInfo();
            getCompanyEmployee(mCompany.id);
        }

        // 根据传过来的参数, 判断是否显示底部的按钮
        if (mType == 1) { // 认证企业
            llCertifyEnterprise.setVisibility(View.VISIBLE);
            llJoinCompany.setVisibility(View.GONE);
        } else if (mType == 2) { // 加入企业
            llJoinCompany.setVisibility(View.VISIBLE);
            llCertifyEnterprise.setVisibility(View.GONE);
        } else if (mType == 0) {
            llJoinCompany.setVisibility(View.GONE);
            llCertifyEnterprise.setVisibility(View.GONE);
        }

        mTabCount = 2;

        mEnterpriseCertifyAdapters[0] = new EnterpriseCertifyAdapter(mActivity, new ArrayList<UserCompany>(), false);
        mEnterpriseCertifyAdapters[1] = new EnterpriseCertifyAdapter(mActivity, new ArrayList<UserCompany>(), false);

        // 初始化 TabLayout
        String[] tabTitles = {"跟进记录", "活动记录"};
        for (int i = 0; i < tabTitles.length; i++) {
            tlEnterpriseBar.addTab(tlEnterpriseBar.newTab().setText(tabTitles[i]));
        }
        // 选项卡被选择的监听事件
        tlEnterpriseBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                mCurrentTabPosition = tab.getPosition();
                mAdapter = mEnterpriseCertifyAdapters[position];

                initPullLoadView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Assigned directly because the first tab was already selected when it was added, before
        // the listener existed.
        mAdapter = mEnterpriseCertifyAdapters[0];
        tlEnterpriseBar.getTabAt(0).select();

        /**
         * 底部的员工
         */
        employeeAdapter = new BaseRecyclerViewAdapter<Person>(mActivity, new ArrayList<Person>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Person person = getItem(position);

                ImageView logo = (ImageView) holder.get(R.id.iv_person_logo);
                TextView name = (TextView) holder.get(R.id.tv_person_name);

                NetworkUtils.displayPicture(person.avatarurl, R.drawable.default_avatar, logo);
                name.setText(person.fullname);
            }

            @Override
            public View createView(ViewGroup viewGroup, int i) {
                return mInflater.inflate(R.layout.item_employee_layout, viewGroup, false);
            }
        };
        // Horizontal and not reversed, so employees scroll sideways in the order the response
        // lists them.
        rvEmployee.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvEmployee.setAdapter(employeeAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        tvJoinCompany.setOnClickListener(this);
        tvSetEnterprise.setOnClickListener(this);
        tvCertifyEnterprise.setOnClickListener(this);
        llBoothOrderContainer.setOnClickListener(this);
        llServiceOrderContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Created on every click, but only the certify case fills and uses it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_add:
                startActivity(PersonActivity.class);
                break;
            case R.id.tv_join_company: // 加入此企业客户
                // Both mPerson and mCompany must be non-null here; the join bar is shown for type
                // 2, so callers using that type need to pass both.
                new CompanyController(mActivity, this).setUserToCompany(mPerson.id, mCompany.id);
                break;
            case R.id.tv_set_enterprise:
                new CompanyController(mActivity, this).createCompany(mCompany.fullname, 50);
                break;
            case R.id.tv_certify_enterprise:
                // The company is sent to EditExhibitorActivity as JSON with type 3, and the
                // activity is started with request code 400.
                bundle.putString("company", new Gson().toJson(mCompany));
                bundle.putInt("type", 3);
                startActivityForResult(EditExhibitorActivity.class, bundle, 400);
                break;
            case R.id.ll_service_order_container: // 服务订单
                startActivity(ServiceOrderActivity.class);
                break;
        }
    }

    /**
     * 获取企业的所有员工
     * @param id 企业 id
     */
    public void getCompanyEmployee(long id) {
        // Adds companyid and a num of 100 to the shared system parameters for the
        // /v1/company/user/listing request.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("companyid", id);
        params.put("num", 100);
        HttpRequest.get("/v1/company/user/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Person> people = new ArrayList<>();
                try {
                    // Only a response that NetworkConfig accepts as successful updates the strip;
                    // otherwise it keeps what it had.
                    boolean result = NetworkConfig.isHttpResultSuccess(EnterpriseInfoFragment.this.mActivity, response);

                    if (result) {
                        // The list array is parsed into Person objects; a missing list key throws
                        // JSONException, which is only printed.
                        people = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {}.getType());
                        // 更新界面. The count is the server's total, which can exceed the 100 people shown.
                        tvEmployeeCount.setText(response.getJSONObject("pagination").getInt("total") + "");
                        // Clear and then addAll replaces the strip's content, so repeated calls do
                        // not append duplicates.
                        employeeAdapter.clear();
                        employeeAdapter.addAll(people);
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

    @Override
    public void onLoadMore() {
        loadEnterpriseList();
    }

    /**
     * 获得企业列表
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        // Refresh resets the inherited load state before loading; onLoadMore goes straight to the
        // request for the current page slot.
        resetLoadState();
        loadEnterpriseList();
    }

    /**
     * 按当前选项卡读取列表
     */
    private void loadEnterpriseList() {
        // Both tabs request the same company list: tab 0 with mPageArray[0] and 100, 100, and tab
        // 1 with mPageArray[1] and 100, 50.
        switch (tlEnterpriseBar.getSelectedTabPosition()) {
            case 0: // 跟进记录
                int count = 100;
                new CompanyController(mActivity, listCallback(FOLLOW_UP_RECORDS)).getCompanyList(mPageArray[0], count, count);
                break;
            case 1: // 活动记录
                new CompanyController(mActivity, listCallback(EVENT_RECORDS)).getCompanyList(mPageArray[1], 100, 50);
                break;
        }
    }

    /**
     * 列表结果写入发出请求时的选项卡对应的 adapter
     */
    private ICompanyCallback listCallback(final int tab) {
        return new TabCompanyCallback(this) {
            @Override
            public void onGetCompanyList(boolean result, ArrayList<UserCompany> companies, Pagination pagination, String resultMessage) {
                if (result) {
                    mEnterpriseCertifyAdapters[tab].addAllWithoutDuplicate(companies);
                }
            }
        };
    }

    /**
     * 根据现有的传过来的企业, 更新公司的显示信息
     */
    private void updateCompanyInfo() {
        NetworkUtils.displayPictureWithoutResize(mCompany.logourl, R.drawable.exhibition_logo, ivLogo);
        tvCompany.setText(mCompany.fullname);
        // An empty or null address or phone hides its row instead of showing a bare label.
        if (!TextUtils.isEmpty(mCompany.address)) {
            tvCompanyAddress.setText("地址：" + mCompany.address);
        } else {
            tvCompanyAddress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mCompany.telephone)) {
            tvCompanyPhone.setText("电话：" + mCompany.telephone);
        } else {
            tvCompanyPhone.setVisibility(View.GONE);
        }

        // The space_10 pixel size is used for both of the drawable's first two arguments, with
        // blue and btn_triangle_pressed as its colours.
        int px = getResources().getDimensionPixelSize(R.dimen.space_10);
        int pressedColor = getResources().getColor(R.color.btn_triangle_pressed);
        int blueColor = getResources().getColor(R.color.blue);
        LineProgressDrawable drawable = new LineProgressDrawable(px, px, blueColor, pressedColor, Float.NaN);
        ivProgress.setImageDrawable(drawable);
    }

    /**
     * 创建企业的结果
     */
    @Override
    public void onCreateCompany(boolean result, Company company, String resultMessage) {
        // The toast appears only when the call succeeded and returned a company; failures show
        // nothing.
        if (result && company != null) {
            Toast.makeText(mActivity, "已加入企业客户", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Left empty: this page does not use detail or search results.
     */
    @Override
    public void onGetCompanyDetail(boolean result, Company company, String resultMessage) {

    }

    @Override
    public void onSetCompany(boolean result, Company company, String resultMessage) {
        if (result && company != null) {
            Toast.makeText(mActivity, "已加入", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetCompanyList(boolean result, ArrayList<UserCompany> companies, Pagination pagination, String resultMessage) {
        if (result) {
            // Lists asked by loadEnterpriseList answer through listCallback instead; no total
            // count is shown on this page.
            if (tlEnterpriseBar.getSelectedTabPosition() == FOLLOW_UP_RECORDS) {
                mEnterpriseCertifyAdapters[FOLLOW_UP_RECORDS].addAllWithoutDuplicate(companies);
            } else if (tlEnterpriseBar.getSelectedTabPosition() == EVENT_RECORDS) {
                mEnterpriseCertifyAdapters[EVENT_RECORDS].addAllWithoutDuplicate(companies);
            }
        }
    }

    @Override
    public void onSearchCompany(boolean result, ArrayList<Company> companies, String key, String resultMessage) {

    }
}
