/*
 * Adds an account drop-down panel to the image editor, opened and closed from the toolbar auth
 * button. The panel is inflated once and added to the parent of the dialogs container, just before
 * that container. It is registered as this activity's listener for sign-in, sign-up and logout
 * requests. Each request connects to the content service and asks it to run that flow, and the
 * subscription ends when the activity is destroyed. Setup and user-status callbacks pass the
 * current profile to the panel, and the Back key closes the panel before the editor handles it.
 */
package com.adobe.creativesdk.aviary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.creativesdk.aviary.async_tasks.ToolsLoaderAsyncTask;
import com.adobe.creativesdk.aviary.internal.AdobeAccountUserStatus;
import com.adobe.creativesdk.aviary.internal.account.AccountResult;
import com.adobe.creativesdk.aviary.internal.account.OptionBuilder;
import com.adobe.creativesdk.aviary.internal.cds.util.IabResult;
import com.adobe.creativesdk.aviary.widget.AdobeDropDownLayout;
import com.adobe.creativesdk.foundation.auth.AdobeAuthUserProfile;
import com.aviary.android.feather.sdk.R;
import com.trello.rxlifecycle.android.ActivityEvent;

public class AdobeImageEditorActivity extends AdobeImageEditorActivityAbstract implements AdobeDropDownLayout.OnUserStatusChangeRequested {
    private AdobeDropDownLayout dropDownLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent extra "input-disable-user-login" is true, the button is hidden and no
        // panel is created; a null intent or a missing extra leaves login enabled.
        initializeDropDown(getIntent());
    }

    @Override
    public void onEvent(ToolsLoaderAsyncTask.ToolsLoadedEvent event) {
        super.onEvent(event);
        // A loaded content tool turns the button and panel on even if the intent disabled them,
        // creating the panel here if onCreate skipped it.
        if (event.hasContentTool) initializeDropDown(true);
    }

    @Override
    public void onBackPressed() {
        // While the panel is visible, Back only hides it; during its animation Back is consumed
        // and does nothing.
        if (dropDownLayout != null && dropDownLayout.isShown()) {
            if (!dropDownLayout.isAnimating()) {
                dropDownLayout.hide();
            }
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onSetupDone(Pair<AccountResult, IabResult> pair) {
        super.onSetupDone(pair);
        if (null != getContentService() && null != dropDownLayout) {
            // A null profile tells the panel the user is signed out.
            AdobeAuthUserProfile userProfile = getContentService().isAuthenticated() ? getContentService().getUserProfile() : null;
            dropDownLayout.onUserStatusChanged(userProfile);
        }
    }

    @Override
    protected void onUserStatusChanged(final AdobeAccountUserStatus status) {
        super.onUserStatusChanged(status);

        // A failed status change leaves the panel showing the profile it already had.
        if (null != dropDownLayout && status.isSuccess()) {
            AdobeAuthUserProfile userProfile = status.getUserProfile();
            dropDownLayout.onUserStatusChanged(userProfile);
        }
    }

    private void initializeDropDown(Intent intent) {
        initializeDropDown(!(null != intent && intent.getBooleanExtra("input-disable-user-login", false)));
    }

    private void initializeDropDown(boolean enable) {
        View authButton = findViewById(R.id.toolbar_auth_button);
        if (null == authButton) {
            logger.error("authButton is null");
            return;
        }

        if (!enable) {
            authButton.setVisibility(View.GONE);
            authButton.setOnClickListener(null);
        } else {
            authButton.setVisibility(View.VISIBLE);
            // The lambda reads dropDownLayout only when clicked, so a panel created further down
            // in this same call is set by then; clicks during animation or while the activity is
            // closing are ignored.
            authButton.setOnClickListener(view -> {
                if (!dropDownLayout.isAnimating() && !isDestroyed() && !isFinishing()) {
                    if (dropDownLayout.isShown()) {
                        dropDownLayout.hide();
                    } else {
                        dropDownLayout.show();
                    }
                }
            });
        }

        // If the button is disabled before any panel exists, no panel is inflated; once created,
        // the panel stays attached, and disabling only removes its listener.
        if (null == dropDownLayout) {
            if (enable) {
                View container = findViewById(R.id.feather_dialogs_container);
                ViewGroup parent = (ViewGroup) container.getParent();
                int index = parent.indexOfChild(container);

                LayoutInflater inflater = LayoutInflater.from(this);
                dropDownLayout = (AdobeDropDownLayout) inflater.inflate(R.layout.com_adobe_image_sdk_dropdown, parent, false);
                // Adding at the container's former index places the panel before the container in
                // child order, so the container draws above it.
                parent.addView(dropDownLayout, index);

                dropDownLayout.setOnUserstatusChangeRequestedListener(this);
            }
        } else {
            if (!enable) {
                dropDownLayout.setOnUserstatusChangeRequestedListener(null);
            } else {
                dropDownLayout.setOnUserstatusChangeRequestedListener(this);
            }
        }
    }

    @Override
    public void onSigninRequested() {
        // Requests are dropped while mMainController is null; its UUID seeds the options, and
        // logout, unlike sign-in and sign-up, does not set showThanks.
        if (null != mMainController) {
            tryConnectToContentService()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(service ->
                    service.requestLogin(new OptionBuilder(mMainController.getUUID())
                        .from("editor")
                        .showThanks(true)
                        .build()));
        }
    }

    @Override
    public void onSignupRequested() {
        if (null != mMainController) {
            tryConnectToContentService()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(service ->
                    service.requestSignUp(new OptionBuilder(mMainController.getUUID())
                        .from("editor")
                        .showThanks(true)
                        .build()));
        }
    }

    @Override
    public void onLogoutRequested() {
        if (null != mMainController) {
            tryConnectToContentService()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(service ->
                        service.requestLogout(new OptionBuilder(mMainController.getUUID())
                                .from("editor")
                                .build()));
        }
    }

}
