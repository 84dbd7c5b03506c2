/*
 * Shows a survey's detail screen with a three-tab top bar. onCreate adds activity_survey_detail;
 * initViews reads the survey passed as a JSON string, sets a fixed title and adds one tab for each
 * title in tabTitles.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Survey;

import com.google.gson.Gson;

/**
 * 调研详情
 */
public class SurveyDetailActivity extends WebExpoActivity {

    @BindView(R.id.tl_top_bar_center)
    TabLayout tlTopBarCenter;
    private Survey mSurvey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_survey_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Gson returns null for a null string, so mSurvey is null when the "survey" extra is
        // missing; malformed JSON makes fromJson throw.
        mSurvey = new Gson().fromJson(getIntent().getStringExtra("survey"), Survey.class);
        setTitle("2019软博会调问");

        getResources().getStringArray(R.array.survey_detal_data_list);
        String[] tabTitles = new String[]{"概述", "数据", "报表"};

        // Tabs are added in array order, so tab positions 0, 1 and 2 match the indices of
        // tabTitles.
        for (int i = 0; i < tabTitles.length; i++) {
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(tabTitles[i]));
        }
        tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
}
