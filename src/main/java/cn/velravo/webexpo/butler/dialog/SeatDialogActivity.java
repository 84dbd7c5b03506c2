/*
 * Shows a dialog-style activity that asks for a seat and a number. On confirm it checks that both
 * were filled in. The views are bound in onCreate after the layout is set, and every other click
 * goes to the base dialog's handler.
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

public class SeatDialogActivity extends BaseDialogActivity {

    @BindView(R.id.et_seat)
    EditText etSeat;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the annotated views cannot be
        // found.
        setContentView(R.layout.activity_seat_dialog, false);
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
                // If either the seat field or the number field is empty, a toast asks for seat
                // details and the method returns early.
                if (TextUtils.isEmpty(etSeat.getText().toString()) || TextUtils.isEmpty(etNo.getText().toString())) {
                    showCustomToast("请输入座位信息");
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
