// Stand-in for com.aigestudio.wheelpicker.widgets.WheelAreaPicker of the third-party WheelPicker library
// (not served): province, city and area wheels filled from the app's assets/provinces.txt
// ([{"name", "city": [{"name", "area": [names]}]}]); each wheel follows the one on its left.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WheelAreaPicker extends LinearLayout {
    private JSONArray mProvinces = new JSONArray();
    private final WheelPicker mProvincePicker;
    private final WheelPicker mCityPicker;
    private final WheelPicker mAreaPicker;

    public WheelAreaPicker(Context context) {
        this(context, null);
    }

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        try (InputStream in = context.getAssets().open("provinces.txt")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            mProvinces = new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.w("WheelAreaPicker", "provinces.txt", e);
        }
        mAreaPicker = new WheelPicker(context);
        mCityPicker = new WheelPicker(context) {
            @Override
            protected void onItemChanged(int oldPosition, int newPosition) {
                mAreaPicker.setData(names(city(), "area"));
            }
        };
        mProvincePicker = new WheelPicker(context) {
            @Override
            protected void onItemChanged(int oldPosition, int newPosition) {
                if (mCityPicker != null) mCityPicker.setData(names(province(), "city"));
            }
        };
        addView(mProvincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mCityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mAreaPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mProvincePicker.setData(names(mProvinces, null));
        mCityPicker.setData(names(province(), "city"));
    }

    /** The names in array[key] of the given holder, or in the array itself when key is null. */
    private static List<String> names(Object holder, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = holder instanceof JSONArray ? (JSONArray) holder : null;
        if (holder instanceof org.json.JSONObject) array = ((org.json.JSONObject) holder).optJSONArray(key);
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            list.add(item instanceof org.json.JSONObject ? ((org.json.JSONObject) item).optString("name") : String.valueOf(item));
        }
        return list;
    }

    private org.json.JSONObject province() {
        return mProvinces.optJSONObject(mProvincePicker.getCurrentItemPosition());
    }

    private org.json.JSONObject city() {
        org.json.JSONObject province = province();
        JSONArray cities = province == null ? null : province.optJSONArray("city");
        return cities == null ? null : cities.optJSONObject(mCityPicker.getCurrentItemPosition());
    }

    public void setProviceAndCityAndArea(String province, String city, String area) {
        mProvincePicker.setSelectedItemPosition(mProvincePicker.getData().indexOf(province), false);
        mCityPicker.setSelectedItemPosition(mCityPicker.getData().indexOf(city), false);
        mAreaPicker.setSelectedItemPosition(mAreaPicker.getData().indexOf(area), false);
    }

    public String getProvince() {
        return selected(mProvincePicker);
    }

    public String getCity() {
        return selected(mCityPicker);
    }

    public String getArea() {
        return selected(mAreaPicker);
    }

    private static String selected(WheelPicker picker) {
        List<String> data = picker.getData();
        return data.isEmpty() ? "" : data.get(picker.getCurrentItemPosition());
    }
}
