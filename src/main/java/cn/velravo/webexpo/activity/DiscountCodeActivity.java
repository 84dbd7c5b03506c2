/*
 * Lets a user create discount codes for one contact and lists the codes already issued to that
 * contact for the current event. The contact comes from the "key_contact" intent extra and is
 * replaced by the detail that PersonController returns. The new code is built up in mPromos. The
 * ticket comes back from SetTicketActivity, the start and end times come from a date picker
 * followed by a time picker, and the discount and use count are read from the form when the user
 * submits. Submitting checks the form, posts through ButlerService.createPromos and, on success,
 * calls onRefresh, which reloads the list from StatisticsService. Each list row can share a
 * redirect link through a two-entry popup or open a poster screen for its code.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.PromosResult;
import cn.velravo.webexpo.service.ButlerService;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.util.Utils;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscountCodeActivity extends BaseListActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
        ITicketCallback, IPersonCallback, CommonPopupListWindow.OnPopupItemClickListener {

    /**
     * The contact the codes are made for. It is read from the intent in initViews and used in the
     * share URL, the create request and the list request.
     */
    private Person mPerson;

    @BindView(R.id.tv_ticket_type)
    TextView tvTicketType;
    @BindView(R.id.fl_ticket_type_container)
    FrameLayout flTicketTypeContainer;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.et_use_count)
    EditText etUseCount;
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.tv_generate_discount_code)
    TextView tvGenerateDiscountCode;
    @BindView(R.id.tv_ticket_name)
    TextView tvTicketName;
    @BindView(R.id.tv_effective_date_title)
    TextView tvEffectiveDateTitle;
    @BindView(R.id.tv_expire_date_title)
    TextView tvExpireDateTitle;

    /**
     * Draft of the code being created. onActivityResult, onTimeSet and the submit branch of
     * onClick fill it in, and it is not reset after a successful submit.
     */
    private Promos mPromos = new Promos();
    /**
     * The row whose share button last opened the popup. onPopupItemClick reads it to build the
     * link.
     */
    private Promos mSelectedPromos;
    /**
     * One Calendar serves both pickers. Choosing the expiry therefore starts from whatever date
     * and time the last pick left in it, and the seconds and milliseconds from creation are never
     * cleared.
     */
    private Calendar calendar = Calendar.getInstance();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TicketController mTicketController = new TicketController(this, this);
    /**
     * Kept in a field so that onTimeSet can read its tag and tell which of the two times is being
     * set.
     */
    private TimePickerDialog mTimePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate runs, and this screen's own layout is then added
        // with addContentView.
        mUseDefaultLayout = false;
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_discount_code);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("折扣码");
        // The extra must be present. mPerson.id is dereferenced on the next line, and a fetched
        // detail replaces this object later only if the request succeeds.
        mPerson = (Person) getIntent().getSerializableExtra("key_contact");
        new PersonController(this, this).getPersonDetail(mPerson.id);

        tvEffectiveDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis(), dateFormat));
        // The start time defaults to now, stored in seconds. For example, 5,999 ms becomes 5 s. A
        // user who never opens the start picker still passes the effecttime check on submit.
        mPromos.effecttime = calendar.getTimeInMillis() / 1000;

        mAdapter = new BaseRecyclerViewAdapter<Promos>(this, new ArrayList<>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_promos, parent, false);
            }

            @Override
            public void bindView(final RecyclerViewHolder holder, int position) {
                Promos promos = getItem(position);
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvPromos = (TextView) holder.get(R.id.tv_promos);
                TextView tvPromosTimes = (TextView) holder.get(R.id.tv_promos_times);
                TextView tvCtime = (TextView) holder.get(R.id.tv_ctime);
                tvName.setText(promos.memo);
                tvPromos.setText(promos.code);
                tvCtime.setText(Utils.getDateString(promos.ctime));
                tvPromosTimes.setText("已使用" + promos.usenum + "次，最多可用" + promos.maxnum + "次");

                // The share button is shown only when the event has a shareurl, because
                // onPopupItemClick builds the link from that URL.
                if (TextUtils.isEmpty(MainTabActivity.sEvent.shareurl)) {
                    holder.get(R.id.btn_buy_ticket).setVisibility(View.GONE);
                } else {
                    holder.get(R.id.btn_buy_ticket).setVisibility(View.VISIBLE);
                }
            }
        };

        mAdapter.setOnInViewClickListener(R.id.btn_buy_ticket, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                // Saved before the popup opens because the popup's item callback does not carry
                // the row.
                mSelectedPromos = (Promos) values;
                ArrayList<String> menus = new ArrayList<>();
                menus.add("短信");
                menus.add("微信");
                CommonPopupListWindow popupWindow = new CommonPopupListWindow(DiscountCodeActivity.this, v, WindowManager
                        .LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, menus, null, R.layout
                        .layout_action_window_popup_list_item);
                popupWindow.setOnPopupItemClickListener(DiscountCodeActivity.this);
                // Shown anchored to the bottom of the root container, not next to the tapped
                // button.
                popupWindow.showAtLocation((View) findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        mAdapter.setOnInViewClickListener(R.id.btn_poster, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                LogUtil.d("tester event:" + new Gson().toJson(MainTabActivity.sEvent));

                Promos promos = (Promos) values;
                bundle.putSerializable("person", mPerson);
                bundle.putString("title", "海报预览");
                bundle.putString("coupon", promos.code);
                bundle.putInt("type", 2);
                startActivity(PosterListActivity.class, bundle);
            }
        });
    }

    @Override
    public void onPopupItemClick(View view, int position) {
        LogUtil.d("tester person:" + new Gson().toJson(mPerson));
        LogUtil.d("tester event:" + new Gson().toJson(MainTabActivity.sEvent));
        // Builds the redirect link from the first ticket id of the selected code. For event 7,
        // ticket 42 and code "AB12", the result is shareurl +
        // "/event/ticket/redirect?eventid=7&ticketid=42&coupon=AB12".
        String shareUrl = String.format(MainTabActivity.sEvent.shareurl + "/event/ticket/redirect?eventid=%d&ticketid=%d&coupon=%s",
                MainTabActivity.sEvent.id, mSelectedPromos.ticketids.get(0), mSelectedPromos.code);
        // The contact's qr value is added as parameter "u" only when it is non-empty.
        if (!TextUtils.isEmpty(mPerson.qr)) {
            shareUrl += "&u=" + mPerson.qr;
        }
        LogUtil.d("tester share url:" + shareUrl);


        // Position 0 is the first popup entry and sends a message through PayResultPosterActivity.
        // Position 1 opens the ShareUtils share sheet with the event's full name and summary. Any
        // other position does nothing.
        switch (position) {
            case 0:
                PayResultPosterActivity.sendMsg(DiscountCodeActivity.this, mPerson, shareUrl, mSelectedPromos);
                break;
            case 1:
                ShareUtils.showShare(this, shareUrl, MainTabActivity.sEvent.fullname, MainTabActivity.sEvent.summary, ShareUtils
                        .getShareLogo(this), true);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Only the year, month and day change here. The hour and minute kept in the calendar are
        // offered as the time picker's starting values.
        calendar.set(year, monthOfYear, dayOfMonth);
        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        // The time picker reuses the date dialog's tag ("effective_date" or "expire_date" from
        // onClick), so onTimeSet knows which field to fill.
        mTimePickerDialog.show(getFragmentManager(), dialog.getTag());
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // A tag that matches neither case changes the calendar but leaves both fields untouched.
        switch (mTimePickerDialog.getTag()) {
            case "effective_date":
                tvEffectiveDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                // Stored in seconds, like the default set in initViews, so the submit check
                // compares values in the same unit.
                mPromos.effecttime = calendar.getTimeInMillis() / 1000;
                break;
            case "expire_date":
                tvExpireDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                mPromos.expiretime = calendar.getTimeInMillis() / 1000;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before the request code is checked, so a
        // cancelled ticket choice keeps the earlier selection.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SetTicketActivity.REQUEST_CODE_SET_TICKET:
                Admission admission = (Admission) data.getSerializableExtra("result");
                Admission.Ticket ticket = (Admission.Ticket) data.getSerializableExtra("ticket");
                // Clearing first means the draft holds exactly one ticket id, whatever was chosen
                // before.
                mPromos.ticketids.clear();
                mPromos.ticketids.add(ticket.id);
                mPromos.memo = "【" + ticket.name + "】";
                // The title combines the signed-in profile's name with the contact's name and
                // cellphone and is sent as the code's title.
                mPromos.title = "【" + MainTabActivity.sProfile.getName() + "】送【" + mPerson.getName() + "(" + mPerson.cellphone +
                        ")】";
                tvTicketName.setText(ticket.name);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_ticket_type:
                bundle.putLong("eventid", MainTabActivity.sEvent.id);
                bundle.putSerializable("key_contact", mPerson);
                bundle.putBoolean("is_add_ticket", false);
                // The request code is what onActivityResult uses to read the chosen ticket.
                startActivityForResult(SetTicketActivity.class, bundle, SetTicketActivity.REQUEST_CODE_SET_TICKET);
                break;
            case R.id.tv_effective_date_title:
                // Both date pickers start from the shared calendar. The tag passed to show() is
                // what routes the result in onTimeSet.
                DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "effective_date");
                break;
            case R.id.tv_expire_date_title:
                DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "expire_date");
                break;
            case R.id.tv_generate_discount_code:
                // The checks run in order: ticket, discount present, discount in range, use count
                // present. Each one shows a toast and returns at the first failure. Both numbers
                // are written to the draft only after all four pass.
                if (mPromos.ticketids.size() == 0) {
                    showCustomToast("请选择票种");
                    return;
                } else if (TextUtils.isEmpty(etDiscount.getText().toString())) {
                    showCustomToast("请输入折扣");
                    return;
                } else if (Integer.valueOf(etDiscount.getText().toString()) > 100 || Integer.valueOf(etDiscount.getText().toString()) < 0) {
                    showCustomToast("请输入0到100之间的折扣");
                    return;
                } else if (TextUtils.isEmpty(etUseCount.getText().toString())) {
                    showCustomToast("请输入使用次数");
                    return;
                } else {
                    mPromos.discount = Integer.valueOf(etDiscount.getText().toString());
                    mPromos.maxnum = Integer.valueOf(etUseCount.getText().toString());
                }

                // The time checks run after the discount and use count have been written to the
                // draft, so a rejected submit still leaves those values in mPromos.
                if (mPromos.effecttime == 0) {
                    showCustomToast("请输入生效时间");
                    return;
                } else if (mPromos.expiretime == 0) {
                    showCustomToast("请输入失效时间");
                    return;
                } else if (mPromos.expiretime <= mPromos.effecttime) {
                    showCustomToast("失效时间需晚于生效时间");
                    return;
                }

                // Builds the label used in the remark. An entry of 80 gives "8折, " because it is a
                // multiple of ten. An entry of 75 gives "75折, ". An entry of 100 gets its own
                // label.
                String discountStr = mPromos.discount + "折, ";
                if (mPromos.discount == 100) {
                    discountStr = "0元购, ";
                } else if (mPromos.discount % 10 == 0) {
                    discountStr = (mPromos.discount / 10) + "折, ";
                }
                // the service expects the amount taken off rather than the share that is paid
                long sendDiscount = mPromos.discount;
                // Only values strictly between 0 and 100 are inverted. An entry of 80 sends 20,
                // while 0 and 100 are sent unchanged.
                if (mPromos.discount > 0 && mPromos.discount < 100) {
                    sendDiscount = 100 - mPromos.discount;
                }
                // For example, a memo of "【VIP】", an entry of 80 and a maxnum of 5 with usenum 0
                // give "【VIP】 8折, 5次有效".
                String remark = mPromos.memo + " " + discountStr + (mPromos.maxnum - mPromos.usenum) + "次有效";
                // The ticket ids are sent as a JSON array string, for example [42]. The start and
                // end times are sent in seconds.
                Call<Promos> createPromosCall = WebExpoApplication.retrofit.create(ButlerService.class).createPromos(
                        NetworkConfig.getQueryMap(), new Gson().toJson(mPromos.ticketids), mPromos.title, sendDiscount, mPromos
                                .maxnum, mPromos.effecttime, mPromos.expiretime, 100, mPerson.id, remark
                );
                // Every path of the callback closes this dialog.
                showLoadingDialog();
                createPromosCall.enqueue(new Callback<Promos>() {
                    @Override
                    public void onResponse(Call<Promos> call, Response<Promos> response) {
                        dismissLoadingDialog();
                        // On success the list is reloaded so the new code appears. A null body or
                        // a failure closes the loading dialog and says the code was not made.
                        if (response.body() != null) {
                            onRefresh();
                            showCustomToast("折扣码已生成");
                        } else {
                            showCustomToast("折扣码生成失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Promos> call, Throwable t) {
                        dismissLoadingDialog();
                        showCustomToast("折扣码生成失败");
                    }
                });
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, then the whole list is fetched again.
        super.onRefresh();
        getPromosList();
    }

    @Override
    public void onLoadMore() {
        // Loading more repeats the same full fetch. The request takes no page argument, so each
        // response is the complete list.
        getPromosList();
    }

    /**
     * Needs both mPerson and MainTabActivity.sEvent to be set, since their ids are read when the
     * call is built.
     */
    private void getPromosList() {
        Call<PromosResult> getPromoses = WebExpoApplication.retrofit.create(StatisticsService.class).getPromosList(NetworkConfig
                .getQueryMap(), mPerson.id, MainTabActivity.sEvent.id);

        getPromoses.enqueue(new Callback<PromosResult>() {
            @Override
            public void onResponse(Call<PromosResult> call, Response<PromosResult> response) {
                onLoadfinished();
                // Set on both success and failure, because one response already holds every code
                // for this contact and event.
                isHasLoadedAll = true;
                LogUtil.d("promoses:" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // A non-null body replaces the rows, with duplicates dropped. A null body
                    // keeps the old rows, but the empty-state check below still runs.
                    mAdapter.clear();
                    mAdapter.addAllWithoutDuplicate(response.body().list);
                }

                // The empty-state text reflects the adapter after the update. The failure path
                // does not change it.
                if (mAdapter.getItemCount() == 0) {
                    tvNoContent.setVisibility(View.VISIBLE);
                    tvNoContent.setText("暂无优惠码数据");
                } else {
                    tvNoContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PromosResult> call, Throwable t) {
                LogUtil.d("promoses t:" + t.getMessage());
                // On failure only the loading state ends, and the current rows stay as they are.
                onLoadfinished();
                isHasLoadedAll = true;
            }
        });
    }

    /**
     * The other callbacks of the person and ticket interfaces are left empty. This screen acts
     * only on onGetPersonDetail.
     */
    @Override
    public void onSetPerson(boolean isSuccess, Person person, String message) {

    }

    @Override
    public void onGetPersonList(boolean isSuccess, ArrayList<Profile> profiles, Pagination pagination, String message) {

    }

    @Override
    public void onGetPersonDetail(boolean isSuccess, Person person, String message) {
        if (isSuccess) {
            // On failure the contact read from the intent is kept, so later links and requests
            // still have an id to use.
            mPerson = person;
        }
    }

    @Override
    public void onGetPersonProfile(boolean isSuccess, Profile profile, String message) {

    }

    @Override
    public void onSearchPerson(boolean isSuccess, ArrayList<Profile> profiles, Pagination pagination, String message) {

    }

    @Override
    public void onGetPromosDetail(boolean isSuccess, Promos promos, String message, String code) {

    }

    @Override
    public void onGetPromosList(boolean isSuccess, ArrayList<Promos> promoses, String message) {

    }

    @Override
    public void onGetModifyPromos(boolean isSuccess, Promos promos, String message) {

    }

    @Override
    public void onGetTicketDetail(boolean isSuccess, Admission.Ticket ticket, String message) {

    }

    @Override
    public void onGetTicketListing(boolean isSuccess, ArrayList<Admission.Ticket> tickets, String message) {

    }

    @Override
    public void onFeedback(boolean isSuccess, String message) {

    }
}
