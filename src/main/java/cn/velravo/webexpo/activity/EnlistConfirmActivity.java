/*
 * Confirms an event registration before an order is placed. It reads the event, the chosen ticket
 * and the ticket type from the launching Intent, fills the form from the user's profile, and shows
 * the ticket price with any promo discount. On confirm it checks the form and submits an order.
 * Network results come back through the callback methods: onGetProfile stores mProfile, which
 * confirming requires; onGetPromosDetail stores mPromos and recomputes the total; onGetEventPoster
 * stores mPoster; and onCreateOrder routes to payment or result screens. The ticket count is a
 * static field that is also read by the static updatePromosInfo.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.ExtData;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.service.TicketService;
import cn.velravo.webexpo.util.Utils;

import com.android.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.AdminMemo;
import network.user.model.Admission;
import network.user.model.Profile;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the profile, order, poster and ticket callbacks so the controllers created below can
 * report back here, and the date-set listener used by both child birthday pickers.
 */
public class EnlistConfirmActivity extends BaseOrderActivity implements IProfileCallback, IOrderCallback, IPosterCallback, ITicketCallback,
        DatePickerDialog.OnDateSetListener {

    @BindView(R.id.tv_event_name)
    TextView tvEventName;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_event_date)
    TextView tvEventDate;
    @BindView(R.id.tv_event_address)
    TextView tvEventAddress;
    @BindView(R.id.tv_ticket_name)
    TextView tvTicketName;
    @BindView(R.id.tv_ticket_price)
    TextView tvTicketPrice;
    @BindView(R.id.tv_ticket_total_price)
    TextView tvTicketTotalPrice;
    @BindView(R.id.tv_ticket_reward)
    TextView tvTicketReward;
    @BindView(R.id.et_contact_person)
    EditText etContactPerson;
    @BindView(R.id.et_contact_mobile)
    EditText etContactMobile;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.iv_identify_line)
    ImageView ivIdentifyLine;
    @BindView(R.id.et_identify)
    EditText etIdentify;
    @BindView(R.id.ll_identify_container)
    LinearLayout llIdentifyContainer;
    @BindView(R.id.ll_fapiao_container)
    LinearLayout llFapiaoContainer;
    @BindView(R.id.et_receipt_title)
    EditText etReceiptTitle;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_post_address)
    EditText etPostAddress;
    @BindView(R.id.tv_preferential_code)
    TextView tvPreferentialCode;
    @BindView(R.id.et_preferential_code)
    EditText etPreferentialCode;
    @BindView(R.id.tv_confirm_enlist)
    TextView tvConfirmEnlist;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_ticket_count)
    TextView tvTicketCount;

    /**
     * Both controllers get this activity as context and as callback, so their results arrive in
     * the on... methods further down.
     */
    private TicketController mTicketController = new TicketController(this, this);
    private PosterController mPosterController = new PosterController(this, this);
    /**
     * Null until onGetProfile succeeds; while it is null, tapping confirm only requests the
     * profile again and submits nothing.
     */
    private Profile mProfile;
    private EventItem mEventItem;
    private Admission.Ticket mSelectedTicket;
    /**
     * Filled by onGetPromosDetail or handlePromosInfo; while it is null, updatePromosInfo leaves
     * the discount row hidden and the total undiscounted.
     */
    private Promos mPromos;
    /**
     * True only when the event lists more than one ticket; it gates opening the ticket selection
     * screen.
     */
    private boolean mHasMultiTickets;

    /**
     * Static, so every instance and the static updatePromosInfo share it; initViews resets it to
     * 1, and onClick keeps it between 1 and 50.
     */
    private static int mTicketCount = 1;

    /**
     * Fixed promotion id and code sent with the TicketService request in handlePromosInfo.
     */
    public static final String PROMO_CODE_ID = "1463808583";
    public static final String PROMO_CODE = "573FF247OFF100";
    @BindView(R.id.ll_first_child_birthday_container)
    LinearLayout llFirstChildBirthdayContainer;
    @BindView(R.id.ll_second_child_birthday_container)
    LinearLayout llSecondChildBirthdayContainer;
    @BindView(R.id.tv_first_child_birthday)
    TextView tvFirstChildBirthday;
    @BindView(R.id.tv_second_child_birthday)
    TextView tvSecondChildBirthday;
    @BindView(R.id.ll_family_info_container)
    LinearLayout llFamilyInfoContainer;
    @BindView(R.id.et_parent)
    EditText etParent;
    @BindView(R.id.et_first_child_name)
    EditText etFirstChildName;
    @BindView(R.id.et_second_child_name)
    EditText etSecondChildName;
    @BindView(R.id.ll_second_child_info_container)
    LinearLayout llSecondChildInfoContainer;
    @BindView(R.id.iv_type_arrow)
    ImageView ivTypeArrow;
    @BindView(R.id.tv_ticket_discount_price)
    TextView tvTicketDiscountPrice;
    @BindView(R.id.ll_ticket_discount_container)
    LinearLayout llTicketDiscountContainer;
    @BindView(R.id.s_first_child_gender)
    Switch sFirstChildGender;
    @BindView(R.id.s_second_child_gender)
    Switch sSecondChildGender;

    @BindView(R.id.ll_ticket_select_container)
    LinearLayout llTicketSelectContainer;

    /**
     * Read from the "ticket_type" extra; 1 and 2 switch on the family form, and 2 also shows the
     * second child's fields.
     */
    private int mTicketType = 0; // 0 - 单人  1 - 双人1孩子 2 - 双人2孩子

    /**
     * Shared by both birthday pickers: each pick overwrites it, so the next picker opens on the
     * last chosen date instead of today.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Formats only the birthday text that is shown; the value actually stored in the view's tag is
     * epoch seconds.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_enlist_confirm);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Resets the shared static count so a quantity from an earlier screen does not carry over.
        mTicketCount = 1;
        setTitle("报名信息确认");

        // The event arrives as Gson JSON under the "event" extra, and every later step reads its
        // fields.
        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);

        LogUtil.d("zhengzj eventItem:" + getIntent().getStringExtra("event"));

        mTicketType = getIntent().getIntExtra("ticket_type", 0);

        // Family packages show the parent and child form and hide the type arrow, because onClick
        // also refuses to switch tickets for them.
        if (isFamilyPackageTicket()) {
            llFamilyInfoContainer.setVisibility(View.VISIBLE);
            if (mTicketType == 2) {
                findViewById(R.id.ll_second_child_info_container).setVisibility(View.VISIBLE);
            }
            ivTypeArrow.setVisibility(View.GONE);
        }

        // The serializable "ticket_list" extra is used only when the event JSON carried no list; a
        // failed cast is logged and skipped, which leaves the list as it was.
        try {
            ArrayList ticketList = (ArrayList) getIntent().getSerializableExtra("ticket_list");
            if (mEventItem.ticketlist == null) {
                mEventItem.ticketlist = ticketList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("zhengzj ticketlist exception:" + e.getMessage());
        }

        LogUtil.d("mEventItem:" + new Gson().toJson(mEventItem));


        tvEventName.setText(mEventItem.fullname);
        tvEventDate.setText(Utils.getDateString(mEventItem.opentime, mEventItem.closetime));
        tvEventAddress.setText(mEventItem.address);

        LogUtil.d("ticket:" + getIntent().getStringExtra("ticket"));
        // The "ticket" extra is optional: with no ticket and a non-empty list,
        // Utils.getMinimumPriceTicket picks one from the event.
        mSelectedTicket = new Gson().fromJson(getIntent().getStringExtra("ticket"), Admission.Ticket.class);

        LogUtil.d("zheng mEventItem:" + new Gson().toJson(mEventItem) + " ticket != null:" + (mEventItem.ticketlist != null));
        if (mEventItem.ticketlist != null && mEventItem.ticketlist.size() > 0) {
            if (mSelectedTicket == null) {
                mSelectedTicket = Utils.getMinimumPriceTicket(mEventItem);
            }
            LogUtil.d("zheng mEventItem ticket size:" + mEventItem.ticketlist.size());
            if (mEventItem.ticketlist.size() > 1) {
                mHasMultiTickets = true;
            }
        }
        if (mSelectedTicket != null) {
            // Prices are held in hundredths, and dividing by 100f keeps the fraction, so 12800
            // shows as ￥128.0. The total starts as the single price until a promo recomputes it.
            tvTicketPrice.setText("￥" + mSelectedTicket.price / 100f);
            tvTicketTotalPrice.setText(tvTicketPrice.getText());
            tvTicketName.setText(mSelectedTicket.name);

            // The suffix tells the user how many parents and children the family package covers.
            if (mTicketType == 1) {
                tvTicketName.append("（家长2人带1个孩子）");
            }
            if (mTicketType == 2) {
                tvTicketName.append("（家长2人带2个孩子）");
            }

            // Forum events also show the ID-document field, which confirm then requires. Both
            // branches request the promo for the ticket's coupon so onGetPromosDetail can apply
            // it.
            if (isForumTicket(mEventItem.id)) {
                ivIdentifyLine.setVisibility(View.VISIBLE);
                llIdentifyContainer.setVisibility(View.VISIBLE);
                mTicketController.getPromosDetail(null, mSelectedTicket.coupon);
            } else {
                mTicketController.getPromosDetail(null, mSelectedTicket.coupon);
            }
        }

        // Hides the arrow when there is nothing to choose, using the same more-than-one test as
        // mHasMultiTickets.
        if (mEventItem.ticketlist == null || mEventItem.ticketlist.size() <= 1) {
            findViewById(R.id.iv_type_arrow).setVisibility(View.GONE);
        }

        NetworkUtils.displayPictureWithoutResize(mEventItem.logourl, R.drawable.exhibition_logo, ivLogo);

        // updateReward shows the reward text only for a positive reward.
        if (mSelectedTicket != null)
            updateReward(mSelectedTicket.reward);

        // One listener serves both switches: checked shows "女" and unchecked shows "男", and
        // getFamilyAdminMemo maps the same states to gender "2" and "1".
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                compoundButton.setText(checked ? "女" : "男");
            }
        };

        sFirstChildGender.setOnCheckedChangeListener(checkedChangeListener);
        sSecondChildGender.setOnCheckedChangeListener(checkedChangeListener);

        // This flavor relabels the code field and marks it as optional; the value is sent as
        // promocode either way.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION) {
            tvPreferentialCode.setText("邀请码");
            etPreferentialCode.setHint("如果没有，可不填写");
        }

        // The quantity buttons appear only for this flavor on non-forum events; everywhere else
        // the count stays at 1.
        if ((Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) && !isForumTicket(mEventItem.id)) {
            ivAdd.setVisibility(View.VISIBLE);
            ivReduce.setVisibility(View.VISIBLE);
        }

    }

    /**
     * True only for the two listed event ids, and only under the BIGDATA flavor or the BUTLER
     * style. It is static so it can be called without an instance.
     */
    public static boolean isForumTicket(long eventId) {
        return (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA
                || Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER)
                && (eventId == 1440859781 || eventId == 1440859782);
    }

    /**
     * Reuses the cached mPromos if there is one. Otherwise it fetches the fixed promo code through
     * Retrofit and applies it when the body arrives. A null body logs the error body and a failure
     * logs only the message, so the price display does not change in either case.
     */
    private void handlePromosInfo(final Admission.Ticket ticket) {
        if (mPromos == null) {
            LogUtil.d("zheng handlePromosInfo 1");
            WebExpoApplication.retrofit.create(TicketService.class).getPromosDetail(NetworkConfig.getQueryMap(), PROMO_CODE_ID, PROMO_CODE).enqueue(new retrofit2.Callback<Promos>() {
                @Override
                public void onResponse(Call<Promos> call, Response<Promos> response) {
                    mPromos = response.body();
                    if (mPromos != null) {
                        updatePromosInfo(EnlistConfirmActivity.this, tvTicketTotalPrice, mPromos, ticket);
                    } else {
                        try {
                            LogUtil.d("zheng error:" + response.errorBody().string());
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(Call<Promos> call, Throwable t) {
                    LogUtil.d("zheng handlePromosInfo t:" + t.getMessage());
                }
            });
        } else {
            LogUtil.d("zheng handlePromosInfo 2");
            updatePromosInfo(this, tvTicketTotalPrice, mPromos, ticket);
        }
    }

    /**
     * Static so other screens can reuse it. It finds the discount views by id in the given
     * activity and skips any that are absent. It hides the discount row first, so the row stays
     * hidden whenever a check below fails.
     */
    public static void updatePromosInfo(BaseActivity context, TextView tvPrice, Promos promos, Admission.Ticket ticket) {
        TextView tvDiscount = (TextView)context.findViewById(R.id.tv_ticket_discount_price);
        LinearLayout llContainer = (LinearLayout)context.findViewById(R.id.ll_ticket_discount_container);

        if (llContainer != null)
            llContainer.setVisibility(View.GONE);

        // Applies only with status 100 and more than five uses left: with maxnum 100, usenum can
        // be at most 94.
        if (ticket != null && promos != null && promos.status == 100
                && promos.maxnum > promos.usenum + 5L) {
            long ticketId = ticket.id;
            long ticketPrice = ticket.price;

            // The promo must list the ticket, the current time must fall between effecttime and
            // expiretime (seconds, times 1000 for milliseconds), and the discount percentage must
            // be positive.
            if (promos.ticketids != null && promos.ticketids.contains(ticketId)
                    && promos.expiretime * 1000L > System.currentTimeMillis()
                    && promos.effecttime * 1000L < System.currentTimeMillis()
                    && promos.discount > 0) {
                // The arithmetic uses whole currency units in integers. A price of 12850 gives
                // total 128, a 25 percent discount gives 128*25/100 = 32, and the shown price is
                // 96; the cents are dropped.
                long total = ticketPrice / 100;
                long discount = total * promos.discount / 100;

                if (llContainer != null)
                    llContainer.setVisibility(View.VISIBLE);

                if (tvDiscount != null) {
                    // Only this activity multiplies by the shared count: with the numbers above
                    // and a count of 3 it shows -96 and ¥288. Other callers show the figures for
                    // one ticket.
                    if (context instanceof EnlistConfirmActivity) {
                        tvDiscount.setText("¥ -" + discount * mTicketCount);
                    } else {
                        tvDiscount.setText("¥ -" + discount);
                    }
                }

                if (tvPrice != null) {
                    if (context instanceof EnlistConfirmActivity) {
                        tvPrice.setText("¥" + (total - discount) * mTicketCount);
                    } else {
                        tvPrice.setText("¥" + (total - discount));
                    }
                }

            }
        }
    }

    /**
     * The reward is in hundredths and uses integer division, so 550 shows as 5. The view is never
     * hidden here, so a zero or negative reward leaves it in its current state.
     */
    private void updateReward(long reward) {

        if (reward > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("票务众筹分享模式：\n");
            builder.append("购买成功后将生成一张您的个性化海报，转发到微信朋友圈，每一个朋友通过您买票成功，都会为您充值");
            builder.append(reward / 100);
            builder.append("元人民币，可用于购买活动商品及其票务升级。");

            tvTicketReward.setText(builder.toString());
            tvTicketReward.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Both requests start once events are wired. The profile fills the form and is needed to
        // confirm; the poster decides which screen follows a paid single-ticket order.
        new ProfileController(this, this).getProfile();
        mPosterController.getEventPoster(mEventItem.id);
    }

    /**
     * Returns true at once for non-family tickets. Otherwise it checks the parent, the first
     * child's name and birthday, and for type 2 the second child, showing a toast and returning
     * false at the first empty field.
     */
    private boolean isFamilySatisfied() {
        if (!isFamilyPackageTicket()) {
            return true;
        }

        if (TextUtils.isEmpty(etParent.getText().toString())) {
            showCustomToast("请填写家长名字");
            return false;
        }

        if (TextUtils.isEmpty(etFirstChildName.getText().toString())) {
            showCustomToast("请填写第一个孩子的名字");
            return false;
        }

        if (TextUtils.isEmpty(tvFirstChildBirthday.getText().toString())) {
            showCustomToast("请填写第一个孩子的生日");
            return false;
        }

        if (mTicketType == 2) {
            if (TextUtils.isEmpty(etSecondChildName.getText().toString())) {
                showCustomToast("请填写第二个孩子的名字");
                return false;
            }

            if (TextUtils.isEmpty(tvSecondChildBirthday.getText().toString())) {
                showCustomToast("请填写第二个孩子的生日");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Capped at 50 with a toast. The total is set to the undiscounted price times the
            // count, then recomputed from the cached promo when that promo applies.
            case R.id.iv_add:
                mTicketCount += 1;
                if (mTicketCount > 50) {
                    mTicketCount = 50;
                    showCustomToast("一次只能团购50张票");
                }
                if (mSelectedTicket != null) {
                    tvTicketTotalPrice.setText("￥" + mSelectedTicket.price * mTicketCount / 100f);
                }
                updatePromosInfo(this, tvTicketTotalPrice, mPromos, mSelectedTicket);
                if (tvTicketCount != null) {
                    tvTicketCount.setText(mTicketCount + "");
                }
                break;
            // The count never drops below 1, and the price is recomputed just as for add.
            case R.id.iv_reduce:
                mTicketCount -= 1;
                if (mTicketCount <= 0) {
                    mTicketCount = 1;
                }
                if (mSelectedTicket != null) {
                    tvTicketTotalPrice.setText("￥" + mSelectedTicket.price * mTicketCount / 100f);
                }
                updatePromosInfo(this, tvTicketTotalPrice, mPromos, mSelectedTicket);
                if (tvTicketCount != null) {
                    tvTicketCount.setText(mTicketCount + "");
                }
                break;
            // Each picker gets a tag that onDateSet switches on to decide which child's field to
            // fill.
            case R.id.ll_first_child_birthday_container:
                DatePickerDialog.newInstance(this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "first_child");
                break;
            case R.id.ll_second_child_birthday_container:
                DatePickerDialog.newInstance(this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "second_child");
                break;
            // Opens selection only when there are several tickets and the ticket is not a family
            // package; the choice comes back under request code 110.
            case R.id.ll_ticket_select_container:
                if (mHasMultiTickets && !isFamilyPackageTicket()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("event", new Gson().toJson(mEventItem));
                    startActivityForResult(TicketSelectActivity.class, bundle, 110);
                }
                break;
            case R.id.tv_confirm_enlist:
                // Checks run in order (login, profile, contact, ID for forum events, unit, title,
                // family data), and the first failure stops with a toast or a redirect.
                if (BaseApplication.getInstance().getUser_2() == null) {
                    showCustomToast("请先登录");
                    startActivity(SignInActivity.class);
                    return;
                }

                // This tap only requests the profile again; the user has to tap again after
                // onGetProfile has stored it.
                if (mProfile == null) {
                    new ProfileController(this, this).getProfile();
                    return;
                }

                if (TextUtils.isEmpty(etContactPerson.getText().toString())) {
                    showCustomToast("请填写联系人");
                    return;
                }

                if (TextUtils.isEmpty(etContactMobile.getText().toString())) {
                    showCustomToast("请填写联系电话/邮箱");
                    return;
                }

                if (isForumTicket(mEventItem.id) && TextUtils.isEmpty(etIdentify.getText().toString())) {
                    showCustomToast("请输入合法身份证号/护照号");
                    return;
                }

                if (TextUtils.isEmpty(etUnit.getText().toString())) {
                    showCustomToast("请填写单位");
                    return;
                }

                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    showCustomToast("请填写职位");
                    return;
                }

                if (!isFamilySatisfied()) {
                    return;
                }

                // The contact field takes either an email or a phone. Matching the email pattern
                // decides which profile field it overwrites, and the other field keeps its loaded
                // value.
                mProfile.realname = etContactPerson.getText().toString();
                if (Utility.matchEmail(etContactMobile.getText().toString())) {
                    mProfile.email = etContactMobile.getText().toString();
                } else {
                    mProfile.cellphone = etContactMobile.getText().toString();
                }
                mProfile.title = etTitle.getText().toString();
                mProfile.company = etUnit.getText().toString();
                Order order = new Order();
                order.invoicetitle = etReceiptTitle.getText().toString();
                order.invoicememo = etRemark.getText().toString();
                order.address = etPostAddress.getText().toString();
                order.certno = etIdentify.getText().toString();

                // The selected ticket becomes the single order line, with the current count as its
                // quantity.
                if (mSelectedTicket != null) {
                    Order.Good good = new Order.Good();
                    good.id = mSelectedTicket.id;
                    good.num = mTicketCount;
                    order.goods.add(good);
                }

                // A typed code takes priority. Otherwise the ticket's own coupon is sent only when
                // updatePromosInfo has made the discount row visible, which means the promo passed
                // every check.
                String promo = etPreferentialCode.getText().toString();
                if (!TextUtils.isEmpty(promo)) {

                    order.promocode = promo;
                } else if (mSelectedTicket != null && findViewById(R.id.ll_ticket_discount_container).getVisibility() == View.VISIBLE) {
                    order.promocode = mSelectedTicket.coupon;
                }

                // Null for non-family tickets; otherwise JSON listing the parent and children.
                order.adminmemo = getFamilyAdminMemo();

                // Built after mProfile was updated from the form, so it carries the name and phone
                // just entered.
                order.extdata = getExtData();
                LogUtil.d("zhengzj extdata:" + order.extdata);

                // The result arrives asynchronously in onCreateOrder.
                mOrderController.createOrder(order, mProfile);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Builds a one-element list holding the ticket id, the profile's name and phone, and the ID
     * field, then serialises it with Gson.
     */
    public String getExtData() {
        ArrayList<ExtData> extDataList = new ArrayList<>();
        ExtData extData = new ExtData();
        if (mSelectedTicket != null) {
            extData.ticketid = mSelectedTicket.id;
        }
        extData.name = mProfile.realname;
        extData.mobile = mProfile.cellphone;
        extData.idno = etIdentify.getText().toString();

        extDataList.add(extData);

        return new Gson().toJson(extDataList);
    }

    private boolean isFamilyPackageTicket() {
        return mTicketType == 1 || mTicketType == 2;
    }

    /**
     * List order is always parent, then first child, then the second child for type 2 only.
     * Birthdates are the epoch-second tags set by onDateSet, cast back to Long, and a checked
     * switch means gender "2".
     */
    private String getFamilyAdminMemo() {
        if (!isFamilyPackageTicket()) {
            return null;
        }

        AdminMemo adminMemo = new AdminMemo();
        adminMemo.type = 0;
        AdminMemo.AdminMemoItem parent = new AdminMemo.AdminMemoItem();
        parent.realname = etParent.getEditableText().toString();
        adminMemo.list.add(parent);

        AdminMemo.AdminMemoItem firstChild = new AdminMemo.AdminMemoItem();
        firstChild.realname = etFirstChildName.getEditableText().toString();
        firstChild.birthdate = (Long) tvFirstChildBirthday.getTag();
        firstChild.gender = sFirstChildGender.isChecked() ? "2" : "1";
        adminMemo.list.add(firstChild);

        if (mTicketType == 2) {
            AdminMemo.AdminMemoItem secondChild = new AdminMemo.AdminMemoItem();
            secondChild.realname = etSecondChildName.getEditableText().toString();
            secondChild.birthdate = (Long) tvSecondChildBirthday.getTag();
            secondChild.gender = sSecondChildGender.isChecked() ? "2" : "1";
            adminMemo.list.add(secondChild);
        }

        return new Gson().toJson(adminMemo);
    }

    /**
     * Results other than RESULT_OK are ignored. Code 110 brings a newly selected ticket; 111 and
     * 112 come back from the result and payment screens and close this screen with OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 110:
                // Replaces the selection, drops the previous promo and hides its discount row, and
                // resets the total to the single price before requesting the new coupon's promo.
                mSelectedTicket = new Gson().fromJson(data.getStringExtra("ticket"), Admission.Ticket.class);
                mPromos = null;
                llTicketDiscountContainer.setVisibility(View.GONE);

                tvTicketPrice.setText("￥" + mSelectedTicket.price / 100f);
                tvTicketName.setText(mSelectedTicket.name);
                tvTicketTotalPrice.setText(tvTicketPrice.getText());

                mTicketController.getPromosDetail(null, mSelectedTicket.coupon);

                updateReward(mSelectedTicket.reward);

                break;
            case 111:
            case 112:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSetProfile(boolean success, Profile profile, RequestParams requestParams, String message) {

    }

    /**
     * On success it stores the profile and fills the form, using fullname when realname is empty.
     * On failure mProfile keeps its previous value.
     */
    @Override
    public void onGetProfile(boolean success, Profile profile, String message) {
        if (success) {
            mProfile = profile;
            etContactPerson.setText(profile.realname);
            if (TextUtils.isEmpty(profile.realname)) {
                etContactPerson.setText(profile.fullname);
            }
            etContactMobile.setText(profile.cellphone);
            etPostAddress.setText(profile.address);
            etUnit.setText(profile.company);
            etTitle.setText(profile.title);
        }
    }

    /**
     * Paystatus 100 counts as paid. A paid multi-ticket order opens the multi-result screen and
     * returns without finishing. A single ticket sent to a phone other than the logged-in
     * profile's shows a masked-phone confirmation and finishes. Otherwise the poster screen or the
     * result screen follows, and an unpaid order goes to payment with code 112.
     */
    @Override
    public void onCreateOrder(boolean success, OrderDetail orderDetail, String message) {
        if (success) {
            // The ID number is copied onto the detail before the detail is serialised into the
            // bundle.
            orderDetail.certno = etIdentify.getText().toString();

            // 判定是否已付款
            if (orderDetail.paystatus == 100) {
                Bundle bundle = new Bundle();
                bundle.putString("order", new Gson().toJson(orderDetail));

                if (mTicketCount > 1) {
                    startActivity(PayMultiResultActivity.class, bundle);
                    return;
                } else {
                    if (!TextUtils.equals(etContactMobile.getText().toString(), MainTabActivity.sProfile.cellphone)) {
                        ConfirmActivity.startActivity(this,
                                "恭喜您注册成功，入场凭证已发送到"
                                        + Utility.getSecretPhone(etContactMobile.getText().toString()) + "欢迎来参观!");
                        setResult(RESULT_OK);
                        finish();
                        return;
                    } else {
                        // An event id of 0 is treated as no poster, even when the request
                        // succeeded.
                        if (mPoster != null && mPoster.eventid != 0) {
                            bundle.putLong("eventid", mEventItem.id);
                            startActivity(PayResultPosterActivity.class, bundle);
                        } else {
                            bundle.putString("profile", new Gson().toJson(mProfile));
                            startActivityForResult(PayResultActivity.class, bundle, 111);
                        }
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("order", new Gson().toJson(orderDetail));
                bundle.putString("profile", new Gson().toJson(mProfile));

                bundle.putLong("eventid", mEventItem.id);
                startActivityForResult(PayActivity.class, bundle, 112);
            }

            // Reached by the paid same-phone path and the unpaid path; both close this screen with
            // OK right after launching the next one.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onGetContact(boolean success, ShareContact contact, String message) {

    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetail orderDetail, String message) {

    }

    @Override
    public void onGetOrderCatalogList(boolean success, ArrayList<Catalog> catalogList, String message) {

    }

    private Poster mPoster;

    @Override
    public void onSetPoster(boolean success, String message) {

    }

    @Override
    public void onGetPosterShare(boolean success, PosterShare poster, String message) {

    }

    /**
     * Failure leaves mPoster unchanged, so onCreateOrder falls back to the plain result screen.
     */
    @Override
    public void onGetEventPoster(boolean success, Poster poster, String message) {
        if (success) {
            mPoster = poster;
        }
    }

    @Override
    public void onGetEventPosters(boolean success, ArrayList<Poster> posterList, String message) {

    }

    @Override
    public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> ticketList, String message) {

    }

    @Override
    public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String message) {

    }

    /**
     * On success it caches the promo and recomputes the display for the current ticket and count;
     * on failure the previous promo is kept.
     */
    @Override
    public void onGetPromosDetail(boolean success, Promos promos, String message, String phrase) {
        if (success) {
            mPromos = promos;
            LogUtil.d("zheng mPromos:" + new Gson().toJson(mPromos));
            updatePromosInfo(this, tvTicketTotalPrice, mPromos, mSelectedTicket);
        }
    }

    @Override
    public void onGetModifyPromos(boolean success, Promos promos, String message) {

    }

    @Override
    public void onGetPromosList(boolean success, ArrayList<Promos> promosList, String message) {

    }

    /**
     * set changes only the date fields, so the stored seconds keep the time of day from when the
     * calendar was created. The text shows yyyy-MM-dd, and the tag holds a Long of epoch seconds
     * that getFamilyAdminMemo casts back.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        String dateStr = dateFormat.format(calendar.getTime());
        switch (dialog.getTag()) {
            case "first_child":
                tvFirstChildBirthday.setText(dateStr);
                tvFirstChildBirthday.setTag(calendar.getTimeInMillis() / 1000);
                break;
            case "second_child":
                tvSecondChildBirthday.setText(dateStr);
                tvSecondChildBirthday.setTag(calendar.getTimeInMillis() / 1000);
                break;
        }
    }
}
