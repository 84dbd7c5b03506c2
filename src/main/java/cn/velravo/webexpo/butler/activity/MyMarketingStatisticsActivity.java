/*
 * Shows the signed-in user's marketing results for the current event: read and forward totals for
 * posters, and a paged list of recommended admissions. initEvents requests the poster totals once
 * through getEventPosters. The list base class calls getList, and the reply comes back through
 * onGetRecommendList, which then has getTicketDetail fetch each admission's ticket before rows
 * reach the adapter. Picking a task in TaskActivity sends a second kind of recommend request, and
 * the importTask flag marks its reply. Event and profile come from MainTabActivity's static
 * fields, which are dereferenced directly, so they must be set before this screen runs.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.butler.controller.PosterShareController;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the IPosterShareCallback methods, only onGetRecommendList does any work; the other three are
 * left empty.
 */
public class MyMarketingStatisticsActivity extends WebExpoListActivity implements IPosterShareCallback {
    @BindView(R.id.ll_read_count)
    LinearLayout llReadCount;

    @BindView(R.id.tv_read_count)
    TextView tvReadCount;

    @BindView(R.id.ll_forward_count)
    LinearLayout ll_forward_count;

    @BindView(R.id.tv_forward_count)
    TextView tvForwardCount;
    @BindView(R.id.ll_register_count)
    LinearLayout llRegisterCount;

    @BindView(R.id.tv_register_count)
    TextView tvRegisterCount;

    @BindView(R.id.tv_addmission_count)
    TextView tvAddmissionCount;


