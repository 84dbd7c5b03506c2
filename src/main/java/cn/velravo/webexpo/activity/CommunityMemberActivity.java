/*
 * Shows the membership tiers ("dues") fetched from the server as a vertical card list, each with
 * its price, a buy button and a grid of fixed benefit items, plus a header for the user's current
 * membership. Control runs as a chain: initEvents asks DuesController for the list, onGetDuesList
 * sorts it into the adapter and then calls getMember, and that response sets mMemberOrder, rebinds
 * the rows and fills the header. getBuyedDues matches mMemberOrder.type against the adapter's dues
 * ids, so it only finds a tier once both requests have answered. Buying opens
 * CommunityMemberBuyActivity with request code 0x31f, and a RESULT_OK return reloads the order.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CircleImageView;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.MemberOrder;
import cn.velravo.webexpo.callback.IDuesCallback;
import cn.velravo.webexpo.controller.DuesController;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.service.MemberService;
import cn.velravo.webexpo.util.CircleTransformation;
import cn.velravo.webexpo.util.Utils;

import com.squareup.picasso.Picasso;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityMemberActivity extends WebExpoActivity implements IDuesCallback {

    @BindView(R.id.rv_member) RecyclerViewForScrollView rvMember;
    @BindView(R.id.card_view) CardView cardView;
    @BindView(R.id.tv_next) TextView tvNext;
    @BindView(R.id.iv_avatar) CircleImageView ivAvatar;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_member_level) TextView tvMemberLevel;
    @BindView(R.id.tv_expire_date) TextView tvExpireDate;
    @BindView(R.id.ll_member_info_container) LinearLayout llMemberInfoContainer;

    /**
     * Holds the dues in sorted order; a row's position also picks its benefit group from
     * memberInfos in initViews.
     */
    private BaseRecyclerViewAdapter<Dues> mDuesAdapter;
    /**
     * Built with this activity as both context and callback, so list results come back through
     * onGetDuesList.
     */
    private DuesController mDuesController = new DuesController(this, this);

    /**
     * Root view of the last tapped row; its tag holds that row's position, which onClick reads for
     * the next button.
     */
    private View mSelectedMemberView;
    /**
     * Last order returned by getMember; stays null until a non-null response body arrives, and
     * while null every row shows the default join button.
     */
    private MemberOrder mMemberOrder;

    private MemberService mMemberService = WebExpoApplication.retrofit.create(MemberService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_community_member);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("会员");
        // The right-hand text only appears for this flavor; tapping it reaches onRightClicked,
        // which opens the purchase record screen.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
            mTopView.setRightText("交易明细");
        }

        // Benefit groups are indexed by adapter position: entry 0 fills the first dues row's grid
        // and entry 1 the second.
        ArrayList<MemberInfo> memberInfos = new ArrayList<>();
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.members.add(new Member(R.drawable.right_icon1,"下午茶","每月一次","一个月免费提供一次下午茶的机会"));
        memberInfo.members.add(new Member(R.drawable.right_icon2,"酒店","9折优惠","入住酒店可以9折优惠并可以获得额外精美的水果拼盘一份"));
        memberInfo.members.add(new Member(R.drawable.right_icon3,"杭博Zip空间","免费参加","可以进出我们新建的杭博 Zip空间去享受舒适的办公空间，并可以在里面饮用咖啡、茶品等"));
        memberInfo.members.add(new Member(R.drawable.right_icon4,"参会叫醒","免费","提供参会叫醒服务"));
        memberInfo.members.add(new Member(R.drawable.right_icon5,"停车服务","免费","可享受免费停车服务"));
        memberInfo.members.add(new Member(R.drawable.right_icon6,"积分礼遇","一份礼品","并针对B端用户凡是累计一年到杭博20次的我们就会在年终为你送上一份礼品"));
        memberInfo.members.add(new Member(R.drawable.right_icon7,"专属生日礼遇","享超值优惠","专属生日礼遇，生日当天在杭州国际博览中心消费即可享超值优惠"));
        memberInfo.members.add(new Member(R.drawable.right_icon8,"周边优惠","9折","专属9折适用于杭州国际博览中心直营的饮品、快餐、杭州国际博览中心周边商品"));
        memberInfo.members.add(new Member(R.drawable.right_icon9,"积分兑换","APP端","在APP端，可凭会员身份与积分，兑换专属礼遇，内容可包括：免费停车券、咖啡饮品券、自助餐券、G20体验馆券等"));
        memberInfos.add(memberInfo);

        // The second group also sets floorNo and floorDetailResId, which nothing in this class
        // reads.
        memberInfo = new MemberInfo();
        memberInfo.floorNo = "展厅一层";
        memberInfo.floorDetailResId = R.drawable.zt_1f;
        memberInfo.members.add(new Member(R.drawable.right_icon1,"礼遇","小礼品一份","杭博专属小礼品一份"));
        memberInfo.members.add(new Member(R.drawable.right_icon12,"展馆门票","9.5折","展馆门票9.5折"));
        memberInfo.members.add(new Member(R.drawable.right_icon2,"酒店","入住9.5折","入住酒店9.5折"));
        memberInfo.members.add(new Member(R.drawable.right_icon6,"杭博纪念品","纪念品9.5折","购买杭博纪念品9.5折"));
        memberInfo.members.add(new Member(R.drawable.right_icon14,"自助餐","9.5折优惠","享用我们自助餐可以有9.5折的优惠"));
        memberInfo.members.add(new Member(R.drawable.right_icon1,"下午茶","9.5折优惠","享用酒店下午茶可以有9.5折的优惠"));
        memberInfo.members.add(new Member(R.drawable.right_icon13,"周边餐饮","享9.5折优惠","可以在和杭博合作的周边餐厅吃饭享受9.5折的优惠"));
        memberInfo.members.add(new Member(R.drawable.right_icon5,"停车服务","2张免费停车券","凡事成为会员都可以获得2张免费停车的券"));
        memberInfos.add(memberInfo);

        mDuesAdapter = new BaseRecyclerViewAdapter<Dues>(this, new ArrayList<Dues>()) {

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_community_member, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, final int position) {
                TextView tvMemberType = (TextView) holder.get(R.id.tv_member_type);
                TextView tvMemberPrice = (TextView) holder.get(R.id.tv_member_price);
                GridView gvInfo = (GridView) holder.get(R.id.gv_info);

                TextView tvBuyStatus = (TextView) holder.get(R.id.tv_buy_status);
                TextView tvBuyMember = (TextView) holder.get(R.id.tv_buy_member);

                final Dues item = getItem(position);
                tvMemberType.setText(item.name);
                // Price is stored in hundredths, so 9900 becomes 99.0 and is shown through
                // formatDouble2 after "¥ ".
                tvMemberPrice.setText("¥ " + Utility.formatDouble2(item.price / 100.0f));

                // Every row field is reset before the checks below because holders are recycled;
                // otherwise status text or a disabled button from another row would carry over.
                tvBuyStatus.setText("");

                tvBuyMember.setVisibility(View.VISIBLE);
                tvBuyMember.setEnabled(true);
                tvBuyMember.setText("加入会员");
                tvBuyMember.setBackgroundResource(R.drawable.dark_gray_empty_reactangle);

                // Looked up again on every bind, so rows change as soon as mMemberOrder or the
                // list changes and notifyDataSetChanged runs.
                Dues buyedDues = getBuyedDues();
                if (mMemberOrder != null) {
                    // The row for the ordered tier shows an expired or joined status, depending on
                    // expired == 1, and always offers renewal.
                    if (mMemberOrder.type == item.id) { // 曾经购买过该等级的会员
                        tvBuyMember.setVisibility(View.VISIBLE);
                        if (mMemberOrder.expired == 1) {
                            tvBuyStatus.setText("过期");
                            tvBuyStatus.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            tvBuyStatus.setText("已加入");
                            tvBuyStatus.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                        tvBuyMember.setText("续费");
                    } else { // 当前用户已经是会员
                        // For another tier, a higher level than the owned one offers an upgrade
                        // and a same or lower level gets a disabled gray button; if the order's
                        // type matches no listed id, buyedDues is null and the default join button
                        // stays.
                        if (buyedDues != null) {
                            tvBuyMember.setVisibility(View.VISIBLE);
                            if (buyedDues.level < item.level) {
                                tvBuyMember.setText("升级");
                            } else {
                                tvBuyMember.setEnabled(false);
                                tvBuyMember.setBackgroundResource(R.drawable.gray_rectangle);
                            }
                        }
                    }
                }

                // The grid content is chosen by the outer row position, not by the dues item.
                if (position >= memberInfos.size()) {
                    gvInfo.setAdapter(null);
                    return;
                }
                final MemberInfo memberInfo = memberInfos.get(position);
                gvInfo.setAdapter(new BaseListAdapter<Member>(CommunityMemberActivity.this, memberInfo.members) {

                    @Override
                    public View bindView(final int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = mInflater.inflate(R.layout.adapter_item_member_info, parent, false);
                        }
                        final Member member = getItem(position);
                        ImageView ivRightIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_right_icon);
                        TextView tvRightName = (TextView) ViewHolder.get(convertView, R.id.tv_right_name);
                        TextView tvRightDesc = (TextView) ViewHolder.get(convertView, R.id.tv_right_desc);
                        ivRightIcon.setBackgroundResource(member.memberResId);
                        tvRightName.setText(member.name);
                        tvRightDesc.setText(member.desc);
                        ivRightIcon.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Tapping a benefit icon shows its memo in ConfirmActivity under
                                // the benefit name, with a single confirm button.
                                ConfirmActivity.startActivity(CommunityMemberActivity.this, member.name, member.memo, "确定", "");
                            }
                        });
                        return convertView;
                    }

                });
            }

        };

        // Row taps form a single selection: the previous row is unselected, then the new row
        // stores its position as its tag.
        mDuesAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {

            @Override

            public void onClick(View v, View mainView, Integer position, Object values) {
                if (mSelectedMemberView != null) {
                    mSelectedMemberView.setSelected(false);
                }
                mSelectedMemberView = mainView;
                mSelectedMemberView.setTag(position);
                mSelectedMemberView.setSelected(true);
            }
        });

        mDuesAdapter.setOnInViewClickListener(R.id.tv_buy_member, new BaseRecyclerViewAdapter.OnInternalClickListener() {

            @Override
            public void onClick(View v, View mainView, Integer position, Object values) {
                // The adapter passes the row's Dues as values.
                Dues dues = (Dues) values;
                Dues buyedDues = getBuyedDues();
                // Only a lower level than the owned tier is ignored; the same or a higher level
                // still opens the purchase screen.
                if (buyedDues != null && buyedDues.level > dues.level) { // 1. 当前用户已经是会员，购买的等级如果低于当前等级，不处理
                    return;
                }
                Bundle param = new Bundle();
                param.putSerializable("dues", mDuesAdapter.getItem(position));
                // This request code is the one onActivityResult accepts for refreshing
                // membership.
                startActivityForResult(CommunityMemberBuyActivity.class, param, CommunityMemberBuyActivity.REQUEST_CODE_BUY_MEMBER);
            }
        });

        rvMember.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMember.setAdapter(mDuesAdapter);
    }

    /**
     * Linear search of the loaded dues for the id equal to the order's type; returns null when
     * there is no order or no match.
     */
    private Dues getBuyedDues() {
        Dues buyedDues = null;
        if (mMemberOrder != null) {
            for (Dues dues : mDuesAdapter.getList()) {
                if (mMemberOrder.type == dues.id) {
                    buyedDues = dues;
                    break;
                }
            }
        }
        return buyedDues;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Only the dues list is requested here; getMember is started from onGetDuesList, so the
        // order is matched against a loaded list.
        mDuesController.getDuesList();
    }

    private void getMember() {
        mMemberService.getMember(NetworkConfig.getQueryMap()).enqueue(new Callback<MemberOrder>() {
            @Override
            public void onResponse(Call<MemberOrder> call, Response<MemberOrder> response) {
                // A null body, such as from an error response, leaves the header and rows
                // unchanged.
                mMemberOrder = response.body();
                if (mMemberOrder != null) {
                    // Rebinds all rows so their status and button text reflect the new order.
                    mDuesAdapter.notifyDataSetChanged();

                    llMemberInfoContainer.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_tips).setVisibility(View.GONE);
                    tvName.setText(MainTabActivity.sProfile.getName());

                    // The header is filled only when the order matches a listed tier; INVISIBLE
                    // hides it but keeps its space.
                    if (getBuyedDues() != null) {
                        llMemberInfoContainer.setVisibility(View.VISIBLE);
                        tvMemberLevel.setText(getBuyedDues().name);
                        LogUtil.d("jdoe expire date:" + Utils.getDateString(mMemberOrder.expires, new SimpleDateFormat("yyyy-MM-dd")));
                        // Expiry is shown as yyyy-MM-dd, e.g. "有效期:2020-01-31".
                        tvExpireDate.setText("有效期:" + Utils.getDateString(mMemberOrder.expires, new SimpleDateFormat("yyyy-MM-dd")));
                    } else {
                        llMemberInfoContainer.setVisibility(View.INVISIBLE);
                    }

                    // Avatar is loaded at 60dp square, center-cropped and made circular; with an
                    // empty URL the current image is kept.
                    int size = PixelUtil.dp2px(60);
                    if (!TextUtils.isEmpty(MainTabActivity.sProfile.avatarurl)) {
                        Picasso.with(CommunityMemberActivity.this)
                                .load(MainTabActivity.sProfile.avatarurl)
                                .placeholder(R.drawable.ic_user)
                                .resize(size, size)
                                .centerCrop()
                                .transform(new CircleTransformation())
                                .into(ivAvatar);
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberOrder> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return here before the request code is checked, so the superclass never
        // receives them.
        if (resultCode != RESULT_OK) { // 1.操作不成功，不处理
            return;
        }
        // Only REQUEST_CODE_BUY_MEMBER falls through to the refresh below; other request codes go to
        // the superclass and return.
        switch (requestCode) { // 2.非该页面的业务操作请求，需要调用父类对应的处理
            case CommunityMemberBuyActivity.REQUEST_CODE_BUY_MEMBER:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
        // After a successful purchase, reload the order so the statuses and header update.
        getMember();
    }

    @Override
    public void onRightClicked(View v) {
        startActivity(CommunityMemberBuyRecordActivity.class);
    }

    @Override
    public void onGetDuesList(boolean isSuccess, ArrayList<Dues> duesList, String errorInfo) {
        if (isSuccess) {
            mDuesAdapter.clear();
            Collections.sort(duesList, UpgradeLevelActivity.mComparator);
            mDuesAdapter.addAll(duesList);
            getMember();
        } else {
            // On failure getMember is never called, so mMemberOrder stays null.
            showCustomToast(errorInfo);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle param = new Bundle();
        switch (v.getId()) {
            // Uses the position stored in the selected row's tag; this start asks for no result,
            // so returning does not refresh membership.
            case R.id.tv_next: // 1.下一步
                if (mSelectedMemberView == null) {
                    showCustomToast("请先选择会员类型");
                } else {
                    int position = (int) mSelectedMemberView.getTag();
                    param.putSerializable("dues", mDuesAdapter.getItem(position));
                    startActivity(CommunityMemberBuyActivity.class, param);
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * A benefit item: desc is the short text in the grid, and memo is the longer text shown in the
     * dialog.
     */
    private class Member {
        public int memberResId;
        public String name;
        public String desc;
        public String memo;

        public Member(int memberResId, String name, String desc, String memo) {
            this.memberResId = memberResId;
            this.name = name;
            this.desc = desc;
            this.memo = memo;
        }
    }

    /**
     * One row's benefit group; only members is read in this class.
     */
    public static class MemberInfo {
        public String floorNo;
        public int floorDetailResId;
        public ArrayList<Member> members = new ArrayList<>();
    }
}
