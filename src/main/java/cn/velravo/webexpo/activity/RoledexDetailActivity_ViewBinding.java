/*
 * Binds three business-card views of the detail screen onto the activity's fields, on top of the
 * contact-detail binding. The parent binds its views first, and then this class adds its own. On
 * unbind, this class clears its fields before handing off to the parent.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class RoledexDetailActivity_ViewBinding extends ContactDetailActivity_ViewBinding {
  private RoledexDetailActivity target;

  public RoledexDetailActivity_ViewBinding(RoledexDetailActivity target) {
    // Without an explicit root, views are found in the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RoledexDetailActivity_ViewBinding(RoledexDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBusinessCard = Utils.findRequiredViewAsType(source, R.id.iv_business_card, "field 'ivBusinessCard'", ImageView.class);
    target.tvDeleteContact = Utils.findRequiredViewAsType(source, R.id.tv_delete_contact, "field 'tvDeleteContact'", TextView.class);
    target.llBusinessCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_business_card_container, "field 'llBusinessCardContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoledexDetailActivity target = this.target;
    // A second unbind throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBusinessCard = null;
    target.tvDeleteContact = null;
    target.llBusinessCardContainer = null;

    super.unbind();
  }
}
