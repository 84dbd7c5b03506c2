/*
 * Lets the user build a discount code for one product and lists the codes that already exist for
 * it. initViews decodes the product from the launching intent's product JSON extra, seeds the
 * draft promo's title and start time, and sets up the adapter whose row buttons copy a share link
 * or open the poster screen. The date and time pickers share one Calendar: onClick opens a date
 * dialog tagged with the field it edits, onDateSet carries that tag into a time dialog, and
 * onTimeSet stores the result in seconds on the draft. The generate button validates the draft and
 * posts it, while getList fetches the whole existing list in one request.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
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
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both picker listeners itself, so the dialogs call back into this activity and write
 * straight into the draft promo.
 */
public class ProductDiscountCodeActivity extends WebExpoListActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.tv_product_name)
    TextView tvProductName;

    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.et_use_count)
    EditText etUseCount;

    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.tv_effective_date_title)
    TextView tvEffectiveDateTitle;
    @BindView(R.id.tv_expire_date_title)
    TextView tvExpireDateTitle;
    @BindView(R.id.tv_generate_discount_code)
    TextView tvGenerateDiscountCode;

    /**
     * Needed by the list request and by every click handler, all of which read it without a null
     * check.
     */
    private Product mProduct;
    /**
     * Draft sent by the generate button. It lives as long as the activity, so dates and counts
     * from one generate attempt carry into the next.
     */
    private Promos mPromos = new Promos();
    /**
     * Shared by both pickers and both date fields, so each pick starts from whatever the previous
     * pick left. Seconds and milliseconds stay those of the moment the activity was created,
     * because only date, hour and minute are ever set.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Kept so onTimeSet can read the tag that tells which date is being edited.
     */
    private TimePickerDialog mTimePickerDialog;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Row whose copy-link button was last clicked; only that handler writes it.
     */
    private Promos mSelectedPromos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_product_discount_code);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("折扣码");

        mProduct = new Gson().fromJson(getIntent().getStringExtra("product"), Product.class);
        // oprice is divided by 100 for display, so an oprice of 12990 becomes 129.9 before
        // formatting.
        tvProductName.setText(mProduct.name + "(¥" + Utility.formatDouble2(mProduct.oprice / 100f) + ")");

        tvEffectiveDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis(), dateFormat));
        mPromos.title = mProduct.name;
        // The start time defaults to now, stored in whole seconds (milliseconds divided by 1000,
        // truncated). The expiry is set only in onTimeSet.
        mPromos.effecttime = calendar.getTimeInMillis() / 1000;    // 生效时间

        mAdapter = new BaseRecyclerViewAdapter<Promos>(this, new ArrayList<Promos>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Promos item = getItem(position);
                TextView tv_name = holder.get(R.id.tv_name);
                TextView tv_promos = holder.get(R.id.tv_promos);
                TextView tv_promos_times = holder.get(R.id.tv_promos_times);
                TextView tv_ctime = holder.get(R.id.tv_ctime);
                Button btn_poster = holder.get(R.id.btn_poster);
                Button btn_buy_ticket = holder.get(R.id.btn_buy_ticket);

                // The poster button is shown on every row. The copy-link button depends on the
                // current event having a share URL.
                btn_poster.setVisibility(View.VISIBLE);

                tv_name.setText(item.memo);
                tv_promos.setText(item.code);
                tv_ctime.setText(Utils.getDateString(item.ctime));
                // For usenum 3 and maxnum 10 the usage line reads 已使用3次，最多可用10次.
                tv_promos_times.setText("已使用" + item.usenum + "次，最多可用" + item.maxnum + "次");
                if (TextUtils.isEmpty(MainTabActivity.sEvent.shareurl)) {
                    btn_buy_ticket.setVisibility(View.GONE);
                } else {
                    btn_buy_ticket.setVisibility(View.VISIBLE);
                }
                btn_buy_ticket.setText("复制链接");
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_promos, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.btn_buy_ticket, new BaseRecyclerViewAdapter.OnInternalClickListener<Promos>() {
            @Override
            public void onClick(View v, View ItemView, Integer position, Promos values) {
                mSelectedPromos = values;
                // 复制商品分享链接
                String url = MainTabActivity.sEvent.shareurl + "/product/item?id=%d&coupon=%s";
                url = String.format(url, mProduct.id, mSelectedPromos.code);
                if (!TextUtils.isEmpty(MainTabActivity.sProfile.qr)) {
                    url += "&u=" + MainTabActivity.sProfile.qr;
                }
                Utility.copy(url, ProductDiscountCodeActivity.this);
                showCustomToast("链接已复制到剪贴板");
            }
        });
        mAdapter.setOnInViewClickListener(R.id.btn_poster, new BaseRecyclerViewAdapter.OnInternalClickListener<Promos>() {
            @Override
            public void onClick(View v, View ItemView, Integer position, Promos values) {
                // 生成推广海报
                Bundle bundle = new Bundle();
                // Passes the product both as an id and as JSON, plus this row's code as the
                // coupon.
                bundle.putSerializable("person", MainTabActivity.sProfile);
                bundle.putString("title", "海报预览");
                bundle.putBoolean("isProduct", true);
                bundle.putLong("kind", 1);
                bundle.putLong("product_id", mProduct.id);
                bundle.putString("product", new Gson().toJson(mProduct));
                bundle.putString("coupon", values.code);
                bundle.putInt("type", 2);
                startActivity(PosterListActivity.class, bundle);
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day change here. Hour and minute keep their earlier values and
        // become the time dialog's starting point.
        calendar.set(year, monthOfYear, dayOfMonth);
        mTimePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        // Reusing the date dialog's tag, expire_date or effective_date, as the time dialog's tag
        // is what lets onTimeSet know which field to update.
        mTimePickerDialog.show(getFragmentManager(), datePickerDialog.getTag());
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        // A tag other than the two known ones changes the Calendar but updates neither field.
        switch (mTimePickerDialog.getTag()) {
            case "expire_date":
                tvExpireDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                // Stored in seconds, like effecttime, so the later expiry-after-start check
                // compares like units.
                mPromos.expiretime = calendar.getTimeInMillis() / 1000;
                break;
            case "effective_date":
                tvEffectiveDate.setText(Utility.getDateTimeByMillisecond(calendar.getTimeInMillis()));
                mPromos.effecttime = calendar.getTimeInMillis() / 1000;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_expire_date_title:
                // Both date titles open the same dialog type from the shared Calendar; only the
                // tag differs.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getFragmentManager(), "expire_date");
                break;
            case R.id.tv_effective_date_title:
                datePickerDialog = DatePickerDialog.newInstance(this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getFragmentManager(), "effective_date");
                break;
            case R.id.tv_generate_discount_code:
                // Checks run in a fixed order and stop at the first failure with a toast: discount
                // present and within 0 to 100 inclusive, use count present, start time set, expiry
                // set, and expiry strictly after start.
                if (TextUtils.isEmpty(etDiscount.getText().toString())) {
                    showCustomToast("请输入折扣");
                    return;
                } else {
                    int discount = Integer.valueOf(etDiscount.getText().toString());
                    if (discount > 100 || discount < 0) {
                        showCustomToast("请输入0到100之间的折扣");
                        return;
                    }
                }

                if (TextUtils.isEmpty(etUseCount.getText().toString())) {
                    showCustomToast("请输入使用次数");
                    return;
                }

                // The draft is written only after both text checks pass but before the date
                // checks, so an attempt rejected on dates still leaves these values on mPromos.
                mPromos.discount = Integer.valueOf(etDiscount.getText().toString());
                // 设置使用次数
                mPromos.maxnum = Integer.valueOf(etUseCount.getText().toString());

                if (mPromos.effecttime == 0) {
                    showCustomToast("请输入生效时间");
                    return;
                }
                if (mPromos.expiretime == 0) {
                    showCustomToast("请输入失效时间");
                    return;
                }
                // Equal times are rejected too, since the comparison is <=.
                if (mPromos.expiretime <= mPromos.effecttime) {
                    showCustomToast("失效时间需晚于生效时间");
                    return;
                }

                // Builds the label from the percentage: 100 gives 0元购, a multiple of 10 is shown
                // in tens (80 gives 8折, 0 gives 0折), and any other value keeps both digits (85
                // gives 85折).
                String discount = mPromos.discount + "折, ";
                if (mPromos.discount == 100) {
                    discount = "0元购, ";
                } else if (mPromos.discount % 10 == 0) {
                    discount = mPromos.discount / 10 + "折, ";
                }

                long low;
                // The request sends low, not the entered discount. For 1 to 99 it is 100 minus the
                // value (80 sends 20), while 0 and 100 are sent unchanged.
                if (mPromos.discount > 0 && mPromos.discount < 100) {
                    low = 100 - mPromos.discount; // 得到低优惠
                } else {
                    low = mPromos.discount;
                }
                // For a product named Tea with discount 80, maxnum 5 and usenum 0, the memo is
                // 【Tea】 8折, 5次有效.
                mPromos.memo = "【" + mProduct.name + "】 " + discount + (mPromos.maxnum - mPromos.usenum) + "次有效"; // 设置优惠简述
                List<Long> limitproducts = new ArrayList<>();
                limitproducts.add(mProduct.id);
                // limitproducts is sent as a one-element JSON array holding only this product id,
                // such as [42].
                Call<Promos> call = WebExpoApplication.retrofit.create(ButlerService.class).createProductPromos(
                        NetworkConfig.getQueryMap(), mPromos.title, low, mPromos.maxnum, mPromos.effecttime, mPromos.expiretime, new Gson().toJson(limitproducts), 100, -1L, mPromos.memo, 1);
                showLoadingDialog();
                call.enqueue(new Callback<Promos>() {
                    @Override
                    public void onResponse(Call<Promos> call, Response<Promos> response) {
                        dismissLoadingDialog();
                        // Any non-null body counts as success; this callback does not reload the
                        // promo list.
                        if (response.body() != null) {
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
                // Other ids fall through to the base class handler.
                super.onClick(view);
        }
    }

    @Override
    protected void getList() {
        getPromosList();
    }

    private void getPromosList() {
        Call<PromosResult> call = WebExpoApplication.retrofit.create(StatisticsService.class).getProductPromosList(NetworkConfig.getQueryMap(), mProduct.id, 1);
        call.enqueue(new Callback<PromosResult>() {
            @Override
            public void onResponse(Call<PromosResult> call, Response<PromosResult> response) {
                onLoadfinished();
                // The server returns the whole list in one call, so loading is marked complete
                // after any response or failure.
                isHasLoadedAll = true;
                LogUtil.d("promoses:" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // Clearing before adding replaces the rows instead of appending to them; a
                    // null body leaves the previous rows in place.
                    mAdapter.clear();
                    mAdapter.addAllWithoutDuplicate(response.body().list);
                }
                // The empty message is updated only when a response arrives; a failure leaves it
                // as it was.
                if (mAdapter.getItemCount() == 0) {
                    tvNoContent.setVisibility(View.VISIBLE);
                    tvNoContent.setTextSize(14);
                } else {
                    tvNoContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PromosResult> call, Throwable t) {
                LogUtil.d("promoses t:" + t.getMessage());
                onLoadfinished();
                isHasLoadedAll = true;
            }
        });
    }
}
