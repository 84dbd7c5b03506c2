/*
 * Shows a paged list of events and reacts to taps on its rows. initViews reads the scope and type
 * arguments and builds the adapter and its click handlers. Refresh and load-more call
 * getEventList, which chooses the EventController query; results come back through the
 * IEventCallback methods. Those methods advance the page cursor, filter items by type and app
 * flavour, and append them to the adapter. In the butler style, picking a project opens a confirm
 * screen. Its OK result reaches switchProject, which saves the choice in per-user preferences,
 * finishes the activity and restarts the main or PDA screen.
 */
package cn.velravo.webexpo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.ConferenceActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.ForumActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.MeetingRecordActivity;
import cn.velravo.webexpo.adapter.EventAdapter;
import cn.velravo.webexpo.butler.activity.EventMeetingInfoActivity;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.service.EventService;
import cn.velravo.webexpo.butler.service.ManageService;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ResponseResult;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.Iterator;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class EventFragment extends BaseListFragment
    implements IEventCallback {

  /**
   * List scope. It is passed to the adapter and to every list query. In the butler style, -2 asks
   * for a single event only.
   */
  private int mScope = 0;
  /**
   * Type filter. -1 turns off the type filtering in onGetEventList; any other value enables it.
   */
  private int mType = -1;
  /**
   * Extra event id passed as the last argument of the list query in non-butler styles. The default
   * -1 is what the butler branch always sends.
   */
  public long mEventId = -1;
  /**
   * The event chosen in setCurrentProject. It is kept until the confirm screen returns, then used
   * in onActivityResult. It stays null if no project was picked.
   */
  private EventItem mButlerSelectEvent;

  private EventService mEventService;

  /**
   * WebExpoApplication.retrofit must already be built when the fragment is constructed, because
   * the service is created right here.
   */
  public EventFragment() {
    mEventService = WebExpoApplication.retrofit.create(EventService.class);
  }

  /**
   * 工厂方法，创建一个新的实例
   */
  public static EventFragment newInstance(int scope) {
    // Only the scope is stored. The type key is absent, so initViews falls back to -1 and no type
    // filtering happens.
    EventFragment fragment = new EventFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("scope", scope);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The caller's bundle is used as it is. It may carry "scope" and "type", and any missing key
   * takes the defaults in initViews.
   */
  public static EventFragment newInstance(Bundle args) {
    EventFragment fragment = new EventFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initViews() {
    super.initViews();

    // 设置 mScope, mType
    if (null != getArguments()) {
      // The defaults match the field initialisers. A fragment with no arguments lists scope 0 with
      // no type filter.
      mScope = getArguments().getInt("scope", 0);
      mType = getArguments().getInt("type", -1);
    }

    // 初始化 adapter
    mAdapter = new EventAdapter(mActivity, new ArrayList<>(), mScope, true);
    mAdapter.setOnInViewClickListener(R.id.root, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View inView, Integer position, Object values) {
        // IIEE 的论坛页面首项不响应点击
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE && mActivity instanceof ForumActivity && position == 0)
          return;
        // Butler style: inside MainTabActivity a tap opens the meeting info screen with the event
        // as JSON. Anywhere else it starts the project switch confirmation.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
          if (mActivity instanceof MainTabActivity) {
            Bundle bundle = new Bundle();
            bundle.putString("event", new Gson().toJson(values));
            startActivity(EventMeetingInfoActivity.class, bundle);
          } else {
            setCurrentProject((EventItem) values);
          }
        } else {
          // Other styles open the event detail screen, but only outside MeetingRecordActivity.
          // There, row taps do nothing.
          if (isCommonEventList()) {
            Bundle bundle = new Bundle();
            // Only these two flavours pass a title to the detail screen; the others let it choose
            // its own.
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHIC) {
              bundle.putString("title", "日程");
            }
            bundle.putString("event", new Gson().toJson(values));
            mActivity.startActivity(EventDetailActivity.class, bundle);
          }
        }
      }
    });
    // A dedicated button on the row that runs the same confirmation as a butler row tap outside
    // the main tab.
    mAdapter.setOnInViewClickListener(R.id.tv_set_as_current_project, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View inView, Integer position, Object values) {
        setCurrentProject((EventItem) values);
      }
    });
    // The online button posts status 100 and the offline button posts 0. Both send the event's
    // current summary and fullname with it.
    mAdapter.setOnInViewClickListener(R.id.tv_set_as_online_project, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View inView, Integer position, Object values) {
        EventItem event = (EventItem) values;
        eventOnline(event.id, 100, event.summary, event.fullname, position);
      }
    });
    mAdapter.setOnInViewClickListener(R.id.tv_set_as_offline_project, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View inView, Integer position, Object values) {
        EventItem event = (EventItem) values;
        eventOnline(event.id, 0, event.summary, event.fullname, position);
      }
    });
  }

  /**
   * Posts summary, status and fullname to /v1/event/{id}. On success the reply is parsed into an
   * EventItem, which replaces the adapter row at position. position is the row index captured at
   * click time, so the reply overwrites whatever item sits at that index when it arrives.
   */
  public void eventOnline(long id, int status, String summary, String fullname, final int position) {
    RequestParams params = HttpConfig.getSystemParams();
    params.put("summary", summary);
    params.put("status", status);
    params.put("fullname", fullname);
    String uri = "/v1/event/" + id;
    HttpRequest.post(uri, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
      @Override
      public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
          if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
            Gson gson = new Gson();
            // The whole response body is deserialized as the updated event, so the server's reply
            // must have EventItem's shape at the top level.
            EventItem updateEvent = gson.fromJson(response.toString(), EventItem.class);
            mAdapter.updata(position, updateEvent);
          } else {
            String errorMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(int statusCode, JSONObject response) {
        super.onFailure(statusCode, response);
      }
    });
  }

  /**
   * Shows a confirm screen with the text "switch to project [current social-new fullname]?". The
   * current project's part is left out when none is set. Confirming leads to onActivityResult.
   */
  private void setCurrentProject(EventItem values) {
    ConfirmActivity.startActivity(
            this,
            "",
            "切换到项目["
            + (MainTabActivity.getCurrentProject() != null ? MainTabActivity.getCurrentProject().social + "-" : "")
            + values.fullname + "]?",
            "切换", "取消");
    // Stored after the confirm screen starts. This is still in time, because the result can only
    // arrive later on the same thread.
    mButlerSelectEvent = values;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any non-OK result returns here, for every request code. In that case the superclass never
    // sees the result.
    if (resultCode != BaseActivity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case ConfirmActivity.REQUEST_CODE_CONFIRM:
        // Relies on mButlerSelectEvent set by setCurrentProject. If REQUEST_CODE_CONFIRM arrives
        // without that call, a null event is passed on.
        switchProject(mActivity, mButlerSelectEvent);
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * The launching intent's is_selecting_subschedule flag decides what changes. When true, only the
   * sub-schedule id is saved. When false, the event id is saved and the sub-schedule is reset to
   * -1. For example, choosing event 42 stores butler_current_event=42 and
   * butler_current_sub_schedule=-1. Both keys go to the preferences file of the current user name.
   */
  public static void switchProject(final BaseActivity activity, final EventItem butlerSelectEvent) {
    boolean is_selecting_subschedule = activity.getIntent().getBooleanExtra("is_selecting_subschedule", false);
    if (is_selecting_subschedule) {
      Preferences.getInstance(Utils.getUserName()).putLong("butler_current_sub_schedule", butlerSelectEvent.id);
    } else {
      Preferences.getInstance(Utils.getUserName()).putLong("butler_current_event", butlerSelectEvent.id);
      Preferences.getInstance(Utils.getUserName()).putLong("butler_current_sub_schedule", -1);
    }

    switchSchedule(activity, butlerSelectEvent);
  }

  /**
   * Saves the full event as JSON under "sub_schedule" or "schedule", using the same flag as
   * switchProject. Choosing a main schedule also clears "sub_schedule". It then returns RESULT_OK,
   * finishes the activity at once, and schedules the restart 200 ms later on the activity's
   * handler.
   */
  public static void switchSchedule(final BaseActivity activity, final EventItem butlerSelectEvent) {
    boolean is_selecting_subschedule = activity.getIntent().getBooleanExtra("is_selecting_subschedule", false);
    if (is_selecting_subschedule) {
      Preferences.getInstance(Utils.getUserName()).putString("sub_schedule", new Gson().toJson(butlerSelectEvent));
    } else {
      Preferences.getInstance(Utils.getUserName()).putString("schedule", new Gson().toJson(butlerSelectEvent));
      Preferences.getInstance(Utils.getUserName()).putString("sub_schedule", null);
    }

    activity.setResult(BaseActivity.RESULT_OK);
    activity.mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Bundle bundle = new Bundle();
        // In PDA mode the scan screen is restarted with the clear and restart flags, and no server
        // call is made.
        if (Utils.isPdaMode()) {
          bundle.putBoolean("clear", true);
          bundle.putBoolean("restart", true);
          activity.startActivity(PdaScanActivity.class, bundle);
          LogUtil.d("tracers PdaScanActivity");
        } else {
          bundle.putBoolean("restart", true);
          ManageService manageService = WebExpoApplication.retrofit.create(ManageService.class);
          // Registers the signed-in profile as manager of the chosen event. Success and failure
          // both open MainTabActivity with restart, so navigation never waits on the outcome.
          // MainTabActivity.sProfile must be set.
          manageService.postEventManager(NetworkConfig.getQueryMap(), MainTabActivity.sProfile.id, butlerSelectEvent.id)
                  .enqueue(new retrofit2.Callback<ResponseResult>() {
                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                      activity.startActivity(MainTabActivity.class, bundle);
                    }

                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {
                      activity.startActivity(MainTabActivity.class, bundle);
                    }
                  });
          LogUtil.d("tracers MainTabActivity");
        }
      }
    }, 200);
    // Runs before the delayed runnable. The runnable still uses this activity object to start the
    // next screen after it has been finished.
    activity.finish();
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  /**
   * True everywhere except MeetingRecordActivity. That activity shows the user's own events and
   * does not respond to taps in the non-butler branch.
   */
  private boolean isCommonEventList() {
    return !(mActivity instanceof MeetingRecordActivity);
  }

  private void getEventList() {
    if (isCommonEventList()) {
      if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) { // BUTLER场景
        if (mScope == -2) { // scope 为 -2 时只取第一页的一条
          new EventController(mActivity, this).getEventList(0, 1, 0, -1);
        } else { // 其它情况正常获取活动列表
          // Butler style pages through the list with the cursor of the current tab and always
          // sends -1 instead of mEventId.
          new EventController(mActivity, this).getEventList(mPageArray[mCurrentTabPosition], HttpConfig.COUNT_PER_PAGE, mScope, -1);
        }
      } else {
        // Non-butler styles send mEventId as the last argument, using the same per-tab page
        // cursor.
        new EventController(mActivity, this).getEventList(mPageArray[mCurrentTabPosition], HttpConfig.COUNT_PER_PAGE, mScope, mEventId);
      }
    } else {
      // The user's own list is fetched as a single request. Its result replaces the whole adapter
      // in onGetUserEventList.
      new EventController(mActivity, this).getUserEventList(0);
    }
  }

  @Override
  public void onRefresh() {
    // Load state is reset before fetching, so a refresh restarts paging instead of continuing
    // after the last page.
    super.onRefresh();
    resetLoadState();
    getEventList();
  }

  @Override
  public void onLoadMore() {
    // Uses the cursor stored by the previous onGetEventList, so it continues from the next page.
    getEventList();
  }

  @Override
  public void onGetEventList(boolean success, EventBean eventBean, String msg) {
    onLoadfinished();
    if (success) { // 更新活动列表
      mPageArray[mCurrentTabPosition] = eventBean.pagination.next;
      if (mPageArray[mCurrentTabPosition] == -1) {
        isHasLoadedAll = true;
      }

      // Runs only when a type was given. BIGDATA and CHIC drop every type 1 item whatever mType
      // is. Other flavours keep only items whose type equals mType; with mType 3 and types [3, 1,
      // 5], only the first remains.
      if (-1 != mType) {
        if (eventBean.list != null && eventBean.list.size() > 0) {
          Iterator<EventItem> iterator = eventBean.list.iterator();
          while (iterator.hasNext()) {
            EventItem item = iterator.next();
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHIC) {
              LogUtil.d("tracer item:" + new Gson().toJson(item));
              if (item.type == 1) {
                iterator.remove();
              }
            } else {
              if (item.type != mType) {
                iterator.remove();
              }
            }
          }
        }
      }

      LogUtil.d("checker 1");
      // The CHILDWOMEN main tab also drops types 2 and 11, after the type filter above.
      if (mActivity instanceof MainTabActivity) {
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN) {
          LogUtil.d("checker 2");
          if (eventBean.list != null && eventBean.list.size() > 0) {
            LogUtil.d("checker 3 list size:" + eventBean.list.size());
            Iterator<EventItem> iterator = eventBean.list.iterator();
            while (iterator.hasNext()) {
              EventItem item = iterator.next();
              LogUtil.d("checker 4 type:" + item.type);
              if (item.type == 2 || item.type == 11) {
                LogUtil.d("checker 5");
                iterator.remove();
              }
            }
          }
        }
      }

      // Items already present in the adapter are skipped, so overlapping pages do not add repeated
      // rows.
      if (mAdapter != null) mAdapter.addAllWithoutDuplicate(eventBean.list);

      // The exhibition style requests details for the first event of each page with argument 3.
      // The reply arrives in onGetEventDetail, which adds its sub-events.
      if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.EXHIBITION && eventBean.list != null && eventBean.list.size() > 0) {
        new EventController(mActivity, this).getEventDetail(eventBean.list.get(0).id, 3); // 获取首个活动的详情
      }
    }

    // Checked even after a failed call, so an empty adapter always shows the "no related events"
    // message.
    if (mAdapter != null && mAdapter.getItemCount() == 0) {
      tvNoContent.setVisibility(View.VISIBLE);
      tvNoContent.setText("暂无相关活动");
    } else if (tvNoContent != null) {
      tvNoContent.setVisibility(View.GONE);
    }
  }

  @Override
  public void onGetUserEventList(boolean success, ArrayList<EventItem> eventList, String msg) {
    onLoadfinished();
    if (success) {
      mAdapter.clear();
      mAdapter.addAllWithoutDuplicate(eventList);
      isHasLoadedAll = true;
    }
  }

  @Override
  public void onGetEventDetail(boolean success, EventItem data, String msg) {
    // success is tested first, so data is only read after a successful call. An empty or missing
    // sub-event list leaves the adapter unchanged.
    if (!success || data.eventlist == null || data.eventlist.size() <= 0) return;
    // The same type 2 and 11 removal as on the main tab, applied here to sub-events shown in
    // ConferenceActivity.
    if ((mActivity instanceof ConferenceActivity) && (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN)) {
      Iterator<EventItem> iterator = data.eventlist.iterator();
      while (iterator.hasNext()) {
        EventItem item = iterator.next();
        if (item.type == 2 || item.type == 11) {
          iterator.remove();
        }
      }
    }
    // Sub-events go into the same adapter as the top-level events, with duplicates skipped, so
    // they appear as extra rows in this list.
    if (Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.BIGDATA && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.CHIC) {
      mAdapter.addAllWithoutDuplicate(data.eventlist); // 会议更新子活动
    }
  }

  /**
   * The remaining callbacks (file list, event auth, publish, participants, create or modify, join)
   * do nothing. This fragment only issues list and detail requests.
   */
  @Override
  public void onGetEventFileList(boolean b, ArrayList<EventFile> fileArrayList, String msg) {

  }

  @Override
  public void onGetUserEventAuth(boolean b, ArrayList<Exhibitor> userEventAuthArrayList, String msg) {

  }

  @Override
  public void onPublishEvent(boolean b, String msg) {

  }

  @Override
  public void onGetEventParticipantList(boolean b, EventParticipantBean yvParticipants, String msg) {

  }

  @Override
  public void onCreateOrModifyEvent(boolean b, EventItem event, String msg) {

  }

  @Override
  public void onParticipantEvent(boolean b, String msg) {

  }

}
