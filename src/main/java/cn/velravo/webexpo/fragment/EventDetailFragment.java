/*
 * Shows the detail screen for one event. It starts from the event passed in the fragment
 * arguments, either as JSON or as a bare id, and draws what it already has. It then asks several
 * controllers for fresh event detail, files, attendees, exhibitors and sponsors, and fills the
 * matching views as each result arrives. Results come back through the callback interfaces this
 * class implements, so most on... methods are entered from a controller rather than from the UI.
 * initEvents depends on the adapters and mEventItem that initViews sets up. The ticket list sits
 * in a static adapter so that the static refreshTicketData can reload it without an instance.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.project.shoppingcart.model.Product;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.ApplyExhibitActivity;
import cn.velravo.webexpo.activity.ApplySpeakerActivity;
import cn.velravo.webexpo.activity.AttendeeActivity;
import cn.velravo.webexpo.activity.AttendeeDetailActivity;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.activity.EnlistConfirmActivity;
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.activity.EventDetailIntroductionActivity;
import cn.velravo.webexpo.activity.EventScheduleActivity;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.activity.LocationActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.MyQRCodeActivity;
import cn.velravo.webexpo.activity.PdfActivity;
import cn.velravo.webexpo.activity.PublishEventActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.adapter.ScheduleAdapter;
import cn.velravo.webexpo.butler.activity.CreateTicketActivity;
import cn.velravo.webexpo.butler.activity.EventSettingActivity;
import cn.velravo.webexpo.butler.activity.TicketManageActivity;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.callback.IFavoriteCallback;
import cn.velravo.webexpo.callback.ISponsorCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.controller.FavoriteController;
import cn.velravo.webexpo.controller.SponsorController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.fragment.base.BaseEventFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.service.TicketService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;
import cn.velravo.webexpo.widget.CustomListView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.User;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own gesture, touch and click listener and as the callback for five controllers. Many
 * callbacks below are empty because their interfaces require them, not because this screen uses
 * them.
 */
