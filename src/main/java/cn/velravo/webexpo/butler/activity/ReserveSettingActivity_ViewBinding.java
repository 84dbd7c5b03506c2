/*
 * Wires the three EditText fields of a ReserveSettingActivity to views in its layout, and clears
 * them again. The one-argument constructor searches the activity's window decor view.
 * findRequiredViewAsType fails if an id is missing or has the wrong view type. unbind nulls the
 * target first, so a second call throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ReserveSettingActivity_ViewBinding implements Unbinder {
    private ReserveSettingActivity target;

    public ReserveSettingActivity_ViewBinding(ReserveSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReserveSettingActivity_ViewBinding(ReserveSettingActivity target, View source) {
        this.target = target;

        target.etReservePrice = Utils.findRequiredViewAsType(source, R.id.et_reserve_price, "field 'etReservePrice'", EditText.class);
        target.etReserveTime = Utils.findRequiredViewAsType(source, R.id.et_reserve_time, "field 'etReserveTime'", EditText.class);
        target.etReserveAddress = Utils.findRequiredViewAsType(source, R.id.et_reserve_address, "field 'etReserveAddress'", EditText.class);
    }

    @Override
    public void unbind() {
        ReserveSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etReservePrice = null;
        target.etReserveTime = null;
        target.etReserveAddress = null;
    }
}
