/*
 * Binds CommunityMemberActivity's annotated view fields: the constructor looks up each required
 * view by id in the given root and assigns it with a type check, and unbind clears all of them.
 * Only one unbind per binding is allowed.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.CircleImageView;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CommunityMemberActivity_ViewBinding implements Unbinder {
  private CommunityMemberActivity target;

  public CommunityMemberActivity_ViewBinding(CommunityMemberActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityMemberActivity_ViewBinding(CommunityMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or of the wrong
    // type.
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerViewForScrollView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.llMemberInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_member_info_container, "field 'llMemberInfoContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommunityMemberActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views once unbound.
    target.rvMember = null;
    target.cardView = null;
    target.tvNext = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvMemberLevel = null;
    target.tvExpireDate = null;
    target.llMemberInfoContainer = null;
  }
}
