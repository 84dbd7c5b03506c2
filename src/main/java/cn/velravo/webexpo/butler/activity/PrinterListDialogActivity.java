/*
 * Dialog-style screen that shows the printer-list layout under a title. Clicking the close icon
 * finishes it, and every other click goes to the base dialog's handler.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.view.View;

import cn.velravo.webexpo.R;

public class PrinterListDialogActivity extends BaseDialogActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_printer_list_dialog, false);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("选择打印机");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close: {
        finish();
        break;
      }
      default: {
        super.onClick(v);
      }
    }
  }
}
