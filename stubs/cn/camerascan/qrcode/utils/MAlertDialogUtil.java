/*
 * Stand-in for the scanner library's MAlertDialogUtil (cn.camerascan.qrcode.utils): a dialog with
 * one text field for typing a code. OK hands the text to the listener. A context that listens for
 * dialog dismissal (the scanner screens) is told when the dialog closes.
 */
package cn.camerascan.qrcode.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class MAlertDialogUtil {

    public interface IEditDialogListener {
        void onEditDown(String text);
    }

    public static EditText showEditDialog(Context context, String title, String hint, final IEditDialogListener listener) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onEditDown(editText.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton("取消", null);
        if (context instanceof DialogInterface.OnDismissListener) {
            builder.setOnDismissListener((DialogInterface.OnDismissListener) context);
        }
        builder.show();
        return editText;
    }
}
