/*
 * Shows a weather dialog from a JSON string passed in the "weather" extra. It fills today's date
 * and weekday, the city from c.c3, and four forecast rows from the array f.f1. Rows 1 to 3 are
 * labelled with the dates one, two and three days ahead. initEvents triggers the fill, after
 * onCreate has bound the views. Tapping the root container closes the dialog.
 */
package cn.velravo.webexpo.dialog;

import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.pattern.util.DateUtils;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherActivity extends BaseDialogActivity {

    @BindView(R.id.tv_date) TextView tvDate;  // 日期
    @BindView(R.id.tv_location) TextView tvLocation;  // 地点
    @BindView(R.id.iv_weather_today) ImageView ivWeatherToday;  // 天气图标（今天）
    @BindView(R.id.tv_weather_today) TextView tvWeatherToday;  // 天气（今天）
    @BindView(R.id.tv_temperature_today) TextView tvTemperatureToday;  // 温度（今天）
    @BindView(R.id.iv_weather_day1) ImageView ivWeatherDay1;  // 天气图标（第一天后）
    @BindView(R.id.tv_weather_day1) TextView tvWeatherDay1;  // 天气（第一天后）
    @BindView(R.id.tv_temperature_day1) TextView tvTemperatureDay1;  // 温度（第一天后）
    @BindView(R.id.tv_date_day1) TextView tvDateDay1;  // 日期（第一天后）
    @BindView(R.id.iv_weather_day2) ImageView ivWeatherDay2;  // 天气图标（第二天后）
    @BindView(R.id.tv_weather_day2) TextView tvWeatherDay2;  // 天气（第二天后）
    @BindView(R.id.tv_temperature_day2) TextView tvTemperatureDay2;  // 温度（第二天后）
    @BindView(R.id.tv_date_day2) TextView tvDateDay2;  // 日期（第二天后）
    @BindView(R.id.iv_weather_day3) ImageView ivWeatherDay3;  // 天气图标（第三天后）
    @BindView(R.id.tv_weather_day3) TextView tvWeatherDay3;  // 天气（第三天后）
    @BindView(R.id.tv_temperature_day3) TextView tvTemperatureDay3;  // 温度（第三天后）
    @BindView(R.id.tv_date_day3) TextView tvDateDay3;  // 日期（第三天后）
    @BindView(R.id.tv_from) TextView tvFrom;  // 来源

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather, false);
        ButterKnife.bind(this);
    }

    @Override protected void initViews() {
        super.initViews();
    }

    @Override protected void initEvents() {
        super.initEvents();
        // Filling runs from the event setup, and it relies on the views that onCreate has already
        // bound.
        handleWeather();
    }

    @Override public void onClick(View view) {
        switch(view.getId()) {
            // Any other id falls through to the base class handler.
            case R.id.ll_root_container:
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void handleWeather() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = Utility.getDateTimeByMillisecond(System.currentTimeMillis(), sdf);
        String week = DateUtils.getWeekOfDate(new Date());

        // Date and weekday are joined with no separator here, while the forecast rows put a space
        // between them.
        tvDate.setText(dateTime + week);

        // Any exception, such as a missing or malformed extra, a missing key or fewer than four f1
        // entries, ends the fill silently. Views that were not reached keep their layout values.
        try {
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("weather"));

            JSONObject jsonObjectC = jsonObject.getJSONObject("c");
            String location = jsonObjectC.getString("c3");  // 城市名
            tvLocation.setText(location);


            JSONObject jsonObjectF = jsonObject.getJSONObject("f");
            JSONArray jsonArray = jsonObjectF.getJSONArray("f1");

            JSONObject weatherToday = jsonArray.getJSONObject(0);
            Calendar calendar = Calendar.getInstance();
            // Today passes a null date view, so setWeather skips the date label for this row.
            setWeather(weatherToday, ivWeatherToday, tvWeatherToday, tvTemperatureToday, null, calendar);

            JSONObject weatherDay1 = jsonArray.getJSONObject(1);
            // One day is 86,400,000 ms, and three days make 259,200,000. Both fit in an int, so
            // the int product does not overflow before it is added to the long time.
            calendar.setTimeInMillis(System.currentTimeMillis() + 1000 * 60 * 60 * 24);
            setWeather(weatherDay1, ivWeatherDay1, tvWeatherDay1, tvTemperatureDay1, tvDateDay1, calendar);

            JSONObject weatherDay2 = jsonArray.getJSONObject(2);
            calendar.setTimeInMillis(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2);
            setWeather(weatherDay2, ivWeatherDay2, tvWeatherDay2, tvTemperatureDay2, tvDateDay2, calendar);

            JSONObject weatherDay3 = jsonArray.getJSONObject(3);
            calendar.setTimeInMillis(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 3);
            setWeather(weatherDay3, ivWeatherDay3, tvWeatherDay3, tvTemperatureDay3, tvDateDay3, calendar);

        } catch(Exception e) {
        }
    }

    /**
     * Fills one forecast row from a single f1 entry. The date view is optional, and the calendar
     * is read only for that label.
     */
    private void setWeather(JSONObject jsonObject, ImageView ivWeather, TextView tvWeather,
            TextView tvTemperature, TextView tvDate, Calendar calendar) {
        // Empty defaults stand in for any field whose lookup throws.
        String weatherCode = "";
        String temperatureLow = "";
        String temperatureHigh = "";

        try {
            // fb is used only when fa exists but is empty. If fa is absent, getString throws and
            // fb is never tried.
            weatherCode = jsonObject.getString("fa");  // 天气
            if(TextUtils.isEmpty(weatherCode)) {
                weatherCode = jsonObject.getString("fb");  // 天气
            }
        } catch(Exception e) {
        }

        ivWeather.setImageResource(MainTabActivity.getWeatherResId(this, weatherCode));
        // The code string is parsed as an integer and used as an index into the weather_codes
        // array, so "3" selects the fourth entry. A code that does not parse throws, and
        // handleWeather's catch stops the remaining rows.
        tvWeather.setText(getResources().getStringArray(R.array.weather_codes)[Integer.valueOf(weatherCode)]);

        if(tvDate != null) {
            // Produces a label such as 06/15 followed by a space and the weekday text.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            String dateTime = Utility.getDateTimeByMillisecond(calendar.getTimeInMillis(), sdf);
            String week = DateUtils.getWeekOfDate(calendar.getTime());
            tvDate.setText(dateTime + " " + week);
        }

        try {
            temperatureLow = jsonObject.getString("fc");  // 当天最低温度
        } catch(Exception e) {
        }
        try {
            temperatureHigh = jsonObject.getString("fd");  // 当天最高温度
        } catch(Exception e) {
        }

        // The values are compared as numbers, with the larger one written last. For low "9" and
        // high "12", this gives 9-12℃. With no low, only the high is shown, for example 25℃.
        String temperature = TextUtils.isEmpty(temperatureLow) ? (temperatureHigh + "℃")
                : TextUtils.isEmpty(temperatureHigh) ? (temperatureLow + "℃")
                : ((Float.parseFloat(temperatureHigh) > Float.parseFloat(temperatureLow))
                        ?
                        (temperatureLow + "-" + temperatureHigh + "℃")
                        : (temperatureHigh + "-" + temperatureLow + "℃"));
        tvTemperature.setText(temperature);
    }
}