public class EventDetailFragment extends BaseEventFragment implements GestureDetector.OnGestureListener, View.OnTouchListener, IAttendeeCallback, IFavoriteCallback,
		View.OnClickListener, ITicketCallback, IExhibitorCallback, ISponsorCallback {
	@BindView(R.id.flipper)
	ViewFlipper flipper;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_location)
	TextView tvLocation;
	@BindView(R.id.tv_summary)
	TextView tvSummary;
	@BindView(R.id.wv_summary)
	WebView webviewSummary;
	@BindView(R.id.lv_ticket_event)
	CustomListView lvTicket;

	@BindView(R.id.rv_file_list)
	RecyclerView rvFileList;
	@BindView(R.id.rv_org)
	RecyclerView rvOrg;
	@BindView(R.id.rv_schedule)
	RecyclerView rvSchedule;//日程
	@BindView(R.id.rv_attendee)
	RecyclerView rvAttendee;//嘉宾
	@BindView(R.id.rv_company)
	RecyclerViewForScrollView rvCompany;//参会企业
	@BindView(R.id.tv_signup)
	TextView tvSignup;//立即报名
	@BindView(R.id.ll_bottom_container)
	LinearLayout llBottomContainer;
	@BindView(R.id.share)
	ImageView share;
	@BindView(R.id.ll_attendee_container)
	LinearLayout llAttendeeContainer;
	@BindView(R.id.ll_apply_container)
	LinearLayout llApplyContainer;
	@BindView(R.id.ll_company_container)
	LinearLayout llCompanyContainer;
	@BindView(R.id.tv_no_company)
	TextView tvNoCompany;
	@BindView(R.id.tv_all_company)//参会企业->全部
			TextView tvAllCompany;

	@BindView(R.id.ll_meeting_container)
	LinearLayout llMeetingContainer;
	@BindView(R.id.tv_meeting_company)//参会企业
			TextView tvMeetingCompany;
	@BindView(R.id.tv_meeting_signin)//签到
			TextView tvMeetingSignin;
	@BindView(R.id.tv_meeting_schedule)//日程
			TextView tvMeetingSchedule;

	@BindView(R.id.tv_important_guest)//重要嘉宾
			TextView tvImportantGuest;

	@BindView(R.id.tv_speaker)
	TextView tvSpeaker;
	@BindView(R.id.tv_schedule)
	TextView tvSchedule;

	@BindView(R.id.iv_favorite)//--收藏
			ImageView ivFavorite;
	@BindView(R.id.iv_speak_apply)
	ImageView ivSpeakApply;
	@BindView(R.id.iv_exhibit_apply)
	ImageView ivExhibitApply;

	@BindView(R.id.tv_event_setting)//管理
			TextView tvEventSetting;
	@BindView(R.id.tv_event_reserve)
	TextView tvEventReserve;

	@BindView(R.id.tv_event_detail)//活动-详情
			TextView tvEventDetail;

	@BindView(R.id.tv_event_edit)
	TextView tvEventEdit;
	@BindView(R.id.conference_cost)//价格
			TextView conferenceCost;
	@BindView(R.id.fl_ticket_fragment_container)
	FrameLayout flTicketFragmentContainer;
	@BindView(R.id.ll_add_ticket_container)
	LinearLayout llAddTicketContainer;//门票-->添加
	@BindView(R.id.tv_add_ticket)
	TextView tvAddTicket;

	@BindView(R.id.ll_attendee)
	LinearLayout llAttendee;
	@BindView(R.id.ll_detail_introduct_container)
	LinearLayout llDetailIntroductContainer;
	@BindView(R.id.ll_more_introduct_container)
	LinearLayout llMoreIntroductContainer;
	@BindView(R.id.tv_more)
	TextView tvMore;
	@BindView(R.id.tv_introduct_title)
	TextView tvIntroductTitle;
	/**
	 * Turns flipper touches into onFling calls. It is built in initViews with this fragment as its
	 * listener.
	 */
	private GestureDetector mGestureDetector;
	/**
	 * Mirrors the per-profile preference for this event. It is read in initViews, written only
	 * after an add or remove request succeeds, and it decides which request a favorite tap sends.
	 */
	private boolean mIsFavorited;
	private EventController mEventController;
	private ScheduleAdapter mScheduleAdapter;
	/**
	 * Starts from the arguments and is replaced wholesale by the server copy in onGetEventDetail.
	 * Every click handler reads whichever copy is current.
	 */
	public EventItem mEventItem;
	private BaseRecyclerViewAdapter<Attendee> mAttendeeAdapter;
	private BaseRecyclerViewAdapter<EventFile> mFileAdapter;
	/**
	 * Each controller gets this fragment as its callback, so its results arrive in the matching
	 * on... method further down. They are built in initViews, once the activity is attached.
	 */
	private AttendeeController mAttendeeController;
	private FavoriteController mFavoriteController;
	private ExhibitorController mExhibitorController;
	private SponsorController mSponsorController;
	private BaseRecyclerViewAdapter<Company> mSponsorAdapter;
	/**
	 * Holds attendees per event id and is filled only by the schedule branch of onGetAttendeeList.
	 * Because HashMap.put is used, a second reply for the same id replaces the earlier list.
	 */
	private HashMap<Long, ArrayList<Attendee>> mAttendeesMap = new HashMap<>();
	/**
	 * Assigned only when the event has exactly one paid ticket. onGetPromosDetail reads its name,
	 * and that promo request is only sent after this field is set.
	 */
	private Admission.Ticket mSelectedTicket;

	/**
	 * The extras are expected to hold either an "event" JSON string of an EventItem or an
	 * "event_id" long. initViews checks for both.
	 */
	public static EventDetailFragment newInstance(Bundle extras) {
		EventDetailFragment fragment = new EventDetailFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding happens here, before the base class call, so the @BindView fields are populated
		// before any later setup touches them.
		mView = inflater.inflate(R.layout.fragment_event_detail, container, false);
		unbinder = ButterKnife.bind(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mGestureDetector = new GestureDetector(mActivity, this);
		startFlip();
		mEventController = new EventController(mActivity, this);
		mAttendeeController = new AttendeeController(mActivity, this);
		mFavoriteController = new FavoriteController(mActivity, this);
		mExhibitorController = new ExhibitorController(mActivity, this);
		mSponsorController = new SponsorController(mActivity, this);
		initFileAdapter();
		// Event JSON takes priority. When it parses, the screen is drawn at once from that copy,
		// before any network reply arrives.
		if (getArguments() != null) {
			Gson gson = new Gson();
			mEventItem = gson.fromJson(getArguments().getString("event"), EventItem.class);
		}

		if (mEventItem != null) {
			updateEventUI(mEventItem);
		} else {
			// Without JSON only the id is known. A blank EventItem carrying that id is enough for
			// initEvents to request the full detail. The literal id applies only when no
			// "event_id" argument is present.
			mEventItem = new EventItem();
			mEventItem.id = getArguments().getLong("event_id", 1440859223L);
		}
		LogUtil.d("devlogx mEventItem.id:" + mEventItem.id);
		// In the butler style, the apply and company sections start hidden.
		if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
			llApplyContainer.setVisibility(View.GONE);
			llCompanyContainer.setVisibility(View.GONE);
		}
		//Step 1、与会嘉宾或者报名的发言嘉宾
		mAttendeeAdapter = new BaseRecyclerViewAdapter<Attendee>(mActivity, new ArrayList<Attendee>()) {
			// Attendee rows hide the company text and load a 45dp avatar, with gender passed to
			// the avatar loader. Tapping a row opens AttendeeDetailActivity with the attendee's
			// JSON.
			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				Attendee attendee = getItem(position);
				ImageView ivAvatar = (ImageView) holder.get(R.id.iv_attendee_avatar);
				TextView tvName = (TextView) holder.get(R.id.tv_attendee_name);
				TextView tvTitle = (TextView) holder.get(R.id.tv_attendee_title);
				TextView tvCompany = (TextView) holder.get(R.id.tv_attendee_company);
				tvCompany.setVisibility(View.GONE);
				NetworkUtils.displayAvatar(attendee.avatarurl, attendee.gender, ivAvatar, PixelUtil.dp2px(45.0f));
				tvName.setText(attendee.fullname);
				tvTitle.setText(attendee.title);
				tvCompany.setText(attendee.company);
			}

			@Override
			public View createView(ViewGroup parent, int viewType) {
				return mActivity.getLayoutInflater().inflate(R.layout.adapter_item_attendee, parent, false);
			}
		};
		mAttendeeAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View parentV, Integer position, Object values) {
				Bundle bundle = new Bundle();
				Gson gson = new Gson();
				bundle.putString("attendee", gson.toJson(values));
				startActivity(AttendeeDetailActivity.class, bundle);
			}
		});
		rvAttendee.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		rvAttendee.setAdapter(mAttendeeAdapter);

		//Step 3、企业列表 主办单位 协办单位 组委会 合作单位 媒体支持 服务伙伴
		mScheduleAdapter = new ScheduleAdapter(mActivity, new ArrayList<>(), null);
		// The schedule list starts empty. onGetEventDetail fills it from the event's eventlist and
		// drops any duplicates.
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
		rvSchedule.setLayoutManager(layoutManager);
		rvSchedule.setAdapter(mScheduleAdapter);

		mSponsorAdapter = new BaseRecyclerViewAdapter<Company>(mActivity, new ArrayList<Company>()) {
			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				// Sponsor rows take their logo and name from the nested company object, with a
				// default drawable while the logo loads.
				Company sponsor = getItem(position);
				ImageView ivAvatar = (ImageView) holder.get(R.id.iv_logo);
				TextView tvCompanyName = (TextView) holder.get(R.id.tv_company);
				TextView tvCompanyNameEn = (TextView) holder.get(R.id.tv_company_en);
				NetworkUtils.displayPictureWithoutResize(sponsor.company.logourl, R.drawable.exhibition_logo, ivAvatar);
				tvCompanyName.setText(sponsor.company.fullname);
			}

			@Override
			public View createView(ViewGroup parent, int viewType) {
				return mActivity.getLayoutInflater().inflate(R.layout.adapter_item_sponsor, parent, false);
			}
		};
		mSponsorAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View parentV, Integer position, Object values) {
				// Only the nested company is serialized. A sponsor whose status is 50 also gets
				// "type" set to 1; every other status sends the company JSON alone.
				Company company = (Company) values;
				Bundle bundle = new Bundle();
				Gson gson = new Gson();
				bundle.putString("company", gson.toJson(company.company));
				if (company.status == 50) {
					bundle.putInt("type", 1);
				}
				startActivity(EnterpriseInfoActivity.class, bundle);
			}
		});
		rvOrg.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		rvOrg.setAdapter(mSponsorAdapter);

		//活动Header
		if (isSchedule()) {
			// In schedule mode the bottom bar is hidden. The share icon goes on the top bar only
			// when the host is not MainTabActivity.
			if (!(mActivity instanceof MainTabActivity)) {
				mActivity.mTopView.setRightBackground(R.drawable.fenxiang);
			}
			findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
		}

		if (MainTabActivity.sProfile != null) {
			// Favorites are stored in a preferences namespace named after the profile id, keyed by
			// the event id string. For example, profile 7 and event 42 give namespace "7" and key
			// "42". With no profile this is skipped and the icon stays unfavorited.
			mIsFavorited = Preferences.getInstance("" + MainTabActivity.sProfile.id).getBoolean(mEventItem.id + "");
			if (mIsFavorited) {
				ivFavorite.setImageResource(R.drawable.shoucang_zhong);
			}
		}

		if (!Utils.showShare()) {
			share.setVisibility(View.GONE);
		}

		// One flavor disables the top-right button and forces the bottom bar visible, which undoes
		// the schedule-mode hiding above.
		if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.GMIC_SYDNEY) {
			mActivity.mTopView.setRightEnabled(false);
			findViewById(R.id.ll_bottom_container).setVisibility(View.VISIBLE);
		}

		// These checks compare against the host activity's title. The agenda title hides the
		// company, bottom and apply sections. The purchase title hides only the company and apply
		// sections.
		if (TextUtils.equals(mActivity.getTitle(), getString(R.string.conference_agenda)) || TextUtils.equals(mActivity.getTitle(), "日程")) {
			findViewById(R.id.ll_company_container).setVisibility(View.GONE);
			findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
			findViewById(R.id.ll_apply_container).setVisibility(View.GONE);
		}
		if (TextUtils.equals(mActivity.getTitle(), "购票")) {
			findViewById(R.id.ll_company_container).setVisibility(View.GONE);
			findViewById(R.id.ll_apply_container).setVisibility(View.GONE);
		}
		// The butler style hides the bottom bar last, so this wins over the flavor rule above.
		if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
			llBottomContainer.setVisibility(View.GONE);
		}

		// This assigns the static mAdapter, so the most recently created fragment's adapter is the
		// one refreshTicketData reloads.
		mAdapter = new BaseListAdapter<Admission.Ticket>(getActivity(), new ArrayList<>()) {

			@Override
			public View bindView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.adapter_item_event_detail_ticket, parent, false);
				}
				TextView ticketName = (TextView) ViewHolder.get(convertView, R.id.tv_ticket_name);
				TextView ticketPrice = (TextView) ViewHolder.get(convertView, R.id.tv_ticket_price);
				TextView ticketDesc = (TextView) ViewHolder.get(convertView, R.id.tv_summary);

				Admission.Ticket ticket = getItem(position);
				ticketName.setText(ticket.name);
				// The price is divided by 100 and prefixed with ￥. For example, a price of 2500
				// gives "￥25.0", since a Double's string form always shows at least one decimal.
				ticketPrice.setText("￥" + Double.valueOf(ticket.price / 100.0));
				ticketDesc.setText(ticket.summary);

				return convertView;
			}
		};

		// Tapping a ticket opens CreateTicketActivity with the ticket's JSON under request code
		// 100. onActivityResult takes no action for 100.
		mAdapter.setOnInViewClickListener(R.id.ll_ticket_detail_container, new BaseListAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View parentV, Integer position, Object values) {
				Bundle bundle = new Bundle();
				Gson gson = new Gson();
				bundle.putString("ticket", gson.toJson(values));
				startActivityForResult(CreateTicketActivity.class, bundle, 100);
			}
		});

		lvTicket.setAdapter(mAdapter);
	}

	/**
	 * Maps an event type to section visibility. Type 1 shows the apply section. Type 2 hides apply
	 * and shows companies. Type 3 shows the speaker and schedule links and the speaker apply
	 * button, leaves a blank space for exhibit apply, and hides companies. Type 4 shows attendees.
	 * Types 5 to 9 hide both apply and companies. Any other value changes nothing.
	 */
	private void displayUIByEventType(int eventType) {
		LogUtil.d("dev type:" + eventType);
		switch (eventType) {
			case 1:
				llApplyContainer.setVisibility(View.VISIBLE);
				break;
			case 2:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.VISIBLE);
				break;
			case 3:
				tvSpeaker.setVisibility(View.VISIBLE);
				tvSchedule.setVisibility(View.VISIBLE);
				ivSpeakApply.setVisibility(View.VISIBLE);
				ivExhibitApply.setVisibility(View.INVISIBLE);
				llCompanyContainer.setVisibility(View.GONE);
				break;
			case 4:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.GONE);
				llAttendee.setVisibility(View.VISIBLE);
				break;
			case 5:
			case 6:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.GONE);
				break;
			case 7:
			case 8:
			case 9:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Static so that code without an instance can ask it. It is true when the host is
	 * MainTabActivity or its title is the purchase label.
	 */
	public static boolean isBuyTicketUI(BaseActivity mActivity) {
		return (mActivity instanceof MainTabActivity) || (TextUtils.equals(mActivity.getTitle(), "购票"));
	}

	private boolean isSchedule() {
		// Schedule mode means the host's title equals the agenda string, or the app is built with
		// one particular flavor.
		return TextUtils.equals(getString(R.string.conference_agenda), mActivity.getTitle()) || (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.GMIC_SYDNEY);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		if (isSchedule()) {
			// Schedule mode uses the two-argument form with 7. Both forms report to
			// onGetEventDetail.
			mEventController.getEventDetail(mEventItem.id, 7);
		} else {
			mEventController.getEventDetail(mEventItem.id);
		}
		// File results arrive in onGetEventFileList.
		mEventController.getEventFileList(mEventItem.id);

		llMeetingContainer.setVisibility(View.GONE);
		if (!isSchedule()) {
			// Attendees are requested only outside schedule mode. The reply goes to
			// onGetAttendeeList.
			mAttendeeController.getNewAttendeeList(0, 0, 10, mEventItem.id);//与会嘉宾
		}

		if (isBuyTicketUI(mActivity)) {//购票界面隐藏
			findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
		}
		//参会企业
		mExhibitorController.getExhibitorList(mEventItem.id, 0, 100);
		//主办承办等
		mSponsorController.getSponsorList(mEventItem.id);

		// Listeners are attached after the requests are sent. The views already exist because
		// binding happened in onCreateView.
		initClickListener();

		TicketService ticketService = WebExpoApplication.retrofit.create(TicketService.class);
		// Tickets are fetched for MainTabActivity.sEvent, the global current event, not for
		// mEventItem. Replies are appended to the static adapter without clearing it first, and a
		// null body or a failure is ignored.
		Call<ListResult<Admission.Ticket>> ticektList_call = ticketService.getTicketListing(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id);
		ticektList_call.enqueue(new Callback<ListResult<Admission.Ticket>>() {

			@Override
			public void onResponse(Call<ListResult<Admission.Ticket>> call, Response<ListResult<Admission.Ticket>> response) {
				if (response.body() == null) {
					return;
				} else {
					mAdapter.addAll(response.body().list);

				}
			}

			@Override
			public void onFailure(Call<ListResult<Admission.Ticket>> call, Throwable t) {

			}
		});
	}

	private void initFileAdapter() {
		// File rows show the file name and its size in KB.
		mFileAdapter = new BaseRecyclerViewAdapter<EventFile>(mActivity, new ArrayList<EventFile>()) {
			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				TextView tvFileName = (TextView) holder.get(R.id.file_name);
				TextView tvFileSize = (TextView) holder.get(R.id.file_size);

				EventFile file = getItem(position);
				tvFileName.setText(file.filename);
				// The size is divided by 1024 and rounded half-up to two places. For example, 1536
				// gives "1.50KB" and 100 gives "0.10KB".
				tvFileSize.setText(new BigDecimal(file.filesize / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP) + "KB");
			}

			@Override
			public View createView(ViewGroup parent, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_event_file, parent, false);
			}
		};
		mFileAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View parentV, Integer position, Object values) {
				// Tapping a file hands its fileurl to PdfActivity.
				EventFile file = (EventFile) values;
				Bundle bundle = new Bundle();
				bundle.putString("fileurl", file.fileurl);
				startActivity(PdfActivity.class, bundle);
			}
		});
		// The layout manager and the file adapter are set here.
		rvFileList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		rvFileList.setAdapter(mFileAdapter);
	}

	/**
	 * Sets fade in and fade out animations and starts automatic flipping. It then routes flipper
	 * touches to onTouch so the gesture detector sees them.
	 */
	private void startFlip() {
		// 设置View动画方式
		flipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fade_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fade_out));
		// 自动播放
		flipper.startFlipping();
		// 触摸侦听，用于处理手动滑屏
		flipper.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's verdict, which is true only when onFling consumed the gesture.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * Fills every event field on the screen from eventItem. It is called once from arguments when
	 * JSON was given and again after each successful detail reply.
	 */
	private void updateEventUI(EventItem eventItem) {
		LogUtil.d("devlog mEventItem:" + new Gson().toJson(mEventItem));
		if (mEventItem.ticketlist != null) {
			LogUtil.d("devlog tickets:" + new Gson().toJson(mEventItem.ticketlist));
		}

		// 轮播图
		flipper.removeAllViews();
		String sliderUrl = eventItem.logourl;
		// The first slider URL is preferred over the logo. For example, logourl L with sliderurls
		// [A, B] makes the first added image A.
		if (eventItem.sliderurls != null && eventItem.sliderurls.size() > 0) {
			sliderUrl = eventItem.sliderurls.get(0);
		}
		if (!TextUtils.isEmpty(sliderUrl)) {
			ImageView slideView = (ImageView) mActivity.getLayoutInflater().inflate(R.layout.layout_image, flipper, false);
			Picasso.with(mActivity).load(sliderUrl).placeholder(R.drawable.default_img).centerCrop().fit().into(slideView);
			// Earlier flipper children are cleared at the top of this method, so each call
			// rebuilds the images.
			flipper.addView(slideView);
		}
		if (eventItem.sliderurls != null && eventItem.sliderurls.size() > 1) {
			for (String sliderurl : eventItem.sliderurls.subList(1, eventItem.sliderurls.size())) {
				LogUtil.d("devlog sliderUrl:" + sliderurl);
				if (!TextUtils.isEmpty(sliderurl)) {
					ImageView slideView = (ImageView) mActivity.getLayoutInflater().inflate(R.layout.layout_image, flipper, false);
					Picasso.with(mActivity).load(sliderurl).placeholder(R.drawable.default_img).centerCrop().fit().into(slideView);
					flipper.addView(slideView);
				}
			}
		}
		flipper.getChildCount();
		tvTitle.setText(eventItem.fullname);

		Utility.initWebview(mActivity, webviewSummary, true);
		// The raw content is loaded first. readHtmlFormAssets then reloads the view with the
		// template only when its chosen text is non-empty, so if both content and summary are
		// empty the raw load remains.
		webviewSummary.loadData(eventItem.content, "text/html; charset=UTF-8", null);

		// One flavor prefers summary and falls back to content. All other flavors prefer content
		// and fall back to summary.
		if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
			//WebExpo大数据活动详情-->活动介绍
			String htmlText = (!TextUtils.isEmpty(mEventItem.summary)) ? mEventItem.summary : mEventItem.content;
			readHtmlFormAssets(mActivity, webviewSummary, htmlText);
		} else {
			String htmlText = (!TextUtils.isEmpty(mEventItem.content)) ? mEventItem.content : mEventItem.summary;
			readHtmlFormAssets(mActivity, webviewSummary, htmlText);
		}
		// The butler and assistant styles show the add-ticket row. Other styles hide the "more"
		// container and show the web view directly.
		if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
			llAddTicketContainer.setVisibility(View.VISIBLE);
			tvIntroductTitle.setText("简介");
		} else {
			llMoreIntroductContainer.setVisibility(View.GONE);
			webviewSummary.setVisibility(View.VISIBLE);
			tvIntroductTitle.setText("活动介绍");
		}
		tvLocation.setText(eventItem.address);
		// The date range is formatted by Utils from opentime and closetime.
		tvDate.setText(Utils.getDateString(eventItem.opentime, eventItem.closetime));
		tvSummary.setText(eventItem.summary);

		// An expired event gets the ended label and a signup button that is disabled and
		// unclickable.
		if (Utils.isEventExpired(eventItem)) {
			tvSignup.setText("已结束");
			tvSignup.setEnabled(false);
			tvSignup.setClickable(false);
		}
		// Pricing is worked out from ticketlist through Utils' max and min helpers, so the list
		// must be non-empty here.
		if (mEventItem.ticketlist != null && mEventItem.ticketlist.size() > 0) {
			LogUtil.d("devlog ticketlist:" + mEventItem.ticketlist.size());
			Admission.Ticket maxPriceTicket = Utils.getMaxPriceTicket(mEventItem);
			Admission.Ticket minPriceTicket = Utils.getMinimumPriceTicket(mEventItem);
			// With a single ticket, a price of 0 reads as free. Otherwise the text is the name
			// plus the price. For example, "VIP" at 8000 gives "VIP ￥80.0".
			if (mEventItem.ticketlist.size() == 1) {
				if (maxPriceTicket.price == 0) {
					conferenceCost.setText("免费");
				} else {
					conferenceCost.setText(maxPriceTicket.name + " ￥" + maxPriceTicket.price / 100f);
					mSelectedTicket = maxPriceTicket;
					// A new TicketController is made for each call, with this fragment as its
					// callback. The coupon's promo detail arrives in onGetPromosDetail.
					TicketController ticketController = new TicketController(mActivity, this);
					ticketController.getPromosDetail(null, maxPriceTicket.coupon);
				}
			} else {
				// With several tickets a range is shown. For example, min 5000 and max 12000 give
				// "￥50.0-￥120.0", and equal prices give a single value.
				if (minPriceTicket.price != maxPriceTicket.price) {
					conferenceCost.setText("￥" + (minPriceTicket.price / 100f) + "-￥" + (maxPriceTicket.price / 100f));
				} else {
					conferenceCost.setText("￥" + (minPriceTicket.price / 100f));
				}
			}

			// Any ticket makes signup visible, fully opaque and clickable, with the sign-up-now
			// label.
			tvSignup.setVisibility(View.VISIBLE);
			tvSignup.setText("立即报名");
			tvSignup.setAlpha(1.0f);
			tvSignup.setClickable(true);
		} else {
			// 不能点击
			Log.d("devlogs", "close baoming", new Exception());
			tvSignup.setVisibility(View.VISIBLE);
			tvSignup.setText("报名已关闭");
			tvSignup.setAlpha(0.6f);
			tvSignup.setClickable(false);
		}

	}

	/**
	 * Reads the asset style/newscontents.html and replaces every "html_content" token with
	 * htmlText. The result is loaded into the web view as UTF-8 HTML. When htmlText is empty the
	 * web view is left as it was. An IOException is rethrown unchecked, so a missing asset crashes
	 * the caller.
	 */
	public static void readHtmlFormAssets(BaseActivity mActivity, WebView webviewSummary, String htmlText) {
		try {
			InputStream is = mActivity.getAssets().open("style/" + "newscontents.html");
			byte[] bytes = new byte[is.available()];
			is.read(bytes);
			is.close();
			LogUtil.d("mEvent.content:" + htmlText);
			String html = new String(bytes, "utf-8");
			if (!TextUtils.isEmpty(htmlText)) {
				html = html.replace("html_content", htmlText);
				webviewSummary.loadData(html, "text/html;charset=utf-8", null);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onGetEventDetail(boolean success, EventItem eventItem, String msg) {
		if (success) {
			mEventItem = eventItem;
			updateEventUI(mEventItem);
			if (isSchedule() || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
				LogUtil.d("devlogs eventItem.eventlist:" + new Gson().toJson(eventItem.eventlist));
				// In schedule mode, or for one flavor, the event's sub-events fill the schedule
				// list. Skipping duplicates keeps repeated replies from doubling the rows.
				mScheduleAdapter.addAllWithoutDuplicate(eventItem.eventlist);
			}
		} else {
			showCustomToast(msg);
		}
	}

	@Override
	public void onGetEventFileList(boolean success, ArrayList<EventFile> files, String msg) {
		if (success) {
			mFileAdapter.clear();
			mFileAdapter.addAll(files);
		} else {
			showCustomToast(msg);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.d("dev", "...onFling...");
		if (e1.getX() > e2.getX()) {
			flipper.showNext();
			return true;
		} else if (e1.getX() < e2.getX()) {
			flipper.showPrevious();
			return true;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * 分享事件
	 *
	 * @param mHostActivity
	 * @param event
	 */
	public static void shareToFriends(BaseActivity mHostActivity, EventItem event) {
		// Sharing requires a logged-in user. Without one, a login prompt is shown and nothing is
		// shared.
		User user = WebExpoApplication.getInstance().getUser_2();
		//如果未登录，不允许分享
		if (user == null) {

			ConfirmActivity.startActivity(mHostActivity, "", "您还没有登录，现在去登录？", "确定", "取消");
			return;
		}

		// The butler style refuses to share until the event has its own share URL.
		if (TextUtils.isEmpty(event.shareurl) && Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
			mHostActivity.showCustomToast("请先配置分享链接");
			return;
		}

		String suffix = "";
		// The profile's qr value is appended as "u" when a profile exists.
		if (MainTabActivity.sProfile != null) {
			suffix = "&u=" + MainTabActivity.sProfile.qr;
		}

		String share_url;
		// For example, shareurl S, id 42 and qr abc build "S/event/item?id=42&u=abc". Without a
		// shareurl, the base from HttpConfig is used instead and must end with its own slash.
		if (!TextUtils.isEmpty(event.shareurl)) {
			share_url = event.shareurl + "/event/item?id=" + event.id + suffix;
		} else {
			share_url = HttpConfig.getBaseShareUrl() + "event/item?id=" + event.id + suffix;
		}

		// The butler style adds orgid before the final "&dp=0", so dp is always the last
		// parameter.
		if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
			share_url += "&orgid=" + event.orgid;
		}
		share_url += "&dp=0";
		LogUtil.d("dev share url:" + share_url);
		ShareUtils.showShare(mHostActivity, share_url, event.fullname, event.summary, event.logourl, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
			case ConfirmActivity.REQUEST_CODE_CONFIRM: {
				startActivity(SignInActivity.class);
			}
			break;
		}
	}

	private void initClickListener() {
		// Every listener points at onClick, which tells views apart by id.
		tvSignup.setOnClickListener(this);
		tvLocation.setOnClickListener(this);
		share.setOnClickListener(this);
		webviewSummary.setOnClickListener(this);
		ivFavorite.setOnClickListener(this);

		tvMeetingCompany.setOnClickListener(this);
		tvMeetingSignin.setOnClickListener(this);
		tvMeetingSchedule.setOnClickListener(this);
		tvImportantGuest.setOnClickListener(this);
		tvSpeaker.setOnClickListener(this);
		tvSchedule.setOnClickListener(this);
		ivSpeakApply.setOnClickListener(this);
		ivExhibitApply.setOnClickListener(this);
		tvEventEdit.setOnClickListener(this);
		tvEventSetting.setOnClickListener(this);
		tvEventReserve.setOnClickListener(this);
		tvEventDetail.setOnClickListener(this);
		tvAllCompany.setOnClickListener(this);
		tvMore.setOnClickListener(this);
		tvAddTicket.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle is made for each click, so no extras carry over from a previous tap.
		Bundle bundle = new Bundle();

		switch (v.getId()) {
			case R.id.tv_signup://立即报名
				// One flavor opens an external web page and returns before the login check.
				if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.GMIC_SYDNEY) {
					Utility.viewWebUrl(mActivity, "http://conference.example");

					return;
				}

				// Logged-out users get a login prompt. Logged-in users go to EnlistConfirmActivity
				// with the event JSON only if tickets exist; otherwise the tap does nothing.
				if (WebExpoApplication.getInstance().getUser_2() == null) {
					ConfirmActivity.startActivity(EventDetailFragment.this, "", "您还没有登录，现在去登录？", "确定", "取消");

				} else {
					if (mEventItem.ticketlist != null && mEventItem.ticketlist.size() > 0) {
						LogUtil.d("devlog origin eventItem:" + mEventItem);
						bundle.putString("event", new Gson().toJson(mEventItem));
						startActivity(EnlistConfirmActivity.class, bundle);
					}
				}
				break;
			case R.id.share:
				//分享
				shareToFriends(mActivity, mEventItem);
				break;
			case R.id.iv_favorite://收藏
				if (WebExpoApplication.getInstance().getUser_2() == null) {
					ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？", "确定", "取消");
				} else {
					// The request sent depends on mIsFavorited, which changes only in the success
					// callbacks below. Adding also passes MainTabActivity.sEvent.id.
					if (mIsFavorited) {//已经收藏
						mFavoriteController.removeFavorite(mEventItem.id, 1);
					} else {
						mFavoriteController.addFavorite(mEventItem.id, 1, MainTabActivity.sEvent.id);
					}
				}
				break;
			case R.id.iv_speak_apply:
				if (WebExpoApplication.getInstance().getUser_2() == null) {
					ConfirmActivity.startActivity(mActivity, "", "您还没有登录，现在去登录？", "确定", "取消");
				} else {
					// Speaker applications carry the event id. The exhibit application below opens
					// without extras.
					bundle.putLong("event_id", mEventItem.id);
					startActivity(ApplySpeakerActivity.class, bundle);
				}
				break;
			case R.id.iv_exhibit_apply:
				if (WebExpoApplication.getInstance().getUser_2() == null) {
					ConfirmActivity.startActivity(mActivity, "", "您还没有登录，现在去登录？", "确定", "取消");
				} else {
					startActivity(ApplyExhibitActivity.class);
				}
				break;
			case R.id.tv_meeting_signin:
				startActivity(MyQRCodeActivity.class);
				break;
			case R.id.tv_meeting_company:
				bundle.putString("title", "参会企业");
				// This passes the event id, unlike tv_all_company further down, which passes only
				// a title and show_alphabet.
				bundle.putLong("event_id", mEventItem.id);
				startActivity(ExhibitorListActivity.class, bundle);
				break;
			case R.id.tv_meeting_schedule:
			case R.id.tv_schedule:
				bundle.putString("title", mEventItem.fullname);
				bundle.putLong("event_id", mEventItem.id);
				startActivity(EventScheduleActivity.class, bundle);
				break;
			case R.id.tv_important_guest:
			case R.id.tv_speaker:
				// The speaker list is opened without an alphabet index, with "type" 10 in both
				// styles.
				bundle.putLong("event_id", mEventItem.id);
				bundle.putBoolean("show_alphabet", false);
				bundle.putString("title", "演讲嘉宾");
				if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
					bundle.putInt("type", 10);
				} else {
					bundle.putInt("type", 10);
				}
				startActivity(AttendeeActivity.class, bundle);
				break;
			case R.id.tv_event_reserve:
				bundle.putString("event", new Gson().toJson(mEventItem));
				break;
			case R.id.tv_event_edit://编辑
				bundle.putString("event", new Gson().toJson(mEventItem));
				startActivity(PublishEventActivity.class, bundle);
				break;
			case R.id.tv_event_setting://管理
				bundle.putString("event", new Gson().toJson(mEventItem));
				startActivity(EventSettingActivity.class, bundle);
				break;
			case R.id.tv_all_company:

				bundle.putBoolean("show_alphabet", false);
				bundle.putString("title", "参会企业");
				//企业列表
				startActivity(ExhibitorListActivity.class, bundle);
				break;
			case R.id.tv_event_detail:
				// The content is passed separately alongside the full event JSON.
				bundle.putString("content", mEventItem.content);
				bundle.putString("event", (new Gson()).toJson(mEventItem));
				startActivity(EventDetailIntroductionActivity.class, bundle);
				break;
			case R.id.tv_location:
				// Opens only when mEventItem.gps is set. The "longtitude" key is spelled as
				// LocationActivity must read it.
				if (mEventItem.gps == null) {
					break;
				}
				bundle.putDouble("latitude", mEventItem.gps.lat);
				bundle.putDouble("longtitude", mEventItem.gps.lng);
				bundle.putString("address", mEventItem.address);
				startActivity(LocationActivity.class, bundle);
				break;
			case R.id.tv_add_ticket:
				// Opens ticket management under request code 100, which onActivityResult ignores.
				startActivityForResult(TicketManageActivity.class, bundle, 100);
				break;
		}
	}

	@Override
	public void onParticipantEvent(boolean success, String msg) {

	}

	@Override
	public void onGetAttendeeList(boolean success, ArrayList<Attendee> attendees, Pagination pagination, int type, long eventId, int scope, String msg) {
		LogUtil.d("devlogs  onGetAttendeeList");
		if (success) {
			if (isSchedule()) {//日程
				LogUtil.d("devlog isSchedule");
				mAttendeesMap.put(eventId, attendees);
				mScheduleAdapter.notifyDataSetChanged();
			} else {
				mAttendeeAdapter.clear();
				//与会嘉宾
				ArrayList<Attendee> newAttendees = new ArrayList<>();
				// The first entry decides the form of the whole list. If its guest is null, the
				// entries are used as they are. Otherwise every entry's guest is converted
				// instead.
				if (attendees.size() > 0) {
					if (attendees.get(0).guest == null) {
						mAttendeeAdapter.addAll(attendees);
					} else {
						for (int i = 0; i < attendees.size(); i++) {
							Gson gson = new Gson();
							// A Gson round trip copies the guest's fields into a new Attendee.
							// Each copy's eventid is then taken from the first entry.
							Attendee attendee = gson.fromJson(gson.toJson(attendees.get(i).guest), Attendee.class);
							attendee.eventid = attendees.get(0).eventid;
							newAttendees.add(attendee);
						}
						mAttendeeAdapter.addAll(newAttendees);
					}
				}

				LogUtil.d("devlog mAttendeeAdapter:" + mAttendeeAdapter.getItemCount());
				if (mAttendeeAdapter.getItemCount() > 0) {
					//购票-->不显示
					if (!isBuyTicketUI(mActivity) && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
						// The attendee section is shown only when rows exist, the screen is not
						// the purchase UI, and the app is not one particular flavor. This method
						// never hides the section again.
						llAttendee.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onApplyAttendee(boolean success, Attendee attendeeFullInfo, String msg) {

	}

	@Override
	public void onRemoveFavorite(boolean success, String msg) {
		// On success the icon and the preference are updated under the same namespace and key that
		// initViews reads, so the state survives a restart.
		if (success) {
			mIsFavorited = false;
			ivFavorite.setImageResource(R.drawable.shoucang_normal);
			Preferences.getInstance("" + MainTabActivity.sProfile.id).putBoolean(mEventItem.id + "", mIsFavorited);
		}
	}

	@Override
	public void onAddFavorite(boolean success, String msg) {
		if (success) {
			// Mirrors onRemoveFavorite and stores true under the same key.
			mIsFavorited = true;
			ivFavorite.setImageResource(R.drawable.shoucang_zhong);
			Preferences.getInstance("" + MainTabActivity.sProfile.id).putBoolean(mEventItem.id + "", mIsFavorited);
		}
	}

	@Override
	public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> tickets, String message) {

	}

	@Override
	public void onGetFavoriteEventList(boolean success, ArrayList<EventItem> events, String msg) {

	}

	@Override
	public void onGetPromosList(boolean success, ArrayList<Promos> promoses, String msg) {
	}

	@Override
	public void onGetPromosDetail(boolean success, Promos promos, String msg, String code) {
		// EnlistConfirmActivity writes the discounted price into conferenceCost using
		// mSelectedTicket. The ticket name is then put in front if missing; for example, "VIP"
		// with "￥60.0" becomes "VIP ￥60.0".
		if (success) {
			LogUtil.d("dev mPromos:" + new Gson().toJson(promos));
			EnlistConfirmActivity.updatePromosInfo(mActivity, conferenceCost, promos, mSelectedTicket);
			if (!conferenceCost.getText().toString().contains(mSelectedTicket.name)) {
				conferenceCost.setText(mSelectedTicket.name + " " + conferenceCost.getText());
			}
		} else {
			showCustomToast(msg);
		}
	}

	@Override
	public void onGetModifyPromos(boolean success, Promos promos, String msg) {

	}

	@Override
	public void onGetEventParticipantList(boolean success, EventParticipantBean eventParticipantBean, String msg) {

	}

	@Override
	public void onGetEventList(boolean success, EventBean eventListBean, String msg) {

	}

	@Override
	public void onGetUserAttendeeList(boolean success, ArrayList<EventItem> events, String msg) {

	}

	@Override
	public void onGetFavoriteExhibitorList(boolean success, ArrayList<Company> companies, String msg) {

	}

	@Override
	public void onRemoveExhibitorContact(boolean success, String msg) {

	}

	@Override
	public void onGetFavoriteProductList(boolean success, ArrayList<Product> favoriteProductList, String msg) {

	}

	@Override
	public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String msg) {

	}

	@Override
	public void onCreateOrModifyEvent(boolean success, EventItem eventItem, String msg) {

	}

	@Override
	public void onCheckInAttendee(boolean success, Person person, String qrCode, String msg) {

	}

	@Override
	public void getSponsorList(boolean success, ArrayList<Company> sponsors, String msg) {
		// Sponsors are added without duplicates, so repeated replies do not double the rows.
		// Failures are ignored.
		if (success) {
			mSponsorAdapter.addAllWithoutDuplicate(sponsors);
		}
	}

	@Override
	public void onGetExhibitorList(boolean success, final ArrayList<Exhibitor> exhibitors, Pagination pagination, String msg) {
		// Each successful reply builds a new horizontal adapter over the reply's list, so the
		// newest reply replaces what was shown. Tapping a logo opens CompanyActivity with the
		// exhibitor's JSON.
		if (success) {
			//参会企业
			BaseRecyclerViewAdapter<Exhibitor> mExhibitorAdapter = new BaseRecyclerViewAdapter<Exhibitor>(mActivity, exhibitors) {
				@Override
				public void bindView(RecyclerViewHolder holder, int position) {
					Exhibitor exhibitor = getItem(position);
					ImageView ivLogo = (ImageView) holder.get(R.id.iv_logo);
					// Only the logo is filled, because the name view passed to Utils is null.
					Utils.setCompanyLogoAndName(exhibitor, null, ivLogo);
				}

				@Override
				public View createView(ViewGroup parent, int viewType) {
					return mInflater.inflate(R.layout.adapter_item_exhibitor_horizontal, parent, false);
				}
			};
			mExhibitorAdapter.setOnInViewClickListener(R.id.iv_logo, new BaseRecyclerViewAdapter.OnInternalClickListener() {
				@Override
				public void onClick(View v, View parentV, Integer position, Object values) {
					//企业详情
					Bundle bundle = new Bundle();
					Gson gson = new Gson();
					bundle.putString("exhibitor", gson.toJson(values));
					startActivity(CompanyActivity.class, bundle);
				}
			});
			if (tvNoCompany != null) {
				// An empty or null list shows the no-company label and hides the "all" link. For
				// example, 3 exhibitors hide the label and show the link. The block is skipped
				// when tvNoCompany is null.
				if (exhibitors == null || exhibitors.size() == 0) {
					tvNoCompany.setVisibility(View.VISIBLE);
					tvAllCompany.setVisibility(View.GONE);
				} else {
					tvNoCompany.setVisibility(View.GONE);
					tvAllCompany.setVisibility(View.VISIBLE);
				}
			}
			rvCompany.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
			rvCompany.setAdapter(mExhibitorAdapter);
		}
	}

	/**
	 * Static and public, so refreshTicketData can reach it. initViews replaces it every time a
	 * fragment is set up.
	 */
	public static BaseListAdapter<Admission.Ticket> mAdapter;

	/**
	 * Reloads the ticket list for MainTabActivity.sEvent into the static adapter, clearing it
	 * before adding. It needs mAdapter to be assigned and sEvent to be non-null. A null body or a
	 * failure leaves the current list as it is.
	 */
	public static void refreshTicketData() {
		TicketService ticketService = WebExpoApplication.retrofit.create(TicketService.class);
		Call<ListResult<Admission.Ticket>> ticektList_call = ticketService.getTicketListing(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id);
		ticektList_call.enqueue(new Callback<ListResult<Admission.Ticket>>() {

			@Override
			public void onResponse(Call<ListResult<Admission.Ticket>> call, Response<ListResult<Admission.Ticket>> response) {
				if (response.body() == null) {
					return;
				} else {
					mAdapter.clear();
					mAdapter.addAll(response.body().list);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Call<ListResult<Admission.Ticket>> call, Throwable t) {

			}
		});
	}

	@Override
	public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String message) {

	}

	@Override
	public void onGetExhibitorContactList(boolean success, ArrayList<Person> contacts, String message) {

	}

	@Override
	public void onSetExhibitorContact(boolean success, String message) {

	}

	@Override
	public void onAddExhibitorReception(boolean success, String qrCode, Person person, String msg) {

	}

	@Override
	public void onGetExhibitorReceptionList(boolean success, ArrayList<Person> persons, Pagination pagination, String msg) {

	}

	@Override
	public void onSearchExhibitor(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String msg) {

	}

	@Override
	public void onGetAttendeeHotelList(boolean success, ArrayList<Attendee> attendees, String msg) {

	}

	@Override
	public void onGetAttendeeDetail(boolean success, Attendee attendee, String msg) {

	}

	@Override
	public void onGetAttendeeTrafficList(boolean success, ArrayList<Attendee> attendees, String msg) {

	}

	@Override
	public void onSearchAttendee(boolean success, ArrayList<Attendee> attendees, Pagination pagination, String msg) {

	}

	@Override
	public void onGetAttendeeSeatList(boolean success, ArrayList<Attendee> attendees, String msg) {

	}

	@Override
	public void onAddAttendee(boolean success, Attendee attendeeFullInfo, String msg) {

	}

	@Override
	public void onDeleteUserAttendee(boolean success, String msg) {

	}
}
