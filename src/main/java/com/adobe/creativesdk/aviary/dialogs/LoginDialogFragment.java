/*
 * Shows a sign-in or sign-up prompt whose content comes from a LoginOptionsBundle and a UI bundle
 * built by UIBuilder, both passed through the fragment arguments. onCreate reads the arguments and
 * picks a theme. onViewCreated fills in the views and logs an "opened" event. onActivityCreated
 * makes sure the host activity's content service is connected. A button click forwards the options
 * to the service's login or sign-up request, logs a "succeeded" event and dismisses the dialog.
 * The host activity must implement AdobeAccountActivityDelegate, because several methods cast
 * getActivity() to it.
 */
package com.adobe.creativesdk.aviary.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.android.common.log.LoggerFactory;
import com.adobe.creativesdk.aviary.AdobeImageBillingService;
import com.adobe.creativesdk.aviary.internal.account.AdobeAccountActivityDelegate;
import com.adobe.creativesdk.aviary.internal.account.LoginOptionsBundle;
import com.adobe.creativesdk.aviary.internal.tracking.AdobeImageAnalyticsTracker;
import com.aviary.android.feather.sdk.R;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * Display login dialog
 */
public class LoginDialogFragment extends RxDialogFragment implements View.OnClickListener {

    private final LoggerFactory.Logger logger = LoggerFactory.getLogger("LoginDialog");
    /**
     * Read from the arguments in onCreate and handed unchanged to requestLogin or requestSignUp on
     * click.
     */
    private LoginOptionsBundle options;

    private TextView title;
    private TextView text;
    private ImageView image;
    private ImageView image2;
    private Button signInButton;
    private Button signUpButton;
    private AdobeImageAnalyticsTracker mTracker;

    /**
     * Resource ids stored under the keys "styleId", "titleId", "textId", "imageId" and "image2Id",
     * as written by UIBuilder.build.
     */
    private Bundle uiOptions;

    /**
     * whereFrom, packIdentifier and tagPrefix only shape analytics events: tagPrefix starts every
     * event name, and the other two become event properties when they are non-empty.
     */
    private String whereFrom;
    private String packIdentifier;
    private String tagPrefix;

    /**
     * Bound to the looper of the thread that first loads this class; showInActivity posts through
     * it.
     */
    private static final Handler HANDLER = new Handler();

