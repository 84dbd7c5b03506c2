/*
 * Runs a form that creates a new coupon or edits an existing one, depending on whether the intent
 * carries a "coupon" JSON extra. The popups set the numeric type and status codes, the date and
 * time pickers fill in the validity dates, and a separate input screen, reached with request 201,
 * supplies the name and summary text. The save button checks the form and converts amounts to
 * hundredths and dates to epoch seconds. It then hands the coupon to CouponController, and only a
 * successful save result closes the page with RESULT_OK.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.ICouponCallback;
import cn.velravo.webexpo.butler.controller.CouponController;
import cn.velravo.webexpo.butler.model.Coupon;
import cn.velravo.webexpo.util.Utils;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 创建/编辑优惠券页
 */
public class CreateCouponActivity extends WebExpoActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, ICouponCallback {

    public static final int REQUEST_CODE_ADD_COUPON = 100;

    /**
     * One calendar serves both date rows, so a second date pick starts from whatever the first
     * pick left behind, including its hour and minute.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Kept so that onTimeSet can read the tag that was copied from the date dialog which opened
     * it.
     */
    private TimePickerDialog mTimePickerDialog;

    /** Reads the dates as the form shows them, with seconds (a new coupon) or without (an edited one). */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_coupon_type)
    TextView tvCouponType;
    @BindView(R.id.et_coupon_price)
    EditText etCouponPrice;
    @BindView(R.id.et_coupon_precond)
    EditText etCouponPrecond;
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.et_coupon_maxnum)
    EditText etCouponMaxnum;
    @BindView(R.id.tv_coupon_summary)
    TextView tvCouponSummary;
    @BindView(R.id.tv_coupon_status)
    TextView tvCouponStatus;

    public Coupon mCoupon;

    public Product mProduct;

    /**
     * These are the codes sent to the server for each popup position: 0→0, 1→1, 2→100. The status
     * popup uses only the first two.
     */
    private List<String> ids = new ArrayList<>();

    private ArrayList<String> coupon_type_list = new ArrayList<>();

    private ArrayList<String> coupon_status_list = new ArrayList<>();

    /**
     * Codes written into the coupon on save. The default 0 matches the first entry that a new
     * coupon shows for both type and status.
     */
    private int type = 0;
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_create_coupon);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Gson returns null for a missing extra, so a null mCoupon selects create mode here and
        // again in onRightClicked.
        mCoupon = new Gson().fromJson(getIntent().getStringExtra("coupon"), Coupon.class);
        mTopView.setRightText("保存");
        // The order matters: each position must match the same position in coupon_type_list and
        // coupon_status_list.
        ids.add("0");
        ids.add("1");
        ids.add("100");
        coupon_type_list.add("抵值代金券");
        coupon_type_list.add("满减");
        coupon_type_list.add("赠品券");

        coupon_status_list.add("下线");
        coupon_status_list.add("上线");

        if (mCoupon == null) {
            setTitle("添加优惠券");
            // Read only when creating. On save, its id becomes the only entry in the product id
            // list.
            mProduct = new Gson().fromJson(getIntent().getStringExtra("product"), Product.class);
            Date d = new Date();
            // A new coupon starts with the current time as both its start and its expiry, shown
            // with seconds.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvCouponType.setText(coupon_type_list.get(0));
            tvEffectiveDate.setText(df.format(d));
            tvExpireDate.setText(df.format(d));
            tvCouponStatus.setText(coupon_status_list.get(0));
        } else {
            setTitle("优惠券编辑");
            // An edited coupon keeps its type and status unless they are picked again.
            type = mCoupon.type;
            status = mCoupon.status;
            tvCouponName.setText(mCoupon.title);
            // type 100 is the gift coupon, shown at index 2
            if (mCoupon.type != 100)
                tvCouponType.setText(coupon_type_list.get(mCoupon.type));
            else
                tvCouponType.setText(coupon_type_list.get(2));
            // Stored hundredths are shown as a decimal, so a value of 1250 displays as "12.5".
            etCouponPrice.setText((mCoupon.value / 100d) + "");
            etCouponPrecond.setText((mCoupon.precond / 100d) + "");
            tvEffectiveDate.setText(Utils.getDateString(mCoupon.effecttime));
            tvExpireDate.setText(Utils.getDateString(mCoupon.expiretime));
            etCouponMaxnum.setText(mCoupon.maxnum + "");
            tvCouponSummary.setText(mCoupon.summary);
            if (mCoupon.status == 1)
                tvCouponStatus.setText("上线");
            else
                tvCouponStatus.setText("下线");
        }
    }

    @Override
    public void onRightClicked(View view) {
        super.onRightClicked(view);
        // Only the name and the price are required. An empty threshold or maximum count is saved
        // as 0.
        if (TextUtils.isEmpty(tvCouponName.getText().toString())) {
            showCustomToast("请输入票名");
            return;
        }
        if (TextUtils.isEmpty(etCouponPrice.getText().toString())) {
            showCustomToast("请输入面额");
            return;
        }
        String precond = etCouponPrecond.getText().toString();
        String effective = tvEffectiveDate.getText().toString();
        String expire = tvExpireDate.getText().toString();
        String maxnum = etCouponMaxnum.getText().toString();
        String summary = tvCouponSummary.getText().toString();
        // When editing, the loaded object itself is changed, and idsList stays null because no
        // product ids are sent.
        Coupon coupon = mCoupon == null ? new Coupon() : mCoupon;
        List<Long> idsList = null;
        if (mCoupon == null) {
            // A new coupon is tied to the event currently held by MainTabActivity.
            coupon.eventid = MainTabActivity.sEvent.id;
            idsList = new ArrayList<>();
            idsList.add(mProduct.id);
        }
        coupon.title = tvCouponName.getText().toString();
        coupon.type = type;
        coupon.status = status;
        // Amounts go to the server in hundredths, as they are stored.
        coupon.value = (int) Math.round(Double.parseDouble(etCouponPrice.getText().toString()) * 100);
        // Example: "12.5" becomes 1250, and an empty field becomes 0.
        coupon.precond = precond.isEmpty() ? 0 : (int) Math.round(Double.parseDouble(precond) * 100);
        // Both dates are sent as epoch seconds through seconds().
        coupon.effecttime = seconds(effective);
        coupon.expiretime = seconds(expire);
        coupon.maxnum = maxnum.isEmpty() ? 0 : Integer.parseInt(maxnum);
        coupon.summary = summary;
        // The activity acts as both the context and the callback, so the server's answer arrives
        // in onGetModifyCoupon.
        new CouponController(this, this).modifyCoupon(coupon, idsList);
    }

    /**
     * parse(String) does not need to consume the whole text, so a trailing ":ss" is ignored and
     * its seconds are lost. Text that does not match the pattern gives 0.
     */
    private long seconds(String date) {
        try {
            return dateFormat.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public void onGetCouponList(boolean success, ArrayList<Coupon> objects, String error) {
    }

    @Override
    public void onGetModifyCoupon(boolean success, Coupon object, String error) {
        // On failure the page stays open, so the user can save again.
        if (success) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle b;
        // The name and summary rows both open CouponInputActivity with request 201. The "type"
        // extra, 1 or 2, tells onActivityResult which view the returned text belongs to.
        switch (v.getId()) {
            case R.id.ll_coupon_name:
                b = new Bundle();
                b.putString("result", tvCouponName.getText().toString());
                b.putInt("type", 1);
                startActivityForResult(CouponInputActivity.class, b, 201);
                break;
            case R.id.ll_coupon_type:
                CommonPopupListWindow popupListWindow = new CommonPopupListWindow(this, v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        coupon_type_list, null, R.layout.layout_action_window_popup_list_item);
                popupListWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        tvCouponType.setText(coupon_type_list.get(position));
                        // The gift entry maps to 100, the same value as ids.get(2).
                        if (position == 2) {
                            type = 100;
                        } else {
                            type = Integer.valueOf(ids.get(position));
                        }
                    }
                });
                // The popup is shown centered over the form's root container, not next to the row
                // that was tapped.
                popupListWindow.showAtLocation((View) findViewById(R.id.ll_createticket_root_container), Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_effective_date:
                // The picker opens at the shared calendar's date. Its tag records which date field
                // the result will fill.
                DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
                        .show(getFragmentManager(), "effective_date");
                break;
            case R.id.ll_expire_date:
                DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
                        .show(getFragmentManager(), "expire_date");
                break;
            case R.id.ll_coupon_summary:
                b = new Bundle();
                b.putString("result", tvCouponSummary.getText().toString());
                b.putInt("type", 2);
                startActivityForResult(CouponInputActivity.class, b, 201);
                break;
            case R.id.ll_coupon_status:
                CommonPopupListWindow puWin = new CommonPopupListWindow(this, v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        coupon_status_list, null, R.layout.layout_action_window_popup_list_item);
                puWin.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v, int position) {
                        tvCouponStatus.setText(coupon_status_list.get(position));
                        // Status positions 0 (offline) and 1 (online) map directly to codes 0 and
                        // 1.
                        status = Integer.valueOf(ids.get(position));
                    }
                });
                puWin.showAtLocation((View) findViewById(R.id.ll_createticket_root_container), Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // Only the date changes here, so the calendar's earlier hour and minute become the time
        // picker's starting values.
        calendar.set(year, month, day);
        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        // The time dialog takes over the date dialog's tag, which is how onTimeSet knows which
        // field to update.
        mTimePickerDialog.show(getFragmentManager(), dialog.getTag());
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Seconds and milliseconds keep whatever the calendar already held.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        switch (mTimePickerDialog.getTag()) {
            case "effective_date":// 有效期开始时间
                // This text is read back by seconds() on save, so it must begin in dateFormat's
                // pattern or the saved time becomes 0.
                tvEffectiveDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                break;
            case "expire_date":// 有效期截至时间
                tvExpireDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled input screen leaves the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any "type" other than 1 or 2 leaves both views untouched.
        if (requestCode == 201) {
            int type = data.getIntExtra("type", 0);
            if (type == 1) {
                tvCouponName.setText(data.getStringExtra("result"));
            } else if (type == 2) {
                tvCouponSummary.setText(data.getStringExtra("result"));
            }
        }

    }
}
