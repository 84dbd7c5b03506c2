/*
 * Base activity for the app's screens; it keeps the logged-in user across activity recreation and
 * runs user-name-and-password login. The current User is written as JSON into the saved instance
 * state and read back in onCreate. autoLogin reads the stored account and hands it to
 * requestLogin, which sends an asynchronous Retrofit sign-in call. A code-0 reply stores the user,
 * its token and a JSON copy in Preferences, then calls loginSuccess and the onValidTokenGot hook
 * for subclasses. Failures clear the stored user and, unless the sign-in is hidden, show the
 * message and open SignInActivity.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.model.SignIn;
import cn.velravo.webexpo.service.AccountService;
import cn.velravo.webexpo.util.HttpConfig;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.User;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WebExpoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A user saved by onSaveInstanceState is put back into the application; a missing or empty
		// entry leaves the current user unchanged.
		if (savedInstanceState != null) {
			String userStr = savedInstanceState.getString("user");
			if (!TextUtils.isEmpty(userStr)) {
				User user = new Gson().fromJson(userStr, User.class);
				WebExpoApplication.getInstance().setUser(user);
			}
		}
	}

    @Override
    protected void initViews() {
        View grayLine = findViewById(R.id.iv_actionbar_gray_line);
        // The gray line may be absent from a subclass layout, hence the null check.
        if (grayLine != null) {
            grayLine.setVisibility(View.VISIBLE);
        }
    }

	@Override
	protected void initEvents() {

	}

	/*
	 * 获取到有效token后调用，具体实现子类去实现
	 */
	protected void onValidTokenGot() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Nothing is saved when no user is logged in, so onCreate then finds no user entry.
		if (WebExpoApplication.getInstance().getUser_2() != null) {
			User userInfo = WebExpoApplication.getInstance().getUser_2();
			Gson gson = new Gson();
			String user = gson.toJson(userInfo);
			outState.putString("user", user);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestPermissions() {
		LogUtil.d("dev requestPermissions:" + getPackageName());
		PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
			@Override
			public void onGranted() {
				LogUtil.d("dev requestPermissions onGranted");
			}

			@Override
			public void onDenied(String permission) {
				LogUtil.d("dev requestPermissions onDenied");
			}
		});
	}

	@Override
	public void autoLogin() {
		autoLogin(true);
	}
	/**
	 * 根据本地保存的用户名和密码自动登录
	 */
	@Override
	public void autoLogin(boolean showProgress) {		
		// The stored account list is read by position: index 0 is the user name and index 1 the
		// password.
		ArrayList<String> loginData = NetworkUtils.getAccountInfo();	
		String userName = loginData.get(0);
		String password = loginData.get(1);
		// If either value is missing, the method stops here silently, without the sign-in screen
		// that requestLogin would open.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {			
			return;
		}

		requestLogin(userName, password, showProgress );
	}
	
	protected void requestLogin(String userName, String password, boolean showProgress ) {
		// Treats the request as visible, so a failure shows its message and may open the sign-in
		// screen.
		requestLogin(userName , password , showProgress , false);
		
	}

	protected void requestLogin(final String userName, final String password, final boolean showProgress,
			final boolean inHiddenActivity) {
		// Sets the shared HttpRequest base URL before any login attempt.
		HttpRequest.BASE_URL = HttpConfig.getBaseAppUrl();

		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {// 只有用户名密码都有，才登录
			AccountService accountService = (AccountService) WebExpoApplication.retrofit.create(AccountService.class);
			Call<SignIn> request = accountService.signIn(NetworkConfig.getQueryMap(), userName, password);

			if (showProgress) {
				showLoadingDialog();
			}
			retrofit2.Callback<SignIn> callback = new retrofit2.Callback<SignIn>() {
				@Override
				public void onResponse(Call<SignIn> call, Response<SignIn> response) {
					if (showProgress) {
						dismissLoadingDialog();
					}
					// A null body means the HTTP status was not a success; the message then comes
					// from WebExpoApplication.getErrorMsg.
					if (response.body() != null) {
						SignIn responseResult = response.body();
						LogUtil.d("devlog response code:" + responseResult.code);
						// Only code 0 counts as success; for example, code 1 sends msg to
						// loginFailure.
						if (responseResult.code != 0) {
							LogUtil.d("dev msg:" + responseResult.msg);
							loginFailure(responseResult.msg, inHiddenActivity);
							return;
						}
						LogUtil.d("loginSuccess");
						// 登录成功，缓存用户和token
						User currentUser = new User();
						currentUser.id = 0L;
						currentUser.userName = userName;
						WebExpoApplication.getInstance().setUser(currentUser);
						WebExpoApplication.getInstance().getUser_2().token = responseResult.token;
						// Persisted under key_user, token included; loginFailure blanks this same
						// key.
						Preferences.getInstance().putString("key_user",
								new Gson().toJson(WebExpoApplication.getInstance().getUser_2()));

						loginSuccess();
					} else {
						LogUtil.d("devlog responseResult.message():" + response.message());
						loginFailure(WebExpoApplication.getErrorMsg(response), inHiddenActivity);
					}
				}

				@Override
				public void onFailure(Call<SignIn> call, Throwable error) {
					if (showProgress) {
						dismissLoadingDialog();
					}
					// Network or conversion errors arrive here, and the exception text is added
					// after a fixed prefix.
					loginFailure("\u767b\u5f55\u5f02\u5e38:" + error.getMessage(), inHiddenActivity);
				}
			};
			request.enqueue(callback);
		} else if (TextUtils.isEmpty(userName)) {
			showSignInUI(inHiddenActivity);
		} else {
			showSignInUI(inHiddenActivity);
		}
	}

	/*
	 * 跳转到登陆界面
	 */
	private void showSignInUI(boolean inHiddenActivity) {
		// A hidden sign-in never opens the sign-in screen; request code 100 identifies its result.
		if (!inHiddenActivity) {
			startActivityForResult(new Intent(this, SignInActivity.class), 100);
		}
	}

	@Override
	public void loginSuccess() {
		onValidTokenGot();
	}

	@Override
	public void loginFailure(String errorMsg, boolean inHiddenActivity) {

		// 如果登录失败，清除用户信息
		BaseApplication.getInstance().setUser(null);
		Preferences.getInstance().putString("key_login_password", "");
		Preferences.getInstance().putString("key_user", "");

		LogUtil.d("devuser loginFailure111");
		if (!inHiddenActivity) {
			showCustomToast(errorMsg);
			// A SignInActivity stays open to show the error rather than starting another copy of
			// itself; other screens open the sign-in screen and close.
			if (!(this instanceof SignInActivity)) {
				startActivityForResult(new Intent(this, SignInActivity.class), 100);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped before any request code is checked.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// Request 999 returns an app download URL, which is opened in a viewer app.
		case 999:
			String url = data.getStringExtra("app_download_url");
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * 判断登录是否过期并重新登录
	 * 
	 * @param responseResult
	 *            本地调用的接口返回值
	 * @return true为过期，false为没过期
	 */
	public boolean isInvalidToken(JSONObject responseResult) {
		try {
			// For example, {"code":401} starts a visible autoLogin and returns true, and
			// {"code":0} returns false. A reply without an integer code also returns true.
			if (responseResult.getInt("code") == 401) {
				autoLogin();
				return true;
			}
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return true;
		}
	}

	@Override
	public void showLoadFaiedUI(String message) {
		// Both views are looked up on each call and null-checked, so layouts without them are left
		// unchanged.
		View view = findViewById(R.id.load_failed_container);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		TextView hint = (TextView) findViewById(R.id.fail_notice);
		if (hint != null) {
			hint.setText(message);
		}
	}

	@Override
	public void hideLoadFailedUI() {
		View view = findViewById(R.id.load_failed_container);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void showCustomToast(final String message) {
		WebExpoApplication.showCustomToast(message);
	}
}
