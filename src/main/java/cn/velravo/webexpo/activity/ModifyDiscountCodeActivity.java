/*
 * Lets the user edit an existing discount code, a Promos passed in under the "mPromos" extra, and
 * save it through TicketController. initViews fills the form from that object. Picking a date
 * opens a time dialog that carries the same tag, and onTimeSet uses the tag to decide whether the
 * effective or the expiry time changes. Choosing tickets in SetTicketActivity replaces the ticket
 * ids and the memo. onClick checks the form in a fixed order, rebuilds the memo and sends the
 * update. onGetModifyPromos returns the saved promo as JSON with RESULT_OK.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.util.Utils;

import com.qualefen.sdk_demo.utils.ToastUtil;
import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import network.user.model.Admission;
import network.user.model.Person;

public class ModifyDiscountCodeActivity extends WebExpoActivity implements
                DatePickerDialog.OnDateSetListener,
                TimePickerDialog.OnTimeSetListener,
                ITicketCallback {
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
     * Created in onDateSet and read back in onTimeSet, where its tag says which of the two times
     * is being set.
     */
    private TimePickerDialog mTimePickerDialog;

    /**
     * initViews replaces this empty instance with the one from the intent; onTimeSet,
     * onActivityResult and onClick then change that object in place.
     */
    private Promos mPromos = new Promos();

    private Person mPerson;

    /**
     * Both pickers share this calendar, so each dialog opens on the last chosen date and time.
     * Seconds and milliseconds are never set and keep their values from creation.
     */
    private Calendar calendar = Calendar.getInstance();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private TicketController mTicketController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_discount_code);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("折扣码");
        tvGenerateDiscountCode.setText("保存修改");
        // The caller must supply the "mPromos" extra; if it is missing, the memo split below fails
        // on null.
        mPromos = (Promos) getIntent().getSerializableExtra("mPromos");

        // memo 以【票名】开头
        String ticketName = mPromos.memo.split("【")[1].split("】")[0];
        // The ticket name comes from the memo: "【VIP】 8折, 5次有效" splits on 【 to "VIP】 8折, 5次有效",
        // and the part before 】 gives "VIP". A memo with no 【 throws an index error.
        tvTicketName.setText(ticketName);
        etDiscount.setText(""+mPromos.discount);
        etUseCount.setText(""+mPromos.maxnum);
        tvEffectiveDate.setText(Utils.getDateString(mPromos.effecttime));
        tvExpireDate.setText(Utils.getDateString(mPromos.expiretime));
        // This activity is both context and callback, so the save request answers in
        // onGetModifyPromos.
        mTicketController = new TicketController(this, this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Only the date changes here and Calendar months start at zero; the hour and minute stay
        // from the last pick and pre-fill the time dialog.
        calendar.set(year, month, day);

        mTimePickerDialog = TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        // The date dialog's tag, "effective_date" or "expire_date", is passed on so that onTimeSet
        // can tell which field to update.
        mTimePickerDialog.show(getFragmentManager(), datePickerDialog.getTag());
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        // Any tag other than the two below changes nothing on screen, although the calendar has
        // already moved.
        String tag = mTimePickerDialog.getTag();
        switch (tag) {
            case "effective_date":
                tvEffectiveDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                // Times are stored in whole seconds: 1700000000123 ms becomes 1700000000.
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
        // Every result that is not OK is dropped here, so super only sees OK results for other
        // request codes.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case SetTicketActivity.REQUEST_CODE_SET_TICKET:
                Admission ad = (Admission) data.getSerializableExtra("result");
                Admission.Ticket ticket = (Admission.Ticket) data.getSerializableExtra("ticket");
                // The old ids are cleared first, so the new selection replaces the previous one.
                // Each Integer id is widened to long.
                ArrayList<Integer> tickets = data.getIntegerArrayListExtra("tickets");
                mPromos.ticketids.clear();
                for (int n=0; n < tickets.size(); n++) {
                    mPromos.ticketids.add((long) tickets.get(n));
                }
                // The memo is reset to just the ticket name in brackets; the save step adds the
                // discount and count text after it.
                mPromos.memo = "【"+ticket.name + "】";
                tvTicketName.setText(ticket.name);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.tv_effective_date_title:
                // Both title clicks open the same picker, and only the tag tells them apart.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getFragmentManager(), "effective_date");
                break;
            case R.id.tv_expire_date_title:
                datePickerDialog = DatePickerDialog.newInstance(
                        this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getFragmentManager(), "expire_date");
                break;
            case R.id.tv_ticket_type:
                // MainTabActivity.sEvent must already be set, or this line fails on null.
                b.putLong("eventid", MainTabActivity.sEvent.id);
                b.putSerializable("key_contact", mPerson);
                b.putBoolean("is_add_ticket", false);
                startActivityForResult(SetTicketActivity.class, b, SetTicketActivity.REQUEST_CODE_SET_TICKET);
                break;
            case R.id.tv_generate_discount_code:
                // The checks run in order, and the first one that fails shows a toast and stops
                // the save.
                if (mPromos.ticketids.size() == 0) {
                    showCustomToast("请选择票种");
                    return;
                }
                if (TextUtils.isEmpty(etDiscount.getText().toString())) {
                    showCustomToast("请输入折扣");
                    return;
                }
                // Integer.valueOf throws NumberFormatException on text that is not a whole number,
                // such as "8.5".
                int discount = Integer.valueOf(etDiscount.getText().toString());
                if (discount > 100 || discount < 0) {
                    showCustomToast("请输入0到100之间的折扣");
                    return;
                }
                if (TextUtils.isEmpty(etUseCount.getText().toString())) {
                    showCustomToast("请输入使用次数");
                    return;
                }
                // discount and maxnum are written before the time checks, so a later failed check
                // leaves these new values in mPromos.
                mPromos.discount = Integer.valueOf(etDiscount.getText().toString());
                mPromos.maxnum = Integer.valueOf(etUseCount.getText().toString());
                // A stored time of zero counts as never set.
                if (mPromos.effecttime == 0) {
                    showCustomToast("请输入生效时间");
                    return;
                }
                if (mPromos.expiretime == 0) {
                    showCustomToast("请输入失效时间");
                    return;
                }

                // The default label uses the raw value, so 85 gives "85折, ". Multiples of ten are
                // divided by ten, so 80 gives "8折, ". 100 gives "0元购, ", and 0 falls through to
                // "0折, ".
                String memoDiscount = mPromos.discount+"折, ";
                switch ((int) mPromos.discount) {
                    case 100:
                        memoDiscount = "0元购, ";
                        break;
                    case 10:
                    case 20:
                    case 30:
                    case 40:
                    case 50:
                    case 60:
                    case 70:
                    case 80:
                    case 90:
                        memoDiscount = (mPromos.discount/10)+"折, ";
                        break;
                }

                // 保留【票名】，其后接折扣与剩余次数
                String ticketPrefix = mPromos.memo.split("】")[0];
                // Taking the text before the first 】 and adding 】 back keeps only the ticket-name
                // prefix. With memo "【VIP】", discount 80, maxnum 10 and usenum 3, this builds
                // "【VIP】 8折, 7次有效".
                String memo = ticketPrefix + "】 " + memoDiscount + (mPromos.maxnum - mPromos.usenum) + "次有效";

                // The loading dialog stays open until onGetModifyPromos dismisses it.
                showLoadingDialog();
                // The ticket ids go as a JSON array such as [12,34], the discount and count as
                // just parsed, and the times in seconds.
                mTicketController.getModifyPromos(mPromos.id, new Gson().toJson(mPromos.ticketids), mPromos.title, mPromos.discount, mPromos.maxnum, mPromos.effecttime, mPromos.expiretime, 100, mPromos.assignuid, memo);

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * These callbacks are empty; onGetModifyPromos is the only one this screen acts on.
     */
    @Override
    public void onGetTicketListing(boolean result, ArrayList<Admission.Ticket> tickets, String msg) {
        
    }

    @Override
    public void onGetTicketDetail(boolean result, Admission.Ticket ticket, String msg) {

    }

    @Override
    public void onGetPromosList(boolean result, ArrayList<Promos> promos, String msg) {

    }

    @Override
    public void onGetModifyPromos(boolean result, Promos promos, String msg) {
        dismissLoadingDialog();
        // Success is judged by a non-null promo rather than by the result flag; when it is null,
        // the message is shown and the screen stays open.
        if (promos == null) {
            ToastUtil.getInstance().toast(msg);
        } else {
            Intent intent = new Intent();
            // The updated promo goes back as a JSON string under "result", not as a Serializable
            // like the incoming extra.
            intent.putExtra("result",new Gson().toJson(promos));
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onGetPromosDetail(boolean result, Promos promos, String msg, String code) {

    }
}
