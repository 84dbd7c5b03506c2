/*
 * Binds AddFriendActivity's annotated view fields to the views in its window, and clears them
 * again on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // With no source given, the activity's decor view is searched, so the layout must already be
    // added.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.addFriendView = Utils.findRequiredViewAsType(source, R.id.add_friend_view, "field 'addFriendView'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_person_title, "field 'tvPersonTitle'", TextView.class);
    target.tvSignupDate = Utils.findRequiredViewAsType(source, R.id.tv_signup_date, "field 'tvSignupDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding keeps no reference to the activity
    // afterward.
    this.target = null;

    target.avatar = null;
    target.nameView = null;
    target.addFriendView = null;
    target.tvChat = null;
    target.tvCompany = null;
    target.tvPersonTitle = null;
    target.tvSignupDate = null;
  }
}
