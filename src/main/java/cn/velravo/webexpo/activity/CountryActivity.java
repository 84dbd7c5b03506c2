/*
 * Lets the user pick a country from a list built out of four parallel string-array resources, and
 * returns the choice to the caller as activity-result extras. initViews builds the list, the row
 * adapter and the row click handler. Every edit to the search box refilters the adapter against
 * the master list mCountryList.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.widget.ExtendEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.Country;

import java.util.ArrayList;

public class CountryActivity extends WebExpoActivity {
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.lv_country)
    ListView lvCountry;

    /**
     * Filled once in initViews; searchCountry only reads it, so every filter starts from the full
     * set of countries.
     */
    private final ArrayList<Country> mCountryList = new ArrayList<>();
    private BaseListAdapter<Country> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_country);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("国家");
        search.setHint("例如 CN");
        //Add监听，实现输入框检索
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Runs on every change, deletions included, so clearing the box brings back the
                // full list.
                String temp = edt.toString();
                searchCountry(temp);
            }
        });

        Resources res = getResources();
        String[] internationalCodeArray = res.getStringArray(R.array.international_code_array);
        String[] countryCodeArray = res.getStringArray(R.array.country_code_array);
        String[] countryChineseNameArray = res.getStringArray(R.array.country_name_cn_array);
        String[] countryEnglishNameArray = res.getStringArray(R.array.country_name_en_array);

        // The loop bound is the international-code array's length, and the other three arrays are
        // indexed with the same i. Each must therefore hold at least as many entries, in matching
        // order. Otherwise the loop throws ArrayIndexOutOfBoundsException or pairs fields from
        // different countries.
        for (int i = 0; i < internationalCodeArray.length; i++) {
            Country country = new Country();
            country.internationalCode = internationalCodeArray[i];
            country.countryCode = countryCodeArray[i];
            country.countryNameCn = countryChineseNameArray[i];
            country.countryNameEn = countryEnglishNameArray[i];
            mCountryList.add(country);
        }

        mAdapter = new BaseListAdapter<Country>(this, mCountryList) {
            @Override
            public View bindView(int position, View view, ViewGroup parent) {

                // Reuses a recycled row view when the list passes one in, and inflates the layout
                // only when it is null.
                if (view == null) {
                    view = mInflater.inflate(R.layout.adapter_item_country, parent, false);
                }

                Country country = getItem(position);

                TextView tv_country_cn = ViewHolder.get(view, R.id.tv_country_cn);
                TextView tv_country_en = ViewHolder.get(view, R.id.tv_country_en);
                TextView tv_international_code = ViewHolder.get(view, R.id.tv_international_code);

                tv_country_cn.setText(country.countryNameCn);
                tv_country_en.setText(country.countryNameEn);
                tv_international_code.setText(country.internationalCode);

                return view;
            }
        };

        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View mParentView, Integer position, Object mValue) {
                Intent intent = new Intent();

                Country country = (Country) mValue;
                // Builds the display string from the row's fields: name X, code AB and
                // international code 12 give "X(AB +12)". The bare country code and international
                // code (as the int the callers read) are also returned under their own keys.
                intent.putExtra("result", country.countryNameCn + "(" + country.countryCode + " +" + country.internationalCode + ")");
                intent.putExtra("countrycode", country.countryCode);
                intent.putExtra("county", Integer.parseInt(country.internationalCode));
                setResult(RESULT_OK, intent);
                // Finishing right after setResult hands RESULT_OK and these extras back to the
                // caller.
                CountryActivity.this.finish();
            }
        });

        lvCountry.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    private void searchCountry(String temp) {
        // Null or empty input restores the whole master list instead of filtering.
        if (TextUtils.isEmpty(temp)) {
            mAdapter.clear();
            mAdapter.addAll(mCountryList);
        } else {
            ArrayList<Country> countryArrayList = new ArrayList<Country>();
            //执行过滤操作
            for (Country country : mCountryList) {
                // This is a plain case-sensitive substring test on all four fields, so typing "cn"
                // does not match a code stored as "CN". A country that matches several fields is
                // still added only once.
                if (country.internationalCode.contains(temp) || country.countryCode.contains(temp) ||
                        country.countryNameCn.contains(temp) || country.countryNameEn.contains(temp)) {
                    countryArrayList.add(country);
                }
            }
            // The adapter is cleared and refilled in one pass, and matches keep the order of
            // mCountryList.
            mAdapter.clear();
            mAdapter.addAll(countryArrayList);
        }
    }
}
