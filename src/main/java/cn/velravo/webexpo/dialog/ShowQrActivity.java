/*
 * Dialog that renders the qr_code intent extra as a QR image in ivQrcode through
 * QRCodeUtil.displayQRCode. It closes when the ll_root_container view is tapped. The code is also
 * written to the debug log before it is drawn.
 */
package cn.velravo.webexpo.dialog;

import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.pattern.util.LogUtil;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;

/**
 * 显示二维码
 */

public class ShowQrActivity extends BaseDialogActivity {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_qr, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        String qrCode = getIntent().getStringExtra("qr_code");

        LogUtil.d("zheng qrCode:"+qrCode);

        QRCodeUtil.displayQRCode(this,qrCode,ivQrcode);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_root_container:
                finish();
                break;
            // Any other click id goes to the base dialog's handler.
            default:
                super.onClick(view);
                break;
        }
    }
}
