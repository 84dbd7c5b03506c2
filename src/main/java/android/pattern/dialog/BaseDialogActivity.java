package android.pattern.dialog;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.view.ViewGroup;

/**
 * A screen shown as a dialog (its manifest entry takes the dialog theme, fwcore_DialogActivity):
 * subclasses set their layout with setContentView(layout, false); the window is 85% of the
 * screen's width.
 */
public class BaseDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout((int) (mScreenWidth * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }
}
