/*
 * Task label list screen built on the base list activity; it only inflates its own layout and adds
 * no loading logic here.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.BaseListActivity;

import cn.velravo.webexpo.R;

/**
 * 任务标签
 */

public class TaskLabelActivity extends BaseListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_task_label);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onLoadMore() {

    }
}