    /**
     * Waits 300 ms, then shows a new instance. Any fragment already tagged "dialog" is removed in
     * the same transaction, so the new dialog takes its place.
     */
    public static void showInActivity(final FragmentActivity activity, final LoginOptionsBundle options, final Bundle uiOptions) {
        HANDLER.postDelayed(() -> {
            LoginDialogFragment fragment = newInstance(options, uiOptions);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                transaction.remove(prev);
            }
            try {
                fragment.show(transaction, "dialog");
            } catch (IllegalStateException e) {
                // the activity already saved its state, so the dialog is not shown
            }
        }, 300);
    }

    /**
     * The options and UI bundle go into the arguments rather than fields, so a fragment recreated
     * by the framework can read them again in onCreate.
     */
    private static LoginDialogFragment newInstance(final LoginOptionsBundle options, final Bundle uiOptions) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("options", options);
        bundle.putBundle("ui-options", uiOptions);

        LoginDialogFragment f = new LoginDialogFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The tracker is set here, so it is ready before onViewCreated and onDismiss use it.
        mTracker = AdobeImageAnalyticsTracker.getInstance(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        options = bundle.getParcelable("options");
        uiOptions = bundle.getBundle("ui-options");

        whereFrom = options.getFrom("message");
        tagPrefix = options.getTagMessagePrefix("adobeid_message");
        packIdentifier = options.getPackIdentifier();

        // A styleId of 0 is the UIBuilder default when style() is never called, and it selects the
        // promo base theme.
        if (uiOptions.getInt("styleId", 0) != 0) {
            setStyle(STYLE_NORMAL, uiOptions.getInt("styleId"));
        } else {
            setStyle(STYLE_NORMAL, R.style.AdobeImageBaseTheme_Promo);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.com_adobe_image_login_dialog, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        logger.info("onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        title = (TextView) view.findViewById(R.id.AdobeTextView17);
        text = (TextView) view.findViewById(R.id.AdobeTextView18);
        image = (ImageView) view.findViewById(R.id.ImageView06);
        image2 = (ImageView) view.findViewById(R.id.ImageView07);
        signInButton = (Button) view.findViewById(R.id.AppCompatButton01);
        signUpButton = (Button) view.findViewById(R.id.AppCompatButton02);

        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

        // Bundle.getInt gives 0 for a missing key. A zero image2Id leaves the second image in the
        // state the layout defines.
        updateMessage(uiOptions.getInt("titleId"), uiOptions.getInt("textId"), uiOptions.getInt("imageId"), uiOptions.getInt("image2Id"));

        // With pack "p1" and from "store", the event carries both properties. With only from set,
        // it carries from alone. When whereFrom is empty, no "opened" event is logged, even if a
        // pack is present.
        if (!TextUtils.isEmpty(packIdentifier) && !TextUtils.isEmpty(whereFrom)) {
            mTracker.tagEvent(tagPrefix + ": opened", "from", whereFrom, "pack", packIdentifier);
        } else if (!TextUtils.isEmpty(whereFrom)) {
            mTracker.tagEvent(tagPrefix + ": opened", "from", whereFrom);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        logger.info("onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // If the service is not yet connected, a connection is requested, and onSetupDone or
        // onSetupError runs when it succeeds or fails.
        if (isContentServiceConnected()) {
            onSetupDone();
        } else {
            logger.warn("content service not connected");
            ((AdobeAccountActivityDelegate) getActivity()).tryConnectToContentService().subscribe((client) -> {
                        // The result can arrive after the fragment has left its activity, so the
                        // callback does nothing unless the fragment is still attached and added.
                        if (getActivity() == null || !isAdded() || isDetached()) return;
                        onSetupDone();
                    },
                    this::onSetupError);

        }
    }

    /**
     * Delegates to the host activity, which owns the content service connection.
     */
    AdobeImageBillingService getContentService() {
        return ((AdobeAccountActivityDelegate) getActivity()).getContentService();
    }

    boolean isContentServiceConnected() {
        return ((AdobeAccountActivityDelegate) getActivity()).isContentServiceConnected();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal of the dialog, whatever caused it, and logs a "cancelled" event
        // with the pack when one is known.
        if (!TextUtils.isEmpty(packIdentifier)) {
            mTracker.tagEvent(tagPrefix + ": cancelled", "pack", packIdentifier);
        } else {
            mTracker.tagEvent(tagPrefix + ": cancelled");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only logs once the content service is available.
     */
    public void onSetupDone() {
        logger.info("onSetupDone");
    }

    /**
     * Shows the error's message, or a fixed fallback text when the error is null, then closes the
     * dialog. dismissAllowingStateLoss does not throw if the activity has already saved its state.
     */
    private void onSetupError(Throwable error) {
        logger.error("Failed to setup");
        if (getActivity() == null || !isAdded() || isDetached()) return;
        if (error != null) {
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Woops, an error occurred, please try again later!", Toast.LENGTH_SHORT).show();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Updates the title and text
     *
     * @param titleId   - Title string resource id
     * @param textId-   Text string resource id
     * @param imageId   - Image resource id
     * @param image2Id- Second Image resource id (optional)
     */
    private void updateMessage(final int titleId, final int textId, final int imageId, final int image2Id) {
        // UIBuilder.build rejects zero title, text and image ids, so a bundle made by it always
        // gives real resources to these lookups.
        title.setText(titleId);
        String text_str = getString(textId);
        // The text resource is read as HTML, and the scrolling movement method lets long text
        // scroll inside its TextView.
        text.setText(Html.fromHtml(text_str));
        text.setMovementMethod(new ScrollingMovementMethod());
        image.setImageResource(imageId);
        if (image2Id != 0) {
            this.image2.setImageResource(image2Id);
            this.image2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == signInButton.getId()) {
            // The login request is sent, and "succeeded" is logged, as soon as the button is
            // clicked. The dialog then closes without waiting for any result from the service.
            getContentService().requestLogin(options);
            if (!TextUtils.isEmpty(packIdentifier)) {
                mTracker.tagEvent(tagPrefix + ": succeeded", "action", "signin", "pack", packIdentifier);
            } else {
                mTracker.tagEvent(tagPrefix + ": succeeded", "action", "signin");
            }
            dismissAllowingStateLoss();
        } else if (id == signUpButton.getId()) {
            getContentService().requestSignUp(options);
            if (!TextUtils.isEmpty(packIdentifier)) {
                mTracker.tagEvent(tagPrefix + ": succeeded", "action", "signup", "pack", packIdentifier);
            } else {
                mTracker.tagEvent(tagPrefix + ": succeeded", "action", "signup");
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Collects the resource ids for the uiOptions bundle; any setter left uncalled keeps 0.
     */
    public static class UIBuilder {
        private int bannerId = 0;
        private int banner2Id = 0;
        private int titleId = 0;
        private int textId = 0;
        private int styleId = 0;

        public UIBuilder image(final int imageResourceId) {
            bannerId = imageResourceId;
            return this;
        }

        public UIBuilder image2(final int imageResourceId) {
            banner2Id = imageResourceId;
            return this;
        }

        public UIBuilder title(final int stringResourceId) {
            titleId = stringResourceId;
            return this;
        }

        public UIBuilder text(final int stringResourceId) {
            textId = stringResourceId;
            return this;
        }

        public UIBuilder style(int resourceId) {
            styleId = resourceId;
            return this;
        }

        /**
         * Checks run in the order image, title, text, and the first missing one throws. The second
         * image and the style are optional, and 0 means none or the default theme.
         */
        public Bundle build() {
            if (bannerId == 0) {
                throw new IllegalArgumentException("Must specify an Image");
            } else if (titleId == 0) {
                throw new IllegalArgumentException("Must specify a Title");
            } else if (textId == 0) {
                throw new IllegalArgumentException("Must specify a Text");
            }

            Bundle bundle = new Bundle();
            bundle.putInt("imageId", bannerId);
            bundle.putInt("image2Id", banner2Id);
            bundle.putInt("titleId", titleId);
            bundle.putInt("textId", textId);
            bundle.putInt("styleId", styleId);
            return bundle;
        }
    }
}
