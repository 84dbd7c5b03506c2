/*
 * Fills CardVoucherActivity's RecyclerView field from a root view, which is the window's decor
 * view unless one is given, failing if it is missing or the wrong type. Unbind nulls the field and
 * throws on a second call.
 */
package cn.velravo.webexpo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CardVoucherActivity_ViewBinding implements Unbinder {
  private CardVoucherActivity target;

  public CardVoucherActivity_ViewBinding(CardVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardVoucherActivity_ViewBinding(CardVoucherActivity target, View source) {
    this.target = target;

    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCard = null;
  }
}
