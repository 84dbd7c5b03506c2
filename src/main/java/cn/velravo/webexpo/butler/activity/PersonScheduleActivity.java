/*
 * Shows one guest's schedules and lets the user add more. initViews reads the guest from the
 * "person" JSON extra, fills the header and sets up an empty list, and initEvents then calls
 * getList to fetch the first page of that guest's schedules for the current event. The add button
 * opens AddPersonScheduleActivity. When that screen returns RESULT_OK, this screen sets its own
 * RESULT_OK for its caller and reloads the list.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayResultPosterActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.adapter.PersonScheduleAdapter;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.ScheduleService;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;
import network.user.model.Schedule;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 嘉宾行程列表
 */
public class PersonScheduleActivity extends WebExpoActivity {
  public static final int REQUEST_CODE_PERSON_SCHEDULE = 0x03DB;
  @BindView(R.id.iv_avatar) ImageView ivAvatar;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.rv_schedule) RecyclerViewForScrollView rvSchedule;
  @BindView(R.id.fab_add_schedule) ImageView fabAddSchedule;
  @BindView(R.id.ll_root_container) FrameLayout llRootContainer;
  private ScheduleService mScheduleService = WebExpoApplication.retrofit.create(ScheduleService.class);
  private PersonScheduleAdapter mAdapter;
  private Person mPerson;
  public int mScheduleType = 5;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_person_schedule);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("嘉宾行程");
    // The caller must supply a "person" JSON extra, because mPerson is later dereferenced without
    // a null check, here and in getList and onClick.
    mPerson = new Gson().fromJson(getIntent().getStringExtra("person"), Person.class);
    mScheduleType = getIntent().getIntExtra("schedule_type", 5);
    mAdapter = new PersonScheduleAdapter(this, new ArrayList<Schedule>());
    rvSchedule.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
    rvSchedule.setAdapter(mAdapter);
    PayResultPosterActivity.displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
    tvName.setText(mPerson.realname);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
    getList();
  }

  protected void getList() {
    // Requests one page starting at offset 0 with COUNT_PER_PAGE items, filtered by this guest's
    // id and by the id of MainTabActivity.sEvent, so that static must already be set.
    mScheduleService.getPersonScheduleList(NetworkConfig.getQueryMap(), 0, NetworkConfig.COUNT_PER_PAGE, mPerson.id, null, MainTabActivity.sEvent.id).enqueue(new Callback<ListResult<Schedule>>() {
      @Override
      public void onResponse(Call<ListResult<Schedule>> call, Response<ListResult<Schedule>> response) {
        // Retrofit gives a null body for an unsuccessful HTTP response, so the list stays as it
        // was and no message is shown.
        if (response.body() != null) {
          // Clearing before adding makes each reload replace the list, so a refresh after adding a
          // schedule does not duplicate rows.
          mAdapter.clear();
          mAdapter.addAllWithoutDuplicate(response.body().list);
        }
      }

      @Override
      public void onFailure(Call<ListResult<Schedule>> call, Throwable t) {
        showCustomToast("行程加载失败，请检查网络后重试");
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fab_add_schedule:
        Bundle bundle = new Bundle();
        // The guest goes back to JSON so the add screen can read it the same way this screen read
        // its own "person" extra.
        bundle.putString("person", new Gson().toJson(mPerson));
        startActivityForResult(AddPersonScheduleActivity.class, bundle, AddPersonScheduleActivity.REQUEST_CODE_ADD_PERSON_SCHEDULE);
        break;
      default:
        super.onClick(v);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result other than RESULT_OK returns here, so super.onActivityResult is not called for
    // cancelled results either.
    if (RESULT_OK != resultCode) return;
    switch (requestCode) {
      case AddPersonScheduleActivity.REQUEST_CODE_ADD_PERSON_SCHEDULE:
        // Passes RESULT_OK on to whoever launched this screen, so it also learns that the
        // schedules changed.
        setResult(RESULT_OK);
        getList();
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }
}
