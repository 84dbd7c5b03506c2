/*
 * Wires LotteryActivity's tvNoContent and lvLottery fields to views looked up by id, using the
 * window's decor view when no source view is given; findRequiredViewAsType fails with an exception
 * naming the field if a view is missing. unbind nulls both fields and may run only once.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class LotteryActivity_ViewBinding implements Unbinder {
  private LotteryActivity target;

  public LotteryActivity_ViewBinding(LotteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LotteryActivity_ViewBinding(LotteryActivity target, View source) {
    this.target = target;

    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.lvLottery = Utils.findRequiredViewAsType(source, R.id.lv_lottery, "field 'lvLottery'", ListView.class);
  }

  @Override
  public void unbind() {
    LotteryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoContent = null;
    target.lvLottery = null;
  }
}
