/*
 * Shows a hotel-booking screen with three parts: a rotating banner of four bundled pictures,
 * check-in and check-out labels backed by two Calendar fields, and a room list fetched once from
 * HotelService. initEvents creates mHotelAdapter, and the asynchronous reply started in initViews
 * adds rows to it, so the adapter must exist before that reply arrives. A row's book button hands
 * the room and both calendars' millisecond times to BookHotelActivity under request code 888. A
 * successful result from that screen also closes this one with RESULT_OK. Date labels use the form
 * month+"月"+day+"日", and getMonth/getDay parse that form back to seed the date wheel.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.pattern.widget.GlideImageLoader;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.BookHotelActivity;
import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.butler.service.HotelService;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.util.Utils;

import com.aigestudio.wheelpicker.utils.DateWheelUtils;
import com.aigestudio.wheelpicker.utils.OnWheelInfoSaveListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 酒店预定
 */

public class HotelActivity extends WebExpoActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_hotel)
    RecyclerViewForScrollView rvHotel;
    @BindView(R.id.tv_checkin)
    TextView tvCheckin;
    @BindView(R.id.tv_checkout)
    TextView tvCheckout;
    @BindView(R.id.ll_checkin)
    LinearLayout llCheckin;
    @BindView(R.id.ll_checkout)
    LinearLayout llCheckout;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;

    /**
     * Created when the field is initialised, from the application-wide Retrofit instance.
     */
    private HotelService mHotelService = WebExpoApplication.retrofit.create(HotelService.class);
    /**
     * Both calendars start at the time the activity is constructed; only the check-out one is
     * moved, one day ahead, in initViews.
     */
    private Calendar mCheckInCalendar = Calendar.getInstance();
    private Calendar mCheckOutCalendar = Calendar.getInstance();

    /**
     * Created in initEvents and filled by the network callback in initViews.
     */
    private BaseRecyclerViewAdapter<Hotel> mHotelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_hotel);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("酒店预定");

        // Stored as mRootView because onClick passes it to selectDate, which hands it to the date
        // wheel as its root.
        mRootView = llRootContainer;

        // Calendar.MONTH is zero-based, so March reads as 2 and is shown as 3月.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        tvCheckin.setText(month + "月" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日");
        // On 31 January this sets day 32, which the lenient Calendar reads back as 1 February.
        mCheckOutCalendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1);
        // read back the normalized date so month ends roll over correctly
        tvCheckout.setText((mCheckOutCalendar.get(Calendar.MONTH) + 1) + "月" + mCheckOutCalendar.get(Calendar.DAY_OF_MONTH) + "日");

        // These are drawable resource ids, not URLs; GlideImageLoader receives them as the banner
        // images.
        List<Integer> imageUrls = new ArrayList<>();
        imageUrls.add(R.drawable.hotel_1);
        imageUrls.add(R.drawable.hotel_2);
        imageUrls.add(R.drawable.hotel_3);
        imageUrls.add(R.drawable.hotel_4);

        banner.setBannerStyle(1);
        // Pages change every 5000 ms.
        banner.setDelayTime(5000);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imageUrls);
        // start is called last so the style, delay, loader and images above are all in place when
        // the banner begins.
        banner.start();

        // The query map comes from NetworkConfig and the second argument is a fixed long as
        // written; enqueue runs the call asynchronously and reports back through this callback.
        mHotelService.getHotelList(NetworkConfig.getQueryMap(), 1521565585L).enqueue(new Callback<ListResult<Hotel>>() {
            @Override
            public void onResponse(Call<ListResult<Hotel>> call, Response<ListResult<Hotel>> response) {
                // Retrofit gives a null body for non-success responses, and onFailure only
                // shows a toast, so in both cases the list stays empty.
                if (response.body() != null) {
                    List<Hotel> list = response.body().list;
                    mHotelAdapter.addAllWithoutDuplicate(list);
                }
            }

            @Override
            public void onFailure(Call<ListResult<Hotel>> call, Throwable t) {
                showCustomToast("获取酒店列表失败");
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        (mHotelAdapter = new BaseRecyclerViewAdapter<Hotel>(this, new ArrayList<Hotel>()) {
            // Each row shows a picture chosen from the title, the title, the breakfast text, an
            // area/bed/floor summary and the price.
            @Override
            public void bindView(RecyclerViewHolder helper, int position) {
                ImageView ivPicture = (ImageView) helper.get(R.id.iv_picture);
                TextView tvName = (TextView) helper.get(R.id.tv_name);
                TextView tvExtra = (TextView) helper.get(R.id.tv_extra);
                TextView tvPrice = (TextView) helper.get(R.id.tv_price);
                TextView tvSummary = (TextView) helper.get(R.id.tv_summary);
                Hotel item = getItem(position);
                updateHotelPicture(item, ivPicture);
                tvName.setText(item.title);
                tvExtra.setText(item.breakfast);
                tvSummary.setText(item.area + " " + item.bed + " " + item.floor);
                // saleprice is stored in hundredths, so 45800 becomes 458 before
                // Utility.formatDouble2 formats it.
                tvPrice.setText("¥" + Utility.formatDouble2(item.saleprice / 100f));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_hotel, parent, false);
            }
        }).setOnInViewClickListener(R.id.tv_book, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object model) {
                // model is the Hotel at the clicked row.
                Hotel hotel = (Hotel) model;

                Bundle bundle = new Bundle();
                bundle.putSerializable("hotel", hotel);
                // Both dates are passed as epoch milliseconds under the keys "checkin" and
                // "checkout".
                bundle.putLong("checkin", mCheckInCalendar.getTimeInMillis());
                bundle.putLong("checkout", mCheckOutCalendar.getTimeInMillis());
                // Request code 888 is the one onActivityResult checks to close this screen after a
                // booking.
                startActivityForResult(BookHotelActivity.class, bundle, 888);
            }
        });

        rvHotel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHotel.setAdapter(mHotelAdapter);
    }

    /**
     * Checks run in order and the first match wins. "行政套房" is tested before "行政" so a suite gets
     * hotel_4 rather than xz_d_f, and a title containing both "高级" and "商务" gets hie_sw_d. A title
     * matching none of the keywords clears the image the view holds.
     */
    public static void updateHotelPicture(Hotel hotel, ImageView imageView) {
        if (hotel.title.contains("高级")) {
            imageView.setImageResource(R.drawable.hie_sw_d);
        } else if (hotel.title.contains("商务")) {
            imageView.setImageResource(R.drawable.hie_sw_s);
        } else if (hotel.title.contains("行政套房")) {
            imageView.setImageResource(R.drawable.hotel_4);
        } else if (hotel.title.contains("行政")) {
            imageView.setImageResource(R.drawable.xz_d_f);
        } else if (hotel.title.contains("豪华")) {
            imageView.setImageResource(R.drawable.hotel_3);
        } else if (hotel.title.contains("总统")) {
            imageView.setImageResource(R.drawable.hotel_2);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here, so super only ever sees RESULT_OK with other
        // request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 888:
                // A completed booking is passed on to this screen's own caller before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each date row opens the wheel for its own calendar and label, so the callback knows
            // which side was edited.
            case R.id.ll_checkin:
                selectDate(this, mRootView, mCheckInCalendar, tvCheckin);
                break;

            case R.id.ll_checkout:
                selectDate(this, mRootView, mCheckOutCalendar, tvCheckout);
                break;

            case R.id.ll_goto_map:
                Utils.viewExhibitionLocation(this);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    public static int getMonth(TextView textView) {
        // For the label "3月15日", splitting on 月 gives "3". Text in any other form makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(textView.getText().toString().split("月")[0]);
    }

    public static int getDay(TextView textView) {
        // For "3月15日", the text after 月 is "15日", and the part before 日 is "15".
        return Integer.valueOf(textView.getText().toString().split("月")[1].split("日")[0]);
    }

    /**
     * 显示日期选择
     */
    public void selectDate(BaseActivity activity, View rootView, final Calendar calendar, final TextView tvDate) {
        Utility.hideSoftInput(activity);
        // The wheel's month and day are seeded from the label text; its year argument comes from
        // the calendar.
        int month = getMonth(tvDate);
        int day = getDay(tvDate);
        DateWheelUtils.showWheelView(rootView, new OnWheelInfoSaveListener() {
            @Override
            public void onWheelInfoSave(String year, String month, String day) {
                // Year, month and day are applied below, so the calendar keeps its existing time
                // of day.
                int m = Integer.valueOf(month);
                int d = Integer.valueOf(day);
                tvDate.setText(m + "月" + d + "日");
                // The wheel's month is one-based and Calendar's is zero-based, hence m - 1.
                calendar.set(Calendar.YEAR, Integer.valueOf(year));
                calendar.set(Calendar.MONTH, m - 1);
                calendar.set(Calendar.DAY_OF_MONTH, d);
                // Equal times are allowed because the test is strict. Example: check-out is 3月10日
                // and check-in is picked as 3月12日. Check-in is then reset to check-out's label and
                // time, and a toast explains why.
                if (mCheckInCalendar.getTimeInMillis() > mCheckOutCalendar.getTimeInMillis()) {
                    // A reference comparison identifies which calendar this wheel was opened for.
                    if (calendar == mCheckInCalendar) {
                        tvCheckin.setText(tvCheckout.getText());
                        mCheckInCalendar.setTimeInMillis(mCheckOutCalendar.getTimeInMillis());
                        showCustomToast("入住时间不能晚于离店时间");
                    } else {
                        tvCheckout.setText(tvCheckin.getText());
                        mCheckOutCalendar.setTimeInMillis(mCheckInCalendar.getTimeInMillis());
                        showCustomToast("离店时间不能早于入住时间");
                    }
                }
            }

            @Override
            public void onWheelInfoSave(int position, String value) {

            }
        }, calendar.get(Calendar.YEAR), month, day);
    }

}
