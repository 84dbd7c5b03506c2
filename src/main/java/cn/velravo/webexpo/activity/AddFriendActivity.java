/*
 * Shows a user profile passed in as JSON, asks the server whether that user is already linked to
 * the current one, and then reveals either an invite button or a chat button. initViews fills
 * mFriend and mQRCode from the intent, and initEvents needs mFriend.id to start the friendship
 * query. FriendController reports back through the IFriendCallback methods on this activity.
 * onGetFriendship picks the visible button; a successful invite returns RESULT_OK and closes the
 * screen.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.DateUtils;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseFriendActivity;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.controller.FriendController;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import network.user.model.Person;
import network.user.model.Profile;

public class AddFriendActivity extends BaseFriendActivity implements IFriendCallback {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name_view)
    TextView nameView;
    @BindView(R.id.add_friend_view)
    TextView addFriendView;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_person_title)
    TextView tvPersonTitle;
    @BindView(R.id.tv_signup_date)
    TextView tvSignupDate;

    /**
     * Parsed from the "contact" extra in initViews; every later method reads its fields without a
     * null check, so the extra must hold a Profile JSON.
     */
    private Profile mFriend;
    /**
     * Optional; when non-empty, inviting goes by this code instead of by user id.
     */
    private String mQRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_add_friend);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("用户信息");

        // 解析传递过来的正在添加的好友 Profile 对象
        mFriend = new Gson().fromJson(getIntent().getStringExtra("contact"), Profile.class);
        mQRCode = getIntent().getStringExtra("qr_code");

        ImageLoader.getInstance().displayImage(mFriend.avatarurl, avatar, ImageLoadOptions.getOptions());
        nameView.setText(mFriend.fullname);
        tvCompany.setText(mFriend.company);
        tvPersonTitle.setText(mFriend.title);
        // ctime is in seconds; the long literal keeps the multiplication in long, so 1500000000
        // becomes 1500000000000 ms rather than overflowing an int.
        tvSignupDate.setText(DateUtils.getDateTimeByMillisecond(mFriend.ctime * 1000L));

        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.SILK) {
            addFriendView.setTextColor(Color.BLACK);
            tvChat.setTextColor(Color.BLACK);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // The answer arrives in onGetFriendship; both buttons stay hidden until then.
        new FriendController(this, this).getFrindship("UID", "" + mFriend.id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_friend_view:
                // A scanned QR code takes priority over the user id.
                if (!TextUtils.isEmpty(mQRCode)) {
                    new FriendController(this, this).inviteFriend("QR", mQRCode);
                } else {
                    new FriendController(this, this).inviteFriend("UID", "" + mFriend.id);
                }
                break;
            case R.id.tv_chat:
                // The chat opens with the friend's id as target and full name as title; nothing
                // happens if RongIM has no instance.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(this, "" + mFriend.id, mFriend.fullname);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onGetFriendList(boolean success, ArrayList<Person> friendList, String errorString) {

    }

    @Override
    public void onGetFriendship(boolean success, int ship, String errorMessage) {
        LogUtil.d("jdoe ship:" + ship + " success:" + success);
        if (success) {
            // A ship value of 100 shows the chat button and any other value shows the add button;
            // on failure neither appears.
            if (ship != 100) {
                findViewById(R.id.add_friend_view).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_chat).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onInviteFriend(boolean success, String uid, String errorMessage) {
        // On success the caller gets RESULT_OK and the screen closes; on failure the server
        // message is shown and the user can retry.
        if (success) {
            showCustomToast("邀请好友成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(errorMessage);
        }
    }

    @Override
    public void onAcceptFriend(boolean success, String errorMessage) {

    }

    @Override
    public void onDeclineFriend(boolean success, String errorMessage) {

    }

    @Override
    public void onDeleteFriend(boolean success, long kid, String errorString) {

    }

}
