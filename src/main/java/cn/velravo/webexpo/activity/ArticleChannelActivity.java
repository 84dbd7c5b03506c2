/*
 * Shows the article channels fetched from the server as a list with a check mark on the selected
 * row. initViews starts the request and builds the adapter. The success handler turns the returned
 * JSON object of channel name to id pairs into one single-entry map per channel and adds them to
 * the adapter, and bindView reads the name back from each map. The selection index starts at -1,
 * so no row shows the mark until it changes.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.HttpRequest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleChannelActivity extends WebExpoActivity implements INewsCallback{
    private BaseListAdapter<Map<String, Integer>> mAdapter;
    private NewsController mNewsController = new NewsController(this,this);
    /**
     * -1 is below every row position, so it means no channel is selected.
     */
    private int mSelectedChannelPosition = -1;
    /**
     * Collects the per-channel maps built from the response before they are handed to the adapter
     * in one call.
     */
    private List<Map<String,Integer>> mData = new ArrayList<>();

    private ArrayList<String> channelKey = new ArrayList<>();
    private ArrayList<Integer> channelValue = new ArrayList<>();

    @BindView(R.id.lv_news_channel)
    ListView lvNewsChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_article_channel);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getNewsChannels();
        mAdapter = new BaseListAdapter<Map<String, Integer>>(this, new ArrayList<Map<String, Integer>>()) {

            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // A row is inflated only when no recycled view is offered; otherwise the recycled
                // row is refilled.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_article_channel, parent, false);
                }

                TextView tvChannelName = (TextView) ViewHolder.get(convertView, R.id.tv_channel_name);
                ImageView ivSelected = (ImageView) ViewHolder.get(convertView, R.id.iv_selected);

                // each item is a single-entry map of channel name to channel id
                Map<String, Integer> item = (Map<String, Integer>) getItem(position);
                // Both branches are needed because a recycled row may still show the mark from the
                // position it held before.
                if (position == mSelectedChannelPosition ) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }

                // The only key of the item's map is the channel name; for example the item
                // {Tech=3} shows Tech.
                tvChannelName.setText(item.keySet().iterator().next().toString());

                return convertView;
            }
        };
        mAdapter.setOnInViewClickListener(R.id.fl_root_container,
                new BaseListAdapter.OnInternalClickListener() {
                    @Override
                    public void onClick(View v, View ParentV,
                                        final Integer position, Object Value) {
                    }
                });

        lvNewsChannel.setAdapter(mAdapter);

    }

    public void getNewsChannels(){
        // Fetches /v1/article/channels with HttpConfig's system parameters; the result arrives in
        // onSuccess or onFailure.
        HttpRequest.get("/v1/article/channels", HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // Only a response HttpConfig accepts as successful is parsed; any other only
                    // has its message read.
                    if (HttpConfig.isHttpResultSuccess(ArticleChannelActivity.this, response)) {
                        // The list field holds a JSON object whose keys are channel names and
                        // whose values are channel ids.
                        String channels=response.getString("list");
                        // fastjson's parse returns its JSONObject for an object, which is a Map,
                        // so the cast holds when list is a JSON object.
                        Map<String,Integer> data=(Map<String,Integer>) JSON.parse(channels);
                        for(Map.Entry<String, Integer> entry:data.entrySet()){
                            String mapKey = entry.getKey();
                            Integer mapValue = entry.getValue();
                            // Each entry becomes its own one-entry map so the adapter gets one
                            // item per channel; {"A":1,"B":2} yields the two items {A=1} and
                            // {B=2}.
                            Map<String,Integer> map=new HashMap<>();
                            map.put(entry.getKey(),entry.getValue());
                            mData.add(map);
                        }
                        // Adds every map in mData to the adapter in a single call.
                        mAdapter.addAll(mData);
                    } else {
                        String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // A missing list or message field ends up here with only a stack trace,
                    // leaving the adapter as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errResponse) {
                super.onFailure(statusCode, errResponse);
            }
        });
    }

    @Override
    public void onGetNewsList(boolean isSuccess, NewsBean entity, int channel, String message) {

    }

    @Override
    public void onGetNewsDetail(boolean isSuccess, NewsItem entity, String message) {

    }
}
