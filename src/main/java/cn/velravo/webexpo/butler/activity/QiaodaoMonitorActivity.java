/*
 * Lists event check-in admissions page by page, showing avatar, name, company and title, check-in
 * time and count, and the ticket name. getList, the list hook overridden from WebExpoListActivity,
 * asks AdmissionController for the page at mStart, filtered by mStatus. Results come back through
 * onGetAdmissionList, which appends the rows, advances mStart and then calls getTicketDetail to
 * fetch each new admission's ticket and fill in its name. The top-right drop-down switches mStatus
 * and refreshes. Tapping a row opens PersonDetailActivity with the admission converted to a person
 * as JSON.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;

import org.json.JSONException;
import org.json.JSONObject;

public class QiaodaoMonitorActivity extends WebExpoListActivity implements IAdmissionCallback,
        CommonDropDownWindow.OnDropDownItemClickListener {
    /**
     * The controller receives this activity both as its context and as its callback; of the
     * callbacks, only onGetAdmissionList does any work.
     */
    private AdmissionController mAdmissionController = new AdmissionController(this, this);
    /**
     * Holds only the most recently loaded page, which is the set getTicketDetail walks.
     */
    private List<Admission> mAdmissions;
    private CommonDropDownWindow mDropDownWindow;
    /**
     * Status filter passed to getAdmissionChkin: 100 by default and for "显示全部", 1 after "过滤已作废" is
     * chosen.
     */
    private int mStatus = 100;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addContentView(R.layout.activity_qiaodao_monitor);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("签到排行监测");

        mTopView.setRightBackground(R.drawable.icon_person_filter);

        mAdapter = new BaseRecyclerViewAdapter<Admission>(this, new ArrayList<Admission>()) {
            @Override
            public View createView(ViewGroup parent, int type) {
                return mInflater.inflate(R.layout.adapter_item_qiandao_monitor, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Admission admission = getItem(position);
                ImageView ivAvatar = holder.get(R.id.iv_avatar);
                TextView tvName = holder.get(R.id.tv_name);
                TextView tvTitle = holder.get(R.id.tv_title);
                TextView tvDate = holder.get(R.id.tv_date);
                ImageView ivUsed = holder.get(R.id.iv_used);
                TextView tvType = holder.get(R.id.tv_ticket_title);
                LinearLayout rootContainer = holder.get(R.id.root_container);

                ImageLoader.getInstance().displayImage(admission.avatarurl, ivAvatar, ImageLoadOptions
                        .getRoundedBitmapOptions(R.drawable.default_icon));
                tvName.setText(admission.realname);
                tvTitle.setText(admission.company + "  " + admission.title);
                // chkintime is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, so values above about 2.1 million seconds do not overflow int.
                tvDate.setText(Utility.getDateTimeByMillisecond(admission.chkintime * 1000L, new
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + "    签到" + admission.chkin + "次");
                // The ticket is null until getTicketDetail fills it in, so the text is blanked
                // here because views are recycled.
                if (admission.ticket != null) {
                    tvType.setText(admission.ticket.name);
                } else {
                    tvType.setText("");
                }

                // Rows with status -1 show the iv_used mark at half opacity; both branches set
                // both values so a recycled view does not keep an old state.
                if (admission.status == -1) {
                    ivUsed.setVisibility(View.VISIBLE);
                    rootContainer.setAlpha(0.5f);
                } else {
                    ivUsed.setVisibility(View.GONE);
                    rootContainer.setAlpha(1);
                }
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter
                .OnInternalClickListener() {
            @Override
            public void onClick(View v, View InnerView, Integer position,
                                Object model) {
                Admission admission = (Admission) model;
                Bundle bundle = new Bundle();
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                // The person is passed as a JSON string under "key_contact", together with the
                // event id.
                bundle.putString("key_contact", new Gson().toJson(admission.toPerson()));
                startActivity(PersonDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onRightClicked(View view) {
        super.onRightClicked(view);
        ArrayList<String> items = new ArrayList<>();
        items.add("显示全部");
        items.add("过滤已作废");
        // A new drop-down is built on every click, with the two filter labels and no icons.
        mDropDownWindow = new CommonDropDownWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, items, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(view, 0, 0);
    }

    @Override
    public void onDropDownItemClick(int index, String item) {
        switch (index) {
            // Each choice sets the filter and then reloads the list through onRefresh.
            case 0:
                mStatus = 100;
                onRefresh();
                break;
            case 1:
                mStatus = 1;
                onRefresh();
                break;
        }
    }

    @Override
    protected void getList() {
        mAdmissionController.getAdmissionChkin(mStart, MainTabActivity.sEvent.id, mStatus);
    }

    /**
     * These callbacks are required by IAdmissionCallback and do nothing on this screen.
     */
    @Override
    public void onCreateAdmission(boolean success, Admission admission, String errorMessage) {

    }

    @Override
    public void onRegisterAdmission(boolean success, Admission admission, String errorMessage) {

    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean success, Admission admission, String errorMessage) {

    }

    @Override
    public void onUpdatePersonAdmission(boolean success, Admission admission, String errorMessage) {

    }

    @Override
    public void onGetAdmissionList(boolean success, List<Admission> admissions, Pagination pagination, String errorMessage) {
        // Ends the loading state before the result is checked, so it also runs on failure.
        onLoadfinished();
        if (success) {
            mStart = pagination.next;
            // A next value of -1 means the last page has been loaded.
            if (mStart == -1) {
                isHasLoadedAll = true;
            }
            // An empty page triggers no ticket lookups.
            if (admissions.size() > 0) {
                mAdmissions = admissions;
                mAdapter.addAllWithoutDuplicate(admissions);
                getTicketDetail();
            }
        }
    }


    /**
     * Sends one GET per admission on the latest page, so a page of 20 rows makes 20 requests, each
     * answering independently and possibly out of order.
     */
    public void getTicketDetail() {
        RequestParams params = HttpConfig.getSystemParams();
        for (int i = 0; i < mAdmissions.size(); i++) {
            // Declared final so that each callback writes the ticket into its own admission.
            final Admission admission = mAdmissions.get(i);
            HttpRequest.get("/v1/ticket/" + admission.ticketid, params, new HttpRequest.HttpResponseHandler(this, true) {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    try {
                        if (HttpConfig.isHttpResultSuccess(QiaodaoMonitorActivity.this, response)) {
                            // Parses the whole response object as the ticket.
                            Admission.Ticket ticket = new Gson().fromJson(response.toString(), Admission.Ticket.class);
                            admission.ticket = ticket;
                            // The adapter holds all loaded pages, so look the row up instead of using the page index
                            int index = mAdapter.getList().indexOf(admission);
                            if (index != -1) {
                                mAdapter.getList().set(index, admission);
                            }
                            // Redraws every row each time one ticket arrives.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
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
    }
}
