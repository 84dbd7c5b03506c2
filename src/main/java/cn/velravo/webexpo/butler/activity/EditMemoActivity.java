/*
 * Lets the user edit an exhibitor's memo text and save it to the server. initViews reads the
 * exhibitor as JSON and the current text from the launching Intent. The right top-bar button calls
 * setCompany, which posts the edited text with the current event id and the exhibitor's company
 * id. The screen returns the server's exhibitor under the "exhibitor" extra with RESULT_OK and
 * closes only when the response reports success.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.Exhibitor;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改企业宣言
 */
public class EditMemoActivity extends WebExpoActivity {
    public static final int REQUEST_CODE_EDIT_MEMO = 201;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Parsed from the "exhibitor" extra in initViews; setCompany reads its companyid, so initViews
     * must have run before the save button is used.
     */
    private Exhibitor mExhibitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_memo);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("企业宣言");
        mTopView.setRightText("保存");
        String exhibitorJson = getIntent().getStringExtra("exhibitor");
        mExhibitor = new Gson().fromJson(exhibitorJson, Exhibitor.class);
        // The "result" extra carries the current memo, so the user edits the existing text rather
        // than retyping it.
        etContent.setText(getIntent().getStringExtra("result"));
    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);
        // Saving goes through the server; the result is set only after the post succeeds.
        setCompany();
    }

    public void setCompany() {
        // Starts from the shared system parameters and adds the event, the company and the new
        // memo text.
        RequestParams params = NetworkConfig.getSystemParams();
        // The event id comes from the static MainTabActivity.sEvent, which must already hold the
        // current event.
        params.put("eventid", MainTabActivity.sEvent.id);
        params.put("companyid", mExhibitor.companyid);
        params.put("memo", etContent.getText().toString());
        HttpRequest.post("/v1/exhibitor", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    // isHttpResultSuccess checks the body for a success status before it is parsed
                    // as an exhibitor.
                    if (NetworkConfig.isHttpResultSuccess(EditMemoActivity.this, result)) {
                        // The whole response object is parsed as the updated exhibitor and
                        // serialised again, so the caller gets back the same JSON form it passed
                        // in.
                        Exhibitor exhibitor = new Gson().fromJson(result.toString(), Exhibitor.class);
                        Intent intent = new Intent();
                        intent.putExtra("exhibitor", new Gson().toJson(exhibitor));
                        // The calling screen receives RESULT_OK with the "exhibitor" extra, and
                        // finish returns control to it.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        String message = result.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // A body without the message field ends up here, and the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject result) {
                super.onFailure(statusCode, result);
            }
        });
    }
}
