/*
 * Shows the confirm layout without the framework's title bar, hides its title and puts the
 * sign-out question in its message. The OK and cancel buttons both send their clicks to this
 * screen's onClick, which sets the result and closes the screen.
 */
package android.pattern.activities;

import android.os.Bundle;
import android.pattern.R;
import android.pattern.dialog.BaseDialogActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Asks whether to sign out: returns RESULT_OK when confirmed, RESULT_CANCELED otherwise; the
 * caller signs out.
 */
public class LogoutActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false leaves out the title bar, so the confirm layout fills the window and its views
        // are looked up later, in initViews.
        setContentView(R.layout.dialog_confirm, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.confirm_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.confirm_message)).setText(R.string.fwcore_logout_message);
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
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.confirm_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Clicks on any view other than the two buttons go on to the inherited handling.
            super.onClick(v);
        }
    }
}
