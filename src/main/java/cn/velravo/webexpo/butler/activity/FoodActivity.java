/*
 * Shows a static screen that sets the activity_food layout and a fixed title, with no data loading
 * or event handling of its own.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

public class FoodActivity extends WebExpoActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addContentView(R.layout.activity_food);
  }

  @Override
  protected void initViews() {
    super.initViews();

    // The title text is fixed here rather than read from a string resource.
    setTitle("国博 美食廊");

  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }
}
