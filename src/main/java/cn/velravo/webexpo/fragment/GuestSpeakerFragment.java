/*
 * Shows the guest speaker screen, which has a welcome text and a contact link that opens a
 * phone-call popup from the bottom of the screen. Views are bound in onCreateView and the click
 * listener is attached in initEvents. For the BIGDATA flavor, the link is hidden and the welcome
 * text is replaced.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.widget.PhoneCallPopupWindow;

import flavor.constants.Constants;

import flavors.FlavorConstants;

/**
 * 嘉宾演讲页
 */

public class GuestSpeakerFragment extends WebExpoFragment implements View.OnClickListener {

    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated into the inherited mView and bound before super.onCreateView is called;
        // whatever that call returns becomes the fragment's view.
        mView = inflater.inflate(R.layout.fragment_guest_speaker, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvContactUs.setOnClickListener(this);
        // Applies only when the configured flavor is BIGDATA. The listener set above stays
        // attached, but a link with visibility GONE cannot be tapped.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
            tvContactUs.setVisibility(View.GONE);
            tvWelcome.setText("演讲嘉宾信息将于数博会展前发布，敬请期待！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact_us: {
                // Each tap builds a new popup from the phone_call_info array and anchors it to
                // root_view, passing the activity's static sProfile along.
                PhoneCallPopupWindow popupWindow = new PhoneCallPopupWindow(mActivity, R.array.phone_call_info);
                popupWindow.popUpFromBottom(findViewById(R.id.root_view), MainTabActivity.sProfile);
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
