/*
 * Makes sure a user is signed in, then lets the user scan a QR code and hands the scanned text to
 * a QRController for decoding. At start it either goes on with the cached user, tries automatic
 * login with a stored account, or opens the sign-in screen, and then asks for permissions. Scan
 * results and request code 200 come back through onActivityResult; other codes go to the base
 * class.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseApplication;
import android.pattern.util.LogUtil;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseQRDecodeActivity;
import cn.velravo.webexpo.controller.QRController;

import network.user.model.Profile;
import network.user.util.NetworkUtils;

/**
 * 接待来宾
 */
public class AssistantActivity extends BaseQRDecodeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_assistant);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("接待来宾");
        mTopView.setLeftEnabled(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // A cached user skips login; otherwise a stored valid account allows automatic login, and
        // with neither the user is sent to sign in.
        if (BaseApplication.getInstance().getUser_2() == null) {
            if (NetworkUtils.hasValidAccount()) {
                autoLogin(true);
            } else {
                startActivity(SignInActivity.class);
            }
        } else {
            LogUtil.d("loginSuccess");
            loginSuccess();
        }
        // Runs on every branch above, including while sign-in is still pending.
        requestPermissions();
    }

    @Override
    public void loginSuccess() {
        super.loginSuccess();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_scan:
                // 扫一扫
                Intent scan = new Intent(this, CaptureActivity.class);
                startActivityForResult(scan, CaptureActivity.REQUEST_CODE_QR_CODE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are dropped before any request code is checked, including those
        // the base class would handle.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // A successful result for request code 200 opens the sign-in screen.
            case 200:
                startActivity(SignInActivity.class);
                break;
            case CaptureActivity.REQUEST_CODE_QR_CODE:
                // The capture screen returns the scanned text under the QR_CODE extra.
                String qrCode = data.getStringExtra("QR_CODE");
                QRController qrController = new QRController(this, this);
                qrController.decode(qrCode);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onUserDecode(boolean isSuccess, Profile item, String message, String code) {

    }
}
