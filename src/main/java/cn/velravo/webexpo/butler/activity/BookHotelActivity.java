/*
 * Books the room that HotelActivity hands over ("hotel", with the "checkin" and "checkout" dates in
 * milliseconds): the guest's name and mobile are sent with the room as a room order (type 5, one
 * good per night) and an unpaid order goes on to PayActivity. A booked (or paid) order ends this
 * screen with RESULT_OK, which closes HotelActivity too.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.butler.service.OrderService;
import cn.velravo.webexpo.model.Order;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookHotelActivity extends WebExpoActivity {
  /**
   * Milliseconds in one day, used to turn the span from check-in to check-out into a count of
   * nights.
   */
  private static final long DAY = 24L * 3600 * 1000;

  private TextView tvRoom;
  private TextView tvDate;
  private EditText etName;
  private EditText etMobile;

  private Hotel mHotel;
  private long mCheckIn;
  private long mCheckOut;
  /**
   * Created once for each activity from the shared Retrofit instance; only createOrder is called
   * on it.
   */
  private OrderService mOrderService = WebExpoApplication.retrofit.create(OrderService.class);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_book_hotel);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("预订客房");
    // The "hotel" extra has to be present, because its title and sale price are shown a few lines
    // below. A missing date defaults to 0.
    mHotel = (Hotel) getIntent().getSerializableExtra("hotel");
    mCheckIn = getIntent().getLongExtra("checkin", 0);
    mCheckOut = getIntent().getLongExtra("checkout", 0);
    tvRoom = (TextView) findViewById(R.id.tv_room);
    tvDate = (TextView) findViewById(R.id.tv_date);
    etName = (EditText) findViewById(R.id.et_name);
    etMobile = (EditText) findViewById(R.id.et_mobile);
    findViewById(R.id.tv_submit).setOnClickListener(this);

    // The sale price is in cents, so 12800 shows as ¥128.0.
    tvRoom.setText(mHotel.title + "  ¥" + mHotel.saleprice / 100F);
    tvDate.setText(getDates() + "  共" + getNights() + "晚");
    // Fills in the guest's name and mobile from the loaded profile when there is one; otherwise
    // both fields start empty.
    if (MainTabActivity.sProfile != null) {
      etName.setText(MainTabActivity.sProfile.realname);
      etMobile.setText(MainTabActivity.sProfile.cellphone);
    }
  }

  private String getDates() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return Utility.getDateTimeByMillisecond(mCheckIn, format) + " 至 " + Utility.getDateTimeByMillisecond(mCheckOut, format);
  }

  /** Whole days between the two dates, at least one. */
  private int getNights() {
    // Rounds to the nearest whole day, so a stay a few hours off whole days still counts
    // correctly. A span of 172800000 ms gives 2 nights; a zero or negative span gives 1.
    return (int) Math.max(1, Math.round((double) (mCheckOut - mCheckIn) / DAY));
  }

  @Override
  public void onClick(View v) {
    if (v.getId() != R.id.tv_submit) {
      super.onClick(v);
      return;
    }
    String name = etName.getText().toString().trim();
    String mobile = etMobile.getText().toString().trim();
    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
      showCustomToast("请输入入住人姓名和手机号");
      return;
    }
    // The room is sent as a single good whose quantity is the number of nights, serialised as a
    // JSON array.
    List<Order.Good> goods = new ArrayList<>();
    Order.Good good = new Order.Good();
    good.id = mHotel.id;
    good.num = getNights();
    goods.add(good);
    // The title carries the stay dates, and 5 is the order type passed for a room booking.
    mOrderService.createOrder(NetworkConfig.getQueryMap(), "入住: " + getDates(), 5, mobile, name, new Gson().toJson(goods))
        .enqueue(new Callback<Order>() {
          @Override
          public void onResponse(Call<Order> call, Response<Order> response) {
            Order order = response.body();
            // A missing body means the server answered with an error, which toastErrorMsg shows.
            if (order == null) {
              WebExpoApplication.toastErrorMsg(response);
            } else if (order.paystatus == 100) {
              setResult(RESULT_OK);
              finish();
            } else {
              Bundle bundle = new Bundle();
              bundle.putString("order", new Gson().toJson(order));
              bundle.putString("profile", new Gson().toJson(MainTabActivity.sProfile));
              // The payment screen gets the order and the profile as JSON, plus the current event
              // id. Request 112 is matched in onActivityResult.
              bundle.putLong("eventid", MainTabActivity.sEvent.id);
              startActivityForResult(PayActivity.class, bundle, 112);
            }
          }

          @Override
          public void onFailure(Call<Order> call, Throwable t) {
            showCustomToast("预订失败");
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful payment closes this screen with RESULT_OK; a cancelled payment leaves the
    // booking form open.
    if (requestCode == 112 && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
