/*
 * Shows the printer-list layout inside the shared activity frame and sets the top bar's title; it
 * adds no other behaviour.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

public class PrinterListActivity extends WebExpoActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_printer_list);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("选择打印机");
  }
}
