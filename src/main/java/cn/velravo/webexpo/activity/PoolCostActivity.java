package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;

/**
 * 泳池消费: shows the signed-in user's pool card, the number held in the profile's qq field (the
 * caller opens this screen only when it is set), as text and as a QR code to scan at the pool.
 */
public class PoolCostActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pool_cost);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("泳池消费");
        String card = MainTabActivity.sProfile == null ? null : MainTabActivity.sProfile.qq;
        ((TextView) findViewById(R.id.tv_card_no)).setText(card);
        QRCodeUtil.displayQRCode(this, card, (ImageView) findViewById(R.id.iv_qrcode));
    }
}
