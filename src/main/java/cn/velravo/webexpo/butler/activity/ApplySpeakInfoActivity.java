/*
 * Shows one speaking application in detail and lets the user contact the applicant. initViews
 * decodes the Speak passed as JSON under "speak" and loads the avatar. It then fills in the
 * Chinese and English names and summaries, the phone and the email. onClick routes the message,
 * call and email icons to Utility helpers with the stored phone or email, and passes other clicks
 * to the superclass.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Speak;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

public class ApplySpeakInfoActivity extends WebExpoActivity {
    /**
     * Set in initViews and read later by onClick for the phone number and email.
     */
    private Speak mSpeak;

    @BindView(R.id.iv_speak_avatar)
    ImageView ivSpeakAvatar;
    @BindView(R.id.iv_edit_attendee)
    ImageView ivEditAttendee;
    @BindView(R.id.tv_speak_name)
    TextView tvSpeakName;
    @BindView(R.id.tv_name_zh)
    TextView tvNameZh;
    @BindView(R.id.tv_name_en)
    TextView tvNameEn;
    @BindView(R.id.tv_speak_memo_zh)
    TextView tvSpeakMemoZh;
    @BindView(R.id.tv_speak_memo_en)
    TextView tvSpeakMemoEn;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.ll_mobile_container)
    LinearLayout llMobileContainer;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.iv_email)
    ImageView ivEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_apply_speak_info);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("申请信息");

        String speakModel = getIntent().getStringExtra("speak");
        mSpeak = new Gson().fromJson(speakModel, Speak.class);

        // The avatar is drawn at 85dp, and unlike the exhibition detail screen no fallback
        // drawable is given.
        Utils.displayAvatar(this, ivSpeakAvatar, mSpeak.avatarurl, PixelUtil.dp2px(85));

        tvSpeakName.setText(mSpeak.realname);
        // realname fills both the header and the Chinese name line.
        tvNameZh.setText(mSpeak.realname);
        // The English name is the first and last names joined by one space; for example, "Ada" and
        // "Lovelace" gives "Ada Lovelace".
        tvNameEn.setText(mSpeak.firstname + " " + mSpeak.lastname);
        tvSpeakMemoZh.setText(mSpeak.summary);
        tvSpeakMemoEn.setText(mSpeak.ensummary);
        tvMobile.setText(mSpeak.cellphone);
        tvEmail.setText(mSpeak.email);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_message:
                // The message and email actions start with empty content; only the recipient comes
                // from the application.
                Utility.sendMessage(this, mSpeak.cellphone, "");
                break;
            case R.id.iv_call:
                Utility.callPhone(this, mSpeak.cellphone);
                break;
            case R.id.iv_email:
                Utility.sendEmail(this, mSpeak.email, "", "");
                break;
            default:
                // Clicks on other ids go to the base activity's click handling.
                super.onClick(v);
        }
    }
}
