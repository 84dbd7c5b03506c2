/*
 * Edits a free-text memo about one Person and saves it through MemoController. initViews takes the
 * Person from the "key_contact" extra and preloads the text from the "memo" extra. The save button
 * posts the text with the person's id. On success, onPostMemo returns the updated Person to the
 * caller as "result" and closes the screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.IMemoCallback;
import cn.velravo.webexpo.butler.controller.MemoController;

import network.user.model.Person;

public class MemoActivity extends WebExpoActivity implements IMemoCallback {

    /**
     * Public so a calling screen can start this activity with the same request code it later
     * checks for.
     */
    public static final int REQUEST_CODE_MEMO = 590;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.left_words_count)
    TextView leftWordsCount;

    private Person mPerson;
    private MemoController mMemoController = new MemoController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_memo);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("备注");

        mTopView.setRightText("保存");

        // Here the extra is a Serializable Person, not JSON, and saving reads its id.
        mPerson = (Person) getIntent().getSerializableExtra("key_contact");

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is 300 minus the current length and can go below zero: 280
                // characters give 20, and 310 give -10.
                int words_left = 300 - s.toString().length();
                leftWordsCount.setText("您还可以写" + words_left + "字哦！");
            }
        });
        // The watcher is added before the preloaded memo is set, so the counter already matches
        // that text when the screen opens.
        etContent.setText(getIntent().getStringExtra("memo"));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        String content = etContent.getText().toString();
        // Only zero-length text is rejected: it gets a toast and no request is sent. Text made
        // only of spaces is still posted.
        if (TextUtils.isEmpty(content)) {
            showCustomToast("您还没有输入内容");
            return;
        }
        mMemoController.postMemo(mPerson.id, content);
    }

    @Override
    public void onPostMemo(boolean done, Person person, String msg) {
        if (done) {
            showCustomToast("备注已保存！");
            Intent i = new Intent();
            i.putExtra("result", person);
            setResult(RESULT_OK, i);
            finish();
        } else {
            // On failure the screen stays open and shows the controller's message.
            showCustomToast(msg);
        }
    }
}
