// Stand-in for the image-editor SDK's account drop-down (not in the tree): sign in and sign up
// while signed out, the account and sign out while signed in.
package com.adobe.creativesdk.aviary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;

/**
 * Every button hides the layout first, then calls the listener only if one is set; in this stub
 * show and hide just change visibility, so isAnimating always returns false.
 */
public class AdobeDropDownLayout extends LinearLayout {

    public interface OnUserStatusChangeRequested {
        void onSigninRequested();

        void onSignupRequested();

        void onLogoutRequested();
    }

    private OnUserStatusChangeRequested mListener;
    private final TextView mAccount;
    private final Button mSignIn, mSignUp, mSignOut;

    public AdobeDropDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mAccount = new TextView(context);
        addView(mAccount);
        mSignIn = button(context, "Sign in", () -> mListener.onSigninRequested());
        mSignUp = button(context, "Sign up", () -> mListener.onSignupRequested());
        mSignOut = button(context, "Sign out", () -> mListener.onLogoutRequested());
        onUserStatusChanged(null);
    }

    private Button button(Context context, String text, Runnable action) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            hide();
            if (null != mListener) action.run();
        });
        addView(button);
        return button;
    }

    public void setOnUserstatusChangeRequestedListener(OnUserStatusChangeRequested listener) {
        mListener = listener;
    }

    /** A null profile means signed out. */
    public void onUserStatusChanged(AdobeAuthUserProfile profile) {
        boolean signedIn = null != profile;
        mAccount.setText(signedIn ? profile.getEmail() : "");
        mAccount.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        mSignIn.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        mSignUp.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        mSignOut.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Showing and hiding are immediate. */
    public boolean isAnimating() {
        return false;
    }
}
