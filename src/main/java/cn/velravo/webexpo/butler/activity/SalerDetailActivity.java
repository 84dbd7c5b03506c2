/*
 * Shows a read-only profile of the guest inside an attendee passed as JSON, and offers to phone
 * that guest. initViews parses the "attendee" extra and fills the avatar, name, company with
 * title, and summary from mAttendee.guest. A tap on tv_pre_order_bigshot opens a bottom popup
 * holding the guest's cellphone and a prompt that names them.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.widget.CircleImageView;
import android.pattern.widget.PhoneCallBottomPopupWindow;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.Attendee;

import com.google.gson.Gson;

import network.user.util.NetworkUtils;

public class SalerDetailActivity extends WebExpoActivity {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_and_title)
    TextView tvCompanyAndTitle;
    @BindView(R.id.tv_about_attendee)
    TextView tvAboutAttendee;
    @BindView(R.id.tv_pre_order_bigshot)
    TextView tvPreOrderBigshot;
    @BindView(R.id.open_more)
    ImageView openMore;

    private Attendee mAttendee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_saler_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("销售信息");
        Gson gson = new Gson();
        String attendeeJson = getIntent().getStringExtra("attendee");
        mAttendee = gson.fromJson(attendeeJson, Attendee.class);
        // Loads the full-size avatar URL into the circular view, with default_avatar passed as the
        // default image.
        NetworkUtils.displayPictureWithoutResize(mAttendee.guest.avatarurl, R.drawable.default_avatar, ivAvatar);
        tvName.setText(mAttendee.guest.realname);
        // Company and title share one line with a single space between them, so company "A" and
        // title "B" show as "A B".
        tvCompanyAndTitle.setText(mAttendee.guest.company + " " + mAttendee.guest.title);
        tvAboutAttendee.setText(mAttendee.guest.summary);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_pre_order_bigshot:
                PhoneCallBottomPopupWindow popupWindow = new PhoneCallBottomPopupWindow();
                String phoneNum = mAttendee.guest.cellphone;
                String tips = "是否要呼叫" + mAttendee.guest.realname+"?";
                // mRootView is the anchor the popup slides up from; the number and prompt are
                // passed through as they are.
                popupWindow.popUpFromBottom(this, mRootView, phoneNum,tips);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Overridden with an empty body and no super call, so the top bar's right action does nothing
     * on this screen.
     */
    @Override
    public void onRightClicked(View view) {
    }
}
