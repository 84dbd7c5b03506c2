/*
 * Shows check-in statistics for the current event: header counts for total admissions, checked-in
 * people and people not checked in, and a list of checkpoints, each with a count and a progress
 * bar. The checked-in and not-checked-in counts come from the EventStats passed in the intent. The
 * total comes from getTotalChkin. The list loads in two steps: getSignPointLst fetches and sorts
 * the checkpoints, then getSignStats runs whether that call succeeds or fails. It fills in each
 * checkpoint's count, drops empty checkpoints, adds an "其它" row for counts of unknown checkpoints
 * and hands the list to the adapter. Tapping a row or a header label opens PersonActivity or
 * StatisticActivity with the event id from MainTabActivity.sEvent.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.widget.LineProgressDrawable;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.BaseAdmissionActivity;
import cn.velravo.webexpo.butler.model.SignTotal;
import cn.velravo.webexpo.butler.service.AdmissionService;
import cn.velravo.webexpo.butler.service.StatisticService;
import cn.velravo.webexpo.model.ChkPoint;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiandaoActivity extends BaseAdmissionActivity {
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_sign_in_count)
    TextView tvCheckInCount;
    @BindView(R.id.tv_unsign_in_count)
    TextView tvUncheckinCount;
    @BindView(R.id.rv_sign)
    RecyclerViewForScrollView rvSign;
    @BindView(R.id.tv_sign_country_statistic)
    TextView tvSignCountryStatistic;
    @BindView(R.id.tv_sign_province_statistic)
    TextView tvSignProvinceStatistic;

    /**
     * Read from the "event_stats" intent extra in initViews; initEvents reads its num counts
     * directly to fill the header labels.
     */
    private EventStats mEventStats;
    private int mCheckInCount = 0;
    /**
     * Sum of every count row returned by getSignStats, matched or not, used as the denominator of
     * each row's progress bar.
     */
    private int mTotalTicketCount;
    /**
     * Sum of the counts whose chkpid matches no loaded checkpoint; it becomes the count of the
     * "其它" row.
     */
    private int mOtherCount;
    /**
     * Reassigned in every bindView call, so it points at the text view of whichever row was bound
     * last.
     */
    public TextView tvStatistic;
    private BaseRecyclerViewAdapter<ChkPoint> mAdapter;

    private AdmissionService mAdmissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
    /**
     * Bar colours cycle by row position, so with five colours position 6 uses index 6 % 5 = 1, the
     * second colour.
     */
    public static final int[] COLOR_ARRAY = {R.color.orange, R.color.blue, R
            .color.red, R.color.green, R.color.purple_color};
    private StatisticService mStatisticService = WebExpoApplication.retrofit.create(StatisticService.class);

    /**
     * Starts as an empty list, so getSignStats can still run if the checkpoint request fails; it
     * is later replaced by the server's list.
     */
    private List<ChkPoint> pointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addContentView(R.layout.activity_qiandao);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("签到");

        mTopView.setRightText("门禁情况");

        mEventStats = (EventStats) getIntent().getSerializableExtra
                ("event_stats");
        rvSign.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false));
        mAdapter = new BaseRecyclerViewAdapter<ChkPoint>(QiandaoActivity
                .this, new ArrayList<ChkPoint>()) {
            @Override
            public View createView(ViewGroup parent, int type) {
                return mInflater.inflate(R.layout.adapter_item_ticket_statistic, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                tvStatistic = holder.get(R.id.tv_statistic);
                ImageView ivProgress = holder.get(R.id.iv_progress);
                ChkPoint chkPoint = getItem(position);
                tvStatistic.setText(chkPoint.name + ": " + chkPoint
                        .count);
                int size = getResources().getDimensionPixelSize(R.dimen.plan_bar_height);
                int backgroundColor = getResources().getColor(R.color.global_bg);
                int progressColor = getResources().getColor(COLOR_ARRAY[position % COLOR_ARRAY
                        .length]);
                // Progress is count / total. For example, count 500 and total 1000 gives
                // 500 / 1000 = 0.5. A total of 0 gives 0, and bars stay at or below full since
                // no count exceeds the total.
                float progress = mTotalTicketCount == 0 ? 0 : chkPoint.count * 1.0f / mTotalTicketCount;
                LineProgressDrawable drawable = new LineProgressDrawable(size, size, progressColor,
                        backgroundColor, progress);
                ivProgress.setImageDrawable(drawable);
            }
        };
        // A row tap lists the people checked in at that checkpoint; the "其它" row passes chkpid 0,
        // the id it is given in getSignStats.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter
                .OnInternalClickListener() {
            @Override
            public void onClick(View v, View
                    InnerView, Integer position, Object model) {
                ChkPoint chkPoint = (ChkPoint) model;
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_point_sign_in");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putLong("chkpid", chkPoint.id);
                bundle.putString("title", "客户列表");
                bundle.putBoolean("show_tab", false);
                startActivity(PersonActivity.class, bundle);
            }
        });
        rvSign.setAdapter(mAdapter);
    }

    @Override
    public void onRightClicked(View view) {
        // The top-right "门禁情况" button opens the entrance status statistics screen.
        startActivity(EntranceGuardStatusStatisticActivity.class);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        mStatisticService.getSignPointLst(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id)
                .enqueue(new Callback<ListResult<ChkPoint>>() {
                    @Override
                    public void onResponse(Call<ListResult<ChkPoint>> call, Response<ListResult<ChkPoint>>
                            response) {
                        // If the body is missing, pointList keeps its previous contents and the
                        // stats are still requested below.
                        if (response != null && response.body() != null) {
                            pointList = response.body().list;
                            // Sorts ascending by id, so ids 12, 3, 7 become 3, 7, 12; the
                            // comparison subtracts the ids after converting them to int.
                            Collections.sort(pointList, new Comparator<ChkPoint>() {
                                @Override
                                public int compare(ChkPoint point, ChkPoint pp) {
                                    return Integer.valueOf(String.valueOf(point.id)) - Integer.valueOf(String.valueOf(pp.id));
                                }
                            });
                        }
                        // the counts are matched against pointList, so they are asked for once it is here
                        getSignStats();
                    }

                    @Override
                    public void onFailure(Call<ListResult<ChkPoint>> call, Throwable t) {
                        // With the initial empty pointList, every stats row is unmatched, so all
                        // counts end up in the "其它" row.
                        getSignStats();
                    }
                });

        // The response's pagination.total is shown as the 总人次 value; the 应急码 value comes from
        // mEventStats.num.ec. On failure the label is left untouched.
        mAdmissionService.getTotalChkin(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 1).enqueue(new Callback<SignTotal>() {
            @Override
            public void onResponse(Call<SignTotal> call, Response<SignTotal> response) {
                if (response.body() != null) {
                    tvTotalCount.setText("总人次");
                    // Html.fromHtml turns the font tag into a red styled span, so each appended
                    // number shows in red between plain label text.
                    tvTotalCount.append(Html.fromHtml("<font color='#ff0000'>" + response.body()
                            .pagination.total + "</font>"));
                    tvTotalCount.append("次" + "   应急码");
                    tvTotalCount.append(Html.fromHtml("<font color='#ff0000'>" + mEventStats.num.ec + "</font>"));
                    tvTotalCount.append("次");
                }
            }

            @Override
            public void onFailure(Call<SignTotal> call, Throwable t) {

            }
        });

        tvCheckInCount.setText("签到人数");
        tvCheckInCount.append(Html.fromHtml("<font color='#ff0000'>" + mEventStats.num
                .subchkin + "</font>"));
        tvCheckInCount.append("人");
        tvUncheckinCount.setText("未签到人数");
        // The not-checked-in count is register minus subchkin, clamped at zero: register 120 with
        // subchkin 100 shows 20, register 100 with subchkin 120 shows 0.
        if (mEventStats.num.register - mEventStats.num.subchkin < 0) {
            tvUncheckinCount.append(Html.fromHtml("<font color='#ff0000'>" + 0 + "</font>"));
        } else {
            tvUncheckinCount.append(Html.fromHtml("<font color='#ff0000'>" + (mEventStats.num.register - mEventStats.num.subchkin) + "</font>"));
        }
        tvUncheckinCount.append("人");
    }

    private void getSignStats() {
        // Expects a JSON object with an int "code" and a "stats" array of objects holding "chkpid"
        // and "count".
        mStatisticService.getSignStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Only a code of 0 with non-null stats fills the list; any other reply or a failed
                // call leaves the list empty.
                if (response.body() != null && response.body().getAsJsonObject().get("code").getAsInt() == 0 && !response.body().getAsJsonObject().get("stats").isJsonNull()) {
                    Gson gson = new Gson();
                    // Each stats entry is read as a string-to-string map, so chkpid and count are
                    // parsed with Long.valueOf and Integer.valueOf below, and a non-numeric value
                    // throws NumberFormatException.
                    List<LinkedHashMap<String, String>> list = gson.fromJson(
                            response.body().getAsJsonObject().getAsJsonArray("stats").toString(), new TypeToken<List<LinkedHashMap<String, String>>>() {
                            }.getType());
                    // String forms of the loaded checkpoint ids, used to decide which chkpids are
                    // unmatched.
                    ArrayList<String> pointIds = new ArrayList<>();
                    for (int i = 0; i < pointList.size(); i++) {
                        pointIds.add(String.valueOf(pointList.get(i).id));
                    }
                    // For each checkpoint, scans every stats row; if several rows share a chkpid,
                    // the last one's count is kept.
                    for (int i = 0; i < pointList.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            long chkpid = Long.valueOf(list.get(j).get("chkpid"));
                            int count = Integer.valueOf(list.get(j).get("count"));
                            if (chkpid == pointList.get(i).id) {
                                pointList.get(i).count = count;
                            }
                        }
                    }
                    // The total includes every entry, so matched rows plus "其它" add up to it. The
                    // chkpids that match no known checkpoint are collected once each.
                    ArrayList<String> unmatchedIds = new ArrayList();
                    for (int j = 0; j < list.size(); j++) {
                        mTotalTicketCount += Integer.valueOf(list.get(j).get("count"));
                        String unmatchedId = String.valueOf(Long.valueOf(list.get(j).get("chkpid")));
                        if (pointIds.indexOf(unmatchedId) == -1 && unmatchedIds.indexOf(unmatchedId) == -1) {
                            unmatchedIds.add(unmatchedId);
                        }
                    }
                    // Example: rows (5, 30) and (9, 10) with checkpoint ids {5} give unmatched ids
                    // [9], mOtherCount 10 and mTotalTicketCount 40, so checkpoint 5's bar shows 30
                    // / 40 = 0.75.
                    for (int i = 0; i < unmatchedIds.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (unmatchedIds.get(i).equals(list.get(j).get("chkpid"))) {
                                mOtherCount += Integer.valueOf(list.get(j).get("count"));
                            }
                        }
                    }
                    // Walk backwards so removing an entry does not skip the next one
                    for (int i = pointList.size() - 1; i >= 0; i--) {
                        // Checkpoints whose count is 0 are removed, so only checkpoints with
                        // entries are listed.
                        if (pointList.get(i).count == 0) {
                            pointList.remove(i);
                        }
                    }
                    // The "其它" row is appended every time, even when mOtherCount is 0.
                    ChkPoint chkPoint = new ChkPoint();
                    chkPoint.id = 0;
                    chkPoint.name = "其它";
                    chkPoint.count = mOtherCount;
                    pointList.add(chkPoint);
                    // addAll appends the final list to the adapter's rows.
                    mAdapter.addAll(pointList);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });
    }


    /**
     * Dispatches taps on the header labels; any other view goes to the base class handler.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_sign_country_statistic:
                bundle.putSerializable("type", StatisticActivity.StatisticType
                        .sign_country);
                bundle.putString("title", tvSignCountryStatistic.getText().toString());
                startActivity(StatisticActivity.class, bundle);
                break;
            // Opens the list of people who checked in, using scope 0.
            case R.id.tv_sign_in_count:
                bundle.putString("type", "type_sign_in");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putInt("scope", 0);
                startActivity(PersonActivity.class, bundle);
                break;
            case R.id.tv_sign_in_monitor:
                // Opens the check-in ranking monitor screen.
                startActivity(QiaodaoMonitorActivity.class);
                break;
            case R.id.tv_sign_province_statistic:
                bundle.putSerializable("type", StatisticActivity.StatisticType
                        .sign_province);
                bundle.putString("title", tvSignProvinceStatistic.getText()
                        .toString());
                startActivity(StatisticActivity.class, bundle);
                break;
            // Opens the person list with type "type_sign_up", adding chkin 0 and distinct 1 to the
            // same event id and scope as the checked-in list.
            case R.id.tv_unsign_in_count:
                bundle.putString("type", "type_sign_up");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putInt("scope", 0);
                bundle.putInt("chkin", 0);
                bundle.putInt("distinct", 1);
                startActivity(PersonActivity.class, bundle);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
