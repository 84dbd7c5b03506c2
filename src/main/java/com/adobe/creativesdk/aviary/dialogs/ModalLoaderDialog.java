/*
 * Shows a modal progress view inside a dialog fragment that may optionally be cancelled with the
 * back key. show replaces any fragment tagged "dialog" and returns the new one so the caller can
 * dismiss it later. The cancelable flag is kept in the arguments and applied to both the fragment
 * and its dialog; touching outside never cancels. The cancel listener lives only in a field, so a
 * fragment rebuilt from its arguments has no listener.
 */
package com.adobe.creativesdk.aviary.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.android.common.log.LoggerFactory;
import com.aviary.android.feather.sdk.R;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class ModalLoaderDialog extends RxDialogFragment {
    static LoggerFactory.Logger logger = LoggerFactory.getLogger("ModalProgress");
    /**
     * Null unless the dialog was created as cancelable.
     */
    private DialogInterface.OnCancelListener mCancelListener;

    public static ModalLoaderDialog show(final FragmentActivity activity, boolean showCancel, DialogInterface.OnCancelListener cancelListener) {
        ModalLoaderDialog fragment = newInstance(showCancel, cancelListener);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        // Commits the transaction and shows the dialog right away.
        fragment.show(transaction, "dialog");
        return fragment;
    }

    public static ModalLoaderDialog newInstance(boolean showCancel, DialogInterface.OnCancelListener cancelListener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cancelable", showCancel);

        ModalLoaderDialog f = new ModalLoaderDialog();

        // When the "cancelable" parameter is set to false, don't set the cancel listener.
        if (showCancel) {
            f.mCancelListener = cancelListener;
        }

        // The fragment's flag decides whether the back key cancels the dialog.
        f.setCancelable(showCancel);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        logger.verbose("cancelable: %b", getArguments().getBoolean("cancelable"));
        // Applies the same flag read from the arguments, so it also holds after the fragment is
        // recreated.
        dialog.setCancelable(getArguments().getBoolean("cancelable"));
        // Outside touches never cancel, even when the back key can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup theme
        setStyle(STYLE_NORMAL, R.style.AdobeImageBaseTheme_ModalProgress);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.com_adobe_image_modal_progress_dialog, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        Log.v(getClass().getSimpleName(), "onCancel: " + mCancelListener);

        super.onCancel(dialog);

        // Forwards the cancel after the framework has handled it; nothing is forwarded when no
        // listener was kept.
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }
}
