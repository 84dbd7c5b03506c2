/*
 * Edits the ticket notice text of the current event. initViews shows the text passed in the
 * "ticketmemo" extra. The save button sends the edited text and MainTabActivity.sEvent's id
 * through EventController.modifyTicketMemo. Of the IEventCallback methods, onPublishEvent is the
 * only one with a body: on success it returns the edited text under "ticketmemo" with RESULT_OK
 * and closes the screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

/**
 * 更改购票须知
 */
public class EditTicketMemoActivity extends WebExpoActivity implements IEventCallback {
    public static final int REQUEST_CODE_EDIT_TICKET_MEMO = 200;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Created when the activity object is constructed, so it already exists before onCreate runs;
     * this activity is passed for both arguments.
     */
    private EventController mEventController = new EventController(this, this);
    /**
     * Holds the memo as received; the value returned to the caller is read from the EditText
     * instead.
     */
    private String strMemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_ticket_memo);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightText("保存");
        setTitle("购票须知");
        strMemo = getIntent().getStringExtra("ticketmemo");
        etContent.setText(strMemo);
    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);
        // Nothing is returned here; the screen waits for the controller's callback before it
        // closes.
        mEventController.modifyTicketMemo(MainTabActivity.sEvent.id, etContent.getText().toString());
    }

    /**
     * Callbacks this screen does not need are left empty.
     */
    @Override
    public void onGetUserEventList(boolean isAchievedData, ArrayList<EventItem> mEventList, String tip) {

    }

    @Override
    public void onGetEventList(boolean isAchievedData, EventBean mEventList, String tip) {

    }

    @Override
    public void onGetEventDetail(boolean isAchievedData, EventItem event, String tip) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean isAchievedData, EventItem event, String tip) {

    }

    @Override
    public void onPublishEvent(boolean isAchievedData, String tip) {
        // On failure the screen stays open, so the user can try again.
        if (isAchievedData) {
            Intent intent = new Intent();
            // The caller gets the text now in the field under the same "ticketmemo" key it used to
            // pass in the old text.
            intent.putExtra("ticketmemo", etContent.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onGetEventFileList(boolean isAchievedData, ArrayList<EventFile> mFileList, String tip) {

    }

    @Override
    public void onParticipantEvent(boolean isAchievedData, String tip) {

    }

    @Override
    public void onGetEventParticipantList(boolean isAchievedData, EventParticipantBean mEventParticipantBean, String tip) {

    }

    @Override
    public void onGetUserEventAuth(boolean isAchievedData, ArrayList<Exhibitor> mExhibitorList, String tip) {

    }
}