    /**
     * Holds the most recent page returned by onGetRecommendList. Each page replaces it rather than
     * being appended, and getTicketDetail reads it.
     */
    private ArrayList<Admission> mAdmissions = new ArrayList<Admission>();
    /**
     * Built at field initialisation with this activity passed for both arguments; its replies
     * arrive through the callback methods below.
     */
    private PosterShareController mPosterShareController = new PosterShareController(this, this);
    /**
     * Set while an import request is pending. onGetRecommendList clears it when the reply arrives,
     * and for that reply only shows a toast instead of advancing paging or filling the list.
     */
    private boolean importTask = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my_marketing_statistics);
    }


    @Override
    protected void initViews() {
        super.initViews();

        setTitle("我的营销效果统计");

        getIntent().getLongExtra("event_id", -1);


        // The adapter starts empty and is filled only from getTicketDetail. Each row shows the
        // avatar, name, company and title, creation time and ticket name.
        mAdapter = new BaseRecyclerViewAdapter<Admission>(this, new ArrayList<Admission>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_marketing, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                final Admission item = getItem(position);

                final TextView name = (TextView) holder.get(R.id.name);
                final ImageView avatar = (ImageView) holder.get(R.id.avatar);
                final TextView source = (TextView) holder.get(R.id.tv_source);
                final TextView companyTitle = (TextView) holder.get(R.id.tv_company_title);
                final TextView time = (TextView) holder.get(R.id.tv_time);

                // The 60 dp avatar size is converted to pixels for the current screen density.
                NetworkUtils.displayAvatar(item.avatarurl, item.gender, avatar, PixelUtil.dp2px(60.0F));

                // The real name wins; the full name is used when the real name is null or empty.
                if (!TextUtils.isEmpty(item.realname))
                    name.setText(item.realname);
                else
                    name.setText(item.fullname);

                // A null company becomes an empty string before the space and title are joined on.
                companyTitle.setText((item.company != null ? item.company : "") + " " + item.title);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // ctime holds seconds, and multiplying by 1000L does the product in long. For
                // example, 1,500,000,000 s becomes 1,500,000,000,000 ms with no int overflow.
                time.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000L, sdf));

                // The ticket stays null until its getTicketDetail reply stores it, so the source
                // label is only set once that reply has arrived.
                if (item.ticket != null) {
                    source.setText(item.ticket.name);
                }
            }
        };

        // Tapping a row opens AdmissionQRCodeActivity. It passes the admission's QR value, a
        // Person built from the admission, the admission as JSON, and fixed title, summary and
        // isRecommand extras.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View InViewContainer, Integer position, Object valuesMap) {
                Admission admission = (Admission) valuesMap;

                Bundle bundle = new Bundle();
                // The null check guards only the qr and contact extras; Gson still writes the JSON
                // string "null" for a null admission.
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

            // Opens TaskActivity in selecting mode. The chosen task comes back in onActivityResult
            // under REQUEST_CODE_SELECT_TASK.
            case R.id.tv_import_task:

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
        // Cancelled results are dropped for every request code, including those the base class
        // would handle.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case TaskActivity.REQUEST_CODE_SELECT_TASK:
                // Set before the request goes out so that onGetRecommendList treats the reply as
                // an import.
                importTask = true;
                // TaskActivity returns the chosen task as a JSON string in the "result" extra,
                // which is parsed into a Task for its id.
                String result = data.getStringExtra("result");
                Gson gson = new Gson();
                Task importTask = gson.fromJson(result, Task.class);
                // Uses the same start offset and page size as getList, but passes the profile id
                // twice, the task id and 0 where getList passes -1 three times.
                mPosterShareController.getRecommendList(MainTabActivity.sEvent.id, mStart, NetworkConfig.COUNT_PER_PAGE, MainTabActivity.sProfile.id, MainTabActivity.sProfile.id, importTask.id,0);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void getList() {
        // Called by the list base class; mStart is the offset that the previous reply's
        // pagination.next stored.
        mPosterShareController.getRecommendList(MainTabActivity.sEvent.id, mStart, NetworkConfig.COUNT_PER_PAGE, MainTabActivity.sProfile.id, -1, -1,-1);
    }


    @Override
    public void onGetWXPersonList(boolean isSuccess, ArrayList<Person> persons, Pagination pagination, String message) {

    }

    @Override
    public void onGetPosterRecommend(boolean isSuccess, ArrayList<PosterShare> posterShareArrayList, String message) {

    }

    @Override
    public void onGetRecommendList(boolean isSuccess, ArrayList<Admission> admissionList, Pagination pagination, String message) {

        // Called first, whatever the outcome, so the loading state ends even when the request
        // fails.
        onLoadfinished();
        if (isSuccess) {
            // Shows the size of this reply only, not a running total across pages.
            tvRegisterCount.setText("" + admissionList.size());
            // An import reply clears the flag and shows a toast; it leaves paging, mAdmissions and
            // the list untouched.
            if (importTask) {
                importTask = false;
                showCustomToast("导入完成");
            } else {
                // pagination.next is the next start offset, and -1 marks the last page. An empty
                // last page returns before the invite count label is updated.
                mStart = pagination.next;

                if (mStart == -1) {
                    isHasLoadedAll = true;
                    if (admissionList.size() == 0)
                        return;
                }
                // Rows are not added here; they reach the adapter only when ticket replies arrive
                // in getTicketDetail.
                mAdmissions =admissionList;
                if (admissionList.size() > 0)
                    getTicketDetail();
                // Shows this page's size; a page of 20 admissions gives "(20)" in the label.
                tvAddmissionCount.setText("邀请客户("+admissionList.size()+")人");
            }
        }
    }


    /**
     * Sends one GET to /v1/ticket/{ticketid} for each admission in mAdmissions. Replies can arrive
     * in any order, and each stores its ticket at the index it captured. Each reply then adds the
     * whole list to the adapter, relying on the duplicate check, and refreshes it. Rows therefore
     * appear with the first successful reply, and ticket names fill in as later replies land.
     */
    public void getTicketDetail() {
        RequestParams params = HttpConfig.getSystemParams();

        // The local final reference pins the list these callbacks index into, so a later page
        // replacing mAdmissions does not shift them.
        final ArrayList<Admission> admissions = mAdmissions;
        for (int i = 0; i < admissions.size(); i++) {
            // A final copy of the loop index is needed for the anonymous handler to capture it.
            final int finalI = i;
            HttpRequest.get("/v1/ticket/" + admissions.get(i).ticketid, params, new HttpRequest.HttpResponseHandler(this, true) {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    try {

                        // An unsuccessful result leaves the row's ticket unset.
                        if (!HttpConfig.isHttpResultSuccess(MyMarketingStatisticsActivity.this, response)) {
                            response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                            return;
                        } else {
                            Gson gson = new Gson();
                            // The whole response body is parsed as the Ticket.
                            Admission.Ticket ticket = gson.fromJson(response.toString(), Admission.Ticket.class);
                            admissions.get(finalI).ticket = ticket;
                            mAdapter.addAllWithoutDuplicate(admissions);
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                    }
                }

                @Override
                public void onFailure(int statusCode, JSONObject errorBody) {
                    super.onFailure(statusCode, errorBody);
                }
            });
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Requests the poster totals once: start 0, type 0, no objid (-1) and scopes 1.
        getEventPosters(MainTabActivity.sEvent.id, 0, 0, -1, 1);
    }


    /**
     * Each optional parameter equal to -1 is left out of the query, while eventid and uid are
     * always sent. The call from initEvents therefore sends eventid, start=0, type=0, scopes=1 and
     * uid.
     */
    public void getEventPosters(long eventid, int start, int objtype, long objid, int scopes) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventid);
        if (start != -1)
            params.put("start", start);
        if (objtype != -1)
            params.put("type", objtype);
        if (objid != -1)
            params.put("objid", objid);
        if (scopes != -1)
            params.put("scopes", scopes);
        params.put("uid", MainTabActivity.sProfile.id);

        HttpRequest.get("/v2/event/poster", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Ends the loading state before the result is checked, so it also ends on an
                // unsuccessful reply.
                onLoadfinished();
                try {
                    String message;
                    // An unsuccessful reply returns before either count label changes.
                    if(!NetworkConfig.isHttpResultSuccess(MyMarketingStatisticsActivity.this, response)){
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                        return;
                    }
                    // Totals are read from count.total. A missing key throws a JSONException,
                    // which is caught below and leaves both labels as they were.
                    String read = response.getJSONObject("count").getJSONObject("total").getString("readnum");
                    String share = response.getJSONObject("count").getJSONObject("total").getString("sharenum");
                    String favorite = response.getJSONObject("count").getJSONObject("total").getString("ordernum");
                    tvReadCount.setText(read);
                    tvForwardCount.setText(share);

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorBody) {
                super.onFailure(statusCode, errorBody);
            }
        });
    }



    @Override
    public void onGetEventPosters(boolean isSuccess, ArrayList<PosterShare> posterShareArrayList, String readCount, String message) {

    }
}
