/*
 * Shows ticket sales statistics for the current event as a list with one row per ticket type, each
 * row drawing bar charts of its order counts. initViews parses the EventStats passed as JSON in
 * the "event_stats" extra and installs an empty adapter. initEvents then asks TicketController for
 * the event's tickets. onGetTicketListing keeps the stats beans whose ticket has status 1, fills
 * the adapter and sets the header totals. The fetched tickets are kept in mTickets so each row can
 * look up its ticket name and price by id.
 */
package cn.velravo.webexpo.butler.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PromosStatisticsActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.Promos;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;

/**
 * Description: 票务统计列表
 */
public class TicketStatisticsActivity extends WebExpoActivity implements ITicketCallback, OnChartValueSelectedListener{

    @BindView(R.id.lv_ticket) ListView lvTicket;
    @BindView(R.id.tv_total_ticket_count) TextView tvTotalTicketCount;
    @BindView(R.id.tv_total_order_count) TextView tvTotalOrderCount;

    /**
     * The stats beans that passed the status filter. The list is cleared and rebuilt on every
     * successful listing.
     */
    private ArrayList<EventStats.TicketBean> mStatisticsList;
    private BaseListAdapter<EventStats.TicketBean> mAdapter;
    private EventStats mEventStats;
    /**
     * Stays null until the first successful listing. Rows bound before then show only counts, with
     * no name or price.
     */
    private ArrayList<Admission.Ticket> mTickets;
    private TicketController mTicketController;

    public TicketStatisticsActivity() {
        mStatisticsList = new ArrayList<>();
        // Created in the constructor so it already exists when initEvents issues the request.
        mTicketController = new TicketController(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_ticket_statistics);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("票务销售统计");
        // The caller must supply "event_stats" as EventStats JSON, because onGetTicketListing
        // later reads mEventStats.ticket from it.
        mEventStats = new Gson().fromJson(getIntent().getStringExtra("event_stats"), EventStats.class);
        LogUtil.d("jdoe mEventStats:" + new Gson().toJson(mEventStats));
        // The adapter starts empty and only onGetTicketListing fills it.
        mAdapter = new BaseListAdapter<EventStats.TicketBean>(this, new ArrayList<>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                final View view;
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.adapter_item_ticket, parent, false);
                } else {
                    view = convertView;
                }
                final EventStats.TicketBean bean= getItem(position);
                final TextView tvTotalTicketCount = ViewHolder.get(view, R.id.tv_total_ticket_count);
                final TextView tvTotalOrderCount = ViewHolder.get(view, R.id.tv_total_order_count);
                HorizontalBarChart hbcTotal = ViewHolder.get(view, R.id.hbc_total);
                HorizontalBarChart hbcDetail = ViewHolder.get(view, R.id.hbc_detail);
                final TextView tvTicketPrice = ViewHolder.get(view, R.id.tv_ticket_price);
                final TextView tvTicketName = ViewHolder.get(view, R.id.tv_ticket_name);

                // 柱状图渲染
                initBarChart(hbcTotal, new long[]{bean.ordcount}, new int[]{Color.parseColor("#2da1fb")}, new String[]{"总数"});
                // The free share is derived as orders minus paid orders. For example, ordcount 10
                // and paycount 4 give a free bar of 6 and a paid bar of 4.
                initBarChart(hbcDetail, new long[]{(bean.ordcount - bean.paycount), bean.paycount},
                        new int[]{Color.parseColor("#f7c23c"), Color.parseColor("#f16232")}, new String[]{"免费", "付费"});

                tvTotalTicketCount.setText("总数：" + bean.ordcount);
                // The total is divided by 100 for display. Unlike the header total, this row text
                // has no ¥ prefix.
                tvTotalOrderCount.setText("订单总额：" + bean.paytotal/100);
                if (mTickets == null || mTickets.size() <= 0) {
                    return view;
                }
                // Tickets are matched by id. The first match sets name and price and returns, so
                // later tickets with the same id are ignored.
                for (Admission.Ticket ticket : mTickets) {
                    if (ticket.id == bean.ticketid) {
                        tvTicketName.setText(ticket.name);
                        tvTicketPrice.setText("¥" + ticket.price/100);
                        return view;
                    }
                }

