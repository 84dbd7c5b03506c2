/*
 * Shows a paged list of surveys fetched through a Retrofit service, each row showing the survey's
 * subject and memo. initViews builds the adapter and wires row taps, which pass the tapped survey
 * as JSON to a detail screen. getList is called by the list base class. It sends the shared paging
 * cursor mStart with the page size and hands every outcome to onGetListResult. A button in the
 * layout starts a screen for creating a question and waits for its result.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Survey;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.SurveyService;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionnaireActivity extends WebExpoListActivity implements View.OnClickListener {
    /**
     * Service proxy created once per activity instance from the application-wide Retrofit
     * instance; getList reuses it for every page.
     */
    private SurveyService mSurveyService = WebExpoApplication.retrofit.create(SurveyService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_questionnaire);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("问卷");

        findViewById(R.id.tv_create_question).setOnClickListener(this);

        // The adapter starts empty; rows arrive later through onGetListResult, which the base
        // class applies after each page request.
        mAdapter = new BaseRecyclerViewAdapter<Survey>(this, new ArrayList<Survey>()){
            @Override
            public void bindView(RecyclerViewHolder holder, final int position) {
                final Survey item = getItem(position);

                TextView tvSubject = (TextView) holder.get(R.id.tv_subject);
                TextView tvMemo = (TextView) holder.get(R.id.tv_memo);

                tvSubject.setText(item.subject);
                tvMemo.setText(item.memo);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_survey, parent, false);
            }
        };

        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {

            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                // The whole survey object is serialized with Gson, so the detail screen must read
                // the "survey" extra and parse it back into the same model.
                bundle.putString("survey", new Gson().toJson(values));
                startActivity(SurveyDetailActivity.class, bundle);

            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_question:
                Bundle bundle = new Bundle();
                // An empty bundle is passed; the request code lets onActivityResult tell this
                // screen's result apart from others.
                startActivityForResult(SetQuestionActivity.class, bundle, SetQuestionActivity.REQUEST_CODE_SET_QUESTION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results stop here for every request code, so the base class never
        // sees them.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case SetQuestionActivity.REQUEST_CODE_SET_QUESTION:

                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void getList() {
        mSurveyService.getSurveyList(NetworkConfig.getQueryMap(), mStart, NetworkConfig.COUNT_PER_PAGE).enqueue(new Callback<ListResult<Survey>>() {
            @Override
            public void onResponse(Call<ListResult<Survey>> call, Response<ListResult<Survey>> response) {
                // body() is null when the HTTP status is not successful, so that case reaches
                // onGetListResult the same way as the null passed on a network failure below.
                onGetListResult(response.body());
            }

            @Override
            public void onFailure(Call<ListResult<Survey>> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }
}
