/*
 * Binds thirteen view fields of ApplySpeakInfoActivity to views looked up by id, and clears them
 * again on unbind. The one-argument constructor passes the activity window's decor view to the
 * two-argument one, which fills each field through Utils.findRequiredViewAsType. That call throws
 * if an id is missing from the source or the view has another type. unbind works once: it drops
 * the held activity and nulls every bound field, and a second call throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ApplySpeakInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a repeat unbind
   * is detected.
   */
  private ApplySpeakInfoActivity target;

  public ApplySpeakInfoActivity_ViewBinding(ApplySpeakInfoActivity target) {
    // The decor view covers the whole window, so this constructor should run only after the
    // content layout is set; otherwise the first lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  public ApplySpeakInfoActivity_ViewBinding(ApplySpeakInfoActivity target, View source) {
    this.target = target;

    // Each lookup needs the id inside source with the stated type; the quoted field name is used
    // only in the error message.
    target.ivSpeakAvatar = Utils.findRequiredViewAsType(source, R.id.iv_speak_avatar, "field 'ivSpeakAvatar'", ImageView.class);
    target.ivEditAttendee = Utils.findRequiredViewAsType(source, R.id.iv_edit_attendee, "field 'ivEditAttendee'", ImageView.class);
    target.tvSpeakName = Utils.findRequiredViewAsType(source, R.id.tv_speak_name, "field 'tvSpeakName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.llMobileContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_container, "field 'llMobileContainer'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmail'", ImageView.class);
    target.tvSpeakMemoZh = Utils.findRequiredViewAsType(source, R.id.tv_speak_memo_zh, "field 'tvSpeakMemoZh'", TextView.class);
    target.tvSpeakMemoEn = Utils.findRequiredViewAsType(source, R.id.tv_speak_memo_en, "field 'tvSpeakMemoEn'", TextView.class);
    target.tvNameZh = Utils.findRequiredViewAsType(source, R.id.tv_name_zh, "field 'tvNameZh'", TextView.class);
    target.tvNameEn = Utils.findRequiredViewAsType(source, R.id.tv_name_en, "field 'tvNameEn'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplySpeakInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes unbind one-shot, because the check
    // above fails on any later call.
    this.target = null;

    // Nulls every field bound in the constructor, so the activity keeps no view references after
    // unbinding.
    target.ivSpeakAvatar = null;
    target.ivEditAttendee = null;
    target.tvSpeakName = null;
    target.tvMobile = null;
    target.ivMessage = null;
    target.ivCall = null;
    target.llMobileContainer = null;
    target.tvEmail = null;
    target.ivEmail = null;
    target.tvSpeakMemoZh = null;
    target.tvSpeakMemoEn = null;
    target.tvNameZh = null;
    target.tvNameEn = null;
  }
}
