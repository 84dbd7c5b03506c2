/*
 * Shows one kind of visitor statistic, chosen by the "type" extra, as rows each with a coloured
 * progress bar. initViews reads the title and type and builds the adapter. initEvents picks the
 * StatisticService call for that type using the current event's id, and for dates also its open
 * and close times. It adds each row's "count" into mTotalTicketCount, which scales the bars.
 * Tapping a row opens PersonActivity filtered by that row's province or country for the four
 * location types, and does nothing for the other two.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.LineProgressDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.service.StatisticService;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class StatisticActivity extends WebExpoActivity {

	/**
	 * Colours repeat by position: with five entries, position 5 gives 5 % 5 = 0 and is orange
	 * again.
	 */
	public static final int[] COLOR_ARRAY = new int[]{R.color.orange, R.color.blue, R.color.red, R.color.green, R.color.purple_color};

	@BindView(R.id.rv_list) RecyclerView rvList;

	/**
	 * The service is made from the application's shared Retrofit instance when the activity object
	 * is constructed.
	 */
	private StatisticService mStatisticService = WebExpoApplication.retrofit.create(StatisticService.class);
	private BaseRecyclerViewAdapter<LinkedHashMap<String, String>> mAdapter;

	private StatisticType mType;
	/**
	 * Sum of every loaded row's count, used as the denominator for each bar.
	 */
	private int mTotalTicketCount;

	public enum StatisticType implements Serializable {
		province, country, source, date, sign_province, sign_country
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_statistic);
	}

	@Override protected void initViews() {
		super.initViews();
		String title = getIntent().getStringExtra("title");

		// The launching intent must carry a StatisticType under "type", since both switches depend
		// on mType.
		mType = (StatisticType) getIntent().getSerializableExtra("type");

		setTitle(title);

		rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		mAdapter = new BaseRecyclerViewAdapter<LinkedHashMap<String, String>>(this, new ArrayList<LinkedHashMap<String,
				String>>()) {
			@Override public void bindView(final RecyclerViewHolder holder, int position) {
				TextView tvStatistic = (TextView) holder.get(R.id.tv_statistic);
				LinkedHashMap<String, String> item = getItem(position);

				//获取map所有的value值
				StringBuilder builder = new StringBuilder();
				// Values come out in JSON key order, so a row with values A and 12 builds "A: 12:
				// " and is shown as "A: 12".
				for (String str : item.values()) {
					builder.append(str + ": ");
				}
				//截取字符串去除最后一个冒号
				tvStatistic.setText(builder.substring(0, builder.lastIndexOf(": ")));

				int length = getResources().getDimensionPixelSize(R.dimen.plan_bar_height);
				int bgColor = getResources().getColor(R.color.global_bg);
				int color = getResources().getColor(COLOR_ARRAY[position % COLOR_ARRAY.length]);
				// Each bar is the row's share of the total, e.g. a count of 12 out of 48 gives
				// 0.25.
				float percent = Integer.valueOf(item.get("count")) * 1.0f / mTotalTicketCount;
				LineProgressDrawable drawable = new LineProgressDrawable(length, length, color, bgColor, percent);
				((ImageView) holder.get(R.id.iv_progress)).setImageDrawable(drawable);
			}

			@Override public View createView(ViewGroup parent, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_ticket_statistic, parent, false);
			}
		};

		mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override public void onClick(View v, View itemView, Integer position, Object values) {
				LinkedHashMap<String, String> item = mAdapter.getItem(position);
				Bundle bundle = new Bundle();
				switch (mType) {
					case province:
						bundle.putString("title", "注册来宾");
						bundle.putString("type", "type_sign_up");
						// Entries of area_map_array are comma-separated. The first entry that
						// contains the label is replaced by its first field, e.g. "X,Y" with label
						// Y gives X. With no match the label is sent unchanged.
						String[] provinceArray = getResources().getStringArray(R.array.area_map_array);
						// The label is the row's first value, which relies on the key order Gson
						// kept in the LinkedHashMap.
						String key = item.values().iterator().next();
						for (String kv : provinceArray) {
							if (kv.contains(key)) {
								key = kv.split(",")[0];
								break;
							}
						}
						LogUtil.d("zheng province:" + key);
						bundle.putString("province", key);
						break;
					case country:
						bundle.putString("title", "注册来宾");
						bundle.putString("type", "type_sign_in");
						List<String> countryNames = Arrays.asList(getResources().getStringArray(R.array
								.country_name_cn_array));
						String[] countryCodeArray = getResources().getStringArray(R.array.country_code_array);
						String code = item.values().iterator().next();
						int codeIndex = countryNames.indexOf(code);
						// The literal "未知" maps to "UNKNOWN". A name found in
						// country_name_cn_array maps to the code at the same index in
						// country_code_array, so the two arrays must stay parallel. Any other name
						// is sent as shown.
						bundle.putString("country", TextUtils.equals(code, "未知") ? "UNKNOWN" : codeIndex < 0 ? code
								: countryCodeArray[codeIndex]);
						break;
					case sign_country:
						bundle.putString("title", "来宾签到");
						bundle.putString("type", "type_country_province_sign_in");
						List<String> countryNames1 = Arrays.asList(getResources().getStringArray(R.array
								.country_name_cn_array));
						String[] countryCodeArray1 = getResources().getStringArray(R.array.country_code_array);
						String KEY = item.values().iterator().next();
						int keyIndex = countryNames1.indexOf(KEY);
						bundle.putString("country", TextUtils.equals(KEY, "未知") ? "UNKNOWN" : keyIndex < 0 ? KEY
								: countryCodeArray1[keyIndex]);
						// The two sign-in cases add chkin, distinct and scope as 1 and start
						// PersonActivity themselves, returning so the shared start below does not
						// run a second time.
						bundle.putInt("chkin", 1);
						bundle.putInt("distinct", 1);
						bundle.putInt("scope", 1);
						startActivity(PersonActivity.class, bundle);
						return;
					case sign_province:
						bundle.putString("title", "来宾签到");
						bundle.putString("type", "type_country_province_sign_in");
						String[] provinceArray2 = getResources().getStringArray(R.array.area_map_array);
						String key2 = item.values().iterator().next();
						for (String kv : provinceArray2) {
							if (kv.contains(key2)) {
								key2 = kv.split(",")[0];
								break;
							}
						}
						LogUtil.d("zheng province:" + key2);
						bundle.putString("province", key2);
						bundle.putInt("chkin", 1);
						bundle.putInt("distinct", 1);
						bundle.putInt("scope", 1);
						startActivity(PersonActivity.class, bundle);
						return;
					// source and date rows have no filter, so tapping them opens nothing.
					default:
						return;
				}
				startActivity(PersonActivity.class, bundle);
			}
		});

		rvList.setAdapter(mAdapter);
	}

	@Override protected void initEvents() {
		super.initEvents();

		Call<JsonElement> call = null;

		switch (mType) {
			case province:
				call = mStatisticService.getProviceStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 0L);
				break;
			case country:
				call = mStatisticService.getCountryStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 0L);
				break;
			case sign_province:
				call = mStatisticService.getSignProviceStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id);
				break;
			case sign_country:
				call = mStatisticService.getSignCountryStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id);
				break;
			case source:
				call = mStatisticService.getSourceStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 0L);
				break;
			case date:
				// opentime and closetime are multiplied by 1000L to get milliseconds as long
				// values before being formatted into the date range.
				call = mStatisticService.getDateStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 0L, Utility.getDateTimeByMillisecond
								(MainTabActivity
										.sEvent.opentime * 1000L),
						Utility.getDateTimeByMillisecond(MainTabActivity.sEvent.closetime * 1000L));
				break;
		}
		// The call runs in the background, and Retrofit delivers its callback on Android's main
		// thread, so the adapter can be updated directly.
		call.enqueue(new retrofit2.Callback<JsonElement>() {
			@Override
			public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
				// Only code 0 is used. A null body or other codes leave the list empty, and
				// failures show a short message.
				if (response.body() != null && response.body().getAsJsonObject().get("code").getAsInt() == 0) {
					Type type = new TypeToken<List<LinkedHashMap<String, String>>>() {
					}.getType();
					List<LinkedHashMap<String, String>> list = new Gson().fromJson(response.body().getAsJsonObject()
							.getAsJsonArray("stats").toString(), type);
					// The total is summed before addAll, so every bar is drawn with the full
					// denominator.
					for (LinkedHashMap<String, String> entry : list) {
						mTotalTicketCount += Integer.valueOf(entry.get("count"));
					}
					mAdapter.addAll(list);
				}
			}

			@Override
			public void onFailure(Call<JsonElement> call, Throwable t) {
				Toast.makeText(StatisticActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
