/*
 * Shows a user's ticket page: a grid of family entries, three admission lists, a child ticket
 * fragment and the user's invite code. initViews builds the adapters and adds the child fragment,
 * passing the current event serialized as JSON. initEvents then requests admission lists for the
 * current event and for two fixed event ids. onGetAdmissionList routes each response to a list by
 * the event id of its first item and shows that list's heading once it has entries. Profile and
 * event come from static fields on MainTabActivity; sEvent must be set whenever sProfile is.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.PackageTicketAdapter;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.controller.AdmissionController;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;

/**
 * 套检票
 */

public class PackageTicketFragment extends WebExpoFragment implements View.OnClickListener, IAdmissionCallback {
    @BindView(R.id.rv_family)
    RecyclerViewForScrollView rvFamily;
    @BindView(R.id.rv_ticket_list)
    RecyclerViewForScrollView rvTicketList;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.rv_advanced_list)
    RecyclerViewForScrollView rvAdvancedList;
    @BindView(R.id.rv_forum_list)
    RecyclerViewForScrollView rvForumList;
    @BindView(R.id.ll_invite_code_container)
    LinearLayout llInviteCodeContainer;
    @BindView(R.id.fl_ticket_fragment_container)
    FrameLayout flTicketFragmentContainer;
    @BindView(R.id.tv_advance_ticket)
    TextView tvAdvanceTicket;
    @BindView(R.id.tv_forum_ticket)
    TextView tvForumTicket;
    @BindView(R.id.tv_exhibition_ticket)
    TextView tvExhibitionTicket;

    /**
     * Main list, fed by responses whose first admission belongs to neither fixed event id.
     */
    private BaseRecyclerViewAdapter<Admission> mAdapter;
    private BaseRecyclerViewAdapter<Admission> mForumAdapter;
    private BaseRecyclerViewAdapter<Admission> mAdvancedAdapter;

    private AdmissionController mAdmissionController;

    {
        mAdmissionController = new AdmissionController(mActivity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_package_ticket, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Family adapter.
        String[] titles = getResources().getStringArray(R.array.family_members);
        // Indexed by grid position, so family_members must have no more than nine entries or
        // bindView throws ArrayIndexOutOfBoundsException.
        final int[] iconResources = {
                R.drawable.family0,
                R.drawable.family1,
                R.drawable.family2,
                R.drawable.family3,
                R.drawable.family4,
                R.drawable.family5,
                R.drawable.family6,
                R.drawable.family7,
                R.drawable.family6,
        };
        BaseRecyclerViewAdapter familyAdapter = new BaseRecyclerViewAdapter<String>(mActivity, Arrays.asList(titles)) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return PackageTicketFragment.this.mActivity.getLayoutInflater()
                        .inflate(R.layout.adapter_item_home_function, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                TextView tvWord = holder.get(R.id.tv_word);
                tvWord.setText(getItem(position));
                tvWord.setCompoundDrawablesWithIntrinsicBounds(0, iconResources[position], 0, 0);
            }
        };
        // Three columns, so nine entries form three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        rvFamily.setLayoutManager(gridLayoutManager);
        rvFamily.setAdapter(familyAdapter);

        mAdapter = new PackageTicketAdapter(mActivity, new ArrayList<>());
        rvTicketList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvTicketList.setAdapter(mAdapter);

        mAdvancedAdapter = new PackageTicketAdapter(mActivity, new ArrayList<>());
        rvAdvancedList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvAdvancedList.setAdapter(mAdvancedAdapter);

        mForumAdapter = new PackageTicketAdapter(mActivity, new ArrayList<>());
        rvForumList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvForumList.setAdapter(mForumAdapter);

        Bundle bundle = new Bundle();
        bundle.putString("event", new Gson().toJson(MainTabActivity.sEvent));
        LogUtil.d("zhengzjpp sEvent:" + new Gson().toJson(MainTabActivity.sEvent));
        // commitAllowingStateLoss lets the child be added even after state was saved, at the cost
        // that the transaction may be lost if the state is later restored.
        if (getChildFragmentManager().findFragmentById(R.id.fl_ticket_fragment_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_ticket_fragment_container,
                    TicketFragment.newInstance(bundle)).commitAllowingStateLoss();
        }

        // updateInfo sets the code again, since the profile may arrive after the view is built.
        if (MainTabActivity.sProfile != null)
            tvInviteCode.setText("邀请码：" + MainTabActivity.sProfile.rcmdcode);
    }

    @Override
    public void updateInfo() {
        super.updateInfo();

        // updateInfo can run while the view is gone or the fragment is detached; these checks keep
        // it from writing to an unbound field.
        if (MainTabActivity.sProfile != null && tvInviteCode != null && isAdded() && !isDetached()) {
            tvInviteCode.setText("邀请码：" + MainTabActivity.sProfile.rcmdcode);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        llInviteCodeContainer.setOnClickListener(this);
        mView.findViewById(R.id.tv_invite_friend).setOnClickListener(this);
        // Without a profile no admissions are requested, so all three lists stay empty.
        if (MainTabActivity.sProfile != null) {
            mAdmissionController.getAdmissionList(0, MainTabActivity.sEvent.id, MainTabActivity.sProfile.id);
            // All three requests start at page 0 and answer through the same callback, in any
            // order.
            mAdmissionController.getAdmissionList(0, 1440859781L, MainTabActivity.sProfile.id);
            mAdmissionController.getAdmissionList(0, 1440859782L, MainTabActivity.sProfile.id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_invite_code_container:
                // The code is taken from the displayed text with its label removed, so it matches
                // whatever updateInfo last set.
                String target = tvInviteCode.getText().toString().replace("邀请码：", "");
                Utility.copy(target, mActivity);
                showCustomToast("已复制邀请码到剪贴板");
                break;
            case R.id.tv_invite_friend:
                ShareUtils.showShare(mActivity, "http://a.app.qq.com/o/simple.jsp?pkgname=com.wb.sychildexpo",
                        "我邀请你使用“海童会”APP，了解更多海童会",
                        "2017中国(三亚)海童会将于7月27日-28日在三亚举办", ShareUtils.getShareLogo(mActivity), true);
                break;
        }
    }

    @Override
    public void onGetAdmissionList(boolean state, List<Admission> data, Pagination page, String message) {
        // Routing uses data.get(0).eventids.get(0), not which request was made: a response whose
        // first admission lists 1440859781 first goes to the forum list. The size check guards
        // get(0), but the first admission's eventids must be non-empty. Merging without duplicates
        // keeps repeated responses from doubling rows. A successful but empty response falls
        // through to the toast with its message.
        if (state && data.size() > 0) {
            if (data.get(0).eventids.get(0) == 1440859781L) {
                mForumAdapter.addAllWithoutDuplicate(data);
                if (mForumAdapter.getItemCount() == 0) {
                    tvForumTicket.setVisibility(View.GONE);
                } else {
                    tvForumTicket.setVisibility(View.VISIBLE);
                }
            } else if (data.get(0).eventids.get(0) == 1440859782L) {
                mAdvancedAdapter.addAllWithoutDuplicate(data);
                if (mAdvancedAdapter.getItemCount() == 0) {
                    tvAdvanceTicket.setVisibility(View.GONE);
                } else {
                    tvAdvanceTicket.setVisibility(View.VISIBLE);
                }
            } else {
                mAdapter.addAllWithoutDuplicate(data);
                if (mAdapter.getItemCount() == 0) {
                    tvExhibitionTicket.setVisibility(View.GONE);
                } else {
                    tvExhibitionTicket.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onCreateAdmission(boolean state, Admission model, String message) {

    }

    @Override
    public void onRegisterAdmission(boolean state, Admission data, String message) {

    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean state, Admission data, String message) {

    }

    @Override
    public void onUpdatePersonAdmission(boolean state, Admission data, String message) {

    }
}
