package cn.velravo.webexpo.dialog;

import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.view.View;

import cn.velravo.webexpo.R;

/**
 * Tells a signed-in user whose account holds no exhibitor of the current event that the exhibitor
 * assistant must first be opened for it by the organiser; the button closes the notice.
 */
public class OpenExhibitorAssistantActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_exhibitor_assistant, false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}
