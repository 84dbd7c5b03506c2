/*
 * Shows a paged list of contact profiles added over a period, either for the current user or as
 * one given user's customers. initViews reads the duration, uid and a JSON-encoded Person from the
 * launching intent, builds the row adapter, and opens PersonDetailStatisticsActivity when a row is
 * tapped. The base list activity calls getList, which picks one of two PersonController requests
 * depending on whether a uid was passed. The controller answers through onGetPersonList, which
 * advances the mStart page cursor, appends rows and sets either the title or the header count.
 * getPersonList is a direct HTTP variant that feeds the same cursor, adapter and title.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonStatisticsActivity extends WebExpoListActivity implements IPersonCallback {
    private PersonController mPersonController;

    /**
     * Period key taken from the intent. The titles know "today", "week" and "month", and in
     * customer mode an empty value switches to the header-count text.
     */
    private String duration = "";
    /**
     * Contact whose customers are listed. Its name labels the header count only in customer mode
     * with no duration.
     */
    private Person mPerson;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.tv_title_count)
    TextView tvTitleCount;
    /**
     * -1 means no uid extra was given, so the current user's statistics are listed; any other
     * value lists that user's customers.
     */
    private long uid = -1;

    /**
     * The controller is built with this activity as both its context and its callback, so results
     * come back through the IPersonCallback methods below.
     */
    public PersonStatisticsActivity() {
        mPersonController = new PersonController(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_person_statistics);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //获取传过来的日期
        final String duration = getIntent().getStringExtra("duration");
        this.duration = duration;
        // A missing extra leaves the -1 default, which keeps the activity in current-user mode.
        uid = getIntent().getLongExtra("uid", -1);
        // Parsed from the same "key_contact" extra that the row click below writes for the detail
        // screen.
        mPerson = new Gson().fromJson(getIntent().getStringExtra("key_contact"), Person.class);
        // Customer mode gets a fixed list title, and the count header is shown here; it may be
        // hidden again in onGetPersonList.
        if (uid != -1) {
            setTitle("客户列表");
            llCount.setVisibility(View.VISIBLE);
        }
        // Starts empty; pages are appended by onGetPersonList or getPersonList.
        mAdapter = new BaseRecyclerViewAdapter<Profile>(this, new ArrayList<Profile>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                final Profile profile = getItem(position);

                ImageView ivHead = holder.get(R.id.avatar);
                TextView name = holder.get(R.id.name);
                TextView tvCreateTime = holder.get(R.id.tv_create_time);
                TextView tvCompanyTitle = holder.get(R.id.tv_company_title);
                TextView tvSource = holder.get(R.id.tv_source);
                TextView tvEventName = holder.get(R.id.tv_from_event);

                //头像
                ImageLoader.getInstance().displayImage(profile.avatarurl, ivHead, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                //姓名
                if (!TextUtils.isEmpty(profile.realname)) {
                    name.setText(profile.realname);
                } else {
                    name.setText(profile.fullname);
                }
                //公司信息
                tvCompanyTitle.setText(profile.company + "  " + profile.title);
                // ctime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
                // so 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
                tvCreateTime.setText("创建时间：" + Utility.getDateTimeByMillisecond(profile.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                // The source label is hidden for profiles with no app, so a recycled row does not
                // keep an older row's text.
                if (profile.app != null) {
                    tvSource.setText(profile.app.name);
                    tvSource.setVisibility(View.VISIBLE);
                } else {
                    tvSource.setVisibility(View.GONE);
                }
                // The event object is turned back into JSON through toString and parsed as
                // EventItem just to read its fullname.
                if (profile.event != null) {
                    tvEventName.setText("来自：" + new Gson().fromJson(profile.event.toString(), EventItem.class).fullname);
                    tvEventName.setVisibility(View.VISIBLE);
                } else {
                    tvEventName.setVisibility(View.GONE);
                }
                // Runs after the event branch, so an article title wins over an event name. It
                // also makes the label visible again when the event branch had hidden it.
                if (profile.article != null) {
                    tvEventName.setText("来自：" + new Gson().fromJson(profile.article.toString(), NewsItem.class).title);
                    tvEventName.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }
        };

        // Passes the whole tapped profile as JSON under "key_contact".
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<Profile>() {
            @Override
            public void onClick(View v, View inView, Integer position, Profile values) {
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(values));
                startActivity(PersonDetailStatisticsActivity.class, bundle);
            }
        });
    }


    @Override
    protected void getList() {
        // Both requests send the current mStart cursor; the customer request also sends the uid.
        if (uid == -1) {
            mPersonController.getPersonStatisticsList(mStart, duration);
        } else {
            mPersonController.getCustomerStatisticsList(mStart, uid, duration);
        }
    }

    /**
     * Sends the duration, the uid (-1 in current-user mode), the mStart cursor and the page size.
     */
    public void getPersonList(int start) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("duration", duration);
        params.put("uid", uid);
        params.put("start", mStart);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);

        HttpRequest.get("/v1/user/person/listing", params, new HttpRequest.HttpResponseHandler(PersonStatisticsActivity.this, false) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Ends the loading state before the result is checked, so it also ends on an error
                // response.
                onLoadfinished();

                try {
                    //检查请求是否成功
                    if (!HttpConfig.isHttpResultSuccess(PersonStatisticsActivity.this, jsonObject)) {
                        jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                        return;
                    }

                    ArrayList<Person> list = new Gson().fromJson(jsonObject.getJSONArray("list").toString(), new TypeToken<List<Person>>() {
                    }.getType());
                    Pagination pagination = new Gson().fromJson(jsonObject.getJSONObject("pagination").toString(), Pagination.class);

                    // pagination.next becomes the cursor for the next page. A value of -1 marks
                    // the last page and stops further loading.
                    mStart = pagination.next;
                    if (mStart == -1) {
                        isHasLoadedAll = true;
                    }

                    mAdapter.addAllWithoutDuplicate(list);
                    // The empty-state message appears only when nothing at all has been loaded, so
                    // an empty later page keeps earlier rows.
                    if (mAdapter.getItemCount() == 0) {
                        showLoadFaiedUI("暂无相关数据");
                    } else {
                        hideLoadFailedUI();
                    }
                    // Durations other than the three keys leave the title unchanged.
                    if (duration.equals("today")) {
                        setTitle("今日新增用户(" + pagination.total + "人)");
                    } else if (duration.equals("week")) {
                        setTitle("本周新增用户(" + pagination.total + "人)");
                    } else if (duration.equals("month")) {
                        setTitle("本月新增用户(" + pagination.total + "人)");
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

    @Override
    public void onGetPersonList(boolean isSuccess, ArrayList<Profile> list, Pagination pagination, String message) {
        // The loading state ends on both success and failure; on failure nothing else changes.
        onLoadfinished();
        if (isSuccess) {
            mStart = pagination.next;
            if (mStart == -1) {
                isHasLoadedAll = true;
            }

            // Skips duplicate profiles when a page repeats rows.
            mAdapter.addAllWithoutDuplicate(list);
            if (mAdapter.getItemCount() == 0) {
                showLoadFaiedUI("暂无相关数据");
            } else {
                hideLoadFailedUI();
            }
            // In current-user mode the total goes into the title.
            if (uid == -1) {
                if (duration.equals("today")) {
                    setTitle("今日新增(" + pagination.total + "人)");
                } else if (duration.equals("week")) {
                    setTitle("本周新增(" + pagination.total + "人)");
                } else if (duration.equals("month")) {
                    setTitle("本月新增(" + pagination.total + "人)");
                }
            } else {
                // In customer mode with a period, the header is hidden and the total goes into the
                // title instead of "客户列表".
                if (!TextUtils.isEmpty(duration)) {
                    llCount.setVisibility(View.GONE);
                    if (duration.equals("today")) {
                        setTitle("今日新增(" + pagination.total + "人)");
                    } else if (duration.equals("week")) {
                        setTitle("本周新增(" + pagination.total + "人)");
                    } else if (duration.equals("month")) {
                        setTitle("本月新增(" + pagination.total + "人)");
                    }
                } else {
                    // With no period, the title stays "客户列表" and the header reads, for example,
                    // "…的客户（12人）" when pagination.total is 12.
                    if (!TextUtils.isEmpty(mPerson.realname)) {
                        tvTitleCount.setText(mPerson.realname + "的客户（" + pagination.total + "人）");
                    } else {
                        tvTitleCount.setText(mPerson.fullname + "得客户（" + pagination.total + "人）");
                    }
                }
            }
        }
    }

    /**
     * These callbacks are required by IPersonCallback, but this screen makes no such requests and
     * ignores them.
     */
    @Override
    public void onSearchPerson(boolean isSuccess, ArrayList<Profile> persons, Pagination pagination, String message) {

    }

    @Override
    public void onSetPerson(boolean isSuccess, Person person, String message) {

    }

    @Override
    public void onGetPersonDetail(boolean isSuccess, Person person, String message) {

    }

    @Override
    public void onGetPersonProfile(boolean isSuccess, Profile person, String message) {

    }

    @Override
    public void onFeedback(boolean isSuccess, String message) {

    }
}
