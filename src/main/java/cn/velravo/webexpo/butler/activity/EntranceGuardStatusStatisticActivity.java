/*
 * Shows the access-control statistics screen: it inflates its layout and sets the title, and does
 * no data loading or event handling of its own.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

/**
 * 门禁情况统计
 *
 */
public class EntranceGuardStatusStatisticActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_entrance_guard_status_statistic);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("门禁情况统计");

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
