/*
 * Shows a dialog-style activity that asks for a hotel name and a check-in date. On confirm it
 * checks that both were filled in. The views are bound in onCreate after the layout is set, and
 * clicks on any view other than confirm go to the base dialog's handler.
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

public class HotelDialogActivity extends BaseDialogActivity {

    @BindView(R.id.et_hotel)
    EditText etHotel;
    @BindView(R.id.et_checkin_date)
    EditText etCheckinDate;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before ButterKnife.bind so the annotated fields can be
        // found in it.
        setContentView(R.layout.activity_hotel_dialog, false);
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
                // Both inputs are read as text. If either one is empty, a toast asks for hotel
                // details and the method returns at once.
                if (TextUtils.isEmpty(etHotel.getText().toString()) || TextUtils.isEmpty(etCheckinDate.getText().toString())) {
                    showCustomToast("请输入酒店信息");
                    return;
                }
                break;
            default:
                // Every click other than confirm is passed to BaseDialogActivity.
                super.onClick(v);
                break;
        }
    }
}
