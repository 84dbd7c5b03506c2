/*
 * Shows one scrolling list of customers, attendees, admissions, schedules or ticket orders, and a
 * launch-time type string decides which. newInstance copies launch-intent extras into fragment
 * arguments. initViews reads them and picks an adapter. bindHeadView then wires the header views
 * that the adapter hands back and shows or hides header sections for that type. onRefresh and
 * onLoadMore both call getPersonList, which sends one request through a controller or Retrofit
 * service; the matching callback below moves the page cursor in mPageArray for the current tab,
 * sets isHasLoadedAll on the last page and appends to the adapter. A confirmed import (request
 * code 400) repeats a list request with the task id, and its reply returns the serialized task to
 * the host activity and finishes it.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AttendeeActivity;
import cn.velravo.webexpo.activity.BusinessCardActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.butler.activity.AdvancedSearchActivity;
import cn.velravo.webexpo.butler.activity.ConditionSearchActivity;
import cn.velravo.webexpo.butler.activity.CustomerStatisticsActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonStatisticsActivity;
import cn.velravo.webexpo.butler.activity.PersonTagsActivity;
import cn.velravo.webexpo.butler.activity.WechatUserActivity;
import cn.velravo.webexpo.butler.adapter.OrderAdapter;
import cn.velravo.webexpo.butler.callback.IPotentialPersonCallback;
import cn.velravo.webexpo.butler.controller.PotentialPersonController;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.dialog.BusinessCardParseActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.Command;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.service.ScheduleService;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.model.Schedule;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the callback interface of every controller it creates with this, so each controller
 * reports results straight into this fragment; callbacks for operations this screen never starts
 * are left empty.
 */
