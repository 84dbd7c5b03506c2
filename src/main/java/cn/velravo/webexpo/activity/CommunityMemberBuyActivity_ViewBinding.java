/*
 * Connects each @BindView field of CommunityMemberBuyActivity to its view in the layout and clears
 * the fields again in unbind. Binding must happen after the content view is set, because every
 * lookup is required and fails when its id is missing.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CommunityMemberBuyActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are bound. It is null after unbind, which is how a second unbind
     * is detected.
     */
    private CommunityMemberBuyActivity target;

    public CommunityMemberBuyActivity_ViewBinding(CommunityMemberBuyActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public CommunityMemberBuyActivity_ViewBinding(CommunityMemberBuyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.tv_member_type, "field 'tvMemberType'", TextView.class);
        target.etMemberName = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'etMemberName'", EditText.class);
        target.etMemberMobile = Utils.findRequiredViewAsType(source, R.id.et_member_mobile, "field 'etMemberMobile'", EditText.class);
        target.etMemberRank = Utils.findRequiredViewAsType(source, R.id.et_member_rank, "field 'etMemberRank'", EditText.class);
        target.etMemberWechat = Utils.findRequiredViewAsType(source, R.id.et_member_wechat, "field 'etMemberWechat'", EditText.class);
        target.etMemberCompany = Utils.findRequiredViewAsType(source, R.id.et_member_company, "field 'etMemberCompany'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvBuyMember = Utils.findRequiredViewAsType(source, R.id.tv_buy_member, "field 'tvBuyMember'", TextView.class);
    }

    @Override
    public void unbind() {
        CommunityMemberBuyActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected even if the activity object
        // lives on.
        target.tvMemberType = null;
        target.etMemberName = null;
        target.etMemberMobile = null;
        target.etMemberRank = null;
        target.etMemberWechat = null;
        target.etMemberCompany = null;
        target.etRemark = null;
        target.tvBuyMember = null;
    }
}
