/*
 * Connects the nineteen views of SetPosterActivity to its fields by id and releases them on
 * unbind. The two-argument constructor does the lookups against a given root view. unbind drops
 * the target reference first, so a repeated call fails fast, then sets every field to null so the
 * views are no longer held.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetPosterActivity_ViewBinding implements Unbinder {
  private SetPosterActivity target;

  public SetPosterActivity_ViewBinding(SetPosterActivity target) {
    // Searches the whole window, so the poster layout must already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetPosterActivity_ViewBinding(SetPosterActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or belongs to a different widget
    // type, and the message names the field; renaming an id in XML therefore fails here at bind
    // time rather than later.
    target.payResultRootContainer = Utils.findRequiredViewAsType(source, R.id.pay_result_root_container, "field 'payResultRootContainer'", FrameLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvScanNotice = Utils.findRequiredViewAsType(source, R.id.tv_scan_notice, "field 'tvScanNotice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCorp = Utils.findRequiredViewAsType(source, R.id.tv_corp, "field 'tvCorp'", TextView.class);
    // llPosterRoot, llQrContainer and llOrgContainer are the three LinearLayout groups; the other
    // fields are single images, texts and the outer FrameLayout.
    target.llPosterRoot = Utils.findRequiredViewAsType(source, R.id.ll_poster_root, "field 'llPosterRoot'", LinearLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.llQrContainer = Utils.findRequiredViewAsType(source, R.id.ll_qr_container, "field 'llQrContainer'", LinearLayout.class);
    target.llOrgContainer = Utils.findRequiredViewAsType(source, R.id.ll_org_container, "field 'llOrgContainer'", LinearLayout.class);
    // Field name and id differ here: ivPicture is bound from iv_poster_picture, so search by that
    // id when tracing this view in the layout.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_poster_picture, "field 'ivPicture'", ImageView.class);
    target.tvPosterUrl = Utils.findRequiredViewAsType(source, R.id.tv_poster_url, "field 'tvPosterUrl'", TextView.class);
    target.tvPosterType = Utils.findRequiredViewAsType(source, R.id.tv_poster_type, "field 'tvPosterType'", TextView.class);
    target.tvPosterExpansion = Utils.findRequiredViewAsType(source, R.id.tv_poster_expansion, "field 'tvPosterExpansion'", TextView.class);
    target.tvDelPoster = Utils.findRequiredViewAsType(source, R.id.tv_del_poster, "field 'tvDelPoster'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPosterActivity target = this.target;
    // Guards against a double unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later access from the activity sees null rather than a view from a torn-down
    // layout.
    target.payResultRootContainer = null;
    target.ivBackground = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.tvScanNotice = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvCorp = null;
    target.llPosterRoot = null;
    target.ivQrcode = null;
    target.ivLogo = null;
    target.ivAvatar = null;
    target.llQrContainer = null;
    target.llOrgContainer = null;
    target.ivPicture = null;
    target.tvPosterUrl = null;
    target.tvPosterType = null;
    target.tvPosterExpansion = null;
    target.tvDelPoster = null;
  }
}
