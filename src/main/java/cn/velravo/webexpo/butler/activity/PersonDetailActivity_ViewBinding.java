/*
 * Binds six more views of a PersonDetailActivity on top of the views its parent binding class sets
 * up, and clears them again in unbind. The constructor runs the parent's lookups first, then fills
 * this class's fields. unbind clears this class's fields before handing off to the parent.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.RoledexDetailActivity_ViewBinding;

public class PersonDetailActivity_ViewBinding extends RoledexDetailActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; set to null once unbind has run.
   */
  private PersonDetailActivity target;

  public PersonDetailActivity_ViewBinding(PersonDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PersonDetailActivity_ViewBinding(PersonDetailActivity target, View source) {
    // The parent binds and stores its own views before any lookup here runs.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.tvExtno = Utils.findRequiredViewAsType(source, R.id.tv_extno, "field 'tvExtno'", TextView.class);
    target.llAddExtno = Utils.findRequiredViewAsType(source, R.id.ll_add_extno, "field 'llAddExtno'", LinearLayout.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    target.tvJoinOrganization = Utils.findRequiredViewAsType(source, R.id.tv_join_organization, "field 'tvJoinOrganization'", TextView.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonDetailActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrinter = null;
    target.tvExtno = null;
    target.llAddExtno = null;
    target.llBottomContainer = null;
    target.tvJoinOrganization = null;
    target.llRootContainer = null;

    // The parent is cleared last, which reverses the order the constructor used.
    super.unbind();
  }
}
