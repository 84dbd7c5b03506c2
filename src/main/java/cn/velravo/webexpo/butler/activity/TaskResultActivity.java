/*
 * Edits a list of short result strings shown as tag views in a grid. Tags come first from the
 * "results" string list extra, then from each Done press in the text field, and a backspace on the
 * empty field removes the newest tag. Every tag is inserted just before the grid's final child, so
 * that child stays last and is skipped when the save button collects the texts. Saving returns
 * them as the "result" extra with RESULT_OK and closes the screen, or shows a toast when there are
 * none.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

import java.util.ArrayList;

public class TaskResultActivity extends WebExpoActivity {

    private EditText etTag;

    /**
     * Holds the tag views followed by one extra final child; all index arithmetic below assumes
     * that child is always last.
     */
    private GridLayout llNewTagsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_task_result);
    }

    @Override
    protected void initViews() {

        super.initViews();

        setTitle("任务结果");
        etTag = (EditText) findViewById(R.id.et_tag);
        etTag.setInputType(InputType.TYPE_CLASS_TEXT);
        llNewTagsContainer = (GridLayout) findViewById(R.id.ll_new_tags_container);
        mTopView.setRightText("保存");

        ArrayList<String> results = getIntent().getStringArrayListExtra("results");
        // A null or empty extra simply leaves the grid with no tags.
        if (results != null && results.size() > 0) {
            for (String result : results) {
                // 标签视图
                TextView v = (TextView) getLayoutInflater().inflate(R.layout.grid_selected_tag, llNewTagsContainer, false);
                v.setText(result);
                // Index getChildCount() - 1 places the tag before the final child; with children
                // [A, B, last] the new tag lands at index 2, giving [A, B, new, last].
                llNewTagsContainer.addView(v, llNewTagsContainer.getChildCount() - 1);
            }
        }
    }

    @Override
    protected void initEvents() {

        super.initEvents();

        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Any other editor action falls through and returns false so the default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String newTag = v.getText().toString();
                    if (TextUtils.isEmpty(newTag)) {
                        showCustomToast("请输入结果");
                        // Returning false on empty text adds nothing and leaves the default Done
                        // handling to run.
                        return false;
                    }
                    // 新标签视图
                    TextView view = (TextView) getLayoutInflater().inflate(R.layout.grid_selected_tag, llNewTagsContainer, false);
                    view.setText(newTag);
                    llNewTagsContainer.addView(view, llNewTagsContainer.getChildCount() - 1);
                    // Clearing the field readies it for the next tag and lets the backspace rule
                    // below apply again.
                    etTag.setText("");

                    return true;
                }

                return false;
            }
        });

        etTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The field gets its tag-style background only while it holds text.
                if (s.length() > 0) {
                    etTag.setBackgroundResource(R.drawable.edit_tag_bg);
                } else {
                    etTag.setBackgroundResource(0);
                }
            }
        });

        etTag.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only a key-down of delete on an empty field with at least one tag removes
                // anything, so a normal backspace inside text is left alone.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && TextUtils.isEmpty(etTag.getText().toString())
                        && llNewTagsContainer.getChildCount() > 1) {

                    // Index getChildCount() - 2 is the newest tag: with [A, B, last] it removes B.
                    llNewTagsContainer.removeViewAt(llNewTagsContainer.getChildCount() - 2);
                    LogUtil.d("zheng removeViewAt");
                    return true;
                }
                return false;
            }
        });

        etTag.requestFocus();
    }

    //***************************************************
    // 界面事件处理
    //***************************************************

    @Override
    public void onRightClicked(View v) {

        ArrayList<String> tags = new ArrayList<String>();
        if (llNewTagsContainer.getChildCount() > 1) {
            // The loop stops before the final child; with three children it reads indexes 0 and 1.
            // Each non-final child must be a TextView for the cast.
            for (int i = 0; i < llNewTagsContainer.getChildCount() - 1; i++) {
                tags.add(((TextView) llNewTagsContainer.getChildAt(i)).getText().toString());
            }
        }
        if (tags.size() == 0) {
            showCustomToast("请输入至少一个结果");
            return;
        }
        Intent data = new Intent();
        // The reply key is "result", while the input extra is read as "results".
        data.putStringArrayListExtra("result", tags);
        setResult(RESULT_OK, data);
        finish();
    }
}
