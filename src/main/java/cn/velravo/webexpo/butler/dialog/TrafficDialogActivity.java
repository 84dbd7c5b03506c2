/*
 * Shows a dialog-style activity that asks for a vehicle plate and a mobile number. On confirm it
 * checks that both were filled in. The views are bound in onCreate after the layout is set, and
 * every other click goes to the base dialog's handler.
 */
package cn.velravo.webexpo.butler.dialog;

import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;

public class TrafficDialogActivity extends BaseDialogActivity {

    @BindView(R.id.et_plate)
    EditText etPlate;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that ButterKnife.bind can find the annotated views in it.
        setContentView(R.layout.activity_traffic_dialog, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // If either the plate field or the mobile field is empty, a toast asks for vehicle
                // details and the method returns early.
                if (TextUtils.isEmpty(etPlate.getText().toString()) || TextUtils.isEmpty(etMobile.getText().toString())) {
                    showCustomToast("请输入车辆信息");
                    return;
                }
                break;
            default:
                // Clicks on any view other than confirm are passed to BaseDialogActivity.
                super.onClick(v);
                break;
        }
    }
}
