/*
 * Shows a settings screen with the app version and the selected printer's serial, and shows or
 * hides the exhibitor setting row depending on whether the server's app listing holds one fixed
 * key. Taps on the rows open booth type management, the printer list, the assistant settings or
 * check point selection. Results from the printer list and the assistant settings come back
 * through onActivityResult, which refreshes the printer label or fetches the listing again.
 * mAppInfo links the network callback to the click handler: getAppList fills it, and onClick
 * serializes it for AssistantSettingActivity.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.AppInfo;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends WebExpoActivity implements View.OnClickListener{
	@BindView(R.id.tv_version) TextView tvVersion;
	@BindView(R.id.tv_exhibition_type_management) TextView tvExhibitionTypeManagement;
	@BindView(R.id.tv_set_printer) TextView tvSetPrinter;
	@BindView(R.id.tv_exhibitor_setting) TextView tvExhibitorSetting;

	/**
	 * Set only by getAppList when the listing contains the matching key, and read by onClick to
	 * build the extra for AssistantSettingActivity.
	 */
	private AppInfo mAppInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_settings);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("设置");
		tvVersion.setText("Version " + Utility.getAppVersionName());
		// The printer label is changed only when Utils.getPrinter() returns a printer, so with
		// none selected the layout's own text stays.
		if (Utils.getPrinter() != null)
			tvSetPrinter.setText(Utils.getPrinter().sn);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		tvSetPrinter.setOnClickListener(this);
		// The listing is requested on every initEvents call, and its answer arrives later to set
		// the exhibitor row's visibility.
		tvExhibitionTypeManagement.setOnClickListener(this);
		//获取app列表信息
		getAppList();
	}

	/**
	 * 加载app列表数据
	 */
	public void getAppList() {
		// GET request to /v1/app/listing with the shared system parameters, answered through the
		// handler's onSuccess or onFailure.
		HttpRequest.get("/v1/app/listing", HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(this, true) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					if (HttpConfig.isHttpResultSuccess(SettingsActivity.this, response)) {
						// The TypeToken keeps the generic type, so Gson can turn the "list" JSON
						// object into a LinkedHashMap from each key to an AppInfo, in the server's
						// key order.
						Type type = new TypeToken<LinkedHashMap<String, AppInfo>>() {
						}.getType();
						Gson gson = new Gson();
						LinkedHashMap<String, AppInfo> textEntity = gson.fromJson(response.getJSONObject("list").toString(), type);
						// The loop stops at the first matching key, so at most one entry is taken.
						for (Map.Entry<String, AppInfo> entry : textEntity.entrySet()) {
							// 查找当前展会对应的展商手机助手APPID
							if (entry.getKey() != null && entry.getKey().equals("1467721445")) {
								entry.getValue().toString();
								mAppInfo = entry.getValue();
								break;
							}
						}
						// The row's visibility always follows mAppInfo, so a listing without the
						// key hides the row.
						if(mAppInfo != null){
							tvExhibitorSetting.setVisibility(View.VISIBLE);
						}else{
							tvExhibitorSetting.setVisibility(View.GONE);
						}
					} else {
						response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					// A JSONException, for example when "list" is absent, skips the visibility
					// update.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject errorResponse) {
				super.onFailure(statusCode, errorResponse);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is dropped here, including results for codes that would
		// otherwise reach the superclass.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// After a successful edit the listing is fetched again, so mAppInfo and the row pick
			// up the change.
			case AssistantSettingActivity.REQUEST_CODE_MODIFY_EXHIBITOR_EVENT:
				showCustomToast("修改成功");
				getAppList();
				break;
			// 124 is the request code that onClick passes when it opens PrinterListActivity, so
			// the two values must stay equal.
			case 124:
				if (Utils.getPrinter() != null)
					tvSetPrinter.setText(Utils.getPrinter().sn);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override public void onClick(View v) {
		// A new Bundle is made for each click, and only the branches that start an activity with
		// extras fill it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.tv_exhibition_type_management:
				startActivity(BoothTypeManagementActivity.class);
				break;
			case R.id.tv_exhibitor_setting:
				// The app info travels as a JSON string under "appinfo", and
				// AssistantSettingActivity gets it with its own request code.
				String jsonString = new Gson().toJson(mAppInfo);
				bundle.putString("appinfo", jsonString);
				startActivityForResult(AssistantSettingActivity.class, bundle,AssistantSettingActivity.REQUEST_CODE_MODIFY_EXHIBITOR_EVENT);
				break;
			case R.id.tv_set_printer:
				// PrinterListActivity gets "selecting" set to true, and its OK result returns
				// under request code 124.
				bundle.putBoolean("selecting", true);
				startActivityForResult(PrinterListActivity.class, bundle,124);
				break;
			// The check point request has no case in onActivityResult, so its result goes to the
			// superclass.
			case R.id.tv_checkpoint_switch:
				// Reads the id of MainTabActivity.sEvent, so a current event must already be set
				// before this row is tapped.
				bundle.putLong("eventid", MainTabActivity.sEvent.id);
				startActivityForResult(SelectCheckPointActivity.class, bundle, SelectCheckPointActivity.REQUEST_CODE_SELECT_CHECK_POINT);
				break;
			default:
				// Other ids go to WebExpoActivity's own click handling.
				super.onClick(v);
				break;
		}
	}
}
