/*
 * Shows a paged list of Admission records for an event and a user, and lets the list be imported
 * into a task. getList fetches a page through the Retrofit EventService and advances mStart from
 * the pagination. getTicketDetail then sends one ticket request per row, and each ticket response
 * fills that row's ticket and pushes the page into the adapter, so rows appear only after a ticket
 * lookup succeeds. Tapping a row opens AdmissionQRCodeActivity. The import button picks a task
 * through TaskActivity, and that result drives getUserOrderRcmdsList with importTask set so that
 * success shows a toast.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.butler.controller.PosterShareController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.service.EventService;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 海报推荐人列表
 */

public class PosterRecommendListActivity extends WebExpoListActivity implements IPosterShareCallback {

    /**
     * Created in the constructor with this activity as both context and callback, so the callback
     * methods below receive its results.
     */
    private PosterShareController mPosterShareController;
    /**
     * Holds the most recent page from getList, which getTicketDetail walks row by row.
     */
    private List<Admission> mPersons;
    /**
     * Target user, sent as uid on both request paths; it defaults to 0 when the extra is missing.
     */
    public long uid;
    private long mEventId;

    @BindView(R.id.tv_log_count)
    TextView tvLogCount;
    @BindView(R.id.tv_import_task)
    TextView tvImportTask;

    public PosterRecommendListActivity() {
        mPosterShareController = new PosterShareController(this, this);
    }

