/*
 * Assigns MemberDetailActivity's eight view fields by id from the decor view or a given root, and
 * clears them all in unbind. Each lookup is required, so the layout holding these ids must already
 * be attached when the binding is built. Otherwise it fails with an exception that names the
 * field.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
    this.target = target;

    // Each call finds the id, checks the view's class and casts it; the quoted field name appears
    // in the error if either step fails.
    target.ivCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'ivCustomerAvatar'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerPosition = Utils.findRequiredViewAsType(source, R.id.tv_customer_position, "field 'tvCustomerPosition'", TextView.class);
    target.llCustomerContainer = Utils.findRequiredViewAsType(source, R.id.ll_customer_container, "field 'llCustomerContainer'", LinearLayout.class);
    target.tvAddOrder = Utils.findRequiredViewAsType(source, R.id.tv_add_order, "field 'tvAddOrder'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llDeleteContainer = Utils.findRequiredViewAsType(source, R.id.ll_delete_container, "field 'llDeleteContainer'", LinearLayout.class);
    target.rvNoteList = Utils.findRequiredViewAsType(source, R.id.rv_note_list, "field 'rvNoteList'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    MemberDetailActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCustomerAvatar = null;
    target.tvCustomerName = null;
    target.tvCustomerPosition = null;
    target.llCustomerContainer = null;
    target.tvAddOrder = null;
    target.tvDelete = null;
    target.llDeleteContainer = null;
    target.rvNoteList = null;
  }
}
