/*
 * Shows two switches for an event's audience and exhibitor options and posts each change to the
 * server. initViews parses the event passed as JSON in the "event" extra into mEventItem and sets
 * the switches from its iscovisitor and iscocreate flags. initEvents then attaches listeners that
 * call setEvent with the event id and one changed flag. Two clickable rows open the poster
 * template and booth type management screens.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.BoothTypeManagementActivity;
import cn.velravo.webexpo.butler.activity.PosterMmsTemplateActivity;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EventSettingsActivity extends WebExpoActivity {
    @BindView(R.id.switch_audience_mode)
    Switch switchAudience;
    @BindView(R.id.switch_exhibitor_mode)
    Switch switchExhibitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_event_settings);
    }

    /**
     * Holds the parsed event; the switch listeners read its id on each toggle.
     */
    private EventItem mEventItem = null;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("设置");

        String event_json = getIntent().getStringExtra("event");
        Gson gson = new Gson();
        mEventItem = gson.fromJson(event_json, EventItem.class);

        // Only the value 1 turns a switch on; 0 or any other value leaves it off.
        if (mEventItem.iscovisitor == 1) {
            switchAudience.setChecked(true);
        } else {
            switchAudience.setChecked(false);
        }

        if (mEventItem.iscocreate == 1) {
            switchExhibitor.setChecked(true);
        } else {
            switchExhibitor.setChecked(false);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // setChecked fires OnCheckedChangeListener, so attaching these listeners after the
        // switches take their initial states keeps that setup from posting to the server.
        switchAudience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each switch sends only its own flag; -1 for the other tells setEvent to
                    // leave that field out.
                    setEvent(mEventItem.id, 1, -1);
                } else {
                    setEvent(mEventItem.id, 0, -1);
                }
            }
        });

        switchExhibitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setEvent(mEventItem.id, -1, 1);
                } else {
                    setEvent(mEventItem.id, -1, 0);
                }
            }
        });
    }

    /**
     * The two settings rows are handled here; any other clicked view goes to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_poster_template_setting: {
                startActivity(PosterMmsTemplateActivity.class);
                break;
            }
            case R.id.tv_exhibition_type_management: {
                startActivity(BoothTypeManagementActivity.class);
                break;
            }
            default: {
                super.onClick(v);
            }
        }
    }

    /**
     * 更新活动设置，参数为 -1 时不提交该项
     */
    public void setEvent(long eventid, int iscovisitor, int iscocreate) {
        // Starts from the shared request parameters from HttpConfig, then adds only the flags that
        // are not -1.
        RequestParams systemParams = HttpConfig.getSystemParams();

        if (iscovisitor != -1) {
            systemParams.put("iscovisitor", iscovisitor);
        }

        if (iscocreate != -1) {
            systemParams.put("iscocreate", iscocreate);
        }

        // For example, turning the exhibitor switch on for event 42 posts to /v1/event/42 with
        // iscocreate=1 and no iscovisitor.
        HttpRequest.post("/v1/event/" + eventid, systemParams, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject results) {
                super.onSuccess(results);
                String msg;
                try {
                    /**
                     * 验证服务器返回的结果
                     */
                    if (HttpConfig.isHttpResultSuccess(EventSettingsActivity.this, results)) {
                        showCustomToast("设置成功");
                    } else {
                        /**
                         * 错误信息，服务器返回客户错误的原因
                         */
                        msg = results.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // Reached when the reply lacks the message field; the error is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, JSONObject results) {
                // Failures are left entirely to the base handler.
                super.onFailure(code, results);
            }
        });
    }
}
