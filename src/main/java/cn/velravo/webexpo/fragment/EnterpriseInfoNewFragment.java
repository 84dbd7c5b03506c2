/*
 * Shows one company in a list fragment: a header with its logo, contact lines, an employee
 * preview, booth and service order summaries and a tab bar, followed by the company's notes,
 * loaded page by page. The arguments carry the company and person as JSON plus a type int;
 * initViews parses them, and the adapter calls bindHeadView to bind the header, which looks up the
 * header views, fires the employee, booth order and service order requests and sets up the tabs.
 * Results come back through the controller callbacks implemented here, which fill the count labels
 * and keep the first booth and service order for the click handler. Clicks either start other
 * activities, passing the company as JSON, or ask CompanyController to add people to the company.
 * mCompany is read without a null check on most paths, so the arguments must carry a company.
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
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ServiceOrderActivity;
import cn.velravo.webexpo.adapter.EnterpriseInfoAdapter;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.EmployeeActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.BoothOrderController;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.butler.model.ReceiptInfo;
import cn.velravo.webexpo.butler.model.ServiceOrder;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.callback.IServiceCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.controller.ServiceController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;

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

public class EnterpriseInfoNewFragment extends BaseListFragment implements
        ICompanyCallback, IBoothOrderCallback, IServiceCallback, INoteCallback,
        EnterpriseInfoAdapter.IBindHeadViewCallback, View.OnClickListener {


    private static final int INVITATION_LIST = 1;
    private static final int READ_RANK = 0;
    public Company mCompany = null;
    public Person mPerson;
    public int mType;

    private int mTabCount = 1;
    /**
     * Checked in bindHeadView; while true, every header bind reruns updateCompanyInfo and its
     * three requests.
     */
    private boolean mNeedUpdateEvent = true;
    /**
     * Tab titles; the single entry gives one tab, so the tab position that indexes mPageArray is
     * 0.
     */
    private String[] tabRecord = {"跟进记录"};
    /**
     * Set once the tabs exist, so a later header bind does not add the same tabs again.
     */
    private boolean tabsAdded = false;
    /**
     * Created in initViews; loads the company's notes, which arrive in onGetNoteList.
     */
    protected NoteController mNoteController;

    // 一个展台订单
    private BoothOrder mBoothOrder;
    // 一个服务订单
    private ServiceOrder mServiceOrder;

    @BindView(R.id.ll_join_company)
    LinearLayout llJoinCompany;

    @BindView(R.id.ll_certify_enterprise)
    LinearLayout llCertifyEnterprise;

    @BindView(R.id.tv_join_company)
    TextView tvJoinCompany;

    @BindView(R.id.tv_set_enterprise)
    TextView tvSetEnterprise;

    @BindView(R.id.tv_certify_enterprise)
    TextView tvCertifyEnterprise;

    /**
     * Header views, assigned in bindHeadView before updateCompanyInfo fires the requests whose
     * callbacks write to them.
     */
    private ImageView ivLogo;
    private TextView tvCompany;
    private TextView tvCompanyEn;
    private LinearLayout llEmployee;
    private RecyclerView rvEmployee;
    /**
     * Horizontal employee preview, rebuilt on each header bind and filled by getCompanyEmployee.
     */
    private BaseRecyclerViewAdapter<Person> employeeAdapter;
    public TextView tvEmployeeCount;
    private TextView tvCompanyAddress;
    private TextView tvCompanyPhone;
    private TextView tvCompanyWebsite;
    private ImageView ivAdd;
    private LinearLayout llBoothOrderContainer;
    private TextView tvBoothOrderCount;
    private LinearLayout llServiceOrderContainer;
    private TextView tvServiceOrderCount;
    private ImageView ivProgress;

    private TabLayout tlEnterpriseBar;

    private BaseRecyclerViewAdapter[] mAdapters = new BaseRecyclerViewAdapter[2];


    /**
     * Fragments need a public no-argument constructor for the platform to recreate them; data is
     * passed in through newInstance instead.
     */
    public EnterpriseInfoNewFragment() {

    }

    /**
     * Copies type (default 0), company JSON and person JSON from the intent into the arguments, so
     * they survive recreation; a missing string is stored as null.
     */
    public static EnterpriseInfoNewFragment newInstance(Intent intent) {
        EnterpriseInfoNewFragment fragment = new EnterpriseInfoNewFragment();
        Bundle args = new Bundle();
        int type = intent.getIntExtra("type", 0);
        String company = intent.getStringExtra("company");
        String person = intent.getStringExtra("person");
        args.putInt("type", type);
        args.putString("company", company);
        args.putString("person", person);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the ButterKnife fields before the base class's
        // onCreateView produces the returned view.
        mView = inflater.inflate(R.layout.fragment_enterprise_info_new, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created before the adapter; this fragment receives its note results.
        mNoteController = new NoteController(mActivity, this);
        if (getArguments() != null) {
            String company = getArguments().getString("company");
            // Gson returns null for a null string, so a missing company argument leaves mCompany
            // null.
            mCompany = new Gson().fromJson(company, Company.class);
            mType = getArguments().getInt("type");
            String person = getArguments().getString("person");
            mPerson = new Gson().fromJson(person, Person.class);
        }

        // Starts empty; passing this as the head-view callback makes the adapter call bindHeadView
        // when it binds its header.
        mAdapter = new EnterpriseInfoAdapter(mActivity, new ArrayList<>(), this);
    }

    @Override
    public void bindHeadView(RecyclerViewHolder holder) {
        ivLogo = holder.get(R.id.iv_logo);
        tvCompany = holder.get(R.id.tv_company);
        tvCompanyEn = holder.get(R.id.tv_company_en);
        llEmployee = holder.get(R.id.ll_employee);
        rvEmployee = holder.get(R.id.rv_employee);
        tvEmployeeCount = holder.get(R.id.tv_employee_count);
        tvCompanyAddress = holder.get(R.id.tv_company_address);
        tvCompanyPhone = holder.get(R.id.tv_company_phone);
        tvCompanyWebsite = holder.get(R.id.tv_company_website);
        ivAdd = holder.get(R.id.iv_add);
        llBoothOrderContainer = holder.get(R.id.ll_booth_order_container);
        tvBoothOrderCount = holder.get(R.id.booth_order_count);
        llServiceOrderContainer = holder.get(R.id.ll_service_order_container);
        tvServiceOrderCount = holder.get(R.id.service_order_count);
        ivProgress = holder.get(R.id.iv_progress);
        tlEnterpriseBar = holder.get(R.id.tl_enterprise_bar);
        ivAdd.setOnClickListener(this);
        llBoothOrderContainer.setOnClickListener(this);
        llServiceOrderContainer.setOnClickListener(this);
        if (mNeedUpdateEvent) {
            updateCompanyInfo();
        }
        (employeeAdapter = new BaseRecyclerViewAdapter<Person>(mActivity, new ArrayList<Person>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Person person = getItem(position);
                ImageView ivPersonLogo = holder.get(R.id.iv_person_logo);
                TextView tvPersonName = holder.get(R.id.tv_person_name);
                // Shows the default avatar as the placeholder when the person has no usable
                // picture.
                NetworkUtils.displayPicture(person.avatarurl, R.drawable.default_avatar, ivPersonLogo);
                tvPersonName.setText(person.fullname);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.item_employee_layout, parent, false);
            }
        }).setOnInViewClickListener(R.id.ll_person_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object model) {
                Bundle bundle = new Bundle();
                bundle.putString("company", new Gson().toJson(mCompany));
                startActivity(EmployeeActivity.class, bundle);
            }
        });

        rvEmployee.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvEmployee.setAdapter(employeeAdapter);

        // The flag is set inside the loop, so it stays false only if tabRecord is empty.
        if (!tabsAdded) {
            for (int i = 0; i < tabRecord.length; i++) {
                tlEnterpriseBar.addTab(tlEnterpriseBar.newTab().setText(tabRecord[i]));
                tabsAdded = true;
            }
        }

        // Clears earlier listeners so repeated header binds do not stack several listeners, each
        // calling onRefresh.
        tlEnterpriseBar.clearOnTabSelectedListeners();
        tlEnterpriseBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                // mCurrentTabPosition indexes mPageArray in loadEnterpriseList and onGetNoteList,
                // so each tab keeps its own page.
                mCurrentTabPosition = tab.getPosition();
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tlEnterpriseBar.getTabAt(0).select();
    }

    /**
     * Fires the three requests, then sets the join/certify rows from mType, and fills the logo,
     * name, contact lines and progress drawable.
     */
    private void updateCompanyInfo() {
        // 加载参展人员
        getCompanyEmployee(mCompany.id);

        // 展台订单请求
        BoothOrderController boothOrderController = new BoothOrderController(mActivity, this);
        // Reads the current event id from MainTabActivity.sEvent, which must already be set; the
        // result arrives in onGetBoothOrderList.
        boothOrderController.getBoothOrderListing(MainTabActivity.sEvent.id, 3, 0, mCompany.id, -1L, -1);

        // 服务订单请求
        ServiceController serviceController = new ServiceController(mActivity, this);
        // The result arrives in onGetServiceList.
        serviceController.getServiceList(mCompany.id, 9999);

        // Type 1 shows the certify row, 2 the join row, and 0 hides both; any other value leaves
        // both as the layout set them.
        if (mType == 1) {
            llCertifyEnterprise.setVisibility(View.VISIBLE);
            llJoinCompany.setVisibility(View.GONE);
        } else if (mType == 2) {
            llJoinCompany.setVisibility(View.VISIBLE);
            llCertifyEnterprise.setVisibility(View.GONE);
        } else if (mType == 0) {
            llJoinCompany.setVisibility(View.GONE);
            llCertifyEnterprise.setVisibility(View.GONE);
        }

        NetworkUtils.displayPictureWithoutResize(mCompany.logourl, R.drawable.exhibition_logo, ivLogo);
        tvCompany.setText(mCompany.fullname);

        // An empty or null field hides its line; nothing here makes the line visible again, so it
        // stays hidden on a later bind even if the field is filled.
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

        if (!TextUtils.isEmpty(mCompany.urlsite)) {
            tvCompanyWebsite.setText("网址：" + mCompany.urlsite);
        } else {
            tvCompanyWebsite.setVisibility(View.GONE);
        }

        // The same dimension is used for both radius arguments of the drawable.
        int radius = getResources().getDimensionPixelSize(R.dimen.space_10);
        int colorPrimary = getResources().getColor(R.color.btn_triangle_pressed);
        int colorAccent = getResources().getColor(R.color.blue);
        LineProgressDrawable progressDrawable = new LineProgressDrawable(
                radius, radius,
                colorAccent, colorPrimary,
                Float.NaN);
        ivProgress.setImageDrawable(progressDrawable);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvJoinCompany.setOnClickListener(this);
        tvSetEnterprise.setOnClickListener(this);
        tvCertifyEnterprise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_join_company: // 加入企业客户
                CompanyController companyController = new CompanyController(mActivity, this);
                // Needs a person argument; the result arrives in onSetCompany.
                companyController.setUserToCompany(mPerson.id, mCompany.id);
                break;
            case R.id.tv_set_enterprise: // 设置为客户企业
                CompanyController controller = new CompanyController(mActivity, this);
                // The result arrives in onCreateCompany.
                controller.createCompany(mCompany.fullname, 50);
                break;
            case R.id.tv_certify_enterprise: // 认证
                bundle.putString("company", new Gson().toJson(mCompany));
                bundle.putInt("type", 3);
                // Opens the company for editing with type 3 and request code 400.
                startActivityForResult(EditExhibitorActivity.class, bundle, 400);
                break;
            // Started through the hosting activity with its add-employee request code; refreshData
            // takes the person ids chosen there.
            case R.id.iv_add:
                bundle.putString("company", new Gson().toJson(mCompany));
                bundle.putString("type", "type_enterprise");
                // "type" is a string here, whereas the certify branch puts an int under the same
                // key.
                mActivity.startActivityForResult(PersonSearchActivity.class, bundle, EnterpriseInfoActivity.REQUEST_CODE_ADD_EMPLOYEE);
                break;
            case R.id.ll_booth_order_container:
                // order_type 2 is sent either way; with no booth order loaded yet the company is
                // sent, otherwise the first order kept by onGetBoothOrderList.
                bundle.putInt("order_type", 2);
                if (mBoothOrder == null) {
                    bundle.putString("company", new Gson().toJson(mCompany));
                    startActivity(ExhibitorInfoActivity.class, bundle);
                } else {
                    bundle.putString("order", new Gson().toJson(mBoothOrder));
                    startActivity(ExhibitorInfoActivity.class, bundle);
                }
                break;
            case R.id.ll_service_order_container:
                // With no service order loaded, the activity gets an empty bundle; with one, it
                // gets the company, not the order itself.
                if (mServiceOrder == null) {
                    startActivity(ServiceOrderActivity.class, bundle);
                } else {
                    bundle.putString("company", new Gson().toJson(mCompany));
                    startActivity(ServiceOrderActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * With more than one id, the ids go as a JSON array with -1L as the single person id, e.g. {5,
     * 8} is sent as "[5,8]"; with exactly one, the single-person call is used. An empty array
     * throws ArrayIndexOutOfBoundsException at personIds[0].
     */
    public void refreshData(long[] personIds) {
        if (personIds.length > 1) {
            CompanyController controller = new CompanyController(mActivity, this);
            controller.setUserToCompany(-1L, new Gson().toJson(personIds), mCompany.id);
        } else {
            CompanyController companyController = new CompanyController(mActivity, this);
            companyController.setUserToCompany(personIds[0], mCompany.id);
        }
    }

    @Override
    public void onLoadMore() {
        loadEnterpriseList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetLoadState();
        loadEnterpriseList();
    }

    private void loadEnterpriseList() {
        // Requests COUNT_PER_PAGE notes for the company from the current tab's stored page.
        mNoteController.getCompanyNoteList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE, mCompany.id);
    }

    /**
     * A companyid of -1 leaves out the company filter; on success, the parsed people replace the
     * contents of adapter slot 1, with duplicates dropped.
     */
    public void getCompanyAdmissions(int start, int num, long companyid) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        if (companyid != -1) {
            params.put("companyid", companyid);
        }
        HttpRequest.get("/v1/company/user/admissions", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        ArrayList<Person> group = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {
                        }.getType());
                        mAdapters[1].clear();
                        mAdapters[1].addAllWithoutDuplicate(group);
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

    // 展台订单列表
    public void getBthOrderList(int start, int num, long companyid) {
        // As in getCompanyAdmissions, a companyid of -1 sends no company filter.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        if (companyid != -1) {
            params.put("companyid", companyid);
        }

        HttpRequest.get("/v1/bthorder/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {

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

    // 获取企业用户列表
    public void getCompanyEmployee(long companyid) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("companyid", companyid);
        // Asks for two people only, a preview. The count label shows the server's total of the
        // company's employees.
        params.put("num", 2);
        HttpRequest.get("/v1/company/user/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Person> group = new ArrayList<>();
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        // A missing "list" or "pagination" throws a JSONException, which is caught
                        // below before the label and preview change.
                        group = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {
                        }.getType());
                        tvEmployeeCount.setText(response.getJSONObject("pagination").getInt("total") + "");
                        employeeAdapter.clear();
                        // Clearing first makes each response replace the preview rather than add
                        // to it.
                        employeeAdapter.addAll(group);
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
    public void onCreateCompany(boolean success, Company company, String message) {
        if (success && company != null) {
            Toast.makeText(mActivity, "已加入企业客户", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> companies, Pagination pagination, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String message) {

    }

    @Override
    public void onSetCompany(boolean success, Company company, String message) {
        if (success && company != null) {
            getCompanyEmployee(mCompany.id);
            Toast.makeText(mActivity, "已加入", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companies, String querytext, String message) {

    }

    @Override
    public void onSetBoothOrder(boolean success, String message) {

    }

    @Override
    public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> boothOrders, Pagination pagination, String message) {
        if (success && boothOrders.size() > 0) {
            tvBoothOrderCount.setText(pagination.total + "个订单");
            mBoothOrder = boothOrders.get(0);
        }
    }

    @Override
    public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> boothOrders, Pagination pagination, String message) {

    }

    @Override
    public void onGetBoothOrderDetail(boolean success, BoothOrder boothOrder, String message) {

    }

    @Override
    public void onGetServiceList(boolean success, ArrayList<ServiceOrder> serviceOrders, Pagination pagination, String message) {
        if (success && serviceOrders.size() > 0) {
            tvServiceOrderCount.setText(pagination.total + "个订单");
            mServiceOrder = serviceOrders.get(0);
        }
    }

    @Override
    public void onCreateService(boolean success, String message) {

    }

    @Override
    public void onGetReceiptList(boolean success, ArrayList<ReceiptInfo> receiptInfoList, Pagination pagination, String message) {

    }

    @Override
    public void onGetNoteList(boolean success, ArrayList<Note> notes, Pagination pagination, String message) {
        // Signals that loading is done whether or not the request succeeded.
        onLoadfinished();
        if (success) {
            // The first page replaces the notes; later pages are added below them. A next of -1
            // marks the last page, so load-more stops.
            if (mPageArray[mCurrentTabPosition] == INIT_PAGE_NUMBER) {
                mAdapter.clear();
            }
            mAdapter.addAllWithoutDuplicate(notes);
            mPageArray[mCurrentTabPosition] = pagination.next;
            isHasLoadedAll = pagination.next == -1;
        }

        // Runs after failures too, so a failed first load with nothing in mAdapter shows the
        // empty-state text.
        if (tvNoContent != null) {
            if (mAdapter.getItemCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂无数据");
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPostNote(boolean success, String message) {

    }
}
