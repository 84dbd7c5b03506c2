/*
 * Binds the single EditText of SetPosterInputActivity to etPoster and clears it on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetPosterInputActivity_ViewBinding implements Unbinder {
  private SetPosterInputActivity target;

  public SetPosterInputActivity_ViewBinding(SetPosterInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPosterInputActivity_ViewBinding(SetPosterInputActivity target, View source) {
    this.target = target;

    // Throws at bind time if et_poster is missing from the layout or is not an EditText.
    target.etPoster = Utils.findRequiredViewAsType(source, R.id.et_poster, "field 'etPoster'", EditText.class);
  }

  @Override
  public void unbind() {
    SetPosterInputActivity target = this.target;
    // Calling unbind again throws rather than passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPoster = null;
  }
}