                return view;
            }
        };
        // A click anywhere on a row opens the same sign-up person list for the current event with
        // scope 0. It does not depend on which row was clicked, and it needs
        // MainTabActivity.sEvent to be set.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View internalV, Integer position, Object itemData) {
                Bundle data = new Bundle();
                data.putString("type", "type_sign_up");
                data.putLong("event_id", MainTabActivity.sEvent.id);
                data.putInt("scope", 0);
                startActivity(PersonActivity.class, data);
            }
        });
        lvTicket.setAdapter(mAdapter);
    }

    /**
     * Rows are recycled, so clear() runs first and drops the chart's previous data. As a result
     * setData always builds fresh data sets instead of reusing old ones. All axes are disabled, so
     * only bars, values and the legend are drawn.
     */
    private void initBarChart(HorizontalBarChart mChart, long[] yVal1, int[] colors, String[] labels){
        mChart.clear();
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(10f);

        xAxis.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        // Both value axes start at zero so bar lengths stay proportional to the counts.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        // Data is set before setFitBars and animateY because both act on the chart's current data.
        setData(mChart, yVal1, colors, labels);
        mChart.setFitBars(true);
        mChart.animateY(1000);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setClickable(false);

        // get the legend
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
    }

    private void setData(HorizontalBarChart mChart, long[] yVal1, int[] colors, String[] labels) {

        // groupSpace is used both as the x step between entries and as the bar width. For two
        // values it is 30, placing bars at x 0 and 30 with width 30 so they sit side by side. A
        // single value gets width 15.
        float groupSpace = yVal1.length * 15;

        // Value i goes into list i, so each value becomes its own data set with its own color and
        // legend label. Only two lists exist, so callers pass at most two values.
        List valueSetList = new ArrayList<List<BarEntry>>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        valueSetList.add(yVals1);
        valueSetList.add(yVals2);

        int i = 0;

        for (long value : yVal1) {
            ((ArrayList) valueSetList.get(i)).add(new BarEntry(
                    i * groupSpace,
                    value, getResources().getDrawable(R.drawable.star)
            ));
            i++;
        }

        // This branch updates only data set 0. Coming from initBarChart, clear() has already
        // emptied getData(), so the else branch is taken.
        if (mChart.getData() != null &&
                ((BarData) mChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            ((BarData) mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            // one data set per label
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            int j = 0;

            // labels and colors are indexed together with the value lists. For the detail chart,
            // list 0 (free) gets "免费" in yellow and list 1 (paid) gets "付费" in red.
            for (String label : labels) {
                BarDataSet set1 = new BarDataSet((List) valueSetList.get(j), label);
                set1.setDrawIcons(false);
                dataSets.add(set1);
                set1.setColor(colors[j]);

                j++;
            }

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(groupSpace);

            mChart.setData(data);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Starts the ticket fetch for the current event. The result arrives in onGetTicketListing.
        mTicketController.getTicketList(MainTabActivity.sEvent.id, -1);
    }

    @Override
    public void onRightClicked(View v) {
        // The right title button opens promo statistics.
        startActivity(PromosStatisticsActivity.class);
    }

    @Override
    public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> list, String msg) {
        if (success) {
            mTickets = list;
            mStatisticsList.clear();
            // The outer loop walks tickets, so rows follow the ticket list order. Tickets whose
            // status is not 1 are skipped, and a ticket with several matching beans adds each of
            // them.
            for (Admission.Ticket ticket : mTickets) {
                if (ticket.status != 1) {
                    continue;
                }
                for (EventStats.TicketBean bean : mEventStats.ticket) {
                    if (bean.ticketid == ticket.id) {
                        mStatisticsList.add(bean);
                    }
                }
            }
            // When nothing matches, the adapter and the header totals are left unchanged.
            if (mStatisticsList.size() > 0) {
                mAdapter.clear();
                mAdapter.addAllWithoutDuplicate(mStatisticsList);
                int tickCount = 0;
                int priceCount = 0;
                // The header sums every bean in mEventStats.ticket, including beans filtered out
                // of the list. For example, ordcount 3 and 5 show "总数：8".
                for (EventStats.TicketBean bean : mEventStats.ticket) {
                    tickCount += bean.ordcount;
                    priceCount += bean.paytotal;
                }
                tvTotalTicketCount.setText("总数：" + tickCount);
                tvTotalOrderCount.setText("订单总额：¥" + priceCount/100);
            }
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * Selection is a no-op, and the charts are also set non-clickable.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Only a failure has any effect here, shown as a toast.
     */
    @Override
    public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String msg) {
        if (!success) {
            showCustomToast(msg);
        }
    }

    /**
     * The promo callbacks are part of ITicketCallback and do nothing in this screen.
     */
    @Override
    public void onGetModifyPromos(boolean success, Promos promos, String msg) {

    }

    @Override
    public void onGetPromosDetail(boolean success, Promos promos, String msg, String code) {

    }

    @Override
    public void onGetPromosList(boolean success, ArrayList<Promos> list, String msg) {

    }
}
