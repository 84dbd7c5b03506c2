/*
 * Shows a frameless, themed thank-you dialog that closes itself after a short delay.
 * showInActivity waits 300 ms on a static handler, then removes any fragment tagged "dialog" and
 * adds a new instance in one transaction. Once its view exists, the fragment schedules its own
 * dismissal on that same handler.
 */
package com.adobe.creativesdk.aviary.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.android.common.log.LoggerFactory;
import com.aviary.android.feather.sdk.R;

public class ThankYouDialogFragment extends DialogFragment {

	/**
	 * Static, so one Handler serves every instance and showInActivity; it binds to the looper of
	 * the thread that first initializes this class.
	 */
	private static final Handler HANDLER = new Handler();
	private final LoggerFactory.Logger logger = LoggerFactory.getLogger("ThankYouDialog");
	/**
	 * Held in a field so removeCallbacks can cancel the exact runnable that was posted.
	 */
	private final Runnable mDismissRunnable = () -> dismiss();

	public static void showInActivity(final FragmentActivity activity) {
		HANDLER.postDelayed(() -> {
            // After the 300 ms delay the activity may already be finishing, so no dialog is added.
            if (activity.isFinishing()) {
                return;
            }
            final ThankYouDialogFragment dialogFragment = newInstance();
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            final Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                // The dialog fragment is added below in this same
                // transaction.  We also want to remove any currently showing
                // dialog, so make our own transaction and take care of that here.
                ft.remove(prev);
            }

            // Create and show the dialog.
            ft.add(dialogFragment, "dialog");
            // The delayed commit can land after state is saved, so this avoids an exception; the
            // dialog may then be lost on restore.
            ft.commitAllowingStateLoss();
        }, 300);
	}

	public static ThankYouDialogFragment newInstance() {
		// The arguments bundle stays empty; no parameters are passed.
		Bundle args = new Bundle();
		ThankYouDialogFragment f = new ThankYouDialogFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		logger.info("onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = DialogFragment.STYLE_NO_FRAME;
		int theme = R.style.AdobeImageBaseTheme_Promo;
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.com_adobe_image_thank_you_dialog, container, false);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		logger.info("onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		// The dialog closes itself 2000 ms after its view is created. The callback is
		// removed while paused and posted again on resume.
		HANDLER.postDelayed(mDismissRunnable, 2000);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing first keeps only one pending dismissal when onResume follows onViewCreated, so
		// the 2000 ms is counted from resume.
		HANDLER.removeCallbacks(mDismissRunnable);
		HANDLER.postDelayed(mDismissRunnable, 2000);
	}

	@Override
	public void onPause() {
		// Cancelled before super so no dismiss fires while paused.
		HANDLER.removeCallbacks(mDismissRunnable);
		super.onPause();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		logger.info("onDismiss");
		super.onDismiss(dialog);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
