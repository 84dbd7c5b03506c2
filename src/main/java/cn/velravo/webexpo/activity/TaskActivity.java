/*
 * Hosts a TaskFragment in a single container layout and passes it the launch intent's selection
 * flag and task type, plus a fixed "type" of 0. The request-code constants let other screens start
 * or recognise task flows by number, and the right toolbar button simply closes the screen.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.TaskFragment;

public class TaskActivity extends WebExpoActivity {

    /**
     * Request codes for the different task flows. Each value is distinct so that result handlers
     * can tell the flows apart.
     */
    public static final int REQUEST_CODE_TARGET_TASK = 505;
    public static final int REQUEST_CODE_SIGN_TASK = 506;
    public static final int REQUEST_CODE_MYCLIENT_TASK = 508;
    public static final int REQUEST_CODE_ALL_TASK = 509;
    public static final int REQUEST_CODE_SELECT_TASK = 607;
    public static final int REQUEST_CODE_IMPORT_TASK = 608;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Defaults apply when the extras are absent: the screen is not selecting, and the task
        // type is -1.
        boolean isSelecting = getIntent().getBooleanExtra("is_selecting", false);
        int taskType = getIntent().getIntExtra("task_type", -1);

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_selecting", isSelecting);
        bundle.putInt("type", 0);
        bundle.putInt("task_type", taskType);
        transaction.add(R.id.fragment_container, TaskFragment.newInstance(bundle));
        // Commits even if the activity state has already been saved; the added fragment may then
        // be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View view) {
        finish();
    }
}
