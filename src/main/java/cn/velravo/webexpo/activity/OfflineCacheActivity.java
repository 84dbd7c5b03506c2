package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.OfflineCacheFragment;

/**
 * WebExpo
 * <p>
 * 离线缓存队列 Activity
 */
public class OfflineCacheActivity extends WebExpoActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("上传队列");
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new OfflineCacheFragment());
            // State loss is allowed so the commit does not throw after state is saved. A fragment
            // is added only when the container does not already hold a restored one.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * 只处理成功的结果，请求码 200 的结果在此忽略
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped here and never reach the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 200 is swallowed; every other OK result goes to the superclass.
                case 200:
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

}
