/*
 * Shows the details of one reservation order: the attendee's avatar, name, company and title,
 * mobile, subject and memo. initViews parses the order from the intent extra "orderDetail", then
 * parses the order's person field a second time into a Person. onClick uses both objects to start
 * a message, a call or an email.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;

import network.user.model.Person;
import network.user.util.NetworkUtils;

public class ReserveInfoActivity extends WebExpoActivity {
    @BindView(R.id.iv_attendee_avatar)
    ImageView ivAttendeeAvatar;
    @BindView(R.id.tv_attendee_name)
    TextView tvAttendeeName;
    @BindView(R.id.tv_attendee_company)
    TextView tvAttendeeCompany;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_attendee_subject)
    TextView tvAttendeeSubject;
    @BindView(R.id.tv_attendee_memo)
    TextView tvAttendeeMemo;
    /**
     * Both are set in initViews and read again in onClick; mPerson may stay null.
     */
    private OrderDetail mOrderDetail;
    private Person mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_reserve_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("预约信息");
        // Requires the extra, because Gson returns null for a missing one and the next line would
        // then throw.
        mOrderDetail = new Gson().fromJson(getIntent().getStringExtra("orderDetail"), OrderDetail.class);
        // A null person field gives a null Person. The avatar and company line are then skipped,
        // but the order's own fields are still shown.
        mPerson = new Gson().fromJson(mOrderDetail.person, Person.class);
        tvAttendeeName.setText(mOrderDetail.realname);
        if (mPerson != null) {
            // The avatar is drawn at 85dp, with the person's gender passed along.
            NetworkUtils.displayAvatar(mPerson.avatarurl, mPerson.gender, ivAttendeeAvatar, PixelUtil.dp2px(85));
            // Company and title are joined by three spaces.
            tvAttendeeCompany.setText(mPerson.company + "   " + mPerson.title);
        }
        tvMobile.setText(mOrderDetail.cellphone);
        tvAttendeeSubject.setText(mOrderDetail.subject);
        // The memo view shows the order's summary field.
        tvAttendeeMemo.setText(mOrderDetail.summary);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_message:
                // Message and call use the order's cellphone, so they work even without a Person.
                Utility.sendMessage(this, mOrderDetail.cellphone, "");
                break;
            case R.id.iv_call:
                Utility.callPhone(this, mOrderDetail.cellphone);
                break;
            case R.id.iv_email:
                // Email needs the parsed Person; without one, the click does nothing.
                if (mPerson != null) {
                    Utility.sendEmail(this, mPerson.email, "", "");
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
