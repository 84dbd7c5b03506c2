/*
 * Shows one bigshot's profile, topic, events and booking list, and lets the user book them.
 * initViews decodes the "big_shot" JSON extra into mBigShot and fills the header. initEvents, the
 * click handlers and the result handler all read that same mBigShot, so they must run after it.
 * initEvents starts two Retrofit calls whose callbacks fill the event and booking adapters. A free
 * booking opens PreOrderBigShotActivity at once; a priced one creates an order, then opens
 * PayActivity from onCreateOrder, then opens PreOrderBigShotActivity from onActivityResult once
 * payment returns RESULT_OK.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.pattern.widget.CircleImageView;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayActivity;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Guest;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.service.BigShotService;
import cn.velravo.webexpo.util.BaseListResponse;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.math.BigDecimal;
import java.util.ArrayList;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 大咖信息
 */
public class BigShotDetailActivity extends BaseOrderActivity implements CommonPopupListWindow.OnPopupItemClickListener {

    /**
     * 参会者头像
     */
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    /**
     * 参会者昵称
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * 参会者公司与职位信息
     */
    @BindView(R.id.tv_company_and_title)
    TextView tvCompanyAndTitle;
    /**
     * 关于参会者
     */
    @BindView(R.id.tv_about_attendee)
    TextView tvAboutAttendee;
    /**
     * 参会者的会议列表
     */
    @BindView(R.id.rv_event)
    RecyclerViewForScrollView rvEvent;
    /**
     * 预约大咖按钮
     */
    @BindView(R.id.tv_pre_order_bigshot)
    TextView tvPreOrderBigshot;
    @BindView(R.id.open_more)
    ImageView openMore;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.rv_book)
    RecyclerViewForScrollView rvBook;
    @BindView(R.id.ll_event_container)
    LinearLayout llEventContainer;
    @BindView(R.id.tv_book_count)
    TextView tvBookCount;
    @BindView(R.id.activity_root_container)
    LinearLayout activityRootContainer;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    /**
     * Service used for the guest event listing in initEvents.
     */
    private BigShotService mBigshotService = WebExpoApplication.retrofit.create(BigShotService.class);

    /**
     * Service used by getFormList for the booking list.
     */
    private BigShotService mBigShotService = WebExpoApplication.retrofit.create(BigShotService.class);
    /**
     * Set in initViews and null before then; every later handler dereferences it and its guest
     * without checks.
     */
    private BigShot mBigShot;
    /**
     * Starts empty and is filled only by the event listing callback in initEvents.
     */
    private BaseRecyclerViewAdapter<EventItem> mEventAdapter;
    /**
     * Refilled by getFormList, which clears it first, so tvBookCount always matches the latest
     * response.
     */
    private BaseRecyclerViewAdapter<BigShot> mBookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_big_shot_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("大咖信息");
        // The BUTLER style hides the booking button and the event section and keeps the more menu;
        // any other style hides only the more menu.
        if(Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            tvPreOrderBigshot.setVisibility(View.GONE);
            findViewById(R.id.ll_event_container).setVisibility(View.GONE);
        } else {
            openMore.setVisibility(View.GONE);
        }
        // The lines below dereference mBigShot and mBigShot.guest directly, so the extra must
        // carry a BigShot JSON with a guest object.
        mBigShot = new Gson().fromJson(this.getIntent().getStringExtra("big_shot"), BigShot.class);
        tvTopic.setText(mBigShot.memo);
        // Only the first topic is shown; a null or empty list leaves the title as laid out.
        if(mBigShot.topics != null && mBigShot.topics.size() > 0){
            tvTopicTitle.setText(mBigShot.topics.get(0));
        }
        NetworkUtils.displayPictureWithoutResize(mBigShot.guest.avatarurl, R.drawable.default_avatar, ivAvatar);
        tvName.setText(mBigShot.guest.realname);
        // Company and title are joined by a single space into one line.
        tvCompanyAndTitle.setText(mBigShot.guest.company + " " + mBigShot.guest.title);
        mEventAdapter = new BaseRecyclerViewAdapter<EventItem>(this, new ArrayList<EventItem>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                EventItem eventItem = getItem(position);
                TextView tvEventSubject = (TextView) holder.get(R.id.tv_event_subject);
                TextView tvEventDate = (TextView) holder.get(R.id.tv_event_date);
                TextView tvEventAddress = (TextView) holder.get(R.id.tv_event_address);
                tvEventSubject.setText("会议主题:" + eventItem.fullname);
                // The date line comes from Utils.getDateString over the event's open and close
                // times; subject and address get fixed labels.
                tvEventDate.setText("时间: " + Utils.getDateString(eventItem.opentime, eventItem.closetime));
                tvEventAddress.setText("地点: " + eventItem.address);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_guest_event, parent, false);
            }
        };
        rvEvent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvEvent.setAdapter(mEventAdapter);
        // The guest summary fills the about section, separate from the bigshot memo shown in
        // tvTopic.
        tvAboutAttendee.setText(mBigShot.guest.summary);
        mBookAdapter = new BaseRecyclerViewAdapter<BigShot>(this, new ArrayList<BigShot>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_bigshot_book, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {

            }
        };
        rvBook.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvBook.setAdapter(mBookAdapter);
        // A price of zero labels the button as a free booking. Otherwise the price in cents is
        // shown in yuan with its fraction kept, so a price of 1999 shows 19.99.
        if (mBigShot.price == 0) {
            tvPreOrderBigshot.setText("免费预约");
        } else {
            tvPreOrderBigshot.setText("预约大咖" + BigDecimal.valueOf(mBigShot.price, 2).stripTrailingZeros().toPlainString() + "元");
        }

        // The top bar's right button becomes the share action handled in onRightClicked.
        mTopView.setRightBackground(R.drawable.fenxiang);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Requires MainTabActivity.sEvent to be set, since its id scopes the listing. A null body
        // or a failure leaves the event list empty.
        mBigshotService.getGuestEventListing(NetworkConfig.getQueryMap(), mBigShot.uid, MainTabActivity.sEvent.id).enqueue(new Callback<Guest>() {
            @Override
            public void onResponse(Call<Guest> call, Response<Guest> response) {
                if (response.body() != null) {
                    // Adds the guest's eventlist, skipping items the adapter already holds.
                    mEventAdapter.addAllWithoutDuplicate(response.body().eventlist);
                }
            }

            @Override
            public void onFailure(Call<Guest> call, Throwable t) {
            }
        });
        // Loads the booking list for the same uid as the event listing.
        getFormList(mBigShot.uid);
    }

    @Override
    public void onRightClicked(View v) {
        String link = "http://share.example/appt/guest/item";
        link+= "?uid="+ mBigShot.uid + "&from=singlemessage&isappinstalled=0";
        // Shares the uid-specific link with a title and a text naming the guest, using the app's
        // share logo.
        ShareUtils.showShare(this, link, "预约大咖", "解决痛点，欢迎约见"+ mBigShot.guest.realname, ShareUtils.getShareLogo(this), true);
    }

    @Override
    public void onClick(View v) {
        // The bigshot is passed as JSON under the same "big_shot" key this activity reads in
        // initViews.
        Bundle bundle = new Bundle();
        bundle.putString("big_shot", new Gson().toJson(mBigShot));
        switch (v.getId()) {
            case R.id.tv_pre_order_bigshot: {
                // Free bookings skip ordering. Priced ones build a one-item order for the
                // bigshot's uid, and payment follows in onCreateOrder.
                if (mBigShot.price == 0) {
                    startActivity(PreOrderBigShotActivity.class, bundle);
                } else {
                    Order order = new Order();
                    // Buyer name and phone come from MainTabActivity.sProfile, which must be
                    // non-null on this path.
                    order.realname = Utils.getName(MainTabActivity.sProfile);
                    order.cellphone = MainTabActivity.sProfile.cellphone;
                    Order.Good good = new Order.Good();
                    good.id = mBigShot.uid;
                    good.num = 1;
                    order.goods.add(good);
                    order.type = 4;
                    order.invoicememo = "预约大咖";
                    // The result arrives asynchronously in onCreateOrder.
                    mOrderController.createOrder(order, MainTabActivity.sProfile);
                }
                break;
            }
            case R.id.open_more: {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("个人信息");
                arrayList.add("大咖话题");
                // The two items are positions 0 and 1, matching the cases in onPopupItemClick;
                // reordering this list means changing both.
                CommonPopupListWindow commonPopupListWindow = new CommonPopupListWindow(this, findViewById(R.id.activity_root_container), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, arrayList, null, R.layout.layout_action_window_popup_list_item);
                commonPopupListWindow.setOnPopupItemClickListener(this);
                commonPopupListWindow.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            }
            default:
                // Other ids go to the base class handler.
                super.onClick(v);
        }
    }

    @Override
    public void onCreateOrder(boolean success, OrderDetail orderDetail, String errMsg) {
        // The base handler runs first for both outcomes.
        super.onCreateOrder(success, orderDetail, errMsg);
        // On success the order, profile and event id go to PayActivity. Its RESULT_OK under code
        // 112 is handled in onActivityResult; a failure only shows errMsg.
        if (success) {
            Bundle bundle = new Bundle();
            bundle.putString("order", new Gson().toJson(orderDetail));
            bundle.putString("profile", new Gson().toJson(MainTabActivity.sProfile));
            bundle.putLong("eventid", MainTabActivity.sEvent.id);
            // 112: 支付请求码
            startActivityForResult(PayActivity.class, bundle, 112);
        } else {
            showCustomToast(errMsg);
        }
    }

    @Override
    public void onPopupItemClick(View v, int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0: {
                bundle.putString("key_contact", new Gson().toJson(mBigShot.guest));
                startActivity(PersonDetailActivity.class, bundle);
                break;
            }
            case 1: {
                // Unlike the JSON extras elsewhere, this passes the bigshot as Serializable,
                // matching BigshotTopicActivity's getSerializableExtra.
                bundle.putSerializable("bigshot", mBigShot);
                startActivityForResult(BigshotTopicActivity.class, bundle, BigshotTopicActivity.REQUEST_CODE_ADD_BIGSHOT_TOPIC);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns here for every request code, before reaching the base handler.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 112: {
                // 支付完成后进入预约页
                Bundle bundle = new Bundle();
                bundle.putString("big_shot", new Gson().toJson(mBigShot));
                bundle.putInt("status", 100);
                startActivity(PreOrderBigShotActivity.class, bundle);
                break;
            }
            case BigshotTopicActivity.REQUEST_CODE_ADD_BIGSHOT_TOPIC: {
                // Shows the saved topic from the "result" extra. It also sets RESULT_OK, so
                // whoever opened this screen receives RESULT_OK when it finishes.
                String topic = data.getStringExtra("result");
                tvTopic.setText(topic);
                setResult(RESULT_OK);
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Requests only the first page, BaseListFragment.INIT_PAGE_NUMBER, of bookings for shotId; no
     * later page is loaded.
     */
    private void getFormList(Long shotId) {
        mBigShotService.getFormListing(NetworkConfig.getQueryMap(), BaseListFragment.INIT_PAGE_NUMBER, shotId).enqueue(new Callback<BaseListResponse<BigShot>>() {
            @Override
            public void onResponse(Call<BaseListResponse<BigShot>> call, Response<BaseListResponse<BigShot>> response) {
                if (response.body() != null) {
                    // Clearing first makes the list reflect only this response.
                    mBookAdapter.clear();
                    mBookAdapter.addAllWithoutDuplicate(response.body().getList());
                }
                // Runs for a null body too, then showing the current count. For example, three
                // rows returned show 预约列表(3).
                tvBookCount.setText("预约列表(" + mBookAdapter.getItemCount() + ")");
            }

            @Override
            public void onFailure(Call<BaseListResponse<BigShot>> call, Throwable t) {

            }
        });
    }
}
