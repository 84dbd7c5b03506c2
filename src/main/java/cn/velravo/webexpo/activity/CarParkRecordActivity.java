/*
 * Shows the parking-payment orders screen on top of the list base class. It calls setContentView
 * with its own layout and sets the screen title.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;

/**
 * 停车缴费订单
 * */
public class CarParkRecordActivity extends WebExpoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_park_record);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("订单");

    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    protected void getList() {

    }
}
