/*
 * Shows a sign-in form pre-filled with the stored account, checks that both fields are non-empty,
 * and then hands them to the inherited requestLogin, whose outcome comes back through loginFailure
 * or loginSuccess. On failure the password field shakes and any message is shown as a toast. On
 * success a SignInEvent is posted, and a background thread saves the credentials and, unless told
 * otherwise by the launching intent, opens the next screen for the current flavor, returns
 * RESULT_OK and finishes.
 */
package cn.velravo.webexpo.watchdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.event.SignInEvent;
import cn.velravo.webexpo.taketicket.TakeTicketActivity;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class AssistantSignInActivity extends WebExpoActivity {

	/**
	 * These fields are package-private so the binder class can assign them, and they are null
	 * again after its unbind.
	 */
	@BindView(R.id.et_user_name)
	EditText etUserName;
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.tv_login)
	TextView tvLogin;
	@BindView(R.id.card_view)
	CardView cardView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_assistant_signin);
	}

	@Override
	protected void initViews() {
		super.initViews();

		setTitle("智会自助注册系统");

		mTopView.setLeftEnabled(false);

//		恢复上次登陆的用户名和密码
		ArrayList<String> accountInfo = NetworkUtils.getAccountInfo();
		// Expects the stored list to hold the user name at index 0 and the password at index 1; a
		// list shorter than two entries throws IndexOutOfBoundsException here.
		etUserName.setText(accountInfo.get(0));
		etPassword.setText(accountInfo.get(1));
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	/**
	 * 监听事件
	 *
	 * @param v the user has clicked view
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_login:
				// The text is passed untrimmed, so a name made only of spaces passes the emptiness
				// check in login.
				login(etUserName.getText().toString(), etPassword.getText().toString());
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	private void login(String userName, String password) {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		// The user name is checked first, so when both fields are empty only the user-name field
		// shakes and no request is sent.
		if (userName.isEmpty()) {
			findViewById(R.id.et_user_name).startAnimation(shake);
		} else if (password.isEmpty()) {
			findViewById(R.id.et_password).startAnimation(shake);
		} else {
			requestLogin(userName, password, true);
		}
	}

	@Override
	public void loginFailure(String errorMsg, boolean inHiddenActivity) {
		// The base reports a failed sign-in in this form; the gate's form stays open and shows it.
		loginFailure(errorMsg);
	}

	public void loginFailure(String content) {
		dismissAlertDialog();

		// A null or empty message skips the toast, but the password field still shakes.
		if (!TextUtils.isEmpty(content)) showCustomToast(content);

		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		findViewById(R.id.et_password).startAnimation(shake);
	}

	@Override
	public void loginSuccess() {
		dismissAlertDialog();

		// Posted before the thread starts, so subscribers are told of the sign-in even when
		// key_show_main is false and this screen stays open.
		EventBus.getDefault().post(new SignInEvent());

		final String userName = etUserName.getText().toString();
		final String password = etPassword.getText().toString();

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Saves a copy of the fields taken at success time.
				NetworkUtils.saveAccountInfo(userName, password);

				// A missing extra counts as true, so only an explicit false keeps this activity
				// open.
				if (getIntent().getBooleanExtra("key_show_main", true)) {
					Intent intent = new Intent();
					if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.WATCH_DOG) {
						intent.setClass(AssistantSignInActivity.this, WatchDogActivity.class);
					} else {
						intent.setClass(AssistantSignInActivity.this, TakeTicketActivity.class);
					}
					startActivity(intent);

					setResult(RESULT_OK);

					finish();
				}
			}
		};
		new Thread(runnable).start();
	}
}
