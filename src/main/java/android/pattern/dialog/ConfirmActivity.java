/*
 * Builds a dialog screen from intent extras and reports the tapped button to its caller. The
 * static starters put the title, message, button texts and an optional bundle into an intent under
 * the private keys below. Each one starts the screen for a result, except the one-argument notice.
 * BaseActivity.onStart then runs initViews, which reads the extras back and sets up the views, and
 * initEvents, which routes both buttons to onClick.
 */
package android.pattern.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.R;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * A yes/no question (or, with no cancel text, a notice). Confirming returns RESULT_OK with the
 * extras the caller passed; cancelling returns RESULT_CANCELED. Started by the statics below.
 */
public class ConfirmActivity extends BaseDialogActivity {

    /** The request code when the caller gives none. */
    public static final int REQUEST_CODE_CONFIRM = 200;

    private static final String EXTRA_TITLE = "confirm_title";
    private static final String EXTRA_MESSAGE = "confirm_message";
    private static final String EXTRA_OK = "confirm_ok";
    private static final String EXTRA_CANCEL = "confirm_cancel";
    private static final String EXTRA_EXTRAS = "confirm_extras";

    /** Shows a notice with one button; no result is awaited. */
    public static void startActivity(Activity activity, String msg) {
        // An empty cancel text hides the cancel button, leaving a single-button notice. A null ok
        // text keeps the layout's own label.
        activity.startActivity(intent(activity, "", msg, null, "", null));
    }

    /** Shows a notice with one button; the result comes under this request code. */
    public static void startActivity(Activity activity, String msg, int requestCode) {
        activity.startActivityForResult(intent(activity, "", msg, null, "", null), requestCode);
    }

    public static void startActivity(Activity activity, String title, String msg, String okText, String cancelText) {
        // With no request code given, the result arrives under REQUEST_CODE_CONFIRM (200).
        startActivity(activity, title, msg, okText, cancelText, REQUEST_CODE_CONFIRM);
    }

    public static void startActivity(Activity activity, String title, String msg, String okText, String cancelText,
                                     int requestCode) {
        startActivity(activity, title, msg, okText, cancelText, requestCode, null);
    }

    public static void startActivity(Activity activity, String title, String msg, String okText, String cancelText,
                                     int requestCode, Bundle extras) {
        activity.startActivityForResult(intent(activity, title, msg, okText, cancelText, extras), requestCode);
    }

    public static void startActivity(Fragment fragment, String title, String msg, String okText, String cancelText) {
        startActivity(fragment, title, msg, okText, cancelText, REQUEST_CODE_CONFIRM);
    }

    public static void startActivity(Fragment fragment, String title, String msg, String okText, String cancelText,
                                     int requestCode) {
        // The fragment forms pass no extras, so confirming returns an empty result intent.
        fragment.startActivityForResult(intent(fragment.getActivity(), title, msg, okText, cancelText, null), requestCode);
    }

    private static Intent intent(Activity activity, String title, String msg, String okText, String cancelText,
                                 Bundle extras) {
        Intent intent = new Intent(activity, ConfirmActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, msg);
        intent.putExtra(EXTRA_OK, okText);
        intent.putExtra(EXTRA_CANCEL, cancelText);
        if (extras != null) {
            // The caller's bundle is nested under a single key, so its entries cannot clash with
            // the dialog's own extras until confirm copies them out.
            intent.putExtra(EXTRA_EXTRAS, extras);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the whole window with no title bar and binds the views. The extras are read
        // later, in initViews.
        setContentView(R.layout.dialog_confirm, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        TextView title = (TextView) findViewById(R.id.confirm_title);
        TextView ok = (TextView) findViewById(R.id.confirm_ok);
        TextView cancel = (TextView) findViewById(R.id.confirm_cancel);
        String titleText = intent.getStringExtra(EXTRA_TITLE);
        title.setText(titleText);
        // A null or empty title hides the title view, so a notice shows only its message.
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.confirm_message)).setText(intent.getStringExtra(EXTRA_MESSAGE));
        String okText = intent.getStringExtra(EXTRA_OK);
        // A null or empty ok text keeps the label written in dialog_confirm.
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        String cancelText = intent.getStringExtra(EXTRA_CANCEL);
        // Null and empty mean different things here. Null gives the default cancel label, while ""
        // hides the button. For example, startActivity(activity, "Saved") passes "", so only ok
        // shows. A five-argument call with cancelText null shows the default label.
        if (cancelText == null) {
            cancelText = getString(R.string.fwcore_cancel);
        }
        cancel.setText(cancelText);
        cancel.setVisibility(cancelText.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        findViewById(R.id.confirm_ok).setOnClickListener(this);
        findViewById(R.id.confirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_ok) {
            Intent result = new Intent();
            // The caller's entries are copied flat into the result, so the caller reads them
            // straight from the returned intent's extras, not from a nested bundle.
            Bundle extras = getIntent().getBundleExtra(EXTRA_EXTRAS);
            if (extras != null) {
                result.putExtras(extras);
            }
            setResult(RESULT_OK, result);
            finish();
        } else if (id == R.id.confirm_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Any other view is handled by BaseActivity.onClick.
            super.onClick(v);
        }
    }
}
