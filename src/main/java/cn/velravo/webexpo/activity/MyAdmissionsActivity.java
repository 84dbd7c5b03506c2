/*
 * Lists the current user's admissions for the current event, one page at a time. Refresh and
 * load-more both call AdmissionController with the paging offset mStart. Results come back in
 * onGetAdmissionList, which advances mStart and adds the new rows. An OK result for request 125
 * voids an admission, then clears and reloads the list.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.view.View;

import cn.velravo.webexpo.butler.adapter.AdmissionAdapter;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.controller.AdmissionController;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;

public class MyAdmissionsActivity extends BaseListActivity implements IAdmissionCallback {
    private AdmissionController mAdmissionController;

    public MyAdmissionsActivity() {
        super();
        // The controller is made at construction, with this activity as both context and callback.
        this.mAdmissionController = new AdmissionController(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must be set before super.onCreate so that the base class uses its default layout.
        mUseDefaultLayout = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("入场凭证");
        // The adapter starts empty and reads the profile and event from MainTabActivity's static
        // fields, which must already be set.
        mAdapter = new AdmissionAdapter(this, MainTabActivity.sProfile, new ArrayList<Admission>(), MainTabActivity.sEvent);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRefresh() {
        // A refresh resets the paging state before it asks for the first page.
        resetLoadState();
        getAdmissionList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 125 || resultCode != RESULT_OK) { // 125: 作废凭证, confirmed from AdmissionAdapter
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Once voiding finishes, the old rows are cleared and the list is reloaded from the start.
        mAdmissionController.voidAdmission(data, () -> {
            mAdapter.clear();
            onRefresh();
        });
    }

    @Override
    public void onLoadMore() {
        // Load-more goes on from the current mStart without resetting anything.
        getAdmissionList();
    }

    private void getAdmissionList() {
        mAdmissionController.getAdmissionList(mStart, MainTabActivity.sEvent.id, MainTabActivity.sProfile.id);
    }

    @Override
    public void onGetAdmissionList(boolean result, List<Admission> admissions, Pagination pagination, String msg) {
        onLoadfinished();
        if (result) {
            // pagination.next becomes the next offset, and -1 marks the last page.
            mStart = pagination.next;
            if (mStart == -1) isHasLoadedAll = true;
            // Rows already in the adapter are skipped, so a page fetched twice does not add
            // duplicates.
            mAdapter.addAllWithoutDuplicate(admissions);
            // The empty view follows the adapter's total count, not the size of this page.
            if (mAdapter.getItemCount() == 0) tvNoContent.setVisibility(View.VISIBLE);
            else tvNoContent.setVisibility(View.GONE);
        } else {
            // On failure, the paging state is left as it was and only the message is shown.
            showCustomToast(msg);
        }
    }

    /**
     * These callbacks are empty; this screen only lists admissions.
     */
    @Override
    public void onCreateAdmission(boolean result, Admission admission, String msg) {

    }

    @Override
    public void onRegisterAdmission(boolean result, Admission admission, String msg) {

    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean result, Admission admission, String msg) {

    }

    @Override
    public void onUpdatePersonAdmission(boolean result, Admission admission, String msg) {

    }
}
