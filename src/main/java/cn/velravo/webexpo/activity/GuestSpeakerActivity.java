/*
 * Guest speaker screen. A click on the contact-us view opens a phone-call popup from the bottom of
 * the screen, and every other click goes to the base class handler.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PhoneCallPopupWindow;

public class GuestSpeakerActivity extends WebExpoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_guest_speaker);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("嘉宾");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact_us:
                // The popup gets the phone_call_info array and MainTabActivity.sProfile, and is
                // anchored at R.id.root_view, which the layout must contain.
                new PhoneCallPopupWindow(GuestSpeakerActivity.this, R.array.phone_call_info).popUpFromBottom(findViewById(R.id.root_view), MainTabActivity.sProfile);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
