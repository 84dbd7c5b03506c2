/*
 * Connects WeatherActivity's eighteen view fields to the views of its layout by id, and releases
 * them on unbind. The one-argument constructor uses the window's decor view as the search root, so
 * the content view must already be set. The two-argument constructor accepts any root view.
 */
package cn.velravo.webexpo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  public WeatherActivity_ViewBinding(WeatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherActivity_ViewBinding(WeatherActivity target, View source) {
    // Keeping the target lets unbind find the fields to clear and detect a repeated call.
    this.target = target;

    // findRequiredViewAsType looks up each id under source and casts it to the given class. It
    // throws when the view is missing or of another type, and the quoted field name appears in
    // that error. The bindings are all-or-nothing, so every id must exist in the layout.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivWeatherToday = Utils.findRequiredViewAsType(source, R.id.iv_weather_today, "field 'ivWeatherToday'", ImageView.class);
    target.tvWeatherToday = Utils.findRequiredViewAsType(source, R.id.tv_weather_today, "field 'tvWeatherToday'", TextView.class);
    target.tvTemperatureToday = Utils.findRequiredViewAsType(source, R.id.tv_temperature_today, "field 'tvTemperatureToday'", TextView.class);
    target.ivWeatherDay1 = Utils.findRequiredViewAsType(source, R.id.iv_weather_day1, "field 'ivWeatherDay1'", ImageView.class);
    target.tvWeatherDay1 = Utils.findRequiredViewAsType(source, R.id.tv_weather_day1, "field 'tvWeatherDay1'", TextView.class);
    target.tvTemperatureDay1 = Utils.findRequiredViewAsType(source, R.id.tv_temperature_day1, "field 'tvTemperatureDay1'", TextView.class);
    target.tvDateDay1 = Utils.findRequiredViewAsType(source, R.id.tv_date_day1, "field 'tvDateDay1'", TextView.class);
    target.ivWeatherDay2 = Utils.findRequiredViewAsType(source, R.id.iv_weather_day2, "field 'ivWeatherDay2'", ImageView.class);
    target.tvWeatherDay2 = Utils.findRequiredViewAsType(source, R.id.tv_weather_day2, "field 'tvWeatherDay2'", TextView.class);
    target.tvTemperatureDay2 = Utils.findRequiredViewAsType(source, R.id.tv_temperature_day2, "field 'tvTemperatureDay2'", TextView.class);
    target.tvDateDay2 = Utils.findRequiredViewAsType(source, R.id.tv_date_day2, "field 'tvDateDay2'", TextView.class);
    target.ivWeatherDay3 = Utils.findRequiredViewAsType(source, R.id.iv_weather_day3, "field 'ivWeatherDay3'", ImageView.class);
    target.tvWeatherDay3 = Utils.findRequiredViewAsType(source, R.id.tv_weather_day3, "field 'tvWeatherDay3'", TextView.class);
    target.tvTemperatureDay3 = Utils.findRequiredViewAsType(source, R.id.tv_temperature_day3, "field 'tvTemperatureDay3'", TextView.class);
    target.tvDateDay3 = Utils.findRequiredViewAsType(source, R.id.tv_date_day3, "field 'tvDateDay3'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    // Guards against a second unbind; after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views. Code that runs after
    // unbind, such as a late handleWeather, would find them null.
    target.tvDate = null;
    target.tvLocation = null;
    target.ivWeatherToday = null;
    target.tvWeatherToday = null;
    target.tvTemperatureToday = null;
    target.ivWeatherDay1 = null;
    target.tvWeatherDay1 = null;
    target.tvTemperatureDay1 = null;
    target.tvDateDay1 = null;
    target.ivWeatherDay2 = null;
    target.tvWeatherDay2 = null;
    target.tvTemperatureDay2 = null;
    target.tvDateDay2 = null;
    target.ivWeatherDay3 = null;
    target.tvWeatherDay3 = null;
    target.tvTemperatureDay3 = null;
    target.tvDateDay3 = null;
    target.tvFrom = null;
  }
}
