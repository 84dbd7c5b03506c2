/*
 * Lets the user enter a price, time and place for a reservation on an attendee and sends them to
 * the server. initViews parses the "attendee" intent extra into mAttendee. A tap on
 * tv_save_setting checks the time and address fields, shows the loading dialog and calls
 * applyGuest with the attendee's eventid, uid and id. applyGuest sends the request. On success it
 * closes the dialog, reports RESULT_OK to the caller, opens a confirmation screen with a thank-you
 * message and finishes.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.service.AttendeeService;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ReserveSettingActivity extends WebExpoActivity {

	private AttendeeService mAttendeeService = WebExpoApplication.retrofit.create(AttendeeService.class);
    @BindView(R.id.et_reserve_price)
    EditText etReservePrice;
    @BindView(R.id.et_reserve_time)
    EditText etReserveTime;
    @BindView(R.id.et_reserve_address)
    EditText etReserveAddress;

    /**
     * Parsed in initViews and read on save, so the launching intent must carry the "attendee"
     * extra before the save button can work.
     */
    private Attendee mAttendee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_reserve_setting);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("预约设置");
        Gson gson = new Gson();
        String attendeeJson = getIntent().getStringExtra("attendee");
        // The extra is an Attendee serialized to a JSON string, so the sender must encode it with
        // a compatible Gson mapping.
        mAttendee = gson.fromJson(attendeeJson, Attendee.class);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_save_setting:
                // Only time and address are required; the price field is not checked and is sent
                // as an empty string when left blank.
                if (TextUtils.isEmpty(etReserveTime.getText().toString())) {
                    ConfirmActivity.startActivity(this, "请输入预约时间");
                    return;
                }
                if (TextUtils.isEmpty(etReserveAddress.getText().toString())) {
                    ConfirmActivity.startActivity(this, "请输入预约地点");
                    return;
                }
                // Shown before the request; the success and failure callbacks below dismiss it.
                showLoadingDialog();
                applyGuest(mAttendee.eventid, mAttendee.uid, mAttendee.id, etReservePrice.getText().toString(), etReserveTime.getText()
                        .toString(), etReserveAddress.getText().toString());
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    public void applyGuest(long eventId, long uid, long guestid, String price, String avltime, String avladdr) {
        RequestParams params = HttpConfig.getSystemParams();
		// -1 marks "no event": the eventid key is then left out, and only uid, price, avltime and
		// avladdr are added to the system params.
		if (eventId != -1L) {
			params.put("eventid", eventId);
		}
        params.put("uid", uid);
        params.put("price", price);
        params.put("avltime", avltime);
        params.put("avladdr", avladdr);
        // The guest id goes into the path, so guestid 42 requests "/v2/event/guest/42" with
        // everything else as query params.
        HttpRequest.get("/v2/event/guest/" + guestid, params, new HttpRequest.HttpResponseHandler(ReserveSettingActivity.this, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                dismissLoadingDialog();
                // Set before finish so the screen that started this one sees RESULT_OK in its
                // onActivityResult.
                setResult(RESULT_OK);
                ConfirmActivity.startActivity(ReserveSettingActivity.this,"我们已收到您的预约信息，我们将尽快核实，核实完后将有客服人员跟您联系。");
                finish();
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                dismissLoadingDialog();
            }
        });
    }

}
