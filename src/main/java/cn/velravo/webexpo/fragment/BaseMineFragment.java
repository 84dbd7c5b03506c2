/*
 * Fills a profile header with the avatar, name, and company plus title, and makes the bottom
 * button either sign in or log out depending on whether a user is stored.
 * BaseMineFragment_ViewBinding assigns the four view fields. initViews draws
 * MainTabActivity.sProfile unless mIsOffline is set, and the IPersonCallback methods do nothing
 * here.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.activities.LogoutActivity;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.util.CircleTransformation;
import cn.velravo.webexpo.util.Utils;

import com.squareup.picasso.Picasso;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

public class BaseMineFragment extends WebExpoFragment implements IPersonCallback, View.OnClickListener {
    /**
     * Kept even when the fragment is not attached, so the latest profile is still available later.
     */
    public Profile mProfile;
    /**
     * When true, initViews skips drawing the shared profile.
     */
    public boolean mIsOffline = false;
    @BindView(R.id.avatar)
    public ImageView avatar;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.job)
    public TextView job;
    @BindView(R.id.mine_logout)
    public TextView mineLogout;

    @Override
    protected void initViews() {
        super.initViews();
        // With no stored user, both the name and the button show the login label.
        if (WebExpoApplication.getInstance().getUser_2() == null) {
            mineLogout.setText(R.string.login);
            name.setText(R.string.login);
        }
        if (MainTabActivity.sProfile != null && !mIsOffline) {
            updateProfile(MainTabActivity.sProfile);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mineLogout.setOnClickListener(this);
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String errorMSg) {

    }

    @Override
    public void onSetPerson(boolean success, Person person, String errorMSg) {

    }

    @Override
    public void onFeedback(boolean success, String errorMSg) {

    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> list, Pagination pagination, String errorMSg) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> list, Pagination pagination, String errorMSg) {

    }

    public void updateProfile(Profile profile) {
        mProfile = profile;
        // When the fragment is detached, only the profile is stored and no view is touched.
        if (!isAdded())
            return;
        // The avatar is resized to 60dp square, centre-cropped and made circular. An empty URL
        // leaves the current image in place.
        int widthHeight = PixelUtil.dp2px(60);
        if (!TextUtils.isEmpty(profile.avatarurl))
            Picasso.with(mActivity).load(profile.avatarurl)
                    .placeholder(R.drawable.ic_user).resize(widthHeight, widthHeight).centerCrop()
                    .transform(new CircleTransformation())
                    .into(avatar);
        name.setText(profile.fullname);
        job.setText(profile.company + " " + profile.title);
        // Once a profile is shown, the button switches to the logout label.
        mineLogout.setText(R.string.logout);

    }

    public void updateCurrentProject() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_logout:

                // In the BUTLER style the app key and secret are reloaded from resources before
                // signing in or out.
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                    Constants.APP_KEY = getString(R.string.app_key);
                    Constants.APP_SECRET = getString(R.string.app_secret);
                }

                // A missing user, or one with id -1, goes to sign-in. Otherwise the logout screen
                // opens with request code 0x78.
                if (WebExpoApplication.getInstance().getUser_2() == null || WebExpoApplication.getInstance().getUser_2().id == -1) {
                    Utils.signIn(mActivity, true);
                } else {
                    mActivity.startActivityForResult(LogoutActivity.class, 0x78);
                }
                break;
            default:
                break;
        }
    }
}
