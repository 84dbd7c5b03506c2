/*
 * Runs a form screen that either adds a ticket or edits the one passed as JSON in the "ticket"
 * intent extra, then posts the form to the server. initViews fills the fields with defaults or
 * with the ticket's values, and the popups and date/time pickers update both the labels and the
 * int fields later sent as parameters. A date pick always leads to a time pick, and the shared
 * calendar plus the dialog tag decide which date label is updated. onRightClicked checks the
 * required fields and hands every value to addTicket, which builds the request and closes the
 * screen with RESULT_OK once the reply carries an id.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.service.TicketService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import network.user.model.Admission;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for both date and time picks itself, so one date pick is always followed by a time pick
 * on the same instance.
 */
public class CreateTicketActivity extends WebExpoActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener{
    public static final int REQUEST_CODE_ADD_TICKET = 100;

    @BindView(R.id.et_ticket_name)
    EditText tvTicketName;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_type)
    TextView tvTicketType;
    @BindView(R.id.tv_ticket_kind)
    TextView tvTicketKind;
    @BindView(R.id.et_ticket_price)
    EditText etTicketPrice;
    @BindView(R.id.et_ticket_coupon)
    EditText etTicketCoupon;
    @BindView(R.id.et_ticket_reward)
    EditText etTicketReward;
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.et_ticket_summary)
    EditText etTicketSummary;
    @BindView(R.id.tv_ticket_status)
    TextView tvTicketStatus;
    @BindView(R.id.tv_ticket_visible)
    TextView tvTicketVisible;
    @BindView(R.id.tv_ticket_forceunact)
    TextView tvTicketForceunact;

    private TicketService mTicketService = WebExpoApplication.retrofit.create(TicketService.class);
    private TimePickerDialog mTimePickerDialog;
    /**
     * Null means add mode and non-null means edit mode; this decides the URL, the title and the
     * toasts.
     */
    private Admission.Ticket mTicket = null;
    /**
     * Shared by both date fields and kept across picks, so a second picker opens at whatever date
     * and time were chosen last, not at today.
     */
    private Calendar calendar = Calendar.getInstance();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Maps a popup row position to the numeric value stored in status, visible or forceunact; the
     * shown popups have two rows, so only "0" and "1" are read.
     */
    private List<String> ids = new ArrayList<>();
    private ArrayList<String> ticket_type_list = new ArrayList<>();
    private ArrayList<String> ticket_status_list = new ArrayList<>();
    private ArrayList<String> ticket_visible_list = new ArrayList<>();
    private ArrayList<String> ticket_forceunact_list = new ArrayList<>();
    /**
     * These defaults match the labels set in add mode: status 0 (offline label), visible 1 (shown
     * label) and forceunact 0 (no activation label); in edit mode they start from the ticket.
     */
    private int type = 0;
    private int kind = 0;
    private int status = 0;
    private int visible = 1;
    private int forceunact = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_create_ticket);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Gson returns null for a null string, so a missing "ticket" extra leads to add mode.
        mTicket = new Gson().fromJson(getIntent().getStringExtra("ticket"), Admission.Ticket.class);
        mTopView.setRightText("保存");
        // The list order matters, because row positions are turned into values by index.
        ids.add("0"); ids.add("1"); ids.add("2"); ids.add("3"); ids.add("10"); ids.add("20"); ids.add("50"); ids.add("100");
        ticket_type_list.add("观众"); ticket_type_list.add("临时证件"); ticket_type_list.add("展商及展商工作人员"); ticket_type_list.add("媒体");
        ticket_type_list.add("嘉宾"); ticket_type_list.add("VIP"); ticket_type_list.add("工作人员"); ticket_type_list.add("主办");
        ticket_status_list.add("下线"); ticket_status_list.add("上线"); ticket_visible_list.add("隐藏"); ticket_visible_list.add("显示");
        ticket_forceunact_list.add("不需要激活"); ticket_forceunact_list.add("需要激活");
        // Add mode: both dates start at the current local time in the same pattern as the form
        // shows.
        if (mTicket == null) {//新增票据
            setTitle("添加票务");
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvTicketType.setText(ticket_type_list.get(0));
            tvEffectiveDate.setText(formatter.format(currentTime));
            tvExpireDate.setText(formatter.format(currentTime));
            tvTicketStatus.setText(ticket_status_list.get(0));
            tvTicketVisible.setText(ticket_visible_list.get(1));
            tvTicketForceunact.setText(ticket_forceunact_list.get(0));
        } else {//编辑票据
            setTitle("票务编辑");
            tvTicketName.setText(mTicket.name);
            tvCurrency.setText(mTicket.currency);
            // The labels follow the order of the type codes in ids, so the code's position picks
            // the label. The saved values start from the ticket's own.
            tvTicketType.setText(ticket_type_list.get(ids.indexOf(String.valueOf(mTicket.type))));
            type = mTicket.type;
            status = mTicket.status;
            visible = mTicket.visible;
            forceunact = mTicket.forceunact;
            // The stored price is in hundredths, so a price of 1250 is divided by 100.0 and shown
            // as "12.5".
            etTicketPrice.setText("" + Double.valueOf(mTicket.price / 100.0));
            etTicketCoupon.setText(mTicket.coupon);
            etTicketReward.setText(mTicket.reward + "");
            tvEffectiveDate.setText(Utils.getDateString(mTicket.effectdate));
            tvExpireDate.setText(Utils.getDateString(mTicket.expiredate));
            etTicketSummary.setText(mTicket.summary);
            if (mTicket.status == 1) { tvTicketStatus.setText("上线"); } else { tvTicketStatus.setText("下线"); }
            if (mTicket.visible == 1) { tvTicketVisible.setText("显示"); } else { tvTicketVisible.setText("隐藏"); }
            if (mTicket.forceunact == 1) { tvTicketForceunact.setText("需要激活"); } else { tvTicketForceunact.setText("不需要激活"); }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // Name, currency and price are checked in that order, and the first empty one stops the
        // save with a toast; the other fields may be empty.
        String name = tvTicketName.getText().toString();//票务名称
        if (TextUtils.isEmpty(name)) {
            showCustomToast("请输入票名");
            return;
        }
        String currency = tvCurrency.getText().toString();//币种
        if (TextUtils.isEmpty(currency)) {
            showCustomToast("请选择币种");
            return;
        }
        String price = etTicketPrice.getText().toString();//价格
        if (TextUtils.isEmpty(price)) {
            showCustomToast("请选择自选项");
            return;
        }
        try {
            Float.valueOf(price);
        } catch (NumberFormatException e) {
            showCustomToast("请输入正确的价格");
            return;
        }
        String coupon = etTicketCoupon.getText().toString();//优惠券（默认为空）
        String reward = etTicketReward.getText().toString();//奖励
        String effectDate = tvEffectiveDate.getText().toString();//生效日期（默认为当地时间）
        String expireDate = tvExpireDate.getText().toString();//截止日期（默认为当地时间）
        String summary = etTicketSummary.getText().toString();//介绍（默认为空）
        // The event id comes from the static MainTabActivity.sEvent, not from the form or the
        // ticket.
        long eventid = MainTabActivity.sEvent.id;//会议id

        LogUtil.e("参数====" + eventid + ";   " + name + ";   " + currency + ";   " + type + ";   "
                        + kind + "；  " + price + ";   " + coupon + ";   " + reward + ";   " + effectDate + ";   " + expireDate + ";   "
                        + summary + ";   " + status + ";   " + visible + ";   " + forceunact
        );
        if (mTicket == null) {//添加票务
            // The price is sent in hundredths as the string form of a float: "12.5" becomes 12.5 ×
            // 100 = 1250.0 and is sent as "1250.0". maxnum is always 1000 here.
            addTicket("/v1/ticket", eventid, 1000, name, currency, type, kind, String.valueOf(Float.valueOf(price) * 100), coupon,
                    reward, effectDate, expireDate, summary, status, visible, forceunact);
        } else {//编辑票务
            // Editing posts the same fields to the ticket's own path, "/v1/ticket/" plus its id.
            addTicket("/v1/ticket/" + mTicket.id, eventid, 1000, name, currency, type, kind, String.valueOf(Float.valueOf(price) * 100), coupon,
                    reward, effectDate, expireDate, summary, status, visible, forceunact);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ticket_status://0：下线，1：上线（默认为下线）
                // Each popup is built again on every tap; a row pick sets the label from the list
                // and the value from ids at the same position.
                CommonPopupListWindow clPopupWindow = new CommonPopupListWindow(this, v, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ticket_status_list, null, R.layout.layout_action_window_popup_list_item);
                clPopupWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View parent, int position) {
                        tvTicketStatus.setText(ticket_status_list.get(position));
                        status = Integer.valueOf(ids.get(position));
                    }
                });
                clPopupWindow.showAtLocation((View) findViewById(R.id.ll_createticket_root_container), Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_ticket_visible://0：隐藏，1：显示（默认为显示）
                CommonPopupListWindow popupWindow = new CommonPopupListWindow(this, v, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ticket_visible_list, null, R.layout.layout_action_window_popup_list_item);
                popupWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View parent, int position) {
                        tvTicketVisible.setText(ticket_visible_list.get(position));
                        visible = Integer.valueOf(ids.get(position));
                    }
                });
                popupWindow.showAtLocation((View) findViewById(R.id.ll_createticket_root_container), Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_ticket_forceunact://0：不需要激活，1：需要激活（默认为不需要激活）
                CommonPopupListWindow popWindow = new CommonPopupListWindow(this, v, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ticket_forceunact_list, null, R.layout.layout_action_window_popup_list_item);
                popWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View parent, int position) {
                        tvTicketForceunact.setText(ticket_forceunact_list.get(position));
                        forceunact = Integer.valueOf(ids.get(position));
                    }
                });
                popWindow.showAtLocation((View) findViewById(R.id.ll_createticket_root_container), Gravity.CENTER, 0, 0);
                break;

            case R.id.ll_effective_date://生效时间
                // The picker opens at the shared calendar's date, and the tag tells onTimeSet
                // which label to fill.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getFragmentManager(), "effective_date");
                break;
            case R.id.ll_expire_date://截止时间
                DatePickerDialog endDatePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                endDatePickerDialog.show(getFragmentManager(), "expire_date");
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Only year, month and day change here, so the hour and minute of the last pick are kept
        // as the time picker's starting value.
        calendar.set(year, month, day);

        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), true);
            // The date dialog's tag is passed to the time dialog so the choice of field survives
            // the second step.
            mTimePickerDialog.show(getFragmentManager(), datePickerDialog.getTag());
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        String time = Utility.getDateTimeByMillisecond(calendar.getTimeInMillis());
        // A tag other than the two date tags changes nothing, though the calendar has already
        // moved.
        switch (mTimePickerDialog.getTag()) {
            case "effective_date":
                tvEffectiveDate.setText(time);
                break;
            case "expire_date":
                tvExpireDate.setText(time);
                break;
        }
    }

    /**
     * Builds the request from the system params and POSTs it to url; the reply handler decides
     * whether the screen closes.
     */
    public void addTicket(String url, long eventid, long maxnum, String name, String currency, Integer type, Integer kind, String price, String coupon, String reward,
                          String effect, String expire, String summary, Integer status, Integer visible, Integer forceunact) {
        final RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventid);
        params.put("maxnum", maxnum);
        // Empty strings are left out of the request instead of being sent as empty values.
        if (!TextUtils.isEmpty(name)) { params.put("name", name); }
        if (!TextUtils.isEmpty(currency)) { params.put("currency", currency); }
        params.put("type", type);
        params.put("kind", kind);
        if (!TextUtils.isEmpty(price)) { params.put("price", price); }
        if (!TextUtils.isEmpty(coupon)) { params.put("coupon", coupon); }
        if (!TextUtils.isEmpty(reward)) { params.put("reward", reward); }
        if (!TextUtils.isEmpty(effect)) { params.put("effectdate", effect); }
        if (!TextUtils.isEmpty(expire)) { params.put("expiredate", expire); }
        if (!TextUtils.isEmpty(summary)) { params.put("summary", summary); }
        // status + "" is never empty, so status, visible and forceunact are always added.
        if (!TextUtils.isEmpty(status + "")) { params.put("status", status); }
        if (!TextUtils.isEmpty(visible + "")) { params.put("visible", visible); }
        if (!TextUtils.isEmpty(forceunact + "")) { params.put("forceunact", forceunact); }

        // The handler takes this activity for its callbacks; the toasts and finish below run on
        // this same instance.
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // JSONObject.get throws when "id" is absent, so a reply without an id lands in
                    // the catch: no toast, no result, and the screen stays open.
                    if (response.get("id") != null) {
                        if (mTicket == null) {
                            showCustomToast("添加票据成功");
                        } else {
                            showCustomToast("编辑票据成功");
                        }
                        // Only the result code is set, with no data, so the caller can tell that a
                        // save happened but not which ticket.
                        CreateTicketActivity.this.setResult(Activity.RESULT_OK);
                        CreateTicketActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mTicket == null) {
                    showCustomToast("添加票据失败");
                } else {
                    showCustomToast("编辑票据失败");
                }
            }
        });
    }

}
