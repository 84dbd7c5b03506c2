/*
 * Collects a feedback message, shows how many of 300 characters remain, and submits the text
 * through PersonController. The controller reports back through the IPersonCallback methods. Only
 * onFeedback is used here; it finishes the screen on success and shows the message on failure.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

public class FeedbackActivity extends WebExpoActivity implements IPersonCallback {

	@BindView(R.id.et_content)
	EditText etContent;

	@BindView(R.id.left_words_count)
	TextView leftWordsCount;

	@BindView(R.id.btn_submit)
	Button btnSubmit;

	/**
	 * Built with this activity, which also implements IPersonCallback; onFeedback below handles
	 * the result of the feedback request.
	 */
	private PersonController mPersonController = new PersonController(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentView(R.layout.activity_feedback);

	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(getString(R.string.mine_feedback));

	}

	@Override
	protected void initEvents() {
		super.initEvents();

		TextWatcher wordWather = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: typing 12 characters leaves 300 - 12 = 288. The count updates only
				// after an edit, so the text shown before the first edit comes from the layout.
				int currentWordLength = s.toString().length();
				int leftWordConut = 300 - currentWordLength;
				leftWordsCount.setText("您还可以写" + leftWordConut + "字哦！");
			}
		};

		etContent.addTextChangedListener(wordWather);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_submit:
				// Empty input shows a toast and sends nothing.
				if (TextUtils.isEmpty(etContent.getText().toString())) {
					showCustomToast("您还没有输入内容");
					return;
				}

				mPersonController.feedback(etContent.getText().toString());
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	/**
	 * This callback and the others left empty below are required by IPersonCallback but have no
	 * use on this screen.
	 */
	@Override
	public void onGetPersonProfile(boolean result, Profile profile, String msg) {

	}

	@Override
	public void onFeedback(boolean result, String msg) {
		// On failure the screen stays open and shows the controller's message, so the same text
		// can be sent again.
		if (result) {
			showCustomToast("留言成功");
			finish();
		} else {
			showCustomToast(msg);
		}
	}

	@Override
	public void onSearchPerson(boolean result, ArrayList<Profile> persons, Pagination pagination, String msg) {

	}

	@Override
	public void onGetPersonDetail(boolean result, Person person, String msg) {

	}
	@Override
	public void onGetPersonList(boolean result, ArrayList<Profile> persons, Pagination pagination, String msg) {

	}

	@Override
	public void onSetPerson(boolean result, Person mineInfo, String msg) {

	}
}
