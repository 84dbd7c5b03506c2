/*
 * Builds a two-button confirm dialog, shows it at once, and forwards each button press to the
 * optional listener. The returned dialog is already showing, so a caller only needs to keep it in
 * order to dismiss it later.
 */
package com.jalvonex.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A confirm dialog with OK and Cancel.
 */
public class MAlertDialogUtil {

    public static AlertDialog openDialog(Activity activity, String title, String message,
            final IOnAlertButtonClickedListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null; the button press is then ignored here, and
                        // AlertDialog still closes the dialog after onClick, as it does for any
                        // button.
                        if (listener != null) {
                            listener.onSureClick();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                    }
                })
                .show();
    }
}
