/*
 * Shows the current user's admissions as a vertical list. initViews asks the admission controller
 * for the list using MainTabActivity.sProfile.id, and onGetAdmissionList replaces the adapter's
 * contents with the result.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseAdmissionActivity;
import cn.velravo.webexpo.adapter.CardVoucherAdapter;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;

/**
 * 我的卡券
 */
public class CardVoucherActivity extends BaseAdmissionActivity {

    @BindView(R.id.rv_card)
    RecyclerView rvCard;

    private CardVoucherAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_card_voucher);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("我的卡券");
        // Reads MainTabActivity.sProfile.id, so a profile must already be loaded before this
        // screen opens.
        mAdmissionController.getAdmissionList(0, 1440859316L, MainTabActivity.sProfile.id);

        // The adapter starts empty, and rows appear only after the list callback arrives.
        mAdapter = new CardVoucherAdapter(this, new ArrayList<Admission>());
        rvCard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCard.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onGetAdmissionList(boolean success, List<Admission> admissions, Pagination pagination, String reason) {
        // On failure the current rows stay as they are. On success the adapter is cleared first,
        // then refilled with duplicates skipped.
        if (success) {
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(admissions);
        }
    }
}
