/*
 * Shows a two-tab comparison of membership plans by filling eighteen text views from one of two
 * parallel string arrays, chosen by the selected tab. initViews gathers the bound views into
 * mTextViews in a fixed order, adds the tabs, fills the views with the first plan, then registers
 * a listener that refills them whenever a tab is selected. The views are injected into the
 * @BindView fields by VipMemberActivity_ViewBinding, so initViews must run after binding or the
 * fill loops hit null views. A click on the view with id tv_apply_now opens VipApplyActivity.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

public class VipMemberActivity extends WebExpoActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_member_cost)
    TextView tvMemberCost;
    @BindView(R.id.tv_member_present_number)
    TextView tvMemberPresentNumber;
    @BindView(R.id.tv_member_contact_number)
    TextView tvMemberContactNumber;
    @BindView(R.id.tv_id_authorize)
    TextView tvIdAuthorize;
    @BindView(R.id.tv_private_meeting)
    TextView tvPrivateMeeting;
    @BindView(R.id.tv_dinner_meeting)
    TextView tvDinnerMeeting;
    @BindView(R.id.tv_business_channel)
    TextView tvBusinessChannel;
    @BindView(R.id.tv_vc_query_service)
    TextView tvVcQueryService;
    @BindView(R.id.tv_database_marketing)
    TextView tvDatabaseMarketing;
    @BindView(R.id.tv_global_meeting)
    TextView tvGlobalMeeting;
    @BindView(R.id.tv_partner_meeting)
    TextView tvPartnerMeeting;
    @BindView(R.id.tv_literature_talk)
    TextView tvLiteratureTalk;
    @BindView(R.id.tv_university)
    TextView tvUniversity;
    @BindView(R.id.tv_global_business_check)
    TextView tvGlobalBusinessCheck;
    @BindView(R.id.tv_china_business_check)
    TextView tvChinaBusinessCheck;
    @BindView(R.id.tv_member_type)
    TextView tvMemberType;
    @BindView(R.id.tv_china_business_check_num)
    TextView tvChinaBusinessCheckNum;

    /**
     * Bound views in the order that matches the plan arrays; view i always receives element i of
     * whichever plan array is chosen.
     */
    private TextView[] mTextViews;
    /**
     * Each plan array must have at least as many entries as mTextViews (18 here), or the fill
     * loops throw ArrayIndexOutOfBoundsException. The last entry, the long description, lands on
     * tvMemberType because that view is last in mTextViews.
     */
    private String[] mCreativeMember = {"普通会员", "2万", "1位", "高管助理1人，市场总监1人", "Y", "N", "6次/年",
            "Y", "N", "N", "1位", "Y", "N", "N", "享受普通会员价格", "N", "1位",
            "*   普通会员：2万/年/人（获得权益价值46万）（元）\n" +
                    "普通会员GMIC赠票：VIP门票 x 1 （价值15,000元）；金牌门票 x 1 (价值10,000元）；银牌门票 x 3 (价值：9,000元）"};
    private String[] mVipMember = {"高级会员", "10万", "1位", "高管助理1人，市场总监1人", "Y", "6次/年N", "12次/年",
            "Y", "Y", "Y", "3位", "Y", "Y", "享受高级会员价格", "享受高级会员价格", "优先安排企业被拜访1次", "2位",
            "*    高级会员：10万/年/人（获得权益价值194万）（元）\n" +
                    "高级会员GMIC赠票：VIP门票 x 3 （价值45,000元）；金牌门票 x 3 （价值30,000元）；银牌门票 x 9 （价值：27,000元）"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_vip_member);

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("VIP会员");
        // This order defines the column mapping. For example, index 1 is tvMemberCost, so it shows
        // "2万" for the first plan and "10万" for the second. Reordering views here without
        // reordering both arrays shifts every label.
        mTextViews = new TextView[]{tvServiceType, tvMemberCost, tvMemberPresentNumber,
                tvMemberContactNumber, tvIdAuthorize, tvPrivateMeeting, tvDinnerMeeting,
                tvBusinessChannel, tvVcQueryService, tvDatabaseMarketing,
                tvGlobalMeeting, tvPartnerMeeting, tvLiteratureTalk, tvUniversity, tvGlobalBusinessCheck,
                tvChinaBusinessCheck, tvChinaBusinessCheckNum, tvMemberType};
        String[] tabTitles = {"创新会员", "高级会员"};
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        // The first tab added to an empty TabLayout is selected automatically, but the listener is
        // registered only afterwards, so onTabSelected never runs for it; this loop fills the
        // first plan explicitly.
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i].setText(mCreativeMember[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order in which the tabs were added: 0 is the first plan and
                // 1 the second. Any other position leaves the text unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        for (int i = 0; i < mTextViews.length; i++) {
                            mTextViews[i].setText(mCreativeMember[i]);
                        }
                        break;
                    case 1:
                        for (int i = 0; i < mTextViews.length; i++) {
                            mTextViews[i].setText(mVipMember[i]);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
    @Override
    public void onClick(View v) {
        // Ids other than tv_apply_now fall through to the base class handler.
        switch (v.getId()) {
            case R.id.tv_apply_now:
                startActivity(VipApplyActivity.class);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
