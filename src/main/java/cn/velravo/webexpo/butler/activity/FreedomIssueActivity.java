/*
 * Lets the user attach a topic and a description to an attendee given in the intent, then saves
 * them to the server and returns RESULT_OK. initViews parses the attendee JSON and turns the top
 * bar's right button into "保存". onRightClicked checks both inputs, packs them into a JSON string
 * and calls addTopic. addTopic sends it with the attendee's event, user and guest ids and closes
 * the screen on success.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FreedomIssueActivity extends WebExpoActivity {
    /**
     * Public request code for callers that start this screen; this class never reads it.
     */
    public static final int REQUEST_CODE_FREEDOM_ISSUE = 0x199;

    @BindView(R.id.et_guest_topic)
    EditText etTopic;
    @BindView(R.id.et_guest_desc)
    EditText etDesc;

    private Attendee mAttendee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_freedom_issue);
    }


    @Override
    protected void initViews() {
        super.initViews();
        setTitle("预约议题");

        String attendeeJson = getIntent().getStringExtra("attendee");
        // The caller must supply "attendee" as JSON. Its eventid, uid and id are read on save.
        mAttendee = new Gson().fromJson(attendeeJson, Attendee.class);
        mTopView.setRightText("保存");
    }

    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onRightClicked(View view) {
        String topic = etTopic.getText().toString();
        if (TextUtils.isEmpty(topic)){
            showCustomToast("请输入标题");
            return;
        }
        String desc = etDesc.getText().toString();
        if (TextUtils.isEmpty(desc)){
            showCustomToast("请输入预约介绍");
            return;
        }

        // The two inputs travel as one JSON string sent as the memo parameter, with the title
        // under "memo" and the description under "topic".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memo", topic);
            jsonObject.put("topic", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String topicStr = jsonObject.toString();

        // The loading dialog is dismissed in onSuccess or onFailure below.
        showLoadingDialog();
        addTopic(mAttendee.eventid, mAttendee.uid, topicStr, mAttendee.id);
    }

    public void addTopic(long eventid, long uid, String memo, long guestid) {
        RequestParams params = HttpConfig.getSystemParams();
        // An eventid of -1 leaves the parameter out of the request entirely.
        if (eventid != -1)
            params.put("eventid", eventid);
        params.put("uid", uid);
        params.put("memo", memo);

        // The guest id is part of the path, and the parameters are sent with HttpRequest.get.
        HttpRequest.get("/v2/event/guest/" + guestid, params, new HttpRequest.HttpResponseHandler(FreedomIssueActivity.this, false) {
            @Override
            public void onSuccess(JSONObject jo) {
                super.onSuccess(jo);
                dismissLoadingDialog();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int code, JSONObject jo) {
                super.onFailure(code, jo);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
}
