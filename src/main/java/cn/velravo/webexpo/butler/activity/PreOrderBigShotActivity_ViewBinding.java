/*
 * Binds six views of PreOrderBigShotActivity's layout to its fields by id, and clears them again.
 * A constructor looks up each id under a root view and casts the view to the field's type. unbind
 * nulls the same fields and can succeed only once per binding object.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PreOrderBigShotActivity_ViewBinding implements Unbinder {
  private PreOrderBigShotActivity target;

  @UiThread
  public PreOrderBigShotActivity_ViewBinding(PreOrderBigShotActivity target) {
    // With no explicit root, the search runs over the activity window's decor view, so the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreOrderBigShotActivity_ViewBinding(PreOrderBigShotActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or its
    // view has another type. A layout that drops one of these ids therefore fails here, at
    // construction.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvIntroduceMyself = Utils.findRequiredViewAsType(source, R.id.tv_introduce_myself, "field 'tvIntroduceMyself'", TextView.class);
    target.tvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
    target.llQuestionContainer = Utils.findRequiredViewAsType(source, R.id.ll_question_container, "field 'llQuestionContainer'", LinearLayout.class);
    target.llIntroduceMyselfContainer = Utils.findRequiredViewAsType(source, R.id.ll_introduce_myself_container, "field 'llIntroduceMyselfContainer'", LinearLayout.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreOrderBigShotActivity target = this.target;
    // The first call nulls target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.tvIntroduceMyself = null;
    target.tvSubmitOrder = null;
    target.llQuestionContainer = null;
    target.llIntroduceMyselfContainer = null;
    target.tvOrderPrice = null;
  }
}