    /**
     * Built at construction time from the shared Retrofit instance held by WebExpoApplication.
     */
    private EventService mEventService = WebExpoApplication.retrofit.create(EventService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_poster_recommend_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("推荐列表");
        mEventId = getIntent().getLongExtra("eventid", MainTabActivity.sEvent.id);
        // Falls back to the current event both when the extra is absent and when the caller passes
        // -1 explicitly.
        if (mEventId == -1) {
            mEventId = MainTabActivity.sEvent.id;
        }
        uid = getIntent().getLongExtra("uid", 0);

        // Each row shows an Admission with its avatar, its name, company and title joined by two
        // spaces, its creation time and, once known, its ticket name.
        mAdapter = new BaseRecyclerViewAdapter<Admission>(this, new ArrayList<Admission>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Admission person = getItem(position);
                ImageView ivAvater = (ImageView) holder.get(R.id.avatar);
                TextView tvName = (TextView) holder.get(R.id.name);
                TextView tvCreateTime = (TextView) holder.get(R.id.tv_create_time);
                TextView tvTitle = (TextView) holder.get(R.id.tv_company_title);
                TextView tvSource = (TextView) holder.get(R.id.tv_source);

                NetworkUtils.displayPictureWithoutResize(person.avatarurl, R.drawable.default_avatar, ivAvater);
                tvName.setText(person.realname);
                tvTitle.setText(person.company + "  " + person.title);
                // ctime is multiplied by 1000 because the formatter takes milliseconds, so a ctime
                // of 1500000000 becomes 1500000000000.
                tvCreateTime.setText(
                        Utility.getDateTimeByMillisecond(person.ctime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                // getTicketDetail fills in ticket, and until then the source label is hidden.
                if (person.ticket != null) {
                    tvSource.setVisibility(View.VISIBLE);
                    tvSource.setText(person.ticket.name);
                } else {
                    tvSource.setVisibility(View.GONE);
                }
            }
        };

        // The listener is attached to each row's root_container, and app carries that row's
        // Admission.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View internalView, Integer index, Object app) {
                Admission admission = (Admission) app;
                Bundle bundle = new Bundle();
                // A null admission still opens the QR screen, only without qrcode and key_contact,
                // and Gson then writes it as the string null.
                if (admission != null) {
                    bundle.putString("qrcode", String.valueOf(admission.qr));
                    bundle.putSerializable("key_contact", admission.toPerson());
                }
                bundle.putString("title", "二维码");
                bundle.putString("summary", "入场凭证, 换取胸卡");
                bundle.putString("admission", new Gson().toJson(admission));
                bundle.putBoolean("isRecommand", true);
                startActivity(AdmissionQRCodeActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens TaskActivity in selection mode, and the chosen task comes back in
            // onActivityResult under REQUEST_CODE_SELECT_TASK.
            case R.id.tv_import_task://导入任务
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_selecting", true);
                startActivityForResult(TaskActivity.class, bundle, TaskActivity.REQUEST_CODE_SELECT_TASK);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped for every request code, including codes that would otherwise
        // go to the superclass.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TaskActivity.REQUEST_CODE_SELECT_TASK:
                // Set before the request so that its success handler shows the completion toast.
                importTask = true;
                // The selected task arrives as JSON in the result extra, and only its id is used.
                Task task = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                // Passes type -1 so the type filter is left out, sends scope 0 as impscope, and
                // uses the current profile id as the executor.
                getUserOrderRcmdsList(mStart, NetworkConfig.COUNT_PER_PAGE, mEventId, -1, uid,
                    MainTabActivity.sProfile.id, task.id, 0);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Requests /v1/user/order/rcmds with the import parameters impto, impscope and impexecutor.
     * Any of eventId, type, uid, taskId and scope that equals -1 is left out of the query, while
     * start, num and executorId are always sent. For example, type -1 with scope 0 sends
     * impscope=0 and no type.
     */
    public void getUserOrderRcmdsList(int start, int num, long eventId, int type, long uid, long executorId,
            long taskId, int scope) {
        RequestParams params = HttpConfig.getSystemParams();
        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        params.put("start", start);
        params.put("num", num);
        if (type != -1) {
            params.put("type", type);
        }
        if (uid != -1) {
            params.put("uid", uid);
        }
        // 导入到的任务
        if (taskId != -1) {
            params.put("impto", taskId);
        }
        if (scope != -1) {
            params.put("impscope", scope);
        }
        params.put("impexecutor", executorId);
        HttpRequest.get("/v1/user/order/rcmds", params, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Loading is marked finished before the result is checked, so the loading state
                // clears on a server-side error as well.
                PosterRecommendListActivity.this.onLoadfinished();
                try {
                    if (!HttpConfig.isHttpResultSuccess(PosterRecommendListActivity.this, response)) {
                        String msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                        return;
                    }
                    ArrayList<OrderDetail> orders = new Gson().fromJson(response.getJSONArray("list").toString(),
                        new TypeToken<List<OrderDetail>>() {
                        }.getType());
                    Pagination pagination =
                        new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    // The toast appears only for a task import whose response passed the success
                    // check and had both list and pagination keys, because a missing key throws
                    // before this point.
                    if (importTask) {
                        PosterRecommendListActivity.this.showCustomToast("导入完成");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
            }
        });
    }

    /**
     * These PosterShareController callbacks are not acted on by this screen.
     */
    @Override
    public void onGetWXPersonList(boolean isSuccess, ArrayList<Person> data, Pagination pagination, String message) {

    }

    /**
     * Becomes true once a task has been chosen for import, and the success handler in
     * getUserOrderRcmdsList reads it.
     */
    private boolean importTask = false;

    @Override
    public void onGetPosterRecommend(boolean isSuccess, ArrayList<PosterShare> posters, String message) {

    }

    @Override
    public void onGetEventPosters(boolean isSuccess, ArrayList<PosterShare> posters, String readCount, String message) {

    }

    /**
     * On failure it reports null to onGetListResult, and on success it only records the persons in
     * mPersons.
     */
    @Override
    public void onGetRecommendList(boolean isSuccess, ArrayList<Admission> persons, Pagination pagination, String message) {
        if (isSuccess) {
            ListResult<Admission> result = new ListResult<>();
            result.list = persons;
            result.pagination = null;
            mPersons = persons;
            if (mPersons.size() > 0) {

            }
        } else {
            onGetListResult(null);
        }
    }

    /**
     * Loads one page starting at mStart. The body is parsed twice into org.json objects to pull
     * out list and pagination, and Gson then maps these to Admission and Pagination.
     */
    @Override
    protected void getList() {
        mEventService.getRecommendList(NetworkConfig.getQueryMap(), mEventId, uid, mStart).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                JsonElement jsonElement = response.body();
                // A null body, which Retrofit gives for a non-2xx response, is treated like a
                // failed load.
                if (jsonElement == null) {
                    onGetListResult(null);
                    return;
                }
                LogUtil.d("devlog JsonElement:" + jsonElement.toString());
                try {
                    // Loading is marked finished before parsing, so a parse error still clears the
                    // loading state.
                    onLoadfinished();
                    ListResult<Admission> result = new ListResult<>();
                    // getJSONArray and getJSONObject throw when the key is missing, and that
                    // exception is logged and marks the list as fully loaded.
                    JSONArray jsonArray = new JSONObject(jsonElement.toString()).getJSONArray("list");
                    JSONObject jsonObjectPagination = new JSONObject(jsonElement.toString()).getJSONObject("pagination");
                    if (jsonArray == null) {
                        isHasLoadedAll = true;
                        return;
                    }
                    result.list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Admission>>() {
                    }.getType());
                    result.pagination =
                        new Gson().fromJson(jsonObjectPagination.toString(), new TypeToken<Pagination>() {
                        }.getType());
                    Pagination pagination = result.pagination;
                    mPersons = result.list;
                    // A next value of -1 means there is no further page; otherwise mStart moves to
                    // next, so next 20 makes the following request start at 20.
                    if (pagination == null || pagination.next == -1) {
                        isHasLoadedAll = true;
                    } else {
                        mStart = pagination.next;
                    }
                    // The label shows the server's total across all pages, not the size of this
                    // page.
                    tvLogCount.setText("共计" + pagination.total + "人");
                    // Rows reach the adapter only through getTicketDetail, so an empty page leaves
                    // the adapter unchanged.
                    if (mPersons.size() > 0) {
                        getTicketDetail();
                    }
                } catch (JSONException e) {
                    LogUtil.d("devlog e:" + e.getMessage());
                    isHasLoadedAll = true;
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network and conversion failures are reported to the base class as null.
                onGetListResult(null);
            }
        });
    }

