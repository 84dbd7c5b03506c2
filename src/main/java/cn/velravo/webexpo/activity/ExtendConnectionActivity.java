/*
 * Lets the user switch on connection extending and search among fans through an embedded
 * ExtendConnectionFragment. The on/off state lives in the key_extend_connection preference. The
 * switch listener writes that preference and swaps which container is visible, and
 * updateConnectionUI reads it back on every resume. The search box forwards queries to the
 * fragment, and the friend list passed in as JSON is kept in the public mFriendList.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Preferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.fragment.ExtendConnectionFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;
import network.user.model.Profile;

public class ExtendConnectionActivity extends WebExpoActivity{

	@BindView(R.id.search)
	EditText search;

	@BindView(R.id.s_extend_connection)
	Switch sExtendConnection;

	@BindView(R.id.tv_extend_my_connection)
	TextView tvExtendMyConnection;

	@BindView(R.id.ll_switch_container)
	LinearLayout llSwitchContainer;

	@BindView(R.id.cancel_search)
	TextView cancelSearch;

	@BindView(R.id.ll_connection_container)
	LinearLayout llConnectionContainer;

	/**
	 * Looked up by id in initViews, so the search callbacks that use it must not fire before
	 * initViews has run.
	 */
	private ExtendConnectionFragment mFragment;
	public ArrayList<Person> mFriendList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_extend_connection);
	}

	@Override
	protected void initViews() {
		super.initViews();

		setTitle("拓展人脉");

        mFragment = (ExtendConnectionFragment) getSupportFragmentManager().findFragmentById(R.id.extend_connection_fragment);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		String friendJSON = getIntent().getStringExtra("friend_list");
        Type type = new TypeToken<List<Person>>() {
        }.getType();
        mFriendList = (ArrayList<Person>) new Gson().fromJson(friendJSON, type);

		search.setHint("输入姓名或手机号搜索");
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs a query; typing alone does not.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mFragment.searchFans(v.getText().toString());

					return true;
				}
				return false;
			}
		});
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box, by hand or through clearSearch, runs the search again with an
				// empty query.
				if (TextUtils.isEmpty(s.toString())) {
					mFragment.searchFans(s.toString());
				}
			}
		});

		sExtendConnection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// With no profile loaded the change is ignored: nothing is stored and the
				// containers stay as they were.
				if (WebExpoApplication.getInstance().mPersonProfile == null) {
					return;
				}
				// Extending connections requires a verified identity
				if (isChecked && WebExpoApplication.getInstance().mPersonProfile.status != 100) {
					// setChecked(false) fires this listener again with isChecked false, which
					// stores false and shows the switch container; the put that follows stores the
					// same value again.
					sExtendConnection.setChecked(false);
					Preferences.getInstance().putBoolean("key_extend_connection", false);
					showCustomToast("需要先进行身份验证");
					return;
				}
				Preferences.getInstance().putBoolean("key_extend_connection", isChecked);

				// When checked, the switch container is hidden and the connection list is shown;
				// when unchecked, the reverse.
				if (isChecked) {
					llSwitchContainer.setVisibility(View.GONE);
					llConnectionContainer.setVisibility(View.VISIBLE);
				} else {
					llSwitchContainer.setVisibility(View.VISIBLE);
					llConnectionContainer.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateConnectionUI();
	}

	private void updateConnectionUI() {
		// Defaults to true when nothing has been stored yet. If the stored value differs from the
		// switch, setChecked runs the listener, which turns it back off for a profile whose status
		// is not 100.
		boolean isCheked = Preferences.getInstance().getBoolean("key_extend_connection", true);
		sExtendConnection.setChecked(isCheked);
		isCheked = sExtendConnection.isChecked();

		// The containers are set here as well because setChecked does not call the listener when
		// the state is unchanged.
		if (isCheked) {
			llSwitchContainer.setVisibility(View.GONE);
			llConnectionContainer.setVisibility(View.VISIBLE);
		} else {
			llSwitchContainer.setVisibility(View.VISIBLE);
			llConnectionContainer.setVisibility(View.GONE);
		}
	}

	public void clearSearch() {
		search.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_extend_my_connection:
				// Stores true and refreshes the UI; for a profile whose status is not 100, the
				// listener then turns the switch back off and stores false.
				Preferences.getInstance().putBoolean("key_extend_connection", true);
				updateConnectionUI();
				break;
			default:
				super.onClick(v);
				break;
		}
	}
}
