/*
 * Hosts the order list under a title. initViews adds a MyOrdersFragment built with argument 1 into
 * fragment_container. It does nothing if the container already holds a fragment, which happens
 * when the activity is recreated from saved state.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.fragment.MyOrdersFragment;

public class ProductOrderActivity extends WebExpoActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_product_order);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("产品订单");
    if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
      return;
    }
    MyOrdersFragment ordersFragment = MyOrdersFragment.newInstance(1);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.fragment_container, ordersFragment);
    // The add is committed even if state was already saved, and is then lost if the activity is
    // restored from that state.
    transaction.commitAllowingStateLoss();
  }

  @Override
  protected void initEvents() {
    super.initEvents();

  }

}
