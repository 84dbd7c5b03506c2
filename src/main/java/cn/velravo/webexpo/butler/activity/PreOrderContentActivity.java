/*
 * Screen with one text box whose text goes back to the caller. Pressing the right top-bar button
 * checks the length. Text of 10 to 300 characters is returned under the key "result" with
 * RESULT_OK, and the screen closes.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

public class PreOrderContentActivity extends WebExpoActivity {

  @BindView(R.id.et_content)
  EditText etContent;

  public static final int REQUEST_CODE_INTRODUCE = 501;
  public static final int REQUEST_CODE_QUESTION = 500;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_pre_order_content);

  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("预约");
    mTopView.setRightText("确定");

    etContent.requestFocus();
  }

  @Override
  protected void initEvents() {
    super.initEvents();

  }

  @Override
  public void onRightClicked(View v) {
    int length = etContent.getText().toString().length();
    // The length is the raw string's char count, so spaces count too. With 9 characters the prompt
    // is shown and the screen stays open; with 10 the text is returned.
    if( length < 10 || length > 300) {
      ConfirmActivity.startActivity(this, "请输入10-300字");
    } else {
      Intent data = new Intent();
      data.putExtra("result", etContent.getText().toString());
      setResult(RESULT_OK, data);
      finish();
    }
  }
}
