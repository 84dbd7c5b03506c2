/*
 * Lets the user enter a licence plate and saves it to the profile's qq field. The current qq value
 * prefills the province label and text field, while LicensePlateView reports finished input
 * through inputComplete. The bind button checks that plate and sends it through ProfileController.
 * Success replaces the shared profile, returns RESULT_OK to the caller and closes the screen.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.util.HttpConfig;

import com.aigestudio.wheelpicker.utils.CommonWheelUtils;
import com.aigestudio.wheelpicker.utils.OnWheelInfoSaveListener;
import com.loopj.android.http.RequestParams;
import com.pxy.LicensePlateView;

import java.util.Arrays;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;

public class BindPlateNumberActivity extends WebExpoActivity implements IProfileCallback, LicensePlateView.InputListener {

	/**
	 * Request code that callers can use when starting this screen, to be matched against the
	 * RESULT_OK returned after a successful save.
	 */
	public static final int REQUEST_CODE_BIND_PLATE_NUMBER = 305;

	@BindView(R.id.tv_province) TextView tvProvince;

	@BindView(R.id.et_plate) EditText etPlate;

	@BindView(R.id.btn_bind_now) Button btnBindNow;
	LicensePlateView mPlateView;
	RelativeLayout mContainer;
	/**
	 * Set only by inputComplete; it stays null until the plate view reports finished input, and it
	 * is copied into the province label and text field that the bind button submits.
	 */
	private String mPlate;

	/**
	 * Choices for the province wheel, also matching the one-character prefix split from a saved
	 * plate.
	 */
	private String[] provinces = new String[] { "京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "港", "澳", "台" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_bind_plate_number);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("绑定车牌");

		// The saved qq value is split into its first character and the rest; a one-character value
		// leaves the text field empty.
		if(!TextUtils.isEmpty(MainTabActivity.sProfile.qq)) {
			tvProvince.setText(MainTabActivity.sProfile.qq.substring(0, 1));
			etPlate.setText(MainTabActivity.sProfile.qq.substring(1));
		}

		mPlateView = (LicensePlateView) findViewById(R.id.activity_lpv);
		mContainer = (RelativeLayout) findViewById(R.id.main_rl_container);
		mPlateView.setInputListener(this);
		// The plate view's keyboard is placed inside main_rl_container, so that container must
		// exist in the layout.
		mPlateView.setKeyboardContainerLayout(mContainer);
		mPlateView.showLastView();
		mPlateView.hideLastView();
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_bind_now:
				// The province label and etPlate together form the plate that is validated and sent.
				String plate = tvProvince.getText().toString() + etPlate.getText().toString();
				if(!Utility.isCarnumberNO(plate)) {
					showCustomToast("请输入正确车牌号");
					return;
				}
				RequestParams requestParams = HttpConfig.getSystemParams();
				requestParams.put("qq", plate);

				ProfileController controller = new ProfileController(this, this);
				// The outcome arrives asynchronously in onSetProfile; a failure leaves the screen
				// open with no message from this class.
				controller.setProfile(requestParams, true);
				break;
			case R.id.tv_province:
				// The wheel starts at the province currently shown, and a selection replaces the
				// label text.
				CommonWheelUtils.showWheelView(findViewById(R.id.root_container), Arrays.asList(provinces), tvProvince.getText().toString(),
						new OnWheelInfoSaveListener() {
					@Override
					public void onWheelInfoSave(int dimen, String value) {
						tvProvince.setText(value);
					}

					@Override
					public void onWheelInfoSave(String joinTxt, String value1, String value2) {

					}
				});
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	public void onGetProfile(boolean isSuccess, Profile profile, String responseMsg) {

	}

	@Override
	public void onSetProfile(boolean isSuccess, Profile profile, RequestParams requestParams, String responseMsg) {
		if(isSuccess) {
			showCustomToast("您已成功绑定车牌号");
			// The shared static profile is replaced with the server's copy, so other screens that
			// read MainTabActivity.sProfile see the new plate.
			MainTabActivity.sProfile = profile;
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void inputComplete(String mPlate) {
		this.mPlate = mPlate;
		if(!TextUtils.isEmpty(mPlate)) {
			tvProvince.setText(mPlate.substring(0, 1));
			etPlate.setText(mPlate.substring(1));
		}
	}

	@Override
	public void deleteContent() {

	}
}
