package android.pattern.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/** Plain dialogs shown from anywhere. */
public class DialogManager {

    /** Shows the message with one button that closes it (a toast when there is no live activity). */
    public static void showTipMessage(Context context, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
