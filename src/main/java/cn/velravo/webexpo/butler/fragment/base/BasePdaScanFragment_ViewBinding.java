/*
 * Butter Knife binding that attaches the scan result EditText to a PDA scan fragment and detaches
 * it again on unbind.
 */
package cn.velravo.webexpo.butler.fragment.base;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BasePdaScanFragment_ViewBinding implements Unbinder {
  private BasePdaScanFragment target;

  public BasePdaScanFragment_ViewBinding(BasePdaScanFragment target, View source) {
    this.target = target;

    // The lookup is optional, so a layout without this id leaves etScanResult null instead of
    // failing the bind.
    target.etScanResult = Utils.findOptionalViewAsType(source, R.id.et_scan_result, "field 'etScanResult'", EditText.class);
  }

  @Override
  public void unbind() {
    BasePdaScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etScanResult = null;
  }
}
