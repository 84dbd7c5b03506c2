/*
 * Shows one promo code's details and the orders that used it, and lets the user edit the code. The
 * promo arrives as JSON in the intent extra "promos". initViews parses it and fills the text
 * views, then initEvents fetches the orders for the current event and promo id and appends them to
 * the adapter. The right button opens the edit screen with the promo. A RESULT_OK reply from it
 * replaces the promo and refreshes the texts.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ModifyDiscountCodeActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.adapter.OrderAdapter;
import cn.velravo.webexpo.butler.service.OrderService;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.Promos;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromosUseStatisticsActivity extends WebExpoActivity {

  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_promos)
  TextView tvPromos;
  @BindView(R.id.tv_promos_times)
  TextView tvPromosTimes;
  @BindView(R.id.rv_promos_list)
  RecyclerView rvPromosList;

  public static final int REQUEST_CODE = 100;

  private OrderAdapter mAdapter;
  private OrderService mOrderService;

  private Promos promos;

  /**
   * The service comes from the application's shared Retrofit instance and is built in the
   * constructor, so it exists before any lifecycle method runs.
   */
  public PromosUseStatisticsActivity() {
    mOrderService = WebExpoApplication.retrofit.create(OrderService.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_promos_use_statistics);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("优惠码使用统计");
    // The extra must hold Promos JSON. Parsing must come before fillData and before initEvents,
    // which read the promo's fields and id.
    promos = new Gson().fromJson(getIntent().getStringExtra("promos"), Promos.class);
    fillData();

    rvPromosList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // The adapter starts empty and is filled only by the request in initEvents. The event id comes
    // from MainTabActivity's static current event.
    mAdapter = new OrderAdapter(this, new ArrayList<Order>(), MainTabActivity.sEvent.id, null);
    rvPromosList.setAdapter(mAdapter);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    mTopView.setRightText("修改");
    mOrderService.getOrderPersonList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, promos.id)
        .enqueue(new Callback<ListResult<Order>>() {
          @Override
          public void onResponse(Call<ListResult<Order>> call, Response<ListResult<Order>> response) {
            // Only a successful response with a body adds rows; HTTP errors and network failures
            // leave the list unchanged.
            if (response.isSuccessful() && response.body() != null) {
              mAdapter.addAll(response.body().list);
            }
          }

          @Override
          public void onFailure(Call<ListResult<Order>> call, Throwable t) {

          }
        });

  }

  private void fillData() {
    tvName.setText(promos.title);
    tvTitle.setText(promos.memo);
    // When code is the string "0", scode is shown instead. For example, code "0" with scode "AB12"
    // shows AB12, while any other code is shown as is.
    if("0".equals(promos.code)) {
      tvPromos.setText(promos.scode);
    } else {
      tvPromos.setText(promos.code);
    }
    tvPromosTimes.setText("已使用" + promos.usenum + "次，最多可用" + promos.maxnum + "次");
  }

  @Override
  public void onRightClicked(View v) {
    Bundle bundle = new Bundle();
    // The promo is sent as a Serializable under "mPromos", while the reply comes back as JSON
    // under "result".
    bundle.putSerializable("mPromos", promos);
    startActivityForResult(ModifyDiscountCodeActivity.class, bundle, REQUEST_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result other than RESULT_OK returns before the switch, so the base class never receives
    // it.
    if(resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_CODE: {
        // The returned JSON replaces the whole promo and the texts are redrawn, but the order list
        // is not reloaded.
        promos = new Gson().fromJson(data.getStringExtra("result"), Promos.class);
        fillData();
        break;
      }
      default: {
        super.onActivityResult(requestCode, resultCode, data);
      }
    }
  }
}
