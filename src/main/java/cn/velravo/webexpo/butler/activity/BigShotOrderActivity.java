/*
 * Shows a list screen of bigshot booking orders on top of WebExpoListActivity. initViews sets the
 * title and puts a row adapter that inflates adapter_item_big_shot_order into the inherited
 * mAdapter. The rows start from an empty list, and getList adds nothing to it.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.service.BigShotService;

import java.util.ArrayList;

/**
 * 大咖预约订单
 */
public class BigShotOrderActivity extends WebExpoListActivity {
  private BigShotService mBigShotService = WebExpoApplication.retrofit.create(BigShotService.class);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_big_shot_order);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("大咖预约订单");
    mAdapter = new BaseRecyclerViewAdapter(this, new ArrayList()) {
      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_big_shot_order, parent, false);
      }

      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
      }
    };
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  protected void getList() {

  }


}
