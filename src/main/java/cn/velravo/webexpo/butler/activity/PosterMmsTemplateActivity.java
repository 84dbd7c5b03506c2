/*
 * Edits an SMS template for posters (ticket type, discount code and message text), saved in
 * preferences named by the current profile id. initViews fills the form from those saved values,
 * and the ticket row opens a ticket picker whose result replaces the held ticket. The right button
 * saves all three values, plus the contact's mobile number when a contact was passed, and then
 * closes the screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Preferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SetTicketActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;

import com.google.gson.Gson;

import network.user.model.Admission;
import network.user.model.Person;

/**
 * 编辑海报短信模板
 */

public class PosterMmsTemplateActivity extends WebExpoActivity {

    /**
     * Preference keys under which the template is saved; values written under one key are read
     * back only through that same key.
     */
    public static String KEY_TICKET = "key_ticket";
    public static String KEY_DISCOUNT = "key_discount";
    public static String KEY_SMS_CONTENT = "key_sms_content";
    public static String KEY_MOBILE_NUMBER = "key_mobile_number";


    @BindView(R.id.tv_ticket_type)
    TextView tvTicketType;

    @BindView(R.id.tv_ticket_type_result)
    TextView tvTicketTypeResult;

    @BindView(R.id.et_discount_code)
    EditText etDiscountCode;

    @BindView(R.id.et_sms_content)
    EditText etSmsContent;

    /**
     * Selected ticket; null until one is loaded from preferences or picked, and saving is refused
     * while it is null.
     */
    private Admission.Ticket mTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_poster_mms_template);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报短信发送模版");
        mTopView.setRightText("保存");

        // Each call names the store by the profile id as a string, which keeps templates apart per
        // profile. When the parse gives null, the result row keeps its layout text.
        mTicket = new Gson().fromJson(Preferences.getInstance("" + MainTabActivity.sProfile.id).getString(KEY_TICKET), Admission.Ticket.class);
        if (mTicket != null) {
            tvTicketTypeResult.setText(mTicket.name);
        }
        etSmsContent.setText(Preferences.getInstance("" + MainTabActivity.sProfile.id).getString(KEY_SMS_CONTENT));
        etDiscountCode.setText(Preferences.getInstance("" + MainTabActivity.sProfile.id).getString(KEY_DISCOUNT));

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {

        // The ticket is the only required field; the discount code and message may be left empty.
        if (mTicket == null) {
            showCustomToast("请选择票种");
            return;
        }

        Preferences.getInstance("" + MainTabActivity.sProfile.id).putString(KEY_TICKET, new Gson().toJson(mTicket));
        Preferences.getInstance("" + MainTabActivity.sProfile.id).putString(KEY_DISCOUNT, etDiscountCode.getText().toString());
        Preferences.getInstance("" + MainTabActivity.sProfile.id).putString(KEY_SMS_CONTENT, etSmsContent.getText().toString());

        // The mobile number is stored only when the launching intent carried a contact; otherwise
        // any number saved earlier stays.
        Person person = (Person) getIntent().getSerializableExtra("key_contact");
        if (person != null) {
            Preferences.getInstance("" + MainTabActivity.sProfile.id).putString(KEY_MOBILE_NUMBER, person.cellphone);
        }

        // Closes without setting a result.
        finish();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_ticket_type:
                // Passes the current event id and the same contact extra on to the picker.
                bundle.putLong("eventid", MainTabActivity.sEvent.id);
                bundle.putSerializable("key_contact", getIntent().getSerializableExtra("key_contact"));
                bundle.putBoolean("is_add_ticket", false);
                startActivityForResult(SetTicketActivity.class, bundle, SetTicketActivity.REQUEST_CODE_SET_TICKET);
                break;
            default:
                // Clicks on any other view id are left to the base class.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the previous ticket in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SetTicketActivity.REQUEST_CODE_SET_TICKET:
                Admission admission = (Admission) data.getSerializableExtra("result");
                // Requires the picker to return a ticket extra. Its name replaces the row text at
                // once, but it is saved only when the right button is pressed.
                mTicket = (Admission.Ticket) data.getSerializableExtra("ticket");
                tvTicketTypeResult.setText(mTicket.name);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }
}
