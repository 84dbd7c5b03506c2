/*
 * Lets the user pick one responsible person for a task. The "task" extra is parsed, and its uids
 * fill the list. Tapping a row looks the uid up in ResponsorAdapter's static person map. That
 * Person is then returned as JSON under "result" with RESULT_OK.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.adapter.ResponsorAdapter;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;

public class SetResponsorActivity extends WebExpoActivity {
    @BindView(R.id.lv_task_responsors)
    ListView lvTaskResponsors;

    /**
     * Request code a caller can use to start this screen for a result.
     */
    public static final int REQUEST_CODE_SET_RESPONSOR = 807;

    private BaseListAdapter<Long> mAdapter;

    private Task mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_responsor);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("设定负责人");

        mAdapter = new ResponsorAdapter(SetResponsorActivity.this, new ArrayList<Long>());
        lvTaskResponsors.setAdapter(mAdapter);

        // The caller must pass the task extra: Gson returns null when it is absent, and the next
        // line reads its uids.
        mTask = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);
        mAdapter.addAll(mTask.uids);

        mAdapter.setOnInViewClickListener(R.id.ll_root_task_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentView, Integer position, Object values) {
                // values is the row's uid; if mPersonMap has no entry for it yet, the tap is
                // ignored.
                Person person = ResponsorAdapter.mPersonMap.get((Long) values);
                if (person == null) return;

                Intent intent = new Intent();
                // Only the chosen Person is sent back, serialised as JSON.
                intent.putExtra("result", new Gson().toJson(person));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
