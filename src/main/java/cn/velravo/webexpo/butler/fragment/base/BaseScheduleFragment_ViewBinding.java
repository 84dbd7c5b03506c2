/*
 * Butter Knife binding for the base schedule fragment's assistant, contact and add-to-schedule
 * TextViews. Subclass bindings extend it and call into it first.
 */
package cn.velravo.webexpo.butler.fragment.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BaseScheduleFragment_ViewBinding implements Unbinder {
  private BaseScheduleFragment target;

  public BaseScheduleFragment_ViewBinding(BaseScheduleFragment target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the layout lacks the id. This is why initEvents
    // null-checks before setting listeners.
    target.tvAssistant = Utils.findOptionalViewAsType(source, R.id.tv_assistant, "field 'tvAssistant'", TextView.class);
    target.tvContact = Utils.findOptionalViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvAddToSchedule = Utils.findOptionalViewAsType(source, R.id.tv_add_to_schedule, "field 'tvAddToSchedule'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseScheduleFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAssistant = null;
    target.tvContact = null;
    target.tvAddToSchedule = null;
  }
}
