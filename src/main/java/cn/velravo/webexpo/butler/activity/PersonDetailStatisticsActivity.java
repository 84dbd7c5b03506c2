/*
 * Shows one contact's detail screen. A Person parsed from the launching intent fills the header.
 * initEvents then sends separate requests for the recommender, reading tracks, attendance history,
 * companies, notes, the creator's profile and the admissions of the current event. Controllers
 * built with this activity as their callback deliver replies to the on... methods, which fill the
 * adapters and views; loaded admissions lead to per-row order requests and then creator and
 * recommender requests. The top-right menu is built by updateMenuList and dispatched by label,
 * admission rows open popups dispatched by position in onPopupItemClick, and launched screens
 * report back through onActivityResult.
 */
package cn.velravo.webexpo.butler.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.CommonPopupListWindow;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AdmissionInfoActivity;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.activity.BusinessCardActivity;
import cn.velravo.webexpo.activity.DiscountCodeActivity;
import cn.velravo.webexpo.activity.EditAdmissionInfoActivity;
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.RemoveGuestConfirmActivity;
import cn.velravo.webexpo.activity.SetTicketActivity;
import cn.velravo.webexpo.activity.SetTicketRightsActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.activity.WorkExperienceActivity;
import cn.velravo.webexpo.butler.adapter.PersonAdmissionAdapter;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.callback.IPotentialExhibitorCallback;
import cn.velravo.webexpo.butler.callback.IPotentialPersonCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.controller.PotentialExhibitorController;
import cn.velravo.webexpo.butler.controller.PotentialPersonController;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.butler.model.Organization;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.butler.service.OrderDetailService;
import cn.velravo.webexpo.butler.service.PermissionService;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.dialog.ShowQrActivity;
import cn.velravo.webexpo.model.AdmissionHistory;
import cn.velravo.webexpo.model.AppInfo;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.ResponseResult;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.ToDo;
import cn.velravo.webexpo.model.TrackRecord;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.service.ButlerService;
import cn.velravo.webexpo.service.OrganizationService;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;
import com.squareup.picasso.Picasso;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RuntimePermissions

