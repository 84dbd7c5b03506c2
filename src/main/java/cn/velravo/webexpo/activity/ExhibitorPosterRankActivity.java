/*
 * Shows how often each exhibitor's posters were read, forwarded and ordered for the current event.
 * getList asks getEventPosters for the event in MainTabActivity.sEvent. Its success handler
 * replaces the adapter contents with the parsed PosterShare list and writes a summary line into
 * tvTotalCount. Each row shows the company logo and name plus the three counts, and tapping a row
 * opens PosterReadRankActivity for that company and event. initViews must build mAdapter before
 * any response arrives, since the handler fills it.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.activity.PosterReadRankActivity;
import cn.velravo.webexpo.model.PosterShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorPosterRankActivity extends WebExpoListActivity {
    /**
     * Summary line above the list, filled and made visible only after a successful load.
     */
    @BindView(R.id.tv_total_count)
    public TextView tvTotalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_exhibitor_poster_rank);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("展商海报阅读情况");

        // The adapter starts empty and is filled only by the response handler in getEventPosters.
        mAdapter = new BaseRecyclerViewAdapter<PosterShare>(this, new ArrayList<PosterShare>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                PosterShare posterShare = getItem(position);

                TextView name = (TextView) holder.get(R.id.name);
                ImageView avatar = (ImageView) holder.get(R.id.avatar);
                TextView source = (TextView) holder.get(R.id.tv_source);
                TextView companyTitle = (TextView) holder.get(R.id.tv_company_title);
                TextView readnum = (TextView) holder.get(R.id.tv_read_count);
                TextView sharenum = (TextView) holder.get(R.id.tv_forward_count);
                TextView ordernum = (TextView) holder.get(R.id.tv_share_count);

                // The shared row layout has a source label that this screen never uses.
                source.setVisibility(View.GONE);

                // A share without a company hides its whole row through the holder, but its counts
                // are still written into the hidden views.
                if (posterShare.company != null) {
                    ImageLoader.getInstance().displayImage(posterShare.company.logourl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_icon));
                    name.setText(posterShare.company.fullname);
                    holder.setVisibility(true);
                } else {
                    holder.setVisibility(false);
                }
                readnum.setText("阅读数: " + posterShare.readnum);
                sharenum.setText("转发数: " + posterShare.sharenum);
                ordernum.setText("订单数: " + posterShare.ordernum);
            }

            @Override
            public View createView(ViewGroup viewGroup, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_poster_share, viewGroup, false);
            }
        };

        // A click anywhere on a row's root container arrives here with that row's PosterShare as
        // values.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, final View v2, Integer position, Object values) {
                final PosterShare posterShare = (PosterShare) values;

                // Fall back to the current event when the share has no event of its own
                long eventid = posterShare.eventid;
                // Example: a share with eventid 0, while the current event has id 57, opens the
                // ranking for event 57; a nonzero eventid is passed through unchanged.
                if (eventid == 0) {
                    eventid = MainTabActivity.sEvent.id;
                }

                final Bundle bundle = new Bundle();
                bundle.putInt("kind", 2);
                bundle.putLong("objid", posterShare.company.id);
                bundle.putLong("eventid", eventid);
                ExhibitorPosterRankActivity.this.startActivity(PosterReadRankActivity.class, bundle);
            }
        });
    }

    @Override
    protected void getList() {
        // Only start is sent besides eventid; the -1 arguments leave type, objid and scopes out of
        // the request.
        getEventPosters(MainTabActivity.sEvent.id, 0, -1, -1L, -1);
    }

    /**
     * An argument equal to -1 is left out of the query, so callers pass -1 for filters they don't
     * need; eventid is always sent. Results arrive asynchronously in the handler below.
     */
    public void getEventPosters(long eventid, int start, int type, long objid, int scopes) {
        final RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventid);
        if (start != -1)
            params.put("start", start);
        if (type != -1)
            params.put("type", type);
        if (objid != -1)
            params.put("objid", objid);
        if (scopes != -1)
            params.put("scopes", scopes);

        HttpRequest.get("/v1/poster/company", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // The loading state ends before the result is checked, so it is cleared whether or
                // not the server reports success.
                onLoadfinished();
                try {
                    if (NetworkConfig.isHttpResultSuccess(ExhibitorPosterRankActivity.this, response)) {
                        Gson gson = new Gson();
                        List<PosterShare> posterShareList = gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<PosterShare>>() {
                        }.getType());
                        LogUtil.d("demo posters:" + response.getJSONArray("list").toString());

                        // One request returns the whole list, so the adapter contents are replaced
                        // rather than appended, and the list is flagged as fully loaded.
                        isHasLoadedAll = true;
                        mAdapter.clear();
                        mAdapter.addAll(posterShareList);

                        // An empty list shows the no-data message instead of a blank screen.
                        if (mAdapter.getItemCount() == 0) {
                            showLoadFaiedUI("暂无相关数据");
                        } else {
                            hideLoadFailedUI();
                        }

                        // The sum runs over the adapter's list, which after the clear and addAll
                        // above holds exactly posterShareList. Example: three shares read 5, 10
                        // and 0 times give "共有3家展商分享，总计阅读15次。", with 3 and 15 shown in red through
                        // the font tags.
                        int totalreadnum = 0;
                        for (Object item : mAdapter.getList()) {
                            totalreadnum += ((PosterShare) item).readnum;
                        }
                        // setText resets the text first, so repeated loads don't stack summaries;
                        // the appends then add the plain and red spans in order.
                        tvTotalCount.setText("共有");
                        tvTotalCount.append(Html.fromHtml("<font color='#ff0000'>" + posterShareList.size() + "</font>"));
                        tvTotalCount.append("家展商分享，总计阅读");
                        tvTotalCount.append(Html.fromHtml("<font color='#ff0000'>" + totalreadnum + "</font>"));
                        tvTotalCount.append("次。");
                        tvTotalCount.setVisibility(View.VISIBLE);
                    } else {
                        response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // A missing or malformed list field is only logged; the adapter and the
                    // summary keep their previous contents.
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