    /**
     * Fetches /v1/ticket/{ticketid} for every row of the current page, one request per row, and
     * all of them share one params object. Each success sets that row's ticket, merges the whole
     * captured page into the adapter and refreshes it, so a page of n rows can cause n merges and
     * n refreshes.
     */
    public void getTicketDetail() {
        RequestParams params = HttpConfig.getSystemParams();
        final List<Admission> persons = mPersons;
        for (int i=0;i<mPersons.size();i++) {
            final int finalI = i;
            HttpRequest.get("/v1/ticket/" + mPersons.get(i).ticketid, params, new HttpRequest.HttpResponseHandler(this, true) {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    try {
                        // When one lookup fails its row is not added by that response, though a
                        // sibling response that merges the same page may still add it.
                        if (!HttpConfig.isHttpResultSuccess(PosterRecommendListActivity.this, response)) {
                            String msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            return;
                        }
                        // The whole response body is mapped to Admission.Ticket.
                        Admission.Ticket ticket = new Gson().fromJson(response.toString(), Admission.Ticket.class);
                        // mPersons may have been replaced by a newer page before this response
                        // arrives, so finalI indexes the list captured when the request was sent.
                        persons.get(finalI).ticket = ticket;
                        // Merges the full page every time and relies on the adapter's duplicate
                        // check to skip rows already added by an earlier ticket response.
                        mAdapter.addAllWithoutDuplicate(persons);
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, JSONObject errorResponse) {
                    super.onFailure(statusCode, errorResponse);
                }
            });
        }
    }

}
