/*
 * ButterKnife binding for IdentifyActivity. It looks up the number field, the confirm label and
 * the root layout, using the activity's decor view as the search root by default. unbind sets
 * these fields to null and works only once per binding.
 */
package cn.velravo.webexpo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class IdentifyActivity_ViewBinding implements Unbinder {
  private IdentifyActivity target;

  public IdentifyActivity_ViewBinding(IdentifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentifyActivity_ViewBinding(IdentifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the id or the view has another type, so the
    // layout and these fields must stay in step.
    target.etIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentify'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IdentifyActivity target = this.target;
    // Because target is cleared just below, a repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIdentify = null;
    target.tvConfirm = null;
    target.rootView = null;
  }
}
