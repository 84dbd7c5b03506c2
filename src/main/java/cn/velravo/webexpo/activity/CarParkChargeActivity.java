/*
 * Shows the parking charge details in bound text views and an avatar. Tapping the modify-plate
 * link opens BindPlateNumberActivity with request code 305. A successful return is accepted
 * without further action, and results other than RESULT_OK are ignored.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.widget.CircleImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

/**
 * 停车缴费信息
 * */
public class CarParkChargeActivity extends WebExpoActivity {
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_plate)
    TextView tvPlate;
    @BindView(R.id.tv_modify_plate)
    TextView tvModifyPlate;
    @BindView(R.id.tv_during)
    TextView tvDuring;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_total_cost)
    TextView tvTotalCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_car_park_charge);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("停车缴费");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    public void onClick(View view) {
        // Only the modify-plate link is handled here. Every other view id goes to the parent
        // class.
        int i = view.getId();
        if (i == R.id.tv_modify_plate) {
            startActivityForResult(BindPlateNumberActivity.class, BindPlateNumberActivity.REQUEST_CODE_BIND_PLATE_NUMBER);//绑定车牌


        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK return before the switch, so they never reach the parent
        // class.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // A successful plate binding is accepted here with no further action.
            case BindPlateNumberActivity.REQUEST_CODE_BIND_PLATE_NUMBER://绑定车牌
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