public class PersonFragment extends BaseListFragment implements
        IAttendeeCallback, IPersonCallback, IAdmissionCallback, IPotentialPersonCallback,
        View.OnClickListener, IRoledexCallback, PersonAdapter.IBindHeadViewCallback,
        IOrderCallback, CommonPopupListWindow.OnPopupItemClickListener {
    /**
     * Type for a check-in log list that pages with its own mStart cursor instead of mPageArray and
     * hides the search field.
     */
    public static final String TYPE_POINT_SIGN_IN = "type_point_sign_in";
    /**
     * ButterKnife binds these fields from the fragment layout in onCreateView, so they exist as
     * soon as the view is created.
     */
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.fab_add_person)
    ImageView fabAddPerson;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private TextView tvImportPersons;

    /**
     * These header fields are only assigned in bindHeadView, from the holder the adapter passes
     * in, so they stay null until the header has been bound; that is why several later uses check
     * them for null first.
     */
    TextView cancelSearch;
    LinearLayout filter_layout;
    LinearLayout header_view_container;
    ImageView ivCustomerStatistics;
    ImageView ivFilter;
    LinearLayout llConnectionContainer;
    LinearLayout llDayIncrease;
    private LinearLayout llExportContainer;
    private LinearLayout llImportContainer;
    LinearLayout llImportantAttendeeContainer;
    LinearLayout llMonthIncrease;
    LinearLayout llPersonContainer;
    LinearLayout llPersonStatistics;
    LinearLayout llTagSearchContainer;
    LinearLayout llTotalCustomer;
    LinearLayout llWechatAuthContainer;
    LinearLayout llWeekIncrease;
    LinearLayout order_task_layout;
    ExtendEditText search;
    LinearLayout searchContainer;
    LinearLayout search_container;
    /**
     * Set by the radio groups in conditionFilterPop and forwarded unchanged to
     * ConditionSearchActivity; each stays 0 until its group is first checked and keeps its last
     * value across later popups.
     */
    public int strAddress;
    public int strEmail;
    public int strPhone;
    TextView topAreaFilter;
    TextView topConditionFilter;
    LinearLayout topFilterLayout;
    TextView tvDayIncrease;
    TextView tvExportTask;
    private TextView tvImportTask;
    TextView tvMonthIncrease;
    TextView tvMyclientExport;
    private TextView tvOrderNum;
    TextView tvPersonTitle;
    private TextView tvSearchResult;
    private TextView tvTicketType;
    TextView tvTotalCount;
    TextView tvTotalCustomer;
    TextView tvWeekIncrease;

    /**
     * Each controller is built with this as its callback, so its results come back through the
     * matching interface method implemented below.
     */
    private PersonController mPersonController;
    private AttendeeController mAttendeeController;
    private PotentialPersonController mTargetPersonController;
    private RoledexController mRoledexController;
    private OrderController mOrderController;
    private AdmissionController mAdmissionController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPersonController = new PersonController(mActivity, this);
        mAttendeeController = new AttendeeController(mActivity, this);
        mTargetPersonController = new PotentialPersonController(mActivity, this);
        mRoledexController = new RoledexController(mActivity, this);
        mOrderController = new OrderController(mActivity, this);
        mAdmissionController = new AdmissionController(mActivity, this);
    }

    /**
     * Used directly, without a controller, only for the check-in log request of
     * TYPE_POINT_SIGN_IN.
     */
    private AdmissionService mAdmissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
    /**
     * Current search text. The field's text watcher and IME search action update it, and the
     * "word" argument overwrites it in initViews. Search requests, the import confirmation check
     * and the returned search Command all read it.
     */
    private String mKeywords = "";

    private Profile mProfile;

    /**
     * Selects the adapter, the header layout, the request sent by getPersonList and how several
     * callbacks treat their results; initViews falls back to TYPE_PERSON when the argument has no
     * "type".
     */
    private String mType = TYPE_PERSON;
    private int mScope = 0; // 用户类型
    private long mEventId = -1;// 项目ID
    private MyBroadcastReceiver recevier;
    private IntentFilter intentFilter;
    public static final String TYPE_PERSON = "type_person";
    public static final String TYPE_POTENTIAL_PERSON = "type_target_person";
    public static final String TYPE_ORDER = "type_ticket";
    public static final String TYPE_ROLEDEX = "type_roledex";
    public static final String TYPE_HOTEL = "type_hotel";
    public static final String TYPE_HOTEL_ALLOCATED = "type_hotel_allocated";
    public static final String TYPE_TRAFFIC = "type_traffic";
    public static final String TYPE_TRAFFIC_ALLOCATED = "type_traffic_allocated";
    public static final String TYPE_SEAT = "type_seat";
    public static final String TYPE_SEAT_ALLOCATED = "type_seat_allocated";
    public static final String TYPE_SIGN_IN = "type_sign_in";
    public static final String TYPE_COUNTRY_PROVINCE_SIGN_IN = "type_country_province_sign_in";
    public static final String TYPE_SIGN_UP = "type_sign_up";
    public static final String TYPE_SEARCH = "type_search";
    public static final String TYPE_BADGE = "type_badge";
    public static final String TYPE_PERSON_ALL = "type_person_all"; // “全部客户”特有功能
    public static final String TYPE_TAG_PERSON = "type_tag_person";
    public static final String TYPE_IMPORT_PERSONS = "type_import_persons";
    /**
     * Pay-status filter passed to both getOrderList calls; this class only reads it.
     */
    public int mPayStatus = 0;
    /**
     * Parsed from the "task" argument. The import branches of onActivityResult read its id, and
     * the import callbacks serialize it back into the result intent, so an import confirmation
     * needs a task argument.
     */
    public Task mTask = null;
    public EventItem mEvent = null;
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);
    /**
     * Set by the get*Task methods before their request. It makes the next onGetPersonList show a
     * notice instead of the list, and the next onGetOrderList show a completion toast; both
     * callbacks clear it after use.
     */
    private boolean importTask = false;
    /**
     * Page cursor for TYPE_POINT_SIGN_IN only: each response replaces it with pagination.next, and
     * -1 marks the last page.
     */
    protected int mStart = INIT_PAGE_NUMBER;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;

    /**
     * 创建本Fragment的入口
     */
    public static PersonFragment newInstance(Intent data) {
        // The event_id default reads MainTabActivity.sEvent.id before getLongExtra runs, so sEvent
        // must be non-null whenever this is called, even if the extra is present. The other extras
        // are copied as-is, and missing strings become null arguments.
        PersonFragment fragment = new PersonFragment();
        Bundle args = new Bundle();
        args.putString("type", data.getStringExtra("type"));
        args.putLong("event_id", data.getLongExtra("event_id", MainTabActivity.sEvent.id));
        args.putString("event", data.getStringExtra("event"));
        args.putInt("scope", data.getIntExtra("scope", 0));
        args.putString("word", data.getStringExtra("word"));
        args.putBoolean("importing", data.getBooleanExtra("importing", false));
        args.putString("task", data.getStringExtra("task"));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Taken from the "importing" argument; bindHeadView uses it to show the import container for
     * TYPE_SIGN_UP and TYPE_POTENTIAL_PERSON.
     */
    private boolean mImporting;
    /**
     * Last total reported by a search, potential-person or admission response; the import
     * confirmation text shows it.
     */
    private int mPotentialCount = 0;

    /**
     * Inflates the layout and binds the ButterKnife fields before delegating, so mView and the
     * bound views are ready when the base class continues; the view returned is the one super
     * returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_person, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Registers the refresh receiver, reads the arguments into fields, optionally adds the two
     * review tabs, and creates the adapter before any request is made.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // Registered on the host activity here and unregistered in onDestroy; while it is
        // registered, every broadcast with this action refreshes the list.
        recevier = new MyBroadcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("cn.velravo.webexpo.UPDATEPERSON");
        getActivity().registerReceiver(recevier, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        // Gson returns null for a null string, so mEvent and mTask are null when their arguments
        // are missing. mKeywords can also be null, which the isEmpty checks used with it tolerate.
        if (getArguments() != null) {
            mType = getArguments().getString("type", TYPE_PERSON);
            mEventId = getArguments().getLong("event_id", -1);
            mEvent = new Gson().fromJson(getArguments().getString("event"), EventItem.class);
            mScope = getArguments().getInt("scope", 0);
            mKeywords = getArguments().getString("word");
            mImporting = getArguments().getBoolean("importing");
            mTask = new Gson().fromJson(getArguments().getString("task"), Task.class);
        }

        /* 添加tab 切换 */
        if (mActivity.getIntent().getBooleanExtra("show_tab", false)) {
            tabLayout.setVisibility(View.VISIBLE);
            String tabs[] = {"未审核", "已审核"};
            for (int i = 0; i < tabs.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int pos = tab.getPosition();
                    onRefresh();

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        // PersonAdapter gets this as its IBindHeadViewCallback and so calls bindHeadView for its
        // header; TYPE_ORDER swaps in OrderAdapter, which is also given this.
        mAdapter = new PersonAdapter(mActivity, new ArrayList<Profile>(), mEventId, mType, this);
        switch (mType) {
            case TYPE_SIGN_IN:
            case TYPE_SIGN_UP:
                break;

            case TYPE_TRAFFIC:
            case TYPE_HOTEL:
            case TYPE_SEAT:
                // Guest-management list types show an add icon on the right of the top bar.
                mActivity.mTopView.setRightBackground(R.drawable.friend_add);

                break;

            case TYPE_SEARCH: // 搜索使用
            case TYPE_IMPORT_PERSONS:
                mActivity.setTitle("搜索客户");
                break;
            case TYPE_POTENTIAL_PERSON:
                break;
            case TYPE_PERSON:
                break;
            case TYPE_TRAFFIC_ALLOCATED:
                break;
            case TYPE_HOTEL_ALLOCATED:
                break;
            case TYPE_SEAT_ALLOCATED:
                break;

            case TYPE_ROLEDEX:
                break;
            case TYPE_ORDER:
                mActivity.setTitle("票务订单");
                mAdapter = new OrderAdapter(mActivity, new ArrayList<>(), mEventId, this);
                // The "forward" action appears only when the intent has no event_stats extra. The
                // same test hides the header search in bindHeadView and picks the user-order
                // request in getPersonList.
                if (TextUtils.isEmpty(mActivity.getIntent().getStringExtra("event_stats"))) {
                    mActivity.mTopView.setRightText("转发");
                }
                break;
            case TYPE_BADGE:
                mActivity.setTitle("制证人员");
                break;
        }
    }

    /**
     * Fetched on the first ticket-type click and kept afterwards. mTicketId -1 means no ticket
     * filter and goes into getOrderList as-is.
     */
    private List<Admission.Ticket> mTicketList;
    private List<String> tickets = new ArrayList<>();
    private long mTicketId = -1;

    /**
     * Builds drop-down entries with the all-tickets entry at position 0 followed by the ticket
     * names, so position p above 0 maps to mTicketList.get(p - 1). For example, with tickets A and
     * B the list is [all, A, B], and choosing position 2 selects B's id; choosing 0 resets the
     * filter to -1.
     */
    private void showTicketType(final View v) {
        // Cleared first so that opening the drop-down again does not duplicate entries; if the
        // list was never loaded, the method returns before showing anything.
        tickets.clear();
        if (mTicketList == null) return;
        tickets.add("全部票种");
        for (Admission.Ticket t : mTicketList) {
            tickets.add(t.name);
        }
        CommonDropDownWindow mDropdownWindow = new CommonDropDownWindow(mActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, tickets, null);
        mDropdownWindow.setOnDropDownItemClickListener(new CommonDropDownWindow.OnDropDownItemClickListener() {

            @Override
            public void onDropDownItemClick(int position, String title) {
                tvTicketType.setText(tickets.get(position));
                if (position == 0)
                    mTicketId = -1;
                else
                    mTicketId = mTicketList.get(position - 1).id;
                // Refreshing restarts paging from the first page so the new ticket filter applies
                // to the whole list.
                onRefresh();
            }
        });

        mDropdownWindow.showAsDropDown(v);
    }

    /**
     * Called by the adapter with the header holder. It looks every header view up again, so the
     * fields always point at the most recently bound header. It then wires click handlers and sets
     * visibility by type; TYPE_ORDER returns early, before the shortcut and statistics listeners
     * are attached.
     */
    @Override
    public void bindHeadView(RecyclerViewHolder holder) {
        header_view_container = holder.get(R.id.header_view_container);

        llExportContainer = holder.get(R.id.ll_export_container);
        tvTotalCount = holder.get(R.id.tv_total_count);
        tvExportTask = holder.get(R.id.tv_export_task);
        topFilterLayout = holder.get(R.id.top_filter_layout);
        topConditionFilter = holder.get(R.id.top_condition_filter);
        topAreaFilter = holder.get(R.id.top_area_filter);
        // search_container and searchContainer both hold the same view id.
        search_container = holder.get(R.id.search_container);
        search = holder.get(R.id.search);
        cancelSearch = holder.get(R.id.cancel_search);
        ivFilter = holder.get(R.id.iv_filter);
        filter_layout = holder.get(R.id.filter_layout);
        order_task_layout = holder.get(R.id.order_task_layout);
        searchContainer = holder.get(R.id.search_container);
        llConnectionContainer = holder
                .get(R.id.ll_connection_container);
        llTagSearchContainer = holder
                .get(R.id.ll_tag_search_container);
        llImportantAttendeeContainer = holder
                .get(R.id.ll_important_attendee_container);
        llWechatAuthContainer = holder
                .get(R.id.ll_wechat_auth_container);
        tvPersonTitle = holder.get(R.id.tv_person_title);
        tvMyclientExport = holder
                .get(R.id.tv_myclient_export);
        ivCustomerStatistics = holder
                .get(R.id.iv_customer_statistics);
        llPersonStatistics = holder
                .get(R.id.ll_person_statistics);
        llTotalCustomer = holder.get(R.id.ll_total_customer);
        llDayIncrease = holder.get(R.id.ll_day_increase);
        llWeekIncrease = holder.get(R.id.ll_week_increase);
        llMonthIncrease = holder.get(R.id.ll_month_increase);
        tvTotalCustomer = holder.get(R.id.tv_total_customer);
        tvDayIncrease = holder.get(R.id.tv_day_increase);
        tvWeekIncrease = holder.get(R.id.tv_week_increase);
        tvMonthIncrease = holder.get(R.id.tv_month_increase);
        llPersonContainer = holder.get(R.id.ll_person_container);
        llImportContainer = holder.get(R.id.ll_import_container);
        tvImportPersons = holder.get(R.id.tv_import_persons);
        tvSearchResult = holder.get(R.id.tv_search_result);
        tvTicketType = holder.get(R.id.tv_ticket_type);
        tvOrderNum = holder.get(R.id.tv_order_num);
        tvImportTask = holder.get(R.id.tv_import_task);

        // When review tabs are shown, the search box is hidden.
        if (tabLayout.getVisibility() == View.VISIBLE) searchContainer.setVisibility(View.GONE);

        if (tvTicketType != null) {
            tvTicketType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The first click fetches tickets for MainTabActivity.sEvent.id and opens the
                    // drop-down from the callback, anchored on the clicked view; a failed fetch
                    // leaves mTicketList null, so the next click fetches again.
                    if (mTicketList == null) {
                        TicketController mTicketController = new TicketController(mActivity, new ITicketCallback() {

                            @Override
                            public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> ticketList, String message) {
                                if (success) {
                                    mTicketList = ticketList;
                                    showTicketType(v);
                                }
                            }

                            @Override
                            public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String message) {

                            }

                            @Override
                            public void onGetModifyPromos(boolean success, Promos promos, String message) {

                            }

                            @Override
                            public void onGetPromosDetail(boolean success, Promos promos, String message, String code) {

                            }

                            @Override
                            public void onGetPromosList(boolean success, ArrayList<Promos> promosList, String message) {

                            }
                        });
                        mTicketController.getTicketList(MainTabActivity.sEvent.id, -1);

                    } else {
                        showTicketType(v);
                    }
                }
            });
        }

        if (tvImportTask != null) {
            tvImportTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putBoolean("is_selecting", true);
                    // Opens the task list in selecting mode through the host activity with
                    // REQUEST_CODE_SELECT_TASK; the fragment's onActivityResult has an empty case
                    // for that code.
                    mActivity.startActivityForResult(TaskActivity.class, b, TaskActivity.REQUEST_CODE_SELECT_TASK);
                }
            });
        }

        if (tvExportTask != null) {
            // Export launches the same task selection with its own request code; the result is not
            // handled in this fragment.
            tvExportTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putBoolean("is_selecting", true);
                    mActivity.startActivityForResult(TaskActivity.class,
                            b, TaskActivity.REQUEST_CODE_ALL_TASK);
                }
            });
        }

        if (tvMyclientExport != null) {
            tvMyclientExport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putBoolean("is_selecting", true);
                    mActivity.startActivityForResult(TaskActivity.class,
                            b, TaskActivity.REQUEST_CODE_MYCLIENT_TASK);
                }
            });
        }
        if (ivCustomerStatistics != null) {
            ivCustomerStatistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    mActivity.startActivity(CustomerStatisticsActivity.class, bundle);
                }
            });
        }
        // An order list opened without event_stats hides the header search entirely.
        if (TextUtils.equals(mType, TYPE_ORDER)) {
            if (TextUtils.isEmpty(mActivity.getIntent().getStringExtra("event_stats"))) {
                search_container.setVisibility(View.GONE);
            }
        }

        // The cancel button goes through onClick, which calls cancelSearch.
        cancelSearch.setOnClickListener(this);

        search.setHint("搜索客户／手机号／姓名／公司");
        // On the keyboard search action, empty text shows a prompt and returns false, leaving the
        // event unconsumed. Non-empty text enters search mode, refreshes, hides the keyboard and
        // consumes the event.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = textView.getText().toString();
                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                    } else {
                        startSearch();
                        Utility.hideSoftInput(mActivity);
                        return true;
                    }
                }
                return false;
            }
        });

        // Keeps mKeywords in step with typing without sending any request. Clearing the field
        // leaves search mode and refreshes the unfiltered list.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    mKeywords = editable.toString();
                } else {
                    mIsInSearchMode = false;
                    mKeywords = "";
                    onRefresh();
                }
            }
        });

        // Adjusts header sections for the current type; types without a case keep the layout's
        // defaults.
        switch (mType) {
            case TYPE_POINT_SIGN_IN:
                search.setVisibility(View.GONE);
                break;
            case TYPE_PERSON:

                // The basic app flavor hides the search box and the four shortcut containers on
                // the person list, while still showing statistics, the person section and the add
                // button.
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_BASIC) {
                    searchContainer.setVisibility(View.GONE);
                    llConnectionContainer.setVisibility(View.GONE);
                    llTagSearchContainer.setVisibility(View.GONE);
                    llImportantAttendeeContainer.setVisibility(View.GONE);
                    llWechatAuthContainer.setVisibility(View.GONE);
                }
                llPersonStatistics.setVisibility(View.VISIBLE);
                llPersonContainer.setVisibility(View.VISIBLE);
                fabAddPerson.setVisibility(View.VISIBLE);
                break;
            case TYPE_PERSON_ALL:
                mActivity.setTitle("全部客户");
                ivFilter.setVisibility(View.VISIBLE);
                topFilterLayout.setVisibility(View.VISIBLE);
                search.setHint("请输入搜索关键字/手机号/Email");
                break;

            case TYPE_SIGN_UP:
                // Both branches hide the total count; only the import container depends on
                // mImporting.
                if (mImporting) {
                    tvTotalCount.setVisibility(View.GONE);
                    llImportContainer.setVisibility(View.VISIBLE);
                } else {
                    tvTotalCount.setVisibility(View.GONE);
                    llImportContainer.setVisibility(View.GONE);
                }
                break;
            case TYPE_SIGN_IN:
                /* 签到，不需要显示人员导入 */
                tvTotalCount.setVisibility(View.GONE);
                llImportContainer.setVisibility(View.GONE);
                break;
            case TYPE_IMPORT_PERSONS:
                llExportContainer.setVisibility(View.GONE);
                llImportContainer.setVisibility(View.VISIBLE);
                break;

            case TYPE_ORDER:
                search.setHint("手机号/姓名/Email");
                if (llImportContainer != null) llImportContainer.setVisibility(View.VISIBLE);
                if (tvImportPersons != null) tvImportPersons.setVisibility(View.GONE);
                if (tvSearchResult != null) tvSearchResult.setText(0 + "个订单");
                // Returns before the shared listener wiring below, so order headers never get the
                // statistics, shortcut or import click handlers.
                return;
            case TYPE_BADGE:
                llImportContainer.setVisibility(View.GONE);
                break;

            case TYPE_POTENTIAL_PERSON:
                searchContainer.setVisibility(View.GONE);
                llConnectionContainer.setVisibility(View.GONE);
                llTagSearchContainer.setVisibility(View.GONE);
                llImportantAttendeeContainer.setVisibility(View.GONE);
                llWechatAuthContainer.setVisibility(View.GONE);

                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_BASIC) {
                    fabAddPerson.setVisibility(View.VISIBLE);
                } else {
                    fabAddPerson.setVisibility(View.GONE);
                }

                if (mImporting) {
                    llImportContainer.setVisibility(View.VISIBLE);
                }
                break;
        }
        // mPersonCount stays -1 until a successful updatePersonList, so a header bound again after
        // data arrived gets its title from the stored count.
        if (mPersonCount != -1) {

            // The EXHIBITION_BUTLER flavor labels the list as all customers; this matches
            // getPersonList, which sends profile id -1 for that flavor.
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
                tvPersonTitle.setText("全部客户(" + mPersonCount + "人)");
            } else {
                tvPersonTitle.setText("我的客户(" + mPersonCount + "人)");
            }
        }
        // mProfile comes from onGetPersonProfile, so the statistics appear only if the profile
        // arrived before this header was bound.
        if (mProfile != null) {
            tvTotalCustomer.setText(mProfile.total + "");
            tvDayIncrease.setText(mProfile.today + "");
            tvWeekIncrease.setText(mProfile.week + "");
            tvMonthIncrease.setText(mProfile.month + "");
        }

        // All of these views go through onClick, which switches on the view id.
        llTotalCustomer.setOnClickListener(this);
        llDayIncrease.setOnClickListener(this);
        llWeekIncrease.setOnClickListener(this);
        llMonthIncrease.setOnClickListener(this);

        llConnectionContainer.setOnClickListener(this);
        llTagSearchContainer.setOnClickListener(this);
        llImportantAttendeeContainer.setOnClickListener(this);
        llWechatAuthContainer.setOnClickListener(this);
        fabAddPerson.setOnClickListener(this);

        tvImportPersons.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
        topConditionFilter.setOnClickListener(this);
        topAreaFilter.setOnClickListener(this);
    }

    /**
     * Sets search mode before refreshing, so getPersonList takes the search branch. The cancel
     * button appears only when the field has text, which is not the case when a search starts from
     * the "word" argument.
     */
    private void startSearch() {
        mIsInSearchMode = true;
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }
        onRefresh();
    }

    private void showSearchPopwindow() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_person_search_pop, null);
        final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.showAsDropDown(findViewById(R.id.search_container));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    /**
     * A non-empty "word" argument starts a search as soon as events are set up, after the base
     * class finishes its own setup.
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        if (!TextUtils.isEmpty(mKeywords)) startSearch();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.cancel_search:
                cancelSearch();
                break;
            // The literal equals TYPE_PERSON_ALL, so the opened activity shows the all-customers
            // variant, whose title then makes getMulti return 1.
            case R.id.ll_total_customer:
                bundle.putString("type", "type_person_all");
                startActivity(PersonActivity.class, bundle);
                break;
            case R.id.ll_day_increase:
                // The three increase tiles open the same statistics screen and differ only in the
                // duration string.
                bundle.putString("duration", "today");
                startActivity(PersonStatisticsActivity.class, bundle);
                break;
            case R.id.ll_week_increase:
                bundle.putString("duration", "week");
                startActivity(PersonStatisticsActivity.class, bundle);
                break;
            case R.id.ll_month_increase:
                bundle.putString("duration", "month");
                startActivity(PersonStatisticsActivity.class, bundle);
                break;

            case R.id.ll_connection_container:
                // The literal equals TYPE_ROLEDEX, so the opened list uses the contact-network
                // requests.
                bundle.putString("type", "type_roledex");
                startActivity(PersonActivity.class, bundle);
                break;
            case R.id.ll_tag_search_container:
                startActivity(PersonTagsActivity.class);
                break;
            case R.id.ll_important_attendee_container:
                bundle.putString("title", "重要嘉宾");
                bundle.putBoolean("show_alphabet", true);
                bundle.putInt("type", 20);
                startActivity(AttendeeActivity.class, bundle);
                break;
            case R.id.ll_wechat_auth_container:
                startActivity(WechatUserActivity.class);
                break;

            case R.id.tv_import_persons:
                // Potential-person and sign-up lists need an adapter item count above one before
                // asking for confirmation. Other types also need non-empty keywords. Confirmation
                // returns as request 400, and onActivityResult then runs the import.
                if (mType.equals(TYPE_POTENTIAL_PERSON) || mType.equals(TYPE_SIGN_UP)) {
                    if (mAdapter.getItemCount() <= 1) return;
                    ConfirmActivity.startActivity(this, "", "确定导入" + mPotentialCount + "个客户？", "确定", "取消",
                            400);
                } else {
                    if (mAdapter.getItemCount() <= 1 || TextUtils.isEmpty(mKeywords))
                        return;
                    ConfirmActivity.startActivity(this, "", "确定导入" + mPotentialCount + "个客户？", "确定", "取消",
                            400);
                }
                break;
            case R.id.iv_filter:
                showPopwindow();
                break;
            case R.id.fab_add_person:
                // The popup item order must match the indexes handled in onPopupItemClick: 0
                // camera, 1 album, 2 manual entry.
                ArrayList<String> items = new ArrayList<>();
                items.add("相机");
                items.add("相册");
                items.add("手动添加");
                CommonPopupListWindow mPopWindow = new CommonPopupListWindow(mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        items, null, R.layout.layout_action_window_popup_list_item);
                mPopWindow.setOnPopupItemClickListener(this);
                mPopWindow.showAtLocation(findViewById(R.id.ll_person_root_container), Gravity.CENTER, 0, 0);
                // On devices whose manufacturer string equals the value tested here, permissions
                // are also requested through the main tab activity.
                if (TextUtils.equals(Build.MANUFACTURER, "Xiaomi")) {
                    MainTabActivity.sInstance.requestPermissions();
                }
                break;

            case R.id.top_condition_filter:
                conditionFilterPop();
                break;
            case R.id.top_area_filter:
                areaFilterPop();
                break;
        }
    }

    /**
     * Builds a full-screen condition popup below top_line. Each radio group writes its own field,
     * the confirm button passes all three to ConditionSearchActivity and closes the popup, and
     * tapping bottom_layout closes it without searching.
     */
    private void conditionFilterPop() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_person_condition_filter, null);
        RadioGroup mPhoneRadioGroup = (RadioGroup) layout.findViewById(R.id.rg_phone);
        final RadioButton mYesPhoneRadio = (RadioButton) layout.findViewById(R.id.yes_phone);
        final RadioButton mNoPhoneRadio = (RadioButton) layout.findViewById(R.id.no_phone);
        RadioGroup mEmailRadioGroup = (RadioGroup) layout.findViewById(R.id.rg_email);
        final RadioButton mYesEmailRadio = (RadioButton) layout.findViewById(R.id.yes_email);
        final RadioButton mNoEmailRadio = (RadioButton) layout.findViewById(R.id.no_email);
        RadioGroup mAddressRadioGroup = (RadioGroup) layout.findViewById(R.id.rg_address);
        final RadioButton mYesAddressRadio = (RadioButton) layout.findViewById(R.id.yes_address);
        final RadioButton mNoAddressRadio = (RadioButton) layout.findViewById(R.id.no_address);
        // Focusable so that the popup takes touches and the back key, with a translucent colour
        // filling the area outside the form.
        final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setAnimationStyle(R.style.Popup_Animation_Alpha);
        window.showAsDropDown(findViewById(R.id.top_line));
        mPhoneRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mYesPhoneRadio.getId()) {
                    strPhone = 1;
                } else if (checkedId == mNoPhoneRadio.getId()) {
                    strPhone = 2;
                }
            }
        });
        mEmailRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mYesEmailRadio.getId()) {
                    strEmail = 16;
                } else if (checkedId == mNoEmailRadio.getId()) {
                    strEmail = 32;
                }
            }
        });
        mAddressRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mYesAddressRadio.getId()) {
                    strAddress = 4;
                } else if (checkedId == mNoAddressRadio.getId()) {
                    strAddress = 8;
                }
            }
        });
        TextView ok = (TextView) layout
                .findViewById(R.id.tv_allsearch);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putInt("strPhone", strPhone);
                bundle.putInt("strAddress", strAddress);
                bundle.putInt("strEmail", strEmail);
                startActivity(ConditionSearchActivity.class, bundle);
                window.dismiss();
            }
        });
        layout.findViewById(R.id.bottom_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    private void areaFilterPop() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_person_search_filter, null);
        EditText search_name = (EditText) layout.findViewById(R.id.et_search_name);
        EditText search_title = (EditText) layout.findViewById(R.id.et_search_title);
        EditText search_company = (EditText) layout.findViewById(R.id.et_search_company);
        EditText search_address = (EditText) layout.findViewById(R.id.et_search_address);

        final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setAnimationStyle(R.style.Popup_Animation_Alpha);
        window.showAsDropDown(findViewById(R.id.top_line));
        TextView ok = (TextView) layout
                .findViewById(R.id.tv_allsearch);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout.findViewById(R.id.bottom_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    /**
     * Opens the advanced search form below the header search. On confirm, the four fields are read
     * as text, so empty fields are sent as empty strings, and AdvancedSearchActivity is started;
     * bottom_layout only dismisses the popup.
     */
    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_person_search_filter, null);
        final EditText advanced_name = (EditText) layout
                .findViewById(R.id.et_search_name);
        final EditText advanced_title = (EditText) layout
                .findViewById(R.id.et_search_title);
        final EditText advanced_company = (EditText) layout
                .findViewById(R.id.et_search_company);
        final EditText advanced_address = (EditText) layout
                .findViewById(R.id.et_search_address);
        final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.showAsDropDown(search_container);
        TextView ok = (TextView) layout
                .findViewById(R.id.tv_allsearch);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("name", advanced_name.getText().toString());
                bundle.putString("title", advanced_title.getText().toString());
                bundle.putString("company", advanced_company.getText().toString());
                bundle.putString("address", advanced_address.getText().toString());
                startActivity(AdvancedSearchActivity.class, bundle);
                window.dismiss();
            }
        });
        layout.findViewById(R.id.bottom_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    /**
     * Handles the add-person popup. Camera stores the capture path in filePath, and request code 1
     * in onActivityResult later calls addNewPerson(false). Album goes through the permission check
     * before selectPicture. Manual entry clears filePath and opens the manual form.
     */
    @Override
    public void onPopupItemClick(View v, int index) {
        switch (index) {
            case 0:
                filePath = PhotoUtils.takePicture(this);
                break;
            case 1:
                PersonFragmentPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            case 2:
                filePath = null;
                addNewPerson(true);
                break;
        }
    }

    /**
     * Single-image pick; the first item's path becomes filePath, and the card-parsing flow starts
     * with it.
     */
    public void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(mActivity, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                filePath = items.get(0).path;
                addNewPerson(false);
            }
        });
    }

    /**
     * With handInput, BusinessCardActivity opens with camera false and request 127. Otherwise
     * BusinessCardParseActivity receives filePath with request 126; a non-OK result from it falls
     * back to manual entry in onActivityResult.
     */
    private void addNewPerson(boolean handInput) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "添加客户");
        bundle.putString("filePath", filePath);
        if (handInput) {
            bundle.putBoolean("camera", false);
            bundle.putInt("from", 2);
            startActivityForResult(BusinessCardActivity.class, bundle, 127);
        } else {
            startActivityForResult(BusinessCardParseActivity.class, bundle, 126);
        }
    }

    /**
     * Leaves search mode and clears the field, which also fires the text watcher's refresh. It
     * then hides the keyboard and hides the cancel button.
     */
    private void cancelSearch() {
        mIsInSearchMode = false;
        search.setText("");
        Utility.hideSoftInput(mActivity);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
    }

    /**
     * Routes results by request code. Any non-OK result is ignored, except a cancelled card parse
     * (126), which opens manual entry with request 127, so the user can still add the person by
     * hand.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 126) {
                Bundle b = new Bundle();
                b.putInt("from", 2);
                startActivityForResult(BusinessCardActivity.class, b, 127);
            }
            return;
        }

        switch (requestCode) {
            // Request 1 follows the camera capture and parses the photo stored in filePath.
            case 1:
                addNewPerson(false);
                break;
            // A person was added from the card parse or the manual form, so the list reloads from
            // the first page.
            case 126:
            case 127:
                onRefresh();
                break;
            // Confirmed import. For these three types the list request is repeated with mTask.id
            // and a last argument of 0. import_custom is set first, so the matching callback
            // returns the task and finishes the activity instead of updating the list.
            case 400:
                if (mType.equals(TYPE_IMPORT_PERSONS)) {
                    import_custom = true;
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "",
                            mKeywords, -1, getMulti(), mTask.id, 0);
                } else if (mType.equals(TYPE_POTENTIAL_PERSON)) {
                    import_custom = true;
                    mTargetPersonController.getPotentialPersonList(mPageArray[mCurrentTabPosition], -1,
                            mEventId, mTask.id, 0);
                } else if (mType.equals(TYPE_SIGN_UP)) {
                    import_custom = true;
                    String province = mActivity.getIntent().getStringExtra("province");
                    String country = mActivity.getIntent().getStringExtra("country");
                    int status = mActivity.getIntent().getIntExtra("status", -1);
                    int distinct = mActivity.getIntent().getIntExtra("distinct", -1);
                    int scope = mActivity.getIntent().getIntExtra("scope", -1);
                    int chkin = mActivity.getIntent().getIntExtra("chkin", -1);
                    //通过到到表示来区分不同tab的不同请求
                    int reg_type = -1;
                    // With tabs visible, the tab position overrides the intent's status: position
                    // 0 sends status -2 and reg_type 1, and any other position sends status 0 and
                    // reg_type -1. The same mapping appears in getPersonList.
                    if (tabLayout.getVisibility() == View.VISIBLE) {
                        int position = tabLayout.getSelectedTabPosition();
                        if (position == 0) {
                            status = -2;
                            reg_type = 1;
                        } else {
                            status = 0;
                            reg_type = -1;
                        }
                    }
                    mAdmissionController.getAdmissionList(mPageArray[mCurrentTabPosition], mEventId,
                            -1, -1, distinct, -1, scope, chkin, province, country, mActivity.getIntent().getLongExtra("ticketid", -1), status, reg_type, mTask.id, 0);
                } else {
                    // Every other type hands a person-search Command carrying the current keywords
                    // back to the caller as the activity result, then finishes.
                    Intent intent = new Intent();
                    Command command = new Command();
                    command.uri = "/v1/search/person";
                    command.param.put("word", mKeywords);
                    intent.putExtra("method", command);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
                break;
            // REQUEST_CODE_SELECT_TASK needs no work here; unknown codes go to the base class.
            case TaskActivity.REQUEST_CODE_SELECT_TASK:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    //获取订单中选定指定活动中的任务
    public void getOrderTask(long taskId) {
        // Marks the next order response as an import, so onGetOrderList shows the completion
        // toast. It sends the current page, event, pay status and ticket filter together with the
        // chosen task id.
        importTask = true;
        mOrderController.getOrderList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE, mEventId,
                mEvent, -1, -1, mPayStatus, mTicketId, taskId, 0);
    }

    /**
     * Sends the person list request with a task id and marks it as an import, so onGetPersonList
     * shows a wait notice instead of loading the page. The profile id is the user's own only for
     * TYPE_PERSON, with sProfile present, outside the EXHIBITION_BUTLER flavor, and -1 otherwise.
     */
    public void getMyClientTask(long taskId) {
        importTask = true;

        long profileId = TextUtils.equals(TYPE_PERSON, mType) &&
                MainTabActivity.sProfile != null &&
                Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER ?
                MainTabActivity.sProfile.id : -1;
        mPersonController.getPersonList(mPageArray[mCurrentTabPosition], profileId,
                getMulti(), taskId, 0);
    }

    /**
     * Builds and sends exactly the same request as getMyClientTask; only the entry point differs.
     */
    public void getAllClientTask(long taskId) {
        importTask = true;

        long profileId = TextUtils.equals(TYPE_PERSON, mType) &&
                MainTabActivity.sProfile != null &&
                Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER ?
                MainTabActivity.sProfile.id : -1;
        mPersonController.getPersonList(mPageArray[mCurrentTabPosition], profileId,
                getMulti(), taskId, 0);

    }

    /**
     * Also identical to getMyClientTask; the import flag makes the response show the notice rather
     * than list data.
     */
    public void getRegisterClientTask(long taskId) {
        importTask = true;

        long profileId = TextUtils.equals(TYPE_PERSON, mType) &&
                MainTabActivity.sProfile != null &&
                Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER ?
                MainTabActivity.sProfile.id : -1;

        mPersonController.getPersonList(mPageArray[mCurrentTabPosition], profileId,
                getMulti(), taskId, 0);

    }

    /**
     * resetLoadState runs first so paging starts over before getPersonList sends the first page.
     * Tab switches, ticket filters, searches and the broadcast receiver all refresh through here.
     */
    @Override
    public void onRefresh() {
        resetLoadState();
        mStart = INIT_PAGE_NUMBER;
        getPersonList();
    }

    /**
     * Requests one schedule type for MainTabActivity.sEvent.id at the current page. Each Schedule
     * becomes a Profile through toPerson, and the page goes through updatePersonList as a success.
     * A response without a body is dropped.
     */
    private void handleGuestManage(int scheduleType) {
        ScheduleService service = WebExpoApplication.retrofit.create(ScheduleService.class);

        Call<ListResult<Schedule>> scheduleCall = service.getPersonScheduleList(
                NetworkConfig.getQueryMap(), mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                null, scheduleType, MainTabActivity.sEvent.id);

        scheduleCall.enqueue(new Callback<ListResult<Schedule>>() {
            @Override
            public void onResponse(Call<ListResult<Schedule>> call,
                                   Response<ListResult<Schedule>> response) {
                List<Schedule> schedules = null;
                ListResult<Schedule> result = response.body();
                if (result != null) {
                    schedules = result.list;
                    ArrayList<Profile> profiles = new ArrayList<>();
                    for (Schedule schedule : schedules) {
                        profiles.add(schedule.toPerson());
                    }
                    updatePersonList(true, profiles, result.pagination);
                }
            }

            @Override
            public void onFailure(Call<ListResult<Schedule>> call, Throwable t) {
                onLoadfinished();
                showCustomToast("加载失败");
            }
        });
    }

    /**
     * Set by startSearch and cleared by cancelSearch or by emptying the field; several branches of
     * getPersonList check it to choose search over the plain listing.
     */
    public boolean mIsInSearchMode;

    /**
     * Uses the same dispatch as a refresh; the page to fetch comes from mPageArray or mStart,
     * which each response has already advanced.
     */
    @Override
    public void onLoadMore() {
        getPersonList();
    }

    /**
     * Sends exactly one request, or two for TYPE_TRAFFIC, chosen by mType and search mode. Each
     * request's controller callback or inline Retrofit callback then updates paging and the
     * adapter.
     */
    private void getPersonList() {
        switch (mType) {
            // The allocated lists fetch everything at once; their callbacks mark loading as
            // complete and replace the adapter content.
            case TYPE_HOTEL_ALLOCATED:
                mAttendeeController.getHotelList(mEventId, mKeywords);
                break;
            case TYPE_SEAT_ALLOCATED:
                mAttendeeController.getSeatList(mEventId, mKeywords);
                break;
            case TYPE_TRAFFIC_ALLOCATED:
                mAttendeeController.getTrafficList(mEventId, mKeywords);
                break;

            case TYPE_PERSON:
            case TYPE_PERSON_ALL:
                // Own profile id only for TYPE_PERSON with sProfile set and a flavor other than
                // EXHIBITION_BUTLER. For example, TYPE_PERSON_ALL always sends -1.
                long profileId = TextUtils.equals(TYPE_PERSON, mType) &&
                        MainTabActivity.sProfile != null &&
                        Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER ?
                        MainTabActivity.sProfile.id : -1;
                // Search is used only when the flag is set and keywords are non-empty, so an empty
                // query falls back to the normal listing.
                if (mIsInSearchMode && !TextUtils.isEmpty(mKeywords)) {
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition],
                            "", mKeywords, profileId, getMulti(), -1, -1);
                } else {
                    mPersonController.getPersonList(mPageArray[mCurrentTabPosition], profileId, getMulti(),
                            -1, -1);
                }
                // The organisation statistics request goes out with every fetch here, load-more
                // pages included.
                mPersonController.getStatsOrgPerson(-1, false);
                break;

            case TYPE_SEARCH:
            case TYPE_IMPORT_PERSONS:
                mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "",
                        mKeywords, -1, getMulti(), -1, -1);
                break;

            // Searching the potential list uses the general person search, so results arrive in
            // onSearchPerson rather than onGetPotentialPersonList.
            case TYPE_POTENTIAL_PERSON:
                if (mIsInSearchMode) {
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "",
                            mKeywords, -1, getMulti(), -1, -1);
                } else {
                    mTargetPersonController.getPotentialPersonList(
                            mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE, mEventId, -1, -1);
                }
                break;

            case TYPE_SIGN_IN:
                if (mIsInSearchMode) {
                    mAttendeeController.searchAttendee(mPageArray[mCurrentTabPosition],
                            0, mEventId, mKeywords);
                } else {
                    mAttendeeController.getAttendeeList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                            mScope, 1000, mEventId, 100, -1);
                }
                break;

            // The filters come from the launch intent. This request always passes 1 where the
            // sign-up branch passes the intent's chkin value.
            case TYPE_COUNTRY_PROVINCE_SIGN_IN:
                if (mIsInSearchMode) {
                    mAttendeeController.searchAttendee(mPageArray[mCurrentTabPosition],
                            0, mEventId, mKeywords);
                } else {
                    String province = mActivity.getIntent().getStringExtra("province");
                    String country = mActivity.getIntent().getStringExtra("country");
                    int status = mActivity.getIntent().getIntExtra("status", -1);
                    int distinct = mActivity.getIntent().getIntExtra("distinct", -1);
                    int scope = mActivity.getIntent().getIntExtra("scope", -1);
                    //通过到到表示来区分不同tab的不同请求
                    int reg_type = -1;
                    if (tabLayout.getVisibility() == View.VISIBLE) {
                        int position = tabLayout.getSelectedTabPosition();
                        if (position == 0) {
                            status = -2;
                            reg_type = 1;
                        } else {
                            status = 0;
                            reg_type = -1;
                        }
                    }
                    mAdmissionController.getAdmissionList(mPageArray[mCurrentTabPosition], mEventId,
                            -1, -1, distinct, -1, scope, 1, province, country, mActivity.getIntent().getLongExtra("ticketid", -1), status, reg_type, -1, -1);
                }
                break;

            // Pages with mStart rather than mPageArray. Each response stores pagination.next,
            // marks the end when it is -1 and appends Person items directly. A failure still ends
            // the loading state.
            case TYPE_POINT_SIGN_IN:
                mAdmissionService.getChkinlogs(NetworkConfig.getQueryMap(), mEventId,
                        mActivity.getIntent().getLongExtra("chkpid", -1), mStart, HttpConfig.COUNT_PER_PAGE).enqueue(new Callback<ListResult<Person>>() {
                    @Override
                    public void onResponse(Call<ListResult<Person>> call, Response<ListResult<Person>> response) {
                        if (response.body() != null) {
                            List<Person> temp = response.body().list;
                            mStart = response.body().pagination.next;
                            if (mStart == -1) isHasLoadedAll = true;
                            mAdapter.addAll(temp);
                        }
                        onLoadfinished();
                    }

                    @Override
                    public void onFailure(Call<ListResult<Person>> call, Throwable t) {
                        onLoadfinished();
                    }
                });
                break;

            // Guest lists are read from schedules. Traffic sends two requests for two schedule
            // types, and both responses append independently through updatePersonList.
            case TYPE_HOTEL:
                handleGuestManage(5);
                break;
            case TYPE_TRAFFIC:
                handleGuestManage(2);
                handleGuestManage(1);
                break;
            case TYPE_SEAT:
                handleGuestManage(7);
                break;

            // The badge list asks for admissions of the event with mScope and the intent's ticket
            // id; the result is handled in onGetAdmissionList.
            case TYPE_BADGE:
                mAdmissionController.getAdmissionList(mPageArray[mCurrentTabPosition], mEventId,
                        -1, -1, 1, 1, mScope, -1, null, null, mActivity.getIntent().getLongExtra("ticketid", -1), -1, -1, -1, -1);
                break;

            case TYPE_SIGN_UP:
                if (mIsInSearchMode) {
                    mAdmissionController.searchAdmission(mPageArray[mCurrentTabPosition],
                            0, mEventId, mKeywords, -1, -1);

                } else {
                    String province = mActivity.getIntent().getStringExtra("province");
                    String country = mActivity.getIntent().getStringExtra("country");
                    int status = mActivity.getIntent().getIntExtra("status", -1);
                    int distinct = mActivity.getIntent().getIntExtra("distinct", -1);
                    int scope = mActivity.getIntent().getIntExtra("scope", -1);
                    int chkin = mActivity.getIntent().getIntExtra("chkin", -1);
                    //通过到到表示来区分不同tab的不同请求
                    int reg_type = -1;
                    if (tabLayout.getVisibility() == View.VISIBLE) {
                        int position = tabLayout.getSelectedTabPosition();
                        if (position == 0) {
                            status = -2;
                            reg_type = 1;
                        } else {
                            status = 0;
                            reg_type = -1;
                        }
                    }
                    mAdmissionController.getAdmissionList(mPageArray[mCurrentTabPosition], mEventId,
                            -1, -1, distinct, -1, scope, chkin, province, country, mActivity.getIntent().getLongExtra("ticketid", -1), status, reg_type, -1, -1);
                }
                break;

            // In search mode the BUTLER app style uses the general person search, and other styles
            // search the organisation network in one unpaged request. Outside search, the network
            // list is paged.
            case TYPE_ROLEDEX:
                if (mIsInSearchMode) {
                    if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                        mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "",
                                mKeywords, -1, getMulti(), -1, -1);
                    } else {
                        mRoledexController.searchOrganizationRoledex(HttpConfig.COUNT_PER_PAGE, mKeywords);
                    }
                } else {
                    mRoledexController.getOrganizationRoledexList(mPageArray[mCurrentTabPosition],
                            HttpConfig.COUNT_PER_PAGE);
                }
                break;
            case TYPE_ORDER:
                if (mIsInSearchMode) {
                    String mobile = "";
                    String realName = "";
                    String email = "";
                    if (Utility.isNumeric(mKeywords.trim()))
                        mobile = mKeywords;
                    else if (Utility.isEmail(mKeywords.trim()))
                        email = mKeywords;
                    else
                        realName = mKeywords;
                    mOrderController.searchOrder(mEventId, mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE, 0,
                            realName, email, mobile);
                } else {
                    // Without event_stats, the list shows orders for the intent's uid; otherwise
                    // it shows the event's orders filtered by pay status and ticket.
                    if (TextUtils.isEmpty(mActivity.getIntent().getStringExtra("event_stats")))
                        mOrderController.getUserOrderRcmdsList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                                mEventId, 0, mActivity.getIntent().getLongExtra("uid", -1));
                    else {
                        mOrderController.getOrderList(mPageArray[mCurrentTabPosition], NetworkConfig.COUNT_PER_PAGE,
                                mEventId, mEvent, 0, -1, mPayStatus, mTicketId, -1, -1);
                    }
                }
                break;
        }
    }

    /**
     * Returns 1 only when the host activity's title equals the all-customers title that
     * bindHeadView sets for TYPE_PERSON_ALL, else -1; the result therefore depends on the title
     * set before the request is built.
     */
    private int getMulti() {
        if (mActivity != null && TextUtils.equals(mActivity.getTitle(), "全部客户")) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * True only for TYPE_TRAFFIC, TYPE_HOTEL and TYPE_SEAT; updatePersonList then appends with
     * addAll instead of addAllWithoutDuplicate.
     */
    private boolean maybeDuplicated() {
        int result = -1;
        switch (mType) {
            case TYPE_TRAFFIC:
                result = 0;
                break;
            case TYPE_HOTEL:
                result = 1;
                break;
            case TYPE_SEAT:
                result = 2;
                break;
            default:
                break;
        }
        return result == 0 || result == 1 || result == 2;
    }

    /**
     * If importTask is set, the flag is cleared and a wait notice is shown; this response is not
     * added to the list and paging does not move. Otherwise the page goes through
     * updatePersonList.
     */
    @Override
    public void onGetPersonList(boolean result, ArrayList<Profile> profiles,
                                Pagination pagination, String msg) {
        LogUtil.d("debug onGetPersonList result:" + result);
        if (importTask) {
            importTask = false;
            ConfirmActivity.startActivity(mActivity, "数据量大时可能需要几秒的时间，请稍后再次刷新！");
        } else {
            updatePersonList(result, profiles, pagination);
        }
    }


    /**
     * Set only by the confirmed import branches of onActivityResult. Afterwards the next
     * successful search, potential-person or admission response finishes the host activity;
     * nothing here clears it again.
     */
    private boolean import_custom = false;

    /**
     * In import mode, puts the task JSON in the result, finishes the host activity and shows a
     * toast. Otherwise TYPE_PERSON_ALL switches its adapter into search mode before the page is
     * added, and the header shows the search total, which is also kept for the import prompt.
     */
    @Override
    public void onSearchPerson(boolean result, ArrayList<Profile> profiles,
                               Pagination pagination, String msg) {
        if (import_custom) {
            Intent intent = new Intent();
            intent.putExtra("task", new Gson().toJson(mTask));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
            showCustomToast("导入完成");
        } else {
            if (TextUtils.equals(mType, TYPE_PERSON_ALL)) {
                ((PersonAdapter) mAdapter).setSearchMode(true);
            }
            updatePersonList(result, profiles, pagination);
            if (tvSearchResult != null) {
                mPotentialCount = pagination.total;

                tvSearchResult.setText("搜索到" + pagination.total + "个客户");
            }
        }
    }

    /**
     * Total from the last successful person page; -1 means none yet, which bindHeadView uses to
     * decide whether to restore the title.
     */
    private int mPersonCount = -1;

    /**
     * Shows the total and the export button only when the header exists, the pagination is
     * non-null and the fragment is not hosted by the main tab activity instance.
     */
    private void updateTotalCount(Pagination pagination) {
        if (tvTotalCount != null && pagination != null && mActivity != MainTabActivity.sInstance) {
            tvTotalCount.setVisibility(View.VISIBLE);
            tvExportTask.setVisibility(View.VISIBLE);
            tvTotalCount.setText("客户(" + pagination.total + "人)");
        }
    }

    /**
     * Ends the loading state whatever the result. On success it stores the next page for the
     * current tab, marks the end when next is -1, updates the count and title, and appends: plain
     * addAll for guest-list types and TYPE_PERSON_ALL, duplicate-filtered for everything else.
     */
    private void updatePersonList(boolean result, ArrayList<Profile> profiles,
                                  Pagination pagination) {
        onLoadfinished();
        if (result) {
            LogUtil.d("debug totalcount:" + pagination.total);
            updateTotalCount(pagination);
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }
            mPersonCount = pagination.total;

            if (tvPersonTitle != null) {
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
                    tvPersonTitle.setText("全部客户(" + mPersonCount + "人)");
                } else {
                    tvPersonTitle.setText("我的客户(" + mPersonCount + "人)");
                }
            }

            if (mAdapter != null) {
                if (mIsInSearchMode && mKeywords == "") mAdapter.clear();
                if (maybeDuplicated()) {
                    mAdapter.addAll(profiles);
                } else {
                    if (mType.equals(TYPE_PERSON_ALL))
                        mAdapter.addAll(profiles);
                    else
                        mAdapter.addAllWithoutDuplicate(profiles);
                }
                // The adapter is notified after each append so the new rows are displayed.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetPersonDetail(boolean result, Person person, String msg) {
    }

    @Override
    public void onSetPerson(boolean result, Person person, String msg) {
    }

    /**
     * Stores the profile only; the statistics appear the next time bindHeadView runs, since no
     * header refresh is triggered here.
     */
    @Override
    public void onGetPersonProfile(boolean result, Profile profile, String msg) {
        if (result) {
            this.mProfile = profile;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * On success it advances paging, sets the activity title for the mapped type and appends
     * attendees without duplicates. typeIndex only chooses the title: guest and sign-up types share
     * one title, sign-in also sets the right-hand top text, and the badge type has its own title.
     */
    @Override
    public void onGetAttendeeList(boolean result, ArrayList<Attendee> attendees,
                                  Pagination pagination, int scope, long eventId, int tag, String msg) {

        updateTotalCount(pagination);
        if (pagination == null) LogUtil.d("debug pagination is null");
        else
            LogUtil.d("debug pagination total:" + pagination.total);
        onLoadfinished();
        if (result) {
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }
            int typeIndex = -1;
            switch (mType) {
                case TYPE_HOTEL:
                    typeIndex = 0;
                    break;
                case TYPE_TRAFFIC:
                    typeIndex = 1;
                    break;
                case TYPE_SEAT:
                    typeIndex = 2;
                    break;
                case TYPE_SIGN_UP:
                    typeIndex = 3;
                    break;
                case TYPE_SIGN_IN:
                    typeIndex = 4;
                    break;
                case TYPE_BADGE:
                    typeIndex = 5;
                    break;
            }
            switch (typeIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                    mActivity.setTitle("注册来宾");
                    break;
                case 4:
                    mActivity.setTitle("来宾签到");
                    mActivity.mTopView.setRightText("签到地点");
                    break;

                case 5:
                    mActivity.setTitle("制证人员");
                    break;
            }
            mAdapter.addAllWithoutDuplicate(attendees);
        }
    }

    @Override
    public void onAddAttendee(boolean result, Attendee attendee, String msg) {

    }

    @Override
    public void onGetAttendeeDetail(boolean result, Attendee attendee, String msg) {

    }

    @Override
    public void onCheckInAttendee(boolean result, Person person, String qrCode, String msg) {

    }

    @Override
    public void onUpdatePersonAdmission(boolean result, Admission admission, String msg) {

    }

    @Override
    public void onApplyAttendee(boolean result, Attendee attendee, String msg) {

    }

    @Override
    public void onDeleteUserAttendee(boolean result, String msg) {

    }

    @Override
    public void onGetUserAttendeeList(boolean result, ArrayList<EventItem> eventItems, String msg) {

    }

    @Override
    public void onSetRoledex(boolean result, Roledex roledex, String msg) {

    }

    @Override
    public void onDeleteRoledex(boolean result, String msg) {

    }

    @Override
    public void onUpdateBusinessCard(boolean result, Roledex roledex, String msg) {

    }

    /**
     * Import mode returns the task and finishes the activity. Otherwise it advances paging, keeps
     * the total for the import prompt and shows it in both the title and the header, then appends
     * without duplicates.
     */
    @Override
    public void onGetPotentialPersonList(boolean result, ArrayList<PotentialPerson> potentialPersons,
                                         Pagination pagination, String msg) {
        onLoadfinished();
        if (result) {
            if (import_custom) {
                Intent intent = new Intent();
                intent.putExtra("task", new Gson().toJson(mTask));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                showCustomToast("导入完成");
            } else {
                mPageArray[mCurrentTabPosition] = pagination.next;
                if (pagination.next == -1) {
                    isHasLoadedAll = true;
                }
                mPotentialCount = pagination.total;
                mActivity.setTitle("目标观众(" + pagination.total + "人)");
                tvSearchResult.setText("共有" + pagination.total + "个目标观众");
                mAdapter.addAllWithoutDuplicate(potentialPersons);
            }
        }
    }

    @Override
    public void onGetUserList(boolean result, ArrayList<Profile> users, Pagination pagination,
                              String msg) {

    }

    @Override
    public void onJudgePotentialPerson(boolean result, int judge_result, String msg) {

    }

    @Override
    public void onFeedback(boolean result, String msg) {

    }

    @Override
    public void onAddPotentialPerson(boolean result, Profile profile, String msg) {

    }

    @Override
    public void onDeletePotentialPerson(boolean result, String msg) {

    }

    /**
     * Seat, hotel and traffic allocations arrive as one complete list, so loading is marked
     * finished at once, the adapter is cleared, and the title shows the list size.
     */
    @Override
    public void onGetAttendeeSeatList(boolean result, ArrayList<Attendee> attendees, String msg) {
        onLoadfinished();
        isHasLoadedAll = true;
        if (result) {
            mActivity.setTitle("已分座位(" + attendees.size() + "人)");
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(attendees);
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * Same single-shot pattern as the seat list, for hotel allocations.
     */
    @Override
    public void onGetAttendeeHotelList(boolean result, ArrayList<Attendee> attendees, String msg) {
        onLoadfinished();
        isHasLoadedAll = true;
        if (result) {
            mActivity.setTitle("已分酒店(" + attendees.size() + "人)");
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(attendees);
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * Same single-shot pattern, for traffic allocations; a failure shows the server message and
     * leaves the adapter as it was.
     */
    @Override
    public void onGetAttendeeTrafficList(boolean result, ArrayList<Attendee> attendees, String msg) {
        onLoadfinished();
        isHasLoadedAll = true;
        if (result) {
            mActivity.setTitle("已分交通(" + attendees.size() + "人)");
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(attendees);
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * The search result is unpaged, so it replaces the adapter content and marks loading complete;
     * the title shows the result size.
     */
    @Override
    public void onSearchOrganizationRoledex(boolean result, ArrayList<Profile> profiles, String msg) {
        onLoadfinished();
        isHasLoadedAll = true;
        if (result) {
            mAdapter.clear();
            mActivity.setTitle("人脉用户(" + profiles.size() + "人)");
            mAdapter.addAllWithoutDuplicate(profiles);
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * A missing pagination counts as the last page, as does next -1; the title total updates only
     * when pagination is present.
     */
    @Override
    public void onGetOrganizationRoledexList(boolean result, ArrayList<Profile> profiles,
                                             Pagination pagination, String msg) {
        onLoadfinished();
        if (result) {
            if (pagination != null) {
                mPageArray[mCurrentTabPosition] = pagination.next;
                mActivity.setTitle("人脉用户(" + pagination.total + "人)");
            }
            if (mPageArray[mCurrentTabPosition] == -1 || pagination == null) {
                isHasLoadedAll = true;
            }

            mAdapter.addAllWithoutDuplicate(profiles);
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetRoledexList(boolean result, ArrayList<Roledex> roledexes, String msg) {

    }

    /**
     * Search results page like the normal attendee list and are appended without duplicates.
     */
    @Override
    public void onSearchAttendee(boolean result, ArrayList<Attendee> attendees,
                                 Pagination pagination, String msg) {
        onLoadfinished();
        if (result) {
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }

            mAdapter.addAllWithoutDuplicate(attendees);
        }
    }

    @Override
    public void onCreateOrder(boolean result, OrderDetail orderDetail, String msg) {

    }

    @Override
    public void onGetOrderDetail(boolean result, OrderDetail orderDetail, String msg) {

    }

    @Override
    public void onGetOrderCatalogList(boolean result, ArrayList<Catalog> catalogs, String msg) {

    }

    /**
     * Ends loading, advances paging and appends orders. An empty page hides the filter and task
     * bars. A pending task import gets a completion toast. The empty-data text follows the
     * adapter's total item count rather than this page's size.
     */
    @Override
    public void onGetOrderList(boolean result, ArrayList<OrderDetail> orders, Pagination pagination,
                               String msg) {
        onLoadfinished();
        LogUtil.e(msg);
        if (result) {
            ArrayList<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }
            LogUtil.d("onGetOrderList");
            if (orders.size() == 0) {
                filter_layout.setVisibility(View.GONE);
                order_task_layout.setVisibility(View.GONE);
            }
            mAdapter.addAllWithoutDuplicate(orders);
            if (importTask) {
                showCustomToast("导入完成");
                importTask = false;
            }
            if (tvSearchResult != null)
                tvSearchResult.setText(pagination.total + "个订单");

            if (mAdapter.getItemCount() == 0) {
                if (tvNoContent != null) {
                    tvNoContent.setText("没有数据");
                    tvNoContent.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvNoContent != null) {
                    tvNoContent.setVisibility(View.GONE);
                }
            }

        } else {
            showCustomToast(msg);
        }

    }

    @Override
    public void onGetUserOrderList(boolean result, ArrayList<OrderDetail> orderDetails,
                                   Pagination pagination, String msg) {

    }

    /**
     * Search responses share all order list handling, including paging and the empty-data view.
     */
    @Override
    public void onSearchOrder(boolean result, ArrayList<OrderDetail> orderDetails,
                              Pagination pagination, String msg) {
        onGetOrderList(result, orderDetails, pagination, msg);
    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean result, Admission admission, String msg) {

    }

    @Override
    public void onCreateAdmission(boolean result, Admission admission, String msg) {

    }

    @Override
    public void onRegisterAdmission(boolean result, Admission admission, String msg) {

    }

    /**
     * Import mode returns the task and finishes the activity. Otherwise it advances paging and
     * shows the totals, and mapped types turn each Admission into a Profile before appending. For
     * example, TYPE_BADGE maps to tag 6 and is converted, while an unmapped type such as
     * TYPE_PERSON falls to the default and appends raw Admission objects.
     */
    @Override
    public void onGetAdmissionList(boolean result, List<Admission> admissions, Pagination pagination, String msg) {
        onLoadfinished();
        if (result) {
            if (import_custom) {
                Intent intent = new Intent();
                intent.putExtra("task", new Gson().toJson(mTask));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                showCustomToast("导入完成");
            } else {
                mPageArray[mCurrentTabPosition] = pagination.next;
                if (pagination.next == -1) {
                    isHasLoadedAll = true;
                }
                mPotentialCount = pagination.total;
                updateTotalCount(pagination);
                tvSearchResult.setText("搜索到" + pagination.total + "个客户");
                int tag = -1;
                switch (mType) {
                    case TYPE_HOTEL:
                        tag = 1;
                        break;
                    case TYPE_TRAFFIC:
                        tag = 0;
                        break;
                    case TYPE_SEAT:
                        tag = 2;
                        break;
                    case TYPE_SIGN_UP:
                        tag = 3;
                        break;
                    case TYPE_SIGN_IN:
                        tag = 4;
                        break;
                    case TYPE_BADGE:
                        tag = 6;
                        break;
                    case TYPE_COUNTRY_PROVINCE_SIGN_IN:
                        tag = 5;
                        break;
                }
                switch (tag) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (admissions != null && admissions.size() > 0) {
                            ArrayList<Profile> profiles = new ArrayList<Profile>();
                            for (Admission admission : admissions) {
                                profiles.add(admission.toPerson());
                            }
                            mAdapter.addAllWithoutDuplicate(profiles);
                        }
                        break;
                    case 4:
                        if (admissions != null && admissions.size() > 0) {
                            ArrayList<Profile> profiles = new ArrayList<Profile>();
                            for (Admission admission : admissions) {
                                profiles.add(admission.toPerson());
                            }
                            mAdapter.addAllWithoutDuplicate(profiles);
                        }
                        break;
                    case 5:
                        if (admissions != null && admissions.size() > 0) {
                            ArrayList<Profile> profiles = new ArrayList<Profile>();
                            for (Admission admission : admissions) {
                                profiles.add(admission.toPerson());
                            }
                            mAdapter.addAllWithoutDuplicate(profiles);
                        }
                        break;
                    case 6:
                        if (admissions != null && admissions.size() > 0) {
                            ArrayList<Profile> profiles = new ArrayList<Profile>();
                            for (Admission admission : admissions) {
                                profiles.add(admission.toPerson());
                            }
                            mAdapter.addAllWithoutDuplicate(profiles);
                        }
                        break;
                    default:
                        mAdapter.addAllWithoutDuplicate(admissions);
                        break;
                }
            }
        }
    }

    /**
     * Registered only for the UPDATEPERSON action, so every delivery simply refreshes the list;
     * the action string is not inspected further.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            onRefresh();
        }
    }

    /**
     * The receiver is non-null only if initViews ran, so the unregister call always pairs with
     * that registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recevier != null) getActivity().unregisterReceiver(recevier);
    }
}