public class PersonDetailStatisticsActivity extends WebExpoActivity implements INoteCallback, IPersonCallback, IProfileCallback, IAdmissionCallback,
        IPotentialExhibitorCallback, IPotentialPersonCallback, ICompanyCallback, IUserCompanyCallback, CommonDropDownWindow.OnDropDownItemClickListener,
        CommonPopupListWindow.OnPopupItemClickListener, View.OnLongClickListener {

    /**
     * Extra key for the contact, with a payload that depends on the screen. The incoming intent
     * carries the Person as a JSON string under it, onClick hands the Person on as a Serializable
     * under it, and the history row click puts an AdmissionHistory's JSON under it. The literal
     * "key_contact" used elsewhere in this class is the same key.
     */
    public static final String KEY_CONTACT = "key_contact";


    @BindView(R.id.ll_person_message)
    LinearLayout llPersonMessage;
    @BindView(R.id.ll_person_phone)
    LinearLayout llPersonPhone;
    @BindView(R.id.ll_person_email)
    LinearLayout llPersonEmail;
    @BindView(R.id.ll_person_company)
    LinearLayout llPersonCompany;
    @BindView(R.id.ll_mobile_container)
    LinearLayout llMobileContainer;
    @BindView(R.id.ll_email_container)
    LinearLayout llEmailContainer;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_email)
    public TextView tvEmail;
    @BindView(R.id.tv_website)
    public TextView tvWebsite;
    @BindView(R.id.tv_person_address)
    public TextView tvPersonAddress;
    @BindView(R.id.tv_current_event)
    TextView tvCurrentEvent;
    @BindView(R.id.ll_note_container)
    LinearLayout llNoteContainer;
    @BindView(R.id.tv_note)
    public TextView tvNote;
    @BindView(R.id.ll_tag_container)
    LinearLayout llTagContainer;
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.tv_read_tips)
    public TextView tvReadTips;
    @BindView(R.id.iv_picture)
    public ImageView ivPicture;
    @BindView(R.id.tv_abbrname)
    public TextView tvAbbrname;
    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.tv_address)
    public TextView tvAddress;


    @BindView(R.id.tv_add_to_target_exhibitor)
    TextView tvAddToTargetExhibitor;
    @BindView(R.id.tv_add_to_target_audience)
    TextView tvAddToTargetAudience;
    /**
     * Event reading records. getTrackList1 adds each non-empty reply here, and getTrackList also
     * adds here when the first record of its reply has sdo 10.
     */
    private BaseRecyclerViewAdapter<TrackRecord> mEventReadAdapter;
    /**
     * Article reading records, filled by getTrackList when the first record of a reply has sdo 1.
     */
    private BaseRecyclerViewAdapter<TrackRecord> mArticleReadAdapter;
    /**
     * Attendance history rows from getAdmissionHistory; getAdmissionList11 writes an admission
     * into these rows by index.
     */
    private BaseRecyclerViewAdapter<AdmissionHistory> mEventAdapter;
    private BaseRecyclerViewAdapter<UserCompany> mCompanyAdapter;
    /**
     * This person's admissions for MainTabActivity.sEvent. Row indexes here must match the slots
     * of mOrderDetails, because getOrderDetails and onGetCreatorAndRecommender write the creator
     * and recommender into rows by the same index.
     */
    private BaseRecyclerViewAdapter<Admission> mAdmissionAdapter;

    @BindView(R.id.tv_set_ticket)
    TextView tvSetTicket;
    @BindView(R.id.tv_register_status)
    TextView tvRegisterStatus;
    @BindView(R.id.ll_address_container)
    LinearLayout llAddressContainer;
    @BindView(R.id.ll_website_container)
    LinearLayout llWebsiteContainer;


    private CommonDropDownWindow mDropDownWindow;
    /**
     * Each controller gets this activity as both context and callback, so its results arrive later
     * through the callback interfaces this class implements, not as return values.
     */
    private PotentialExhibitorController mPotentialExhibitorController = new PotentialExhibitorController(this, this);

    private PotentialPersonController mPotentialPersonController = new PotentialPersonController(this, this);
    private AdmissionController mAdmissionController = new AdmissionController(this, this);
    private NoteController mNoteController = new NoteController(this, this);
    private PersonController mPersonController = new PersonController(this, this);
    private ProfileController mProfileController = new ProfileController(this, this);
    private CompanyController mCompanyController = new CompanyController(this, this);

    /**
     * Labels for the top-right drop-down. updateMenuList rebuilds the list and onRightClicked
     * hands it to a new window, so a rebuild shows the next time the menu opens.
     * onDropDownItemClick matches the labels as text, so a label changed here must be changed in
     * its case as well.
     */
    private ArrayList<String> mMenuList = new ArrayList<>();


    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.iv_verified)
    public ImageView ivVerified;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_person_title)
    public TextView tvPersonTitle;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_rcmd_person)
    public TextView tvRcmdPerson;

    @BindView(R.id.rv_article_list)
    public RecyclerView rvArticleList;
    @BindView(R.id.rv_company_list)
    public RecyclerView rvCompanyList;
    @BindView(R.id.rv_event_list)
    public RecyclerView rvEventList;
    @BindView(R.id.rv_event_history_list)
    public RecyclerView rvEventHistoryList;
    @BindView(R.id.ll_record_container)
    LinearLayout llRecordContainer;
    @BindView(R.id.rv_addmission_list)
    public RecyclerView rvAddmissionList;


    /**
     * These services are created while the activity is constructed, from the application's shared
     * Retrofit instance, so WebExpoApplication.retrofit must already be set before this activity
     * is instantiated.
     */
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);
    private PermissionService mPermissionService = WebExpoApplication.retrofit.create(PermissionService.class);
    private AdmissionService mAdmissionService = WebExpoApplication.retrofit.create(AdmissionService.class);

    /**
     * Request code for the activation dialog. Its result string is compared with the person's
     * email and cellphone in onActivityResult before access is shared.
     */
    public static final int REQUEST_CODE_ACTIVTE_PERMISSION = 778;


    protected Person mPerson;
    /**
     * Whether full phone and email may be shown. It starts true, so the first updateMenuList call
     * in initEvents treats the user as activated. checkPersonPermission recomputes it, but only
     * under the EXHIBITION_BUTLER_PRO flavor.
     */
    protected boolean mIsActivated = true;
    /**
     * Company link used when adding the person as a target exhibitor; only onSetUserCompany sets
     * it. While it is null, an add first searches for the company, or creates it.
     */
    private UserCompany mUserCompany;
    /**
     * Set when an add-to-target-exhibitor tap has to wait for the company link. onSetUserCompany
     * then sends the add and clears the flag.
     */
    private boolean mAddingToPotentialExhibitor;

    private boolean mImportOrganization;



    /**
     * Admission row last tapped in the butler-style popup. onPopupItemClick and
     * updateAdmissionAvatar act on it, so every popup item applies to the row that opened the
     * popup.
     */
    private Admission mClickedAdmission;
    /**
     * Event used for the target exhibitor and target audience calls. It comes from the "event_id"
     * extra; the admission list request uses MainTabActivity.sEvent.id instead.
     */
    private long mEventId;
    /**
     * Selects the branch in onUpdatePersonAdmission: the rights update when true, the avatar
     * update when false.
     */
    private boolean setRights = false;
    private MyBroadcastReceiver recevier;
    private IntentFilter intentFilter;
    /**
     * Adapter index of the last tapped admission row, -1 until a row is tapped. The rights branch
     * of onUpdatePersonAdmission indexes the admission list with it.
     */
    private int mSetRightsPostion = -1;
    /**
     * Event reading records from the last getTrackList1 reply. It stays null until that reply
     * arrives; getAdmissionList11 loops over it.
     */
    private ArrayList<TrackRecord> trackList = null;
    /**
     * First non-empty certno among the admission rows, passed to SetTicketActivity. When no row
     * has one, it keeps its earlier value.
     */
    private String mCertNo;

    /**
     * The target exhibitor and target audience buttons hold their state in their text. onClick
     * compares the current text with these labels to choose add or remove, and the success
     * callbacks swap the text. A button whose text matches neither label does nothing when tapped.
     */
    public static final String ADD_POTENTIAL_EXHIBITOR = "添加到目标展商";
    public static final String REMOVE_POTENTIAL_EXHIBITOR = "移除目标展商";
    private static final String ADD_SIGN_UP_PERSON = "添加到注册观众";
    private static final String REMOVE_SIGN_UP_PERSON = "移出注册观众";
    private static final String ADD_POTENTIAL_PERSON = "添加到目标观众";
    private static final String REMOVE_POTENTIAL_PERSON = "移出目标观众";

    /**
     * Companies appended from each successful onGetUserCompanyList reply; passed as "companylist"
     * to the certify screen.
     */
    private ArrayList<UserCompany> mCompanyList = new ArrayList<UserCompany>();
    /**
     * Admissions from the last onGetAdmissionList call. Its size sets how many order requests
     * getOrderDetails sends.
     */
    private List<Admission> mAdmissions;
    /**
     * One order slot per admission row. Each getOrderDetails call replaces the whole list, so a
     * reply that belongs to an earlier call holds a different list and is dropped.
     */
    public List<OrderDetail> mOrderDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person_detail_statistics);

        // The receiver listens only for the order-detail action, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out. onDestroy unregisters it.
        recevier = new MyBroadcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(OrderDetailService.ACTION_ORDER_DETAIL);
        registerReceiver(recevier, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("客户信息");
        mTopView.setRightText("操作");

        // The default argument is evaluated even when the extra is present, so
        // MainTabActivity.sEvent must be non-null at this point.
        mEventId = getIntent().getLongExtra("event_id", MainTabActivity.sEvent.id);
        // Gson returns null for a missing extra, and the header then stays as inflated. initEvents
        // still reads mPerson without a check, so a caller must pass the contact JSON.
        mPerson = new Gson().fromJson(getIntent().getStringExtra(KEY_CONTACT), Person.class);
        if (mPerson != null) {
            updatePersonUI();
        }

        // updatePersonUI has already written the tags; this second write runs only when there is
        // at least one tag.
        if (mPerson != null && mPerson.tags != null && mPerson.tags.size() > 0)
            tvTag.setText(Utils.getTags(mPerson.tags)); // 个人标签

        // Company rows show corpname and fall back to fullname when corpname is empty; the logo
        // loads through the shared ImageLoader options.
        mCompanyAdapter = new BaseRecyclerViewAdapter<UserCompany>(this, new ArrayList<UserCompany>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int i) {
                UserCompany item = getItem(i);
                ImageView ivCompanyLogo = (ImageView) holder.get(R.id.iv_company_logo);
                TextView tvCompany = (TextView) holder.get(R.id.tv_company);
                if (!TextUtils.isEmpty(item.corpname)) {
                    tvCompany.setText(item.corpname);
                } else {
                    tvCompany.setText(item.fullname);
                }
                ImageLoader.getInstance().displayImage(item.logourl, ivCompanyLogo, ImageLoadOptions.getOptions());
            }

            @Override
            public View createView(ViewGroup viewGroup, int i) {
                return mInflater.inflate(R.layout.adapter_item_person_company, viewGroup, false);
            }
        };
        mCompanyAdapter.setOnInViewClickListener(R.id.ll_company_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View sv, Integer position, Object values) {
                // The tapped company and the person go to the enterprise screen as JSON. A company
                // with status 50 also gets type 1 in the bundle.
                UserCompany item = (UserCompany) values;

                Bundle bundle = new Bundle();
                bundle.putString("person", new Gson().toJson(mPerson));
                bundle.putString("company", new Gson().toJson(item));
                if (item.status == 50) {
                    bundle.putInt("type", 1);
                }
                startActivity(EnterpriseInfoActivity.class, bundle);
            }
        });
        rvCompanyList.setLayoutManager(new LinearLayoutManager(this));
        rvCompanyList.setAdapter(mCompanyAdapter);


        // Both track adapters bind the same way. whater is turned into a Gson tree, which must be
        // a JSON object, and is then read as a NewsItem when sdo is 1 or as an EventItem when sdo
        // is 10. ctime is in seconds and is multiplied by 1000 for the millisecond formatter, so
        // ctime 60 becomes 60000 ms. Records with a null whater or any other sdo leave the row's
        // views untouched.
        mEventReadAdapter = new BaseRecyclerViewAdapter<TrackRecord>(this, new ArrayList<TrackRecord>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                TrackRecord item = getItem(position);
                TextView tvReadTips = (TextView) holder.get(R.id.tv_read_tips);
                ImageView ivPicture = (ImageView) holder.get(R.id.iv_picture);
                TextView tvAbbrname = (TextView) holder.get(R.id.tv_abbrname);
                TextView tvAddress = (TextView) holder.get(R.id.tv_address);
                TextView tvTime = (TextView) holder.get(R.id.tv_time);
                JsonObject asJsonObject = null;
                if (item.whater != null) {
                    asJsonObject = new Gson().toJsonTree(item.whater).getAsJsonObject();
                    if (item.sdo == 1) { //文章
                        NewsItem newsItem = new Gson().fromJson(asJsonObject.toString(), NewsItem.class);
                        tvReadTips.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + "  阅读了：");
                        ImageLoader.getInstance().displayImage(newsItem.coverurl, ivPicture, ImageLoadOptions.getOptions());
                        tvAbbrname.setText(newsItem.title);
                        tvAddress.setText(newsItem.authorname);
                        tvTime.setVisibility(View.GONE);
                    } else if (item.sdo == 10) { // 活动
                        EventItem eventItem = new Gson().fromJson(asJsonObject.toString(), EventItem.class);
                        tvReadTips.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + "  阅读了：");
                        ImageLoader.getInstance().displayImage(eventItem.logourl, ivPicture, ImageLoadOptions.getOptions());
                        tvAbbrname.setText(eventItem.fullname);
                        tvAddress.setText(eventItem.address);
                        // For events the time view shows the open-to-close range from
                        // Utils.getDateString; for articles it is hidden instead.
                        tvTime.setText(Utils.getDateString(eventItem.opentime, eventItem.closetime));
                    }
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_track_record, parent, false);
            }
        };

        rvEventList.setLayoutManager(new LinearLayoutManager(this));
        rvEventList.setAdapter(mEventReadAdapter);


        // Binds exactly like mEventReadAdapter; it is a separate instance so that article records
        // fill rvArticleList.
        mArticleReadAdapter = new BaseRecyclerViewAdapter<TrackRecord>(this, new ArrayList<TrackRecord>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                TrackRecord item = getItem(position);
                TextView tvReadTips = (TextView) holder.get(R.id.tv_read_tips);
                ImageView ivPicture = (ImageView) holder.get(R.id.iv_picture);
                TextView tvAbbrname = (TextView) holder.get(R.id.tv_abbrname);
                TextView tvAddress = (TextView) holder.get(R.id.tv_address);
                TextView tvTime = (TextView) holder.get(R.id.tv_time);
                JsonObject asJsonObject = null;
                if (item.whater != null) {
                    asJsonObject = new Gson().toJsonTree(item.whater).getAsJsonObject();
                    if (item.sdo == 1) { //文章
                        NewsItem newsItem = new Gson().fromJson(asJsonObject.toString(), NewsItem.class);
                        tvReadTips.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + "  阅读了：");
                        ImageLoader.getInstance().displayImage(newsItem.coverurl, ivPicture, ImageLoadOptions.getOptions());
                        tvAbbrname.setText(newsItem.title);
                        tvAddress.setText(newsItem.authorname);
                        tvTime.setVisibility(View.GONE);
                    } else if (item.sdo == 10) { // 活动
                        EventItem eventItem = new Gson().fromJson(asJsonObject.toString(), EventItem.class);
                        tvReadTips.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + "  阅读了：");
                        ImageLoader.getInstance().displayImage(eventItem.logourl, ivPicture, ImageLoadOptions.getOptions());
                        tvAbbrname.setText(eventItem.fullname);
                        tvAddress.setText(eventItem.address);
                        tvTime.setText(Utils.getDateString(eventItem.opentime, eventItem.closetime));
                    }
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_track_record, parent, false);
            }
        };
        rvArticleList.setLayoutManager(new LinearLayoutManager(this));
        rvArticleList.setAdapter(mArticleReadAdapter);


        mEventAdapter = new BaseRecyclerViewAdapter<AdmissionHistory>(this, new ArrayList<AdmissionHistory>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                AdmissionHistory item = getItem(position);
                ImageView ivAvater = (ImageView) holder.get(R.id.iv_avater);
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvStatus = (TextView) holder.get(R.id.tv_status);
                TextView tvAbbrname = (TextView) holder.get(R.id.tv_abbrname);
                ImageView ivPicture = (ImageView) holder.get(R.id.iv_picture);
                TextView tvAddress = (TextView) holder.get(R.id.tv_address);
                TextView tvTime = (TextView) holder.get(R.id.tv_time);
                // item.admission is read without a check, so every history row must carry its
                // admission.
                NetworkUtils.displayAvatar(item.admission.avatarurl, item.admission.gender, ivAvater, PixelUtil.dp2px(50));
                if (!TextUtils.isEmpty(item.admission.realname)) {
                    tvName.setText(item.admission.realname);
                } else {
                    tvName.setText(item.admission.fullname);
                }
                // chkin 0 gives a red not-checked-in badge and any other value a green checked-in
                // badge. Both branches set the badge visible.
                if (item.admission.chkin == 0) { // 已注册   未签到
                    tvStatus.setText("未签到");
                    tvStatus.setBackgroundColor(Color.rgb(255, 0, 0));
                    tvStatus.setVisibility(View.VISIBLE);
                } else { //  已签到
                    tvStatus.setText("已签到");
                    tvStatus.setBackgroundColor(Color.rgb(116, 182, 49));
                    tvStatus.setVisibility(View.VISIBLE);
                }
                ImageLoader.getInstance().displayImage(item.logourl, ivPicture, ImageLoadOptions.getOptions());
                tvAbbrname.setText(item.fullname);
                tvAddress.setText(item.address);
                tvTime.setText(Utils.getDateString(item.opentime, item.closetime));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_attend_experience, parent, false);
            }
        };
        mEventAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View sv, Integer position, Object values) {
                AdmissionHistory item = (AdmissionHistory) values;
                Bundle bundle = new Bundle();
                // Here the history item, not the Person, goes under KEY_CONTACT; the person is
                // sent separately under "person".
                bundle.putString(KEY_CONTACT, new Gson().toJson(item));
                bundle.putString("person", new Gson().toJson(mPerson));
                startActivity(AdmissionInfoActivity.class, bundle);
            }
        });

        rvEventHistoryList.setLayoutManager(new LinearLayoutManager(this));
        rvEventHistoryList.setAdapter(mEventAdapter);


        // The adapter receives the Person object held at this moment. Later assignments to
        // mPerson, such as the one in onGetPersonDetail, do not change what the adapter was given.
        mAdmissionAdapter = new PersonAdmissionAdapter(this, mPerson, new ArrayList<Admission>(), MainTabActivity.sEvent);
        mAdmissionAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View sv, Integer position, Object values) {
                LogUtil.d("robin event:" + new Gson().toJson(values));
                // The position and the admission are stored before any popup opens, because
                // onPopupItemClick receives only the popup item's position.
                mSetRightsPostion = position;
                Admission admission = (Admission) values;
                mClickedAdmission = admission;
                Bundle bundle = new Bundle();
                // In the butler style the menu depends on status. Status -2 gets three items
                // (activate without SMS, activate with SMS, view QR). Status 0 or 1 gets five (QR,
                // update avatar, edit, resend SMS, rights). Any other status opens nothing. The
                // "admission" tag on the row view tells onPopupItemClick that this is the
                // first-level menu.
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                    ArrayList<String> menuList = new ArrayList<>();

                    if (mClickedAdmission.status == -2) {
                        menuList.add("激活，不发短信");
                        menuList.add("激活，并发确认短信");
                        menuList.add("查看二维码");
                        sv.setTag(R.id.root_container, "admission");
                        CommonPopupListWindow popupWindow = new CommonPopupListWindow(PersonDetailStatisticsActivity.this, sv, -1, -2, menuList, null, R.layout.layout_action_window_popup_list_item);
                        popupWindow.setOnPopupItemClickListener(PersonDetailStatisticsActivity.this);
                        popupWindow.showAtLocation(sv, Gravity.CENTER, 0, 0);
                    } else if (mClickedAdmission.status == 0 || mClickedAdmission.status == 1) {
                        menuList.add("查看二维码");
                        menuList.add("更新证件头像");
                        menuList.add("编辑证件信息");
                        menuList.add("重发确认短信");
                        menuList.add("设置凭证权益");
                        sv.setTag(R.id.root_container, "admission");
                        CommonPopupListWindow popupWindow = new CommonPopupListWindow(PersonDetailStatisticsActivity.this, sv, -1, -2, menuList, null, R.layout.layout_action_window_popup_list_item);
                        popupWindow.setOnPopupItemClickListener(PersonDetailStatisticsActivity.this);
                        popupWindow.showAtLocation(sv, Gravity.CENTER, 0, 0);
                    }
                } else {
                    if (admission.status != 1) {
                        bundle.putString("qr_code", admission.qr);
                        startActivity(ShowQrActivity.class, bundle);
                    }
                }
            }
        });

        mAdmissionAdapter.setOnInViewClickListener(R.id.iv_face_sync, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View sv, Integer position, Object values) {
                Admission admission = (Admission) values;
                // This popup and the sync popup below use their own listeners, so their positions
                // never reach onPopupItemClick.
                ArrayList<String> menuList = new ArrayList<>();
                menuList.add("豹小秘");
                sv.setTag(R.id.root_container, "face_upload");
                CommonPopupListWindow window = new CommonPopupListWindow(PersonDetailStatisticsActivity.this,
                        sv, -1, -2, menuList, null,
                        R.layout.layout_action_window_popup_list_item);
                window.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        if (position == 0) {
                            // Picasso's get() loads synchronously and must not run on the main
                            // thread, so it runs on a worker thread. Any failure is swallowed.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Picasso.with(PersonDetailStatisticsActivity.this).load(admission.avatarurl).get();
                                    } catch (Exception e) {

                                    }
                                }
                            }).start();
                        }
                    }
                });
                window.showAtLocation(sv, Gravity.CENTER, 0, 0);
            }
        });
        mAdmissionAdapter.setOnInViewClickListener(R.id.iv_data_sync, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View sv, Integer position, Object values) {
                Admission admission = (Admission) values;
                ArrayList<String> menuList = new ArrayList<>();
                menuList.add("客户同步到凭证");
                menuList.add("凭证同步到客户");
                sv.setTag(R.id.root_container, "face_upload");
                CommonPopupListWindow window = new CommonPopupListWindow(PersonDetailStatisticsActivity.this,
                        sv, -1, -2, menuList, null,
                        R.layout.layout_action_window_popup_list_item);
                window.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        // Both options work on the tapped admission. Option 0 copies the person
                        // onto that admission and option 1 copies that admission onto the person. In both cases fullname is filled
                        // from realname.
                        RequestParams params = HttpConfig.getSystemParams();
                        switch (position) {
                            case 0:
                                params.put("realname", mPerson.realname);
                                params.put("fullname", mPerson.realname);
                                params.put("cellphone", mPerson.cellphone);
                                params.put("company", mPerson.company);
                                params.put("title", mPerson.title);
                                params.put("email", mPerson.email);
                                params.put("avatarurl", mPerson.avatarurl);
                                // Posts to the tapped admission's id. After the reply, no list or
                                // view on this screen is redrawn.
                                HttpRequest.post("/v1/admission/person/" + ((Admission) values).id, params, new HttpRequest.HttpResponseHandler(PersonDetailStatisticsActivity.this, true) {

                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        super.onSuccess(response);
                                        try {
                                            if (HttpConfig.isHttpResultSuccess(PersonDetailStatisticsActivity.this, response)) {
                                                Admission admission = new Gson().fromJson(response.toString(), Admission.class);
                                            } else {
                                                String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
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
                                break;
                            case 1:
                                Admission admission = (Admission) values;
                                params.put("realname", admission.realname);
                                params.put("fullname", admission.realname);
                                params.put("cellphone", admission.cellphone);
                                params.put("company", admission.company);
                                params.put("title", admission.title);
                                params.put("email", admission.email);
                                params.put("avatarurl", admission.avatarurl);
                                // Posts to the person's id. mPerson and the header keep their
                                // current values after the reply.
                                HttpRequest.post("/v1/person/" + mPerson.id, params, new HttpRequest.HttpResponseHandler(PersonDetailStatisticsActivity.this, true) {

                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        super.onSuccess(response);
                                        try {
                                            if (HttpConfig.isHttpResultSuccess(PersonDetailStatisticsActivity.this, response)) {
                                                Roledex roledex = new Gson().fromJson(response.toString(), Roledex.class);
                                            } else {
                                                String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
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
                                break;
                        }

                    }
                });
                window.showAtLocation(sv, Gravity.CENTER, 0, 0);
            }
        });


        rvAddmissionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAddmissionList.setAdapter(mAdmissionAdapter);
    }

    /**
     * Decides, only under EXHIBITION_BUTLER_PRO, whether full contact data may be shown. A super
     * manager counts as activated at once, and so does a viewer of their own profile or of a
     * person whose cuid equals its id; these get the full menu. Otherwise phone and email are
     * masked and the server's list of staff serving this person is fetched. If the current profile
     * is on that list, access is granted and the menu is rebuilt; a failed request or a missing
     * match leaves the data masked.
     */
    private void checkPersonPermission() {
        /* 获取客户是否已被激活  */
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PRO) {
            mIsActivated = MainTabActivity.sInstance.mIsSuperManager; // 管家部分
            if (mPerson.id == MainTabActivity.sProfile.id || mPerson.cuid == mPerson.id) {
                mIsActivated = true;
            }
            if (mIsActivated) {
                updateMenuList();
            } else {
                tvMobile.setText(Utility.getSecretPhone(mPerson.cellphone));
                // The email goes through the same masking helper as the phone number.
                tvEmail.setText(Utility.getSecretPhone(mPerson.email));
                if (mPerson != null)
                    mPermissionService.getServices(NetworkConfig.getQueryMap(), mPerson.id).enqueue(new Callback<ListResult<Person>>() {
                        @Override
                        public void onResponse(Call<ListResult<Person>> call, Response<ListResult<Person>> response) {
                            if (response != null && response.body() != null) {
                                List<Person> servingProfiles = response.body().list;
                                if (servingProfiles != null) {
                                    // The loop stops at the first staff entry whose id equals the
                                    // current profile's id.
                                    for (Person servingProfile : servingProfiles) {
                                        if (servingProfile.id == MainTabActivity.sProfile.id) {
                                            mIsActivated = true;
                                            updateMenuList();
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ListResult<Person>> call, Throwable t) {

                        }
                    });
            }
        }
    }

    @Override
    protected void initEvents()// 获取数据
    {
        super.initEvents();
        // A contact with id 0 falls back to its uid here, before any request below reads the id.
        if (mPerson.id == 0) {
            mPerson.id = mPerson.uid;
        }
        // The recommender's reply arrives in onGetPersonDetail, which tells it apart from a reload
        // of this person by comparing ids.
        if (mPerson.rcmduid != 0)
            mPersonController.getPersonDetail(mPerson.rcmduid); // 获取推荐人
        // Both track calls pass the person id as uid and as who. do 1 asks for article records and
        // do 10 for event records; neither method sends orderby.
        getTrackList(0, -1, mPerson.id, mPerson.id, 1);//文章
        getTrackList1(0, -1, mPerson.id, mPerson.id, 10);//活动
        getAdmissionHistory(0, -1, mPerson.id);


        UserCompanyController userCompanyController = new UserCompanyController(this, this);
        // Its reply arrives in onGetUserCompanyList, which refills the company rows and appends to
        // mCompanyList.
        userCompanyController.getUserCompanyList(mPerson.id, 2);

        mPotentialPersonController.judgePotentialPerson(mEventId, mPerson.id);
        mPotentialExhibitorController.judgePotentialExhibitor(mEventId, mPerson.id);
        // Its reply arrives in onGetNoteList, which shows the summary of the first note returned.
        mNoteController.getNoteList(0, 1, 0, mPerson.id, -1);

        if (mPerson.cuid != 0) {
            // The creator's profile reply, in onGetProfile, replaces the name in the created-at
            // line.
            mProfileController.getProfile(mPerson.cuid, false);
        }

        // updateMenuList runs while mIsActivated still holds its default of true, so in the pro
        // flavor it writes the full phone and email and adds the share item. checkPersonPermission
        // then masks them when access is denied. onGetAdmissionList rebuilds the menu again later.
        getAdmissionList();
        updateMenuList();
        checkPersonPermission();

        llMobileContainer.setOnLongClickListener(this);
        llEmailContainer.setOnLongClickListener(this);
    }

    private void getAdmissionList() {
        // Lists the person's admissions for MainTabActivity.sEvent and passes the other arguments
        // as they stand. The reply goes to onGetAdmissionList, and voidAdmission receives this
        // method as its callback.
        mAdmissionController.getAdmissionList(0, MainTabActivity.sEvent.id, mPerson.id, -1, -1, -1, -1, -1, null, null, -1L, -1, 1, -1L, -1);
    }

    /**
     * Labels are added in display order. onDropDownItemClick matches them as text, so the order
     * can change but the strings must stay equal to the case labels. For example, an activated
     * super manager in the pro flavor viewing an unverified person gets 11 items, while a
     * non-super manager in another flavor viewing a person with status 100 gets 8. In the pro
     * flavor, the activated branch also writes full phone and email into the header.
     */
    private void updateMenuList() {
        mMenuList.clear();
        mMenuList.add("编辑信息");
        mMenuList.add("工作经历");
        mMenuList.add("折扣码");
        mMenuList.add("复制到");
        mMenuList.add("个人海报");
        if (MainTabActivity.sInstance.mIsSuperManager) {
            mMenuList.add("移出客户");
        }
        mMenuList.add("添加到任务");
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PRO) {
            if (mIsActivated) {
                mMenuList.add("分享客户");
                tvMobile.setText(mPerson.cellphone);
                tvEmail.setText(mPerson.email);
            } else {
                mMenuList.add("激活");
            }
        }
        mMenuList.add("参会经历");
        mMenuList.add("合并客户到");
        if (mPerson.status != 100) { //  未认证的情况下显示
            mMenuList.add("认证客户");
        }
    }

    /**
     * Dispatches by label text and ignores position. Screens started for a result report back to
     * onActivityResult under the request code given here; copy uses 0x12D, which is 301.
     */
    @Override
    public void onDropDownItemClick(int position, String text) {
        Bundle bundle;
        switch (text) {
            case "编辑信息":
                bundle = new Bundle();
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                    bundle.putInt("from", 2);
                } else {
                    bundle.putInt("from", 1);
                }
                bundle.putBoolean("camera", false);
                if (this instanceof PersonDetailStatisticsActivity) {
                    bundle.putString("title", "修改客户信息");
                }
                bundle.putString(KEY_CONTACT, new Gson().toJson(mPerson));
                startActivityForResult(BusinessCardActivity.class, bundle, 0x71);
                break;
            case "折扣码":
                bundle = new Bundle();
                bundle.putSerializable(KEY_CONTACT, mPerson);
                startActivity(DiscountCodeActivity.class, bundle);
                break;
            case "复制到":
                bundle = new Bundle();
                bundle.putBoolean("is_selecting", true);
                bundle.putString("title", "复制到社群");
                // The selection screen returns an Organization under "result", and
                // onActivityResult clones the person into it.
                startActivityForResult(SwitchProjectActivity.class, bundle, 0x12D);
                break;
            case "合并客户到":
                bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(mPerson));
                startActivityForResult(MergeUserActivity.class, bundle, 0xC9);
                break;
            case "移出客户":
                bundle = new Bundle();
                bundle.putSerializable("person", mPerson);
                startActivity(RemoveGuestConfirmActivity.class, bundle);
                break;
            case "添加到任务":
                bundle = new Bundle();
                bundle.putBoolean("is_selecting", true);
                startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_SELECT_TASK);
                break;
            case "分享客户":
                bundle = new Bundle();
                bundle.putSerializable("person", mPerson);
                startActivityForResult(SelectStaffActivity.class, bundle, SelectStaffActivity.REQUEST_CODE_SELECT_WORKER);
                break;
            case "激活":
                // Opens the activation dialog. The contact value the user types comes back as the
                // "result" string under REQUEST_CODE_ACTIVTE_PERMISSION.
                startActivityForResult(cn.velravo.webexpo.butler.dialog.ActivatePermissionActivity.class, REQUEST_CODE_ACTIVTE_PERMISSION);
                break;
            case "个人海报":
                bundle = new Bundle();
                // The poster screen gets the admission JSON only when the person carries an
                // admission; the person id goes along as attendeeid.
                if (mPerson.admission != null) {
                    bundle.putString("admission", new Gson().toJson(mPerson.admission));
                }
                bundle.putSerializable("person", mPerson);
                bundle.putString("title", "海报预览");
                bundle.putInt("type", 2);
                bundle.putLong("attendeeid", mPerson.id);
                startActivity(PosterListActivity.class, bundle);
                break;
            case "工作经历":
                bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(mPerson));
                startActivity(WorkExperienceActivity.class, bundle);
                break;
            case "参会经历":
                bundle = new Bundle();
                bundle.putString(KEY_CONTACT, new Gson().toJson(mPerson));
                startActivity(AttendExperienceActivity.class, bundle);
                break;
            case "认证客户":
                bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(mPerson));
                bundle.putSerializable("companylist", mCompanyList);
                startActivityForResult(CertifiedClientActivity.class, bundle, 0xC9);
                break;
        }
    }


    @Override
    public void onRightClicked(View v) {
        // A new window is built on every tap from the current mMenuList, so a rebuilt list needs
        // no further refresh.
        mDropDownWindow = new CommonDropDownWindow(this, -2, -2, mMenuList, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(v, 0, 0);
    }


    @Override
    public void onClick(View view) {
        // Most branches hand on this bundle, which carries the Person as a Serializable under
        // KEY_CONTACT, so Person must remain Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONTACT, mPerson);
        switch (view.getId()) {
            case R.id.ll_person_message:
                if (!TextUtils.isEmpty(mPerson.cellphone)) {
                    Utility.sendMessage(this, mPerson.cellphone, "");
                }
                break;
            case R.id.ll_person_phone:
                if (!TextUtils.isEmpty(mPerson.cellphone)) {
                    Utility.callPhone(this, mPerson.cellphone);
                }
                break;
            case R.id.ll_person_email:
                if (!TextUtils.isEmpty(mPerson.email)) {
                    Utility.sendEmail(this, mPerson.email, "", "");
                }
                break;
            case R.id.ll_person_company:
                startActivity(MyCompanyActivity.class, bundle);
                break;
            // Imports the person from its own organization into the current one and closes this
            // screen when the reply's code is 0. Other replies show the server's error; a network
            // failure shows nothing.
            case R.id.tv_join_organization:
                OrganizationService service = WebExpoApplication.retrofit.create(OrganizationService.class);
                String key = Utils.getUserName();
                Preferences preferences = Preferences.getInstance(key);
                String appInfoJson = preferences.getString("app_info");
                AppInfo info = new Gson().fromJson(appInfoJson, AppInfo.class);
                service.cloneFrom(NetworkConfig.getQueryMap(), mPerson.orgid, mPerson.id).enqueue(new Callback<ResponseResult>() {
                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                        if (response.body() != null && response.body().code == 0) {
                            showCustomToast("已导入到当前社群");
                            finish();
                        } else {
                            try {
                                WebExpoApplication.toastErrorMsg(response);
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {

                    }
                });
                break;
            case R.id.ll_note_container: // 备注
                bundle.putSerializable(KEY_CONTACT, mPerson);
                startActivityForResult(NoteActivity.class, bundle, NoteActivity.REQUEST_CODE_NOTE);
                break;
            case R.id.tv_memo:
                bundle.putString("memo", mPerson.memo);
                startActivityForResult(MemoActivity.class, bundle, MemoActivity.REQUEST_CODE_MEMO);
                break;
            case R.id.ll_tag_container: //标签
                startActivityForResult(TagActivity.class, bundle, TagActivity.REQUEST_CODE_SET_TAG);
                break;
            case R.id.tv_add_to_target_exhibitor:
                // Example: while the button shows the remove label, a tap deletes. While it shows
                // the add label and no company link exists yet, the tap searches for
                // mPerson.company. The chain onSearchCompany, then onCreateCompany if needed, then
                // onSetUserCompany ends in addPotentialExhibitor with the linked company id.
                switch (tvAddToTargetExhibitor.getText().toString()) {
                    case REMOVE_POTENTIAL_EXHIBITOR:
                        mPotentialExhibitorController.deletePotentialExhibitor(mEventId, mPerson.id, 0);
                        break;
                    case ADD_POTENTIAL_EXHIBITOR:
                        mAddingToPotentialExhibitor = true;
                        if (mUserCompany != null) {
                            mPotentialExhibitorController.addPotentialExhibitor(mEventId, mPerson.id, mUserCompany.companyid);
                        } else {
                            mCompanyController.searchCompany(mPerson.company);
                        }
                        break;
                }
                break;
            case R.id.tv_add_to_target_audience:
                switch (tvAddToTargetAudience.getText().toString()) {
                    case REMOVE_POTENTIAL_PERSON:
                        mPotentialPersonController.deletePotentialPerson(mEventId, mPerson.id);
                        break;
                    case ADD_POTENTIAL_PERSON:
                        mPotentialPersonController.addPotentialPerson(mEventId, mPerson.id);
                        break;
                }
                break;
            // The ticket screen receives the person, the main event's id and mCertNo, which stays
            // null until an admission with a certno has loaded.
            case R.id.tv_set_ticket:
                bundle.putLong("eventid", MainTabActivity.sEvent.id);
                bundle.putString("cert_no", mCertNo); // prefills the identity step of forum tickets
                startActivityForResult(SetTicketActivity.class, bundle, SetTicketActivity.REQUEST_CODE_SET_TICKET);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Copies the value held in mPerson to the clipboard and consumes the long click. Any other
     * view returns false, so normal click handling continues.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mobile_container:
                Utility.copy(mPerson.cellphone, this);
                showCustomToast("手机号已复制到剪贴板");
                return true;
            case R.id.ll_email_container:
                Utility.copy(mPerson.email, this);
                showCustomToast("邮箱已复制到剪贴板");
                return true;
        }
        return false;
    }

    /**
     * Any result other than RESULT_OK returns at once, so cancelled results never reach the
     * superclass either.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case MemoActivity.REQUEST_CODE_MEMO:
                // The memo screen returns a whole Person, which replaces mPerson before the header
                // is redrawn.
                mPerson = (Person) data.getSerializableExtra("result");
                updatePersonUI();
                break;
            case NoteActivity.REQUEST_CODE_NOTE:
                String note = data.getStringExtra("result");
                tvNote.setText(note);
                break;
            case TaskActivity.REQUEST_CODE_SELECT_TASK:// 添加到任务结果
                Gson gson = new Gson();
                Task task = gson.fromJson(data.getStringExtra("result"), Task.class);
                mTaskService.addTaskTodo(NetworkConfig.getQueryMap(), task.id, mPerson.id).enqueue(new Callback<ToDo>() {
                    @Override
                    public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                        if (response.body() != null) {
                            showCustomToast("导入完成");
                            ToDo todo = response.body();
                            long uid = MainTabActivity.sProfile != null ? MainTabActivity.sProfile.id : 0;
                            mTaskService.completeTodo(NetworkConfig.getQueryMap(), todo.tid, todo.target, 0, "", todo.duetime, 0, uid, todo.target).enqueue(new Callback<ToDo>() {
                                @Override
                                public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                                    ToDo toDo = response.body();
                                }

                                @Override
                                public void onFailure(Call<ToDo> call, Throwable t) {
                                    LogUtil.d("onFailure:" + t.getMessage());
                                }
                            });
                        } else {
                            try {
                                showCustomToast(response.errorBody().string());
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDo> call, Throwable t) {

                    }
                });
                break;
            case 0x12D://复制到社群
                Organization tribe = (Organization) data.getSerializableExtra("result");
                ButlerService butlerService = WebExpoApplication.retrofit.create(ButlerService.class);
                // Clones the person into the chosen organization; the success toast names it by
                // abbrname.
                Call<Person> call = butlerService.cloneToUid(NetworkConfig.getQueryMap(), mPerson.id, tribe.id);
                call.enqueue(new Callback<Person>() {
                    @Override
                    public void onResponse(Call<Person> call, Response<Person> response) {
                        if (response.body() != null) {
                            showCustomToast("已成功复制到社群:" + tribe.abbrname);
                        } else {
                            WebExpoApplication.toastErrorMsg(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Person> call, Throwable t) {

                    }
                });
                break;
            // 201 is 0xC9, the request code used by both the merge and the certify screens. Those
            // two results, like the tag screen's, end in a reload of the person.
            case 201:
            case TagActivity.REQUEST_CODE_SET_TAG:
                mPersonController.getPersonDetail(mPerson.id);
                // The current copy stays in place until the reply, which carries the same id,
                // replaces it in onGetPersonDetail.
                break;
            case REQUEST_CODE_ACTIVTE_PERMISSION:
                String staffInfo = data.getStringExtra("result");
                // The value typed in the activation dialog must exactly equal the person's email
                // or cellphone. Anything else ends with an error toast and sends no request.
                if (!TextUtils.equals(staffInfo, mPerson.email) && !TextUtils.equals(staffInfo, mPerson.cellphone)) {
                    showCustomToast("您输入的数据有误！");
                    break;
                }
                // Shares the person (who) from the current profile (from), passing the argument 1.
                // On success only the phone and email views are unmasked; mIsActivated and the
                // menu keep their values.
                String[] from = {MainTabActivity.sProfile.id + ""};
                String[] who = {mPerson.id + ""};
                mPermissionService.shareTo(NetworkConfig.getQueryMap(), who, from, 1).enqueue(new Callback<ResponseResult>() {
                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                        if (response.body() != null) {
                            showCustomToast("客户权限已激活");
                            tvMobile.setText(mPerson.cellphone);
                            tvEmail.setText(mPerson.email);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {

                    }
                });
                break;
            case 125: // 作废凭证, confirmed from PersonAdmissionAdapter
                // voidAdmission gets the result intent and getAdmissionList as its callback.
                mAdmissionController.voidAdmission(data, this::getAdmissionList);
                break;
            case PhotoUtils.REQUEST_CODE_TAKE_PICTURE: // the admission avatar the camera saved at filePath
                updateAdmissionAvatar();
                break;
            // Results without a case above land here, for example edit info (0x71), ticket,
            // admission edit, rights and share.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }


    /**
     * Redraws the header from mPerson and returns at once when mPerson is null. The phone, email,
     * website and address rows are only ever made visible here, never hidden. Non-super managers
     * see the phone through Utils.settingphone. When the person has both an event and an article,
     * the article block runs last and overwrites the shared origin views.
     */
    protected void updatePersonUI() {
        if (mPerson == null) {
            return;
        }
        NetworkUtils.displayPicture(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
        // Status 100 shows the verified badge; updateMenuList uses the same value to leave out the
        // certify item.
        if (mPerson.status == 100) {
            ivVerified.setVisibility(View.VISIBLE);
        } else {
            ivVerified.setVisibility(View.GONE);
        }

        Utils.setNameView(tvName, mPerson);
        tvPersonTitle.setText(mPerson.company + "  " + mPerson.title);
        if (!TextUtils.isEmpty(mPerson.company) || !TextUtils.isEmpty(mPerson.title)) {
            tvPersonTitle.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(mPerson.realname)) { // 中文
            // ctime is in seconds. The name prefers realname and falls back to fullname.
            tvCreateTime.setText(mPerson.realname + "  创建于" + Utility.getDateTimeByMillisecond(mPerson.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            tvCreateTime.setVisibility(View.VISIBLE);
        } else {
            tvCreateTime.setText(mPerson.fullname + "  创建于" + Utility.getDateTimeByMillisecond(mPerson.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            tvCreateTime.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mPerson.cellphone)) {
            if (MainTabActivity.sInstance.mIsSuperManager) {
                tvMobile.setText(mPerson.cellphone);
            } else {
                tvMobile.setText(Utils.settingphone(mPerson.cellphone));
            }
            llMobileContainer.setVisibility(View.VISIBLE);
            // Without a phone number, the message and call buttons are dimmed to half alpha, and
            // onClick ignores taps on them.
            llPersonMessage.setAlpha(1f);
            llPersonPhone.setAlpha(1f);
        } else {
            llPersonMessage.setAlpha(.5f);
            llPersonPhone.setAlpha(.5f);
        }
        if (!TextUtils.isEmpty(mPerson.email)) {
            tvEmail.setText(mPerson.email);
            llEmailContainer.setVisibility(View.VISIBLE);
            llPersonEmail.setAlpha(1f);
        } else {
            llPersonEmail.setAlpha(.5f);
        }
        if (!TextUtils.isEmpty(mPerson.url)) {
            tvWebsite.setText(mPerson.url);
            llWebsiteContainer.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mPerson.address)) {
            tvPersonAddress.setText(mPerson.address);
            llAddressContainer.setVisibility(View.VISIBLE);
        }

        tvTag.setText(Utils.getTags(mPerson.tags)); // 个人标签
        // The current event's name comes from MainTabActivity.sEvent, not from mEventId.
        tvCurrentEvent.setText(MainTabActivity.sEvent.fullname);

        if (mPerson.event != null) {
            // event and article go through toString before Gson parses them, so their string form
            // must be valid JSON.
            EventItem eventItem = new Gson().fromJson(mPerson.event.toString(), EventItem.class);
            tvReadTips.setText("创建于" + Utility.getDateTimeByMillisecond(mPerson.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + "，通过阅读：");
            ImageLoader.getInstance().displayImage(eventItem.logourl, ivPicture, ImageLoadOptions.getOptions());
            tvAbbrname.setText(eventItem.abbrname);
            tvAddress.setText(eventItem.address);
            tvTime.setText(Utils.getDateString(eventItem.opentime, eventItem.closetime));
            llRecordContainer.setVisibility(View.VISIBLE);
        }

        if (mPerson.article != null) {
            NewsItem newsItem = new Gson().fromJson(mPerson.article.toString(), NewsItem.class);
            tvReadTips.setText("创建于" + Utility.getDateTimeByMillisecond(mPerson.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + "，通过阅读：");
            ImageLoader.getInstance().displayImage(newsItem.coverurl, ivPicture, ImageLoadOptions.getOptions());
            tvAbbrname.setText(newsItem.title);
            tvAddress.setText(newsItem.authorname);
            tvTime.setVisibility(View.GONE);
            llRecordContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the business card url from the person and falls back to the linked company's url when
     * the person has none.
     */
    protected void showBusinessCard() {
        if (MainTabActivity.sInstance != null) {
            LogUtil.d("mIsSuperManager:" + MainTabActivity.sInstance.mIsSuperManager);
        }

        String url = mPerson.bizcardurl;
        if (TextUtils.isEmpty(url) && mUserCompany != null) {
            url = mUserCompany.bizcardurl;
        }
        TextUtils.isEmpty(url);
    }

    /**
     * A failed reply and an empty list both show the no-record text; otherwise the first note's
     * summary is shown.
     */
    @Override
    public void onGetNoteList(boolean success, ArrayList<Note> notes, Pagination pagination, String message) {
        if (success && notes.size() > 0) {
            tvNote.setText(notes.get(0).summary); // 客户备注
        } else {
            tvNote.setText("暂无记录");
        }
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String message) {
    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> list, Pagination page, String message) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> list, Pagination pagination, String message) {

    }

    @Override
    public void onSetPerson(boolean success, Person person, String message) {
    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String message) {
        if (success) {
            // Matches the recommender requested in initEvents by comparing the reply's id with
            // rcmduid; the label prefers realname and falls back to fullname.
            if (person != null && mPerson != null && person.id == mPerson.rcmduid) {
                LogUtil.d(" robin mPerson.id:" + (mPerson != null ? String.valueOf(mPerson.id) : "null") + " person.id:" + person.id);
                if (!TextUtils.isEmpty(person.realname)) {
                    tvRcmdPerson.setText("推荐人：" + person.realname);
                } else {
                    tvRcmdPerson.setText("推荐人：" + person.fullname);
                }
                tvRcmdPerson.setVisibility(View.VISIBLE);
            }
            // The recommender lookup started in initEvents also returns through this callback.
            // Only a reply for the person being shown, or any reply while mPerson is null,
            // replaces mPerson, redraws the screen and rechecks access.
            if (person != null && (mPerson == null || mPerson.id == person.id)) {
                LogUtil.d("robin mPerson is:" + new Gson().toJson(person));
                mPerson = person;
                updatePersonUI();
                checkPersonPermission();
            }
        }
    }

    public void onSetExhibitorContact(boolean success, String message) {
        if (!success) {
            showCustomToast(message);
        }
    }

    @Override
    public void onSetProfile(boolean success, Profile profile, RequestParams requestParams, String message) {

    }

    public void onCreateOrModifyEvent(boolean success, EventItem eventItem, String message) {

    }

    public void onGetEventList(boolean success, EventBean event, String message) {

    }

    public void onGetEventDetail(boolean success, EventItem eventItem, String message) {

    }

    public void onParticipantEvent(boolean success, String message) {

    }

    public void onGetUserEventList(boolean success, ArrayList<EventItem> list, String message) {

    }

    public void onGetEventFileList(boolean success, ArrayList<EventFile> list, String message) {

    }

    public void onGetEventParticipantList(boolean success, EventParticipantBean participant, String message) {

    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> data, Pagination pagination, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String message) {

    }

    @Override
    public void onSetCompany(boolean success, Company company, String message) {
    }

    public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String message) {
    }

    /**
     * Takes the first search hit, or creates a company named after the search keyword when there
     * is none. Both paths link the company to the person through setUserCompany with id 0, whose
     * reply arrives in onSetUserCompany.
     */
    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companies, String keyword, String message) {
        if (success) {
            if (companies != null && companies.size() > 0) {
                Company company = companies.get(0);
                new UserCompanyController(this, this).setUserCompany(0L, UserCompanyController.getCompanyParams(company, mPerson));
            } else {
                // 未搜到公司时按关键字新建
                mCompanyController.createCompany(keyword);
            }
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onCreateCompany(boolean success, Company company, String message) {
        if (success) {
            new UserCompanyController(this, this).setUserCompany(0L, UserCompanyController.getCompanyParams(company, mPerson));
        } else {
            showCustomToast(message);
        }
    }

    /**
     * Rewrites the created-at line with the creator's name while keeping the person's own ctime;
     * on success profile is read without a null check.
     */
    @Override
    public void onGetProfile(boolean success, Profile profile, String message) {
        if (success) {
            if (!TextUtils.isEmpty(profile.realname)) { // 中文
                tvCreateTime.setText(profile.realname + "  创建于" + Utility.getDateTimeByMillisecond(mPerson.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                tvCreateTime.setVisibility(View.VISIBLE);
            } else {
                tvCreateTime.setText(profile.fullname + "  创建于" + Utility.getDateTimeByMillisecond(mPerson.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                tvCreateTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swapping the text to the remove label is what makes the next tap on the button remove
     * instead of add.
     */
    @Override
    public void onAddPotentialExhibitor(boolean success, Exhibitor exhibitor, String message) {
        if (success) {
            showCustomToast("成功添加到目标展商");
            tvAddToTargetExhibitor.setText(REMOVE_POTENTIAL_EXHIBITOR);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onDeletePotentialExhibitor(boolean success, String message) {
        if (success) {
            showCustomToast("成功移除目标展商");
            tvAddToTargetExhibitor.setText(ADD_POTENTIAL_EXHIBITOR);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetPotentialExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {
    }

    public void onGetExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {
    }

    public void onSearchExhibitor(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {
    }

    @Override
    public void onJudgePotentialExhibitor(boolean success, int potential, String message) {
    }

    @Override
    public void onGetPotentialPersonList(boolean success, ArrayList<PotentialPerson> users, Pagination page, String message) {

    }

    @Override
    public void onJudgePotentialPerson(boolean success, int potential, String message) {
    }

    @Override
    public void onAddPotentialPerson(boolean success, Profile profile, String message) {
        if (success) {
            showCustomToast("成功添加到目标观众");
            tvAddToTargetAudience.setText(REMOVE_POTENTIAL_PERSON);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onDeletePotentialPerson(boolean success, String message) {
        if (success) {
            showCustomToast("成功移除目标观众");
            tvAddToTargetAudience.setText(ADD_POTENTIAL_PERSON);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onPostNote(boolean success, String message) {
    }


    /**
     * The flag is cleared right after the add is sent, so later company links go to
     * showBusinessCard.
     */
    @Override
    public void onSetUserCompany(boolean success, UserCompany item, String message) {
        if (success) {
            mUserCompany = item;
            LogUtil.d("mUserCompany.bizcardurl:" + mUserCompany.bizcardurl);
            if (mAddingToPotentialExhibitor) {
                mPotentialExhibitorController.addPotentialExhibitor(mEventId, mPerson.id, mUserCompany.companyid);
                mAddingToPotentialExhibitor = false;
            } else {
                showBusinessCard();
            }
        } else {
            showCustomToast(message);
        }
    }

    /**
     * The adapter is cleared and refilled without duplicates, while mCompanyList only grows.
     */
    @Override
    public void onGetUserCompanyList(boolean success, ArrayList<UserCompany> userList, String message) {
        if (success) {
            for(int i =0; i < userList.size(); i++)
            {
                mCompanyList.add(userList.get(i));
            }

            mCompanyAdapter.clear();
            mCompanyAdapter.addAllWithoutDuplicate(userList);
        } else {
            showCustomToast(message);
        }
    }

    /**
     * A successful reply with rows replaces the adapter contents; an empty success changes only
     * the status label and keeps any rows already shown. Afterwards mCertNo is taken from the
     * adapter rows, the menu is rebuilt and getOrderDetails runs. That method sizes its slots from
     * admissions but reads order ids from the adapter rows by the same index, so the two lists
     * must line up.
     */
    @Override
    public void onGetAdmissionList(boolean success, List<Admission> admissions, Pagination page, String message) {
        if (success) {
            if (admissions.size() > 0) {
                mAdmissionAdapter.clear();
                mAdmissionAdapter.addAllWithoutDuplicate(admissions);
                mAdmissionAdapter.notifyDataSetChanged();
                tvRegisterStatus.setText("(已注册)");
            } else {
                tvRegisterStatus.setText("(未注册)");
            }
        } else {
            showCustomToast(message);
        }

        for (Admission admission : mAdmissionAdapter.getList()) {
            if (!TextUtils.isEmpty(admission.certno)) {
                mCertNo = admission.certno;
                break;
            }
        }
        updateMenuList();
        mAdmissions = admissions;
        getOrderDetails();
    }

    /**
     * In the rights branch, the row at mSetRightsPostion takes the eventids from the reply. In the
     * avatar branch, the updated admission goes back as JSON in the result and this screen closes.
     */
    @Override
    public void onUpdatePersonAdmission(boolean success, Admission admission, String message) {
        if (success) {
            if (setRights) {
                mAdmissionAdapter.getList().get(mSetRightsPostion).eventids.clear();
                mAdmissionAdapter.getList().get(mSetRightsPostion).eventids = admission.eventids;

                mAdmissionAdapter.notifyDataSetChanged();
                showCustomToast("已设置成功");
            } else {
                showCustomToast("凭证头像已更新");
                Intent intent = new Intent();
                intent.putExtra("result", new Gson().toJson(admission));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            if (setRights) {
                showCustomToast("设置失败");
            } else {
                showCustomToast("凭证头像更新失败");
            }
        }
    }

    @Override
    public void onFeedback(boolean success, String message) {

    }

    /**
     * Serves two popups: the first-level admission menu, whose row view is tagged "admission", and
     * the camera or album menu, tagged "picture". The photo menu only opens for status 0 or 1
     * rows, so its taps reach the non -2 branches, where the tag sends position 0 to the camera
     * and position 1 to the album. Example: on a status 0 row, position 2 edits the admission,
     * while on a status -2 row it opens the QR screen.
     */
    @Override
    public void onPopupItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                /*
                 * 申请激活
                 * */
                if (mClickedAdmission.status == -2) {
                    showLoadingDialog();
                    // Any reply, with or without a body, closes the loader and calls
                    // updateInfo(null).
                    WebExpoApplication.retrofit.create(cn.velravo.webexpo.butler.service.AdmissionService.class).activateAdmission(NetworkConfig.getQueryMap(), mClickedAdmission.id).enqueue(new Callback<ResponseResult>() {
                        @Override
                        public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                            dismissLoadingDialog();
                            updateInfo(null);
                        }

                        @Override
                        public void onFailure(Call<ResponseResult> call, Throwable t) {
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    if (TextUtils.equals(view.getTag(R.id.root_container).toString(), "admission")) {
                        Intent intent = new Intent(this, AdmissionQRCodeActivity.class);
                        LogUtil.d("robin qrcode:" + mPerson.qr);
                        // The QR shown comes from the person, not from the tapped admission, whose
                        // JSON goes along separately.
                        intent.putExtra("qrcode", mPerson.qr + "");
                        intent.putExtra("key_contact", mPerson);
                        intent.putExtra("title", "注册凭证");
                        intent.putExtra("summary", "入场凭证, 换取胸卡");
                        intent.putExtra("admission", new Gson().toJson(mClickedAdmission));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        // The camera path is kept in filePath; the picture result later calls
                        // updateAdmissionAvatar, which reads it.
                        filePath = PhotoUtils.takePicture(this);
                    }
                }
                break;
            case 1:
                /*
                 * 申请激活后发给确认短信
                 * */
                if (mClickedAdmission.status == -2) {
                    Call<ResponseResult> call = WebExpoApplication.retrofit.create(cn.velravo.webexpo.butler.service.AdmissionService.class)
                            .activateAdmission(NetworkConfig.getQueryMap(), mClickedAdmission.id);
                    showLoadingDialog();
                    call.enqueue(new Callback<ResponseResult>() {
                        @Override
                        public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                            // Without a body, the activation counts as failed and no SMS is sent.
                            // Otherwise the info is refreshed and the SMS is requested, and the
                            // loader stays on screen until the SMS reply arrives.
                            if (response.body() == null) {
                                WebExpoApplication.toastErrorMsg(response);
                                dismissLoadingDialog();
                                return;
                            }
                            LogUtil.e(response.body().toString());
                            updateInfo(null);
                            mAdmissionService.resendNoticeSms(mClickedAdmission.id, NetworkConfig.getQueryMap()).enqueue(new Callback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                    // Success is judged by HTTP status 200 alone, not by the body.
                                    if (response.code() == 200) {
                                        showCustomToast("短信发送成功");
                                    } else {
                                        showCustomToast("短信发送失败");
                                    }
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    showCustomToast("短信发送失败.");
                                    dismissLoadingDialog();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<ResponseResult> call, Throwable t) {
                            showCustomToast("激活失败");
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    if (TextUtils.equals(view.getTag(R.id.root_container).toString(), "admission")) {
                        // 更新证件头像：选择相机或相册
                        ArrayList<String> menuList = new ArrayList<>();
                        menuList.add("相机");
                        menuList.add("相册");
                        // Retagging the row view sends the next pick in the photo menu, which also
                        // calls back into this method, to the camera or album branches.
                        view.setTag(R.id.root_container, "picture");
                        CommonPopupListWindow popupWindow = new CommonPopupListWindow(this, view, -1, -2, menuList, null, R.layout.layout_action_window_popup_list_item);
                        popupWindow.setOnPopupItemClickListener(this);
                        popupWindow.showAtLocation((View) findViewById(R.id.ll_root_container), Gravity.CENTER, 0, 0);
                    } else {
                        // Goes through the generated dispatcher so that selectPicture runs only
                        // after read access to storage is granted.
                        PersonDetailStatisticsActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                    }
                }
                break;
            case 2:
                /*
                 * 申请激活后查看二维码
                 * */
                if (mClickedAdmission.status == -2) {
                    if (TextUtils.equals(view.getTag(R.id.root_container).toString(), "admission")) {
                        Intent intent = new Intent(this, AdmissionQRCodeActivity.class);
                        LogUtil.d("robin qrcode:" + mPerson.qr);
                        intent.putExtra("qrcode", mPerson.qr + "");
                        intent.putExtra("key_contact", mPerson);
                        intent.putExtra("title", "二维码");
                        intent.putExtra("summary", "入场凭证, 换取胸卡");
                        intent.putExtra("admission", new Gson().toJson(mClickedAdmission));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        filePath = PhotoUtils.takePicture(this);
                    }
                } else {
                    bundle.putString("admission", new Gson().toJson(mClickedAdmission));
                    startActivityForResult(EditAdmissionInfoActivity.class, bundle, EditAdmissionInfoActivity.REQUEST_CODE_EDIT_ADMISSION_INFO);
                }
                break;
            case 3:
                // Only the five-item menu reaches this position; its result, like the SMS after
                // activation, is judged by HTTP 200.
                Call<BaseResponse> resendCall = mAdmissionService.resendNoticeSms(mClickedAdmission.id, NetworkConfig.getQueryMap());
                showLoadingDialog();
                resendCall.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.code() == 200) {
                            showCustomToast("成功重发确认短信");
                        } else {
                            showCustomToast("重发确认短信失败");
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        showCustomToast("重发确认短信失败.");
                        dismissLoadingDialog();
                    }
                });
                break;
            case 4:
                bundle.putSerializable("admission", mClickedAdmission);
                // The rights screen gets the tapped admission and, under KEY_CONTACT, that
                // admission's ticket.
                bundle.putSerializable(KEY_CONTACT, mClickedAdmission.ticket);
                startActivityForResult(SetTicketRightsActivity.class, bundle, SetTicketRightsActivity.REQUEST_CODE_ADD_EVENT_RIGHTS);
                break;
        }
    }


    /**
     * Picks one image and keeps the path of the first picked item as filePath for the avatar
     * upload.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                filePath = items.get(0).path;
                updateAdmissionAvatar();
            }
        });
    }

    /**
     * Does nothing when filePath is empty. Otherwise it uploads the file together with the tapped
     * admission's own name, phone, company, title and email, resending those fields as they are.
     * The reply arrives in onUpdatePersonAdmission.
     */
    private void updateAdmissionAvatar() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        mAdmissionController.updatePersonAdmission(mClickedAdmission.id, file, mClickedAdmission.realname, mClickedAdmission.cellphone, mClickedAdmission.company, mClickedAdmission.title, mClickedAdmission.email);
    }

    /**
     * Loads one page of tracking records. uid, who and sdo equal to -1 are left out of the query;
     * start and num come from startPage and NetworkConfig.COUNT_PER_PAGE. The reply is routed by
     * the sdo of its first record: 1 fills the article list and 10 the event list, and an empty
     * reply leaves both lists as they are.
     */
    public void getTrackList(final int startPage, int orderby, long uid, long who, int sdo) {
        RequestParams params = HttpConfig.getSystemParams();
        if (uid != -1) {
            params.put("uid", uid);
        }
        if (who != -1) {
            params.put("who", who);
        }
        params.put("start", startPage);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        if (sdo != -1) {
            params.put("do", sdo);
        }

        HttpRequest.get("/v1/tracking/listing", params, new HttpRequest.HttpResponseHandler(this, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (HttpConfig.isHttpResultSuccess(PersonDetailStatisticsActivity.this, response)) {
                        ArrayList<TrackRecord> timelineList = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<TrackRecord>>() {
                        }.getType());
                        Pagination page = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        if (timelineList.size() > 0) {
                            if (timelineList.get(0).sdo == 1) {
                                mArticleReadAdapter.addAllWithoutDuplicate(timelineList);
                                rvArticleList.setVisibility(View.VISIBLE);
                            } else if (timelineList.get(0).sdo == 10) {
                                mEventReadAdapter.addAllWithoutDuplicate(timelineList);
                                rvEventList.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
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
     * Sends the same query as getTrackList, but adds each non-empty reply to the event list
     * whatever its sdo, and keeps the records in trackList for getAdmissionList11.
     */
    public void getTrackList1(final int startPage, int orderby, long uid, long who, int sdo) {
        RequestParams params = HttpConfig.getSystemParams();
        if (uid != -1) {
            params.put("uid", uid);
        }
        if (who != -1) {
            params.put("who", who);
        }
        params.put("start", startPage);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        if (sdo != -1) {
            params.put("do", sdo);
        }

        HttpRequest.get("/v1/tracking/listing", params, new HttpRequest.HttpResponseHandler(this, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (HttpConfig.isHttpResultSuccess(PersonDetailStatisticsActivity.this, response)) {
                        trackList = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<TrackRecord>>() {
                        }.getType());
                        Pagination page = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        if (trackList.size() > 0) {
                            mEventReadAdapter.addAllWithoutDuplicate(trackList);
                            rvEventList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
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
     * Loads one page of attendance history, leaving uid out when it is -1. Rows are appended
     * without duplicates; an empty reply adds nothing.
     */
    public void getAdmissionHistory(final int startPage, int orderby, long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        if (uid != -1) {
            params.put("uid", uid);
        }
        params.put("start", startPage);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        HttpRequest.get("/v1/admission/history", params, new HttpRequest.HttpResponseHandler(this, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {

                    if (HttpConfig.isHttpResultSuccess(PersonDetailStatisticsActivity.this, response)) {
                        ArrayList<AdmissionHistory> admissionList = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<AdmissionHistory>>() {
                        }.getType());
                        if (admissionList.size() > 0) { // 观众记录
                            mEventAdapter.addAllWithoutDuplicate(admissionList);
                        }
                    } else {
                        String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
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
     * For each event record in trackList, asks for the person's admissions at that event and puts
     * the first one into the history row with the same index. trackList must be loaded, each reply
     * must hold at least one admission, and mEventAdapter must have a row at every index used.
     */
    public void getAdmissionList11() {
        RequestParams params = HttpConfig.getSystemParams();

        for (int i = 0; i < trackList.size(); i++) {

            JsonObject asJsonObject = null;
            if (trackList.get(i).whater != null) {
                asJsonObject = new Gson().toJsonTree(trackList.get(i).whater).getAsJsonObject();
                EventItem eventItem = new Gson().fromJson(asJsonObject.toString(), EventItem.class);
                params.put("num", HttpConfig.COUNT_PER_PAGE);
                params.put("uid", mPerson.id);
                params.put("eventid", eventItem.id);
                params.put("withall", 1);

                // The callback needs a final copy of the loop index, so each reply writes its own
                // row whatever order the replies arrive in.
                int type = i;
                HttpRequest.get("/v1/admission/listing", params, new HttpRequest.HttpResponseHandler(this, false) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        try {

                            if (HttpConfig.isHttpResultSuccess(PersonDetailStatisticsActivity.this, response)) {
                                ArrayList<Admission> admissionList = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Admission>>() {
                                }.getType());
                                Pagination page = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);

                                mEventReadAdapter.notifyDataSetChanged();
                                mEventAdapter.getList().get(type).admission = admissionList.get(0);
                                mEventAdapter.notifyDataSetChanged();
                            } else {
                                String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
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
        }
    }

    /**
     * Requests the order behind each admission row. Example: three admissions give the slot list
     * [null, null, null]. The replies may fill slots 1, 0 and 2 in any order, and each sets that
     * row's creator from the order's realname.
     */
    public void getOrderDetails() {
        RequestParams params = HttpConfig.getSystemParams();
        final List<OrderDetail> orderDetails = new ArrayList<>(Collections.nCopies(mAdmissions.size(), (OrderDetail) null));
        mOrderDetails = orderDetails;
        for (int i = 0; i < mAdmissions.size(); i++) {
            final int position = i;
            String url = "/v1/order/" + mAdmissionAdapter.getList().get(i).orderid;
            HttpRequest.get(url, params,
                    new HttpRequest.HttpResponseHandler(PersonDetailStatisticsActivity.this, true) {

                        @Override
                        public void onSuccess(JSONObject response) {
                            super.onSuccess(response);
                            try {

                                if (HttpConfig.isHttpResultSuccess(getActivity(), response)) {
                                    OrderDetail orderDetail = new Gson().fromJson(response.toString(), OrderDetail.class);
                                    // A newer getOrderDetails call has replaced mOrderDetails, so
                                    // this reply belongs to the old list and is dropped before it
                                    // touches any row.
                                    if (orderDetails != mOrderDetails) {
                                        return;
                                    }
                                    orderDetails.set(position, orderDetail);
                                    mAdmissionAdapter.getList().get(position).creator = orderDetail.realname;
                                    mAdmissionAdapter.notifyDataSetChanged();
                                    // Runs the creator and recommender lookups once, when every
                                    // admission row has its order. If any order request fails,
                                    // that row stays empty and those lookups are skipped.
                                    if (!orderDetails.contains(null)) {
                                        onGetCreatorAndRecommender();
                                    }
                                } else {
                                    String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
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
    }

    /**
     * For each order, fetches the recommender when rcmduid is non-zero and the creator when cuid
     * is non-zero, and writes their fullname into the adapter row with the same index. The
     * creator's name replaces the realname that getOrderDetails wrote. It reads every slot of
     * mOrderDetails, so every slot must be filled first.
     */
    public void onGetCreatorAndRecommender() {
        RequestParams params = NetworkConfig.getSystemParams();
        for (int i = 0; i < mOrderDetails.size(); i++) {
            if (mOrderDetails.get(i).rcmduid != 0) {
                final int position = i;
                String url = "/v1/person/" + mOrderDetails.get(i).rcmduid;
                HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(this, false) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        LogUtil.d("getPersonDetail:" + response.toString());
                        try {

                            if (NetworkConfig.isHttpResultSuccess(PersonDetailStatisticsActivity.this, response)) {
                                Person recommender = new Gson().fromJson(response.toString(), Person.class);
                                mAdmissionAdapter.getList().get(position).recommender = recommender.fullname;
                                mAdmissionAdapter.notifyDataSetChanged();
                            } else {
                                String message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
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

            if (mOrderDetails.get(i).cuid != 0) {
                final int position = i;
                String url = "/v1/person/" + mOrderDetails.get(i).cuid;
                HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(this, false) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        LogUtil.d("getPersonDetail:" + response.toString());
                        try {

                            if (NetworkConfig.isHttpResultSuccess(PersonDetailStatisticsActivity.this, response)) {
                                Person creator = new Gson().fromJson(response.toString(), Person.class);
                                mAdmissionAdapter.getList().get(position).creator = creator.fullname;
                                mAdmissionAdapter.notifyDataSetChanged();
                            } else {
                                String message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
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
        }
    }

    @Override
    public void onCreateAdmission(boolean success, Admission admission, String message) {

    }

    @Override
    public void onRegisterAdmission(boolean success, Admission admission, String message) {

    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean success, Admission admission, String message) {

    }

    /**
     * Receiver registered in onCreate with OrderDetailService's order-detail action.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {        //收到广播后调用
            // Handles the action it is registered for.
            if (OrderDetailService.ACTION_ORDER_DETAIL.equals(intent.getAction())) {
                // position defaults to 0 and creator may be null. Only position is logged, and no
                // row is updated.
                int position = intent.getIntExtra("position", 0);
                String creator = intent.getStringExtra("creator");

                LogUtil.e("广播接受者：" + position);
            }
        }
    }

    /**
     * Undoes the receiver registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recevier != null) {
            unregisterReceiver(recevier);
        }
    }

    /**
     * Forwards the permission result to the generated dispatcher; without this call selectPicture
     * would not run after the user grants access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PersonDetailStatisticsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
