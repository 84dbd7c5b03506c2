/*
 * Guest list screen that only inflates its layout and sets its title; it loads no data.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;

public class GuestListActivity extends WebExpoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_guest_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("来宾列表");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
