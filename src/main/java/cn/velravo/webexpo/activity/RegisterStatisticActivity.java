/*
 * Shows registration statistics for the current event. The three summary counts come from an
 * EventStats object passed in by the caller, and a per-ticket list gets its names from a later
 * ticket-listing request. initViews reads the extra, fills the summary labels, asks
 * TicketController for the event's tickets and builds an empty adapter. onGetTicketListing then
 * matches ticket ids to names, sums the order counts into mTotalTicketCount and fills the adapter,
 * and each row's bar is its order count divided by that total. Taps on the summary and statistic
 * labels open PersonActivity, StatisticActivity or WorkerActivity, with arguments chosen per view.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.widget.ExtendEditText;
import android.pattern.widget.LineProgressDrawable;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.StatisticActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.Promos;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Admission;

public class RegisterStatisticActivity extends WebExpoActivity implements ITicketCallback{
  @BindView(R.id.tv_back)
  TextView tvBack;
  @BindView(R.id.search)
  ExtendEditText search;
  @BindView(R.id.cancel_search)
  TextView cancelSearch;
  @BindView(R.id.search_container)
  LinearLayout searchContainer;
  @BindView(R.id.tv_total_count)
  TextView tvTotalCount;
  @BindView(R.id.tv_sign_up_count)
  TextView tvSignUpCount;
  @BindView(R.id.tv_ticket_count)
  TextView tvTicketCount;
  @BindView(R.id.tv_exhibitor_count)
  TextView tvExhibitorCount;
  @BindView(R.id.rv_ticket)
  RecyclerViewForScrollView rvTicket;
  @BindView(R.id.tv_daily_statistic)
  TextView tvDailyStatistic;
  @BindView(R.id.tv_source_statistic)
  TextView tvSourceStatistic;
  @BindView(R.id.tv_country_statistic)
  TextView tvCountryStatistic;
  @BindView(R.id.tv_province_statistic)
  TextView tvProvinceStatistic;
  private EventStats mEventStats;
  /**
   * Rows are EventStats.TicketBean entries that got a name in onGetTicketListing; the adapter
   * starts with an empty list.
   */
  private BaseRecyclerViewAdapter<EventStats.TicketBean> mAdapter;
  /**
   * Sum of ordcount over all ticket beans, accumulated in onGetTicketListing and used as the
   * denominator of every row's progress bar.
   */
  private int mTotalTicketCount;
  /**
   * Built with this activity as both context and ITicketCallback, so replies arrive in the
   * onGet... methods of this class.
   */
  private TicketController mTicketController = new TicketController(this, this);
  /**
   * Holds only the ticket beans whose ticketid matched a listed ticket; beans without a match are
   * never shown.
   */
  public ArrayList<EventStats.TicketBean> ticketcounts=new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addContentView(R.layout.activity_register_statistic);
  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitle("注册");

    search.setHint("搜索");

    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the IME search action is handled; returning false for other actions leaves them to
        // the editor's default behaviour.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
          String key = textView.getEditableText().toString();
          // An empty query shows a prompt and still consumes the action, so no search screen
          // opens.
          if (TextUtils.isEmpty(key)) {
            showCustomToast("请输入搜索内容");
            return true;
          }

          Bundle args = new Bundle();
          args.putString("type", "type_search");
          args.putString("word", key);
          startActivity(PersonActivity.class, args);

          return true;
        }

        return false;
      }
    });

    // The event_stats extra is required: mEventStats.num and mEventStats.ticket are dereferenced
    // below without a null check.
    mEventStats = (EventStats) getIntent().getSerializableExtra("event_stats");
    LogUtil.d("zheng mEventStats:"+new Gson().toJson(mEventStats));
    tvSignUpCount.setText("注册人数");
    // Html.fromHtml colours only the number red; the label before it and the unit appended after
    // it stay plain.
    tvSignUpCount.append(Html.fromHtml("<font color='#ff0000'>" + mEventStats.num.register + "</font>"));
    tvSignUpCount.append("人");

    tvTicketCount.setText("注册票证");
    // Sums ordcount across all ticket beans; for example, beans with 3 and 5 orders show 8.
    int ticketTotal = 0;
    for (EventStats.TicketBean bean : mEventStats.ticket) {
      ticketTotal += bean.ordcount;
    }
    tvTicketCount.append(Html.fromHtml("<font color='#ff0000'>" + ticketTotal + "</font>"));
    tvTicketCount.append("人");

    tvExhibitorCount.setText("展商人员");
    tvExhibitorCount.append(Html.fromHtml("<font color='#ff0000'>" + mEventStats.num.worker + "</font>"));
    tvExhibitorCount.append("人");
    // Asks for the ticket list of the event held in MainTabActivity.sEvent; the answer arrives in
    // onGetTicketListing, which names and fills the rows.
    mTicketController.getTicketList(MainTabActivity.sEvent.id,-1l);
    rvTicket.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    mAdapter = new BaseRecyclerViewAdapter<EventStats.TicketBean>(this,new ArrayList<EventStats.TicketBean>()) {
      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_ticket_statistic, parent, false);
      }

      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        TextView tvStatistic = (TextView) holder.get(R.id.tv_statistic);
        EventStats.TicketBean bean = getItem(position);
        tvStatistic.setText(bean.ticketName + ": " + bean.ordcount + "人");
        int progressHeight = getResources().getDimensionPixelSize(R.dimen.plan_bar_height);
        int bg = getResources().getColor(R.color.global_bg);
        // Colours cycle through StatisticActivity.COLOR_ARRAY by position modulo its length, so
        // any number of rows maps to a valid index.
        int progressColor = getResources().getColor(StatisticActivity.COLOR_ARRAY[position % StatisticActivity.COLOR_ARRAY.length]);
        // Multiplying by 1.0f forces float division: 3 orders out of a total of 8 draws the bar at
        // 0.375. Rows exist only after onGetTicketListing has summed the total, so the total is
        // set whenever this runs.
        float progress = 1.0f * bean.ordcount / mTotalTicketCount;
        LineProgressDrawable drawable = new LineProgressDrawable(progressHeight, progressHeight, progressColor, bg, progress);
        ImageView ivProgress = (ImageView) holder.get(R.id.iv_progress);
        ivProgress.setImageDrawable(drawable);
      }
    };
    // Tapping a row opens PersonActivity with the sign-up list for that row's ticketid in the
    // current event, with tabs shown.
    mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<Object>() {
      @Override
      public void onClick(View v, View inView, Integer position, Object values) {
        EventStats.TicketBean item = mAdapter.getItem(position);
        Bundle args=new Bundle();
        args.putLong("ticketid",item.ticketid);
        args.putString("type","type_sign_up");
        args.putLong("event_id", MainTabActivity.sEvent.id);
        args.putString("title","客户列表");
        args.putBoolean("show_tab",true);
        startActivity(PersonActivity.class,args);
      }
    });
    rvTicket.setAdapter(mAdapter);
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  public void onClick(View v) {
    Bundle args = new Bundle();
    switch (v.getId()) {
      // Both count labels open the same sign-up list; they differ only in distinct, which is 1 for
      // the sign-up count and -1 for the ticket count.
      case R.id.tv_sign_up_count:
      case R.id.tv_ticket_count:
        args.putString("type", "type_sign_up");
        args.putLong("event_id", MainTabActivity.sEvent.id);
        if (v.getId() == R.id.tv_sign_up_count) {
          args.putInt("distinct", 1);
        } else {
          args.putInt("distinct", -1);
        }

        args.putInt("scope", -1);
        startActivity(PersonActivity.class, args);
        break;
      case R.id.tv_daily_statistic:
        // Each statistic label passes its own StatisticType and reuses its visible text as the
        // next screen's title.
        args.putSerializable("type", StatisticActivity.StatisticType.date);
        args.putString("title", tvDailyStatistic.getText().toString());
        startActivity(StatisticActivity.class, args);
        break;
      case R.id.tv_source_statistic:
        args.putSerializable("type", StatisticActivity.StatisticType.source);
        args.putString("title", tvSourceStatistic.getText().toString());
        startActivity(StatisticActivity.class, args);
        break;
      case R.id.tv_country_statistic:
        args.putSerializable("type", StatisticActivity.StatisticType.country);
        args.putString("title", tvCountryStatistic.getText().toString());
        startActivity(StatisticActivity.class, args);
        break;
      case R.id.tv_province_statistic:
        args.putSerializable("type", StatisticActivity.StatisticType.province);
        args.putString("title", tvProvinceStatistic.getText().toString());
        startActivity(StatisticActivity.class, args);
        break;
      case R.id.tv_exhibitor_count:
          startActivity(WorkerActivity.class);
        break;
      default:
        // Any other id goes to the base activity's click handling.
        super.onClick(v);
        break;
    }
  }


  @Override
  public void onGetTicketDetail(boolean successful, Admission.Ticket ticket, String message) {

  }

  @Override
  public void onGetTicketListing(boolean successful, ArrayList<Admission.Ticket> tickets, String message) {
    // On failure nothing changes, and the list stays empty.
    if (successful) {
     // Nested search: for each stats bean, the first listed ticket with the same id supplies
     // ticketName, and the bean is queued for display, so display order follows
     // mEventStats.ticket.
     for(EventStats.TicketBean name:mEventStats.ticket){
         for(Admission.Ticket bean:tickets){
            if(bean.id==name.ticketid){
              name.ticketName=bean.name;
              ticketcounts.add(name);
              break;
            }
         }
     }

      // The total covers every bean, including those with no matching ticket, so the bars shown
      // can add up to less than the whole.
      for (EventStats.TicketBean bean : mEventStats.ticket) {
        mTotalTicketCount += bean.ordcount;
      }

      // Clears before adding, so the adapter holds exactly the contents of ticketcounts.
      mAdapter.clear();
      mAdapter.addAll(ticketcounts);
    }
  }

  @Override
  public void onGetPromosList(boolean successful, ArrayList<Promos> promoses, String message) {

  }

  @Override
  public void onGetPromosDetail(boolean successful, Promos promos, String message, String code) {

  }

  @Override
  public void onGetModifyPromos(boolean successful, Promos promos, String message) {

  }
}
