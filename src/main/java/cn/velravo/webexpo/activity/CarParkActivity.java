/*
 * Shows the parking-payment start screen. Its button opens BindPlateNumberActivity with request
 * code 305, and a successful return from that screen finishes this one with RESULT_OK, so the
 * success passes on to this screen's own caller.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.velravo.webexpo.R;

/**
 * 停车缴费首页
 * */
public class CarParkActivity extends WebExpoActivity {

    @BindView(R.id.btn_bind_now)
    Button btnBindNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_car_park);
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

    /**
     * Only the bind button is handled here. Every other view id goes to the parent class.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_bind_now) {
            startActivityForResult(BindPlateNumberActivity.class, BindPlateNumberActivity.REQUEST_CODE_BIND_PLATE_NUMBER);//绑定车牌


        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped here, even for request codes the parent class
        // would otherwise handle.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case BindPlateNumberActivity.REQUEST_CODE_BIND_PLATE_NUMBER://绑定车牌
                // Passes the successful plate binding back to this screen's caller and closes the
                // screen.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
