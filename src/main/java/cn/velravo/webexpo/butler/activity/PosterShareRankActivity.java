/*
 * Shows a ranking of how each person's poster shares did for the current event: read count,
 * forward count and registrations that came from shares. The list base class calls getList, which
 * fetches the posters through EventService, pulls the nested "count" → "list" array into
 * PosterShare objects, passes them to onGetListResult, then sums readnum to fill the summary line.
 * Typing in the search box, or pressing the search key, filters rows in memory by name or company
 * against mOriginList. Cancelling clears the text and reloads. Tapping a row opens the person's
 * detail page, and tapping the registration count opens a person list for that poster. Both fall
 * back to MainTabActivity.sEvent.id when the poster's eventid is 0.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.PostShareResult;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.service.EventService;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PosterShareRankActivity extends WebExpoListActivity implements IEventCallback {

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
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;

    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.fragment_base_list_container)
    LinearLayout fragmentBaseListContainer;

    /**
     * Built when the activity object is constructed, from the shared retrofit instance, so
     * WebExpoApplication.retrofit must already be set up by then.
     */
    private EventService mEventService = WebExpoApplication.retrofit.create(EventService.class);

    /**
     * Set to true by startSearch and to false by cancelSearch. Nothing in this class reads it
     * back.
     */
    public boolean mIsInSearchMode;
    /**
     * Starts as "", and String.contains("") is always true, so filtering with an empty keyword
     * keeps every row that has a person.
     */
    private String mKeywords = "";
    /**
     * The row last tapped through root_container. onGetEventDetail reads it to build the QR code
     * screen, so it needs a row click to have happened first.
     */
    private PosterShare posterShare;
    // full list kept while filtering in search mode
    private List<PosterShare> mOriginList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("海报分享情况排名");
        searchContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.in_search_container).setVisibility(View.VISIBLE);
        search.setHint("搜索客户姓名");
        // The keyboard search action only consumes the event when there is text. An empty field
        // shows a toast and returns false, so the action is not consumed.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断动作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 得到输入的字
                    mKeywords = v.getText().toString();
                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }
                    startSearch();
                    Utility.hideSoftInput(PosterShareRankActivity.this);
                    return true;
                }
                return false;
            }
        });
        // Filters on every edit, not just on submit. This also fires when cancelSearch calls
        // setText(""), which runs startSearch with an empty keyword.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 得到输入的字
                mKeywords = s.toString();
                startSearch();
            }
        });
        // The row binder and the view inflater. Each row shows person fields plus the three
        // counters from the PosterShare itself.
        mAdapter = new BaseRecyclerViewAdapter<PosterShare>(this, new ArrayList<PosterShare>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                final PosterShare bean = getItem(position);
                TextView name = (TextView) holder.get(R.id.name);
                ImageView avatar = (ImageView) holder.get(R.id.avatar);
                TextView tvSource = (TextView) holder.get(R.id.tv_source);
                TextView tvCompanyTitle = (TextView) holder.get(R.id.tv_company_title);
                TextView tvReadCount = (TextView) holder.get(R.id.tv_read_count);
                TextView forwardCount = (TextView) holder.get(R.id.tv_forward_count);
                TextView shareCount = (TextView) holder.get(R.id.tv_share_count);
                if (bean.person != null) {
                    name.setText(bean.person.realname);
                    // The source label comes from PersonAdapter.getSourceType, keyed on the
                    // person's app.type; a person without an app gets no label.
                    tvSource.setText(bean.person.app != null ? PersonAdapter.getSourceType(bean.person.app.type) : "");
                    tvCompanyTitle.setText(bean.person.company + " " + bean.person.title);
                    ImageLoader.getInstance().displayImage(
                            bean.person.avatarurl, avatar, ImageLoadOptions.getOptions(R.drawable.default_img));
                    holder.setVisibility(true);
                } else {
                    // Rows without a person are hidden through the holder, but the three counters
                    // below are still written for them.
                    holder.setVisibility(false);
                }
                tvReadCount.setText("阅读数: " + bean.readnum);
                forwardCount.setText("转发数: " + bean.sharenum);
                shareCount.setText("分享注册数: " + bean.ordernum);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_poster_share, parent, false);
            }
        };
        // The row click serializes the tapped person to JSON under "key_contact" for
        // PersonDetailActivity, with the poster and organization-import options turned off.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object data) {
                posterShare = (PosterShare) data;
                // 跳转联系人资料页面
                long eid = posterShare.eventid;
                // An eventid of 0 means the poster carries no event, so the event currently
                // selected in MainTabActivity is used instead.
                if (eid == 0) {
                    eid = MainTabActivity.sEvent.id;
                }

                Bundle bundle = new Bundle();
                bundle.putLong("event_id", eid);
                bundle.putString("key_contact", new Gson().toJson(posterShare.person));
                bundle.putBoolean("show_poster", false);
                bundle.putBoolean("import_organization", false);
                startActivity(PersonDetailActivity.class, bundle);


            }
        });

        // The registration count click opens PersonActivity in "type_ticket" mode, passing the
        // poster's type, uid, status and the person's rcmdcode, with scope fixed to 0. It reads
        // poster.person directly to get the rcmdcode.
        mAdapter.setOnInViewClickListener(R.id.tv_share_count, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object data) {
                final PosterShare poster = (PosterShare) data;
                LogUtil.d("devx poster:" + new Gson().toJson(poster));

                // 跳联系人列表页面
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_ticket");
                if (poster.eventid != 0) {
                    bundle.putLong("event_id", poster.eventid);
                } else {
                    bundle.putLong("event_id", MainTabActivity.sEvent.id);
                }
                bundle.putInt("poster_type", poster.type);
                bundle.putLong("uid", poster.uid);
                bundle.putInt("status", poster.status);
                bundle.putInt("scope", 0);
                bundle.putString("rcmdcode", poster.person.rcmdcode);
                startActivity(PersonActivity.class, bundle);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the cancel-search view is handled here. Every other click goes to the base class.
        switch (v.getId()) {
            case R.id.cancel_search:
                cancelSearch();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Runs in this order: the flag is cleared, then setText("") fires the text watcher. That
     * re-enters startSearch with an empty keyword, which sets the flag true again and refills the
     * rows from mOriginList. After that, onRefresh reloads the list.
     */
    private void cancelSearch() {
        mIsInSearchMode = false;
        search.setText("");
        onRefresh();
        Utility.hideSoftInput(this);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
    }

    /**
     * Does a case-sensitive substring match on realname, then on company. For example, the keyword
     * "王" keeps a bean whose realname is "王五" or whose company is "王氏公司".
     */
    private void startSearch() {
        // 进入搜索模式
        mIsInSearchMode = true;
        // The cancel button is only shown while the box has text. Hiding it is left to
        // cancelSearch.
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }
        mAdapter.getList();
        List<PosterShare> searchResult = new ArrayList<>();
        // mOriginList is taken from the adapter on the first search only. Every later search
        // filters that same captured value, not whatever the adapter holds at that time.
        if (mOriginList == null)
            mOriginList = mAdapter.getList();
        for (PosterShare bean : mOriginList) {
            // Beans without a person are always dropped from search results, even when the keyword
            // is empty.
            if (bean.person == null)
                continue;
            if (bean.person.realname != null) {
                if (bean.person.realname.contains(mKeywords)) {
                    searchResult.add(bean);
                }
            }
            if (bean.person.company != null) {
                if (bean.person.company.contains(mKeywords)) {
                    searchResult.add(bean);
                }
            }
        }
        // The adapter contents are replaced by the matches, so the visible list is the filter
        // result until the next search or refresh.
        mAdapter.clear();
        mAdapter.addAllWithoutDuplicate(searchResult);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * Loads the WeChat poster statistics for the signed-in profile and the current event through
     * StatisticsService. On success it replaces all rows and shows "暂无数据" when nothing came back.
     * Both the success and failure paths set isHasLoadedAll, so no further pages are requested.
     */
    private void getWechatPoster() {
        WebExpoApplication.retrofit.create(StatisticsService.class).getWechatPoster(
                NetworkConfig.getQueryMap(),
                MainTabActivity.sProfile.id,
                MainTabActivity.sEvent.id
        ).enqueue(new retrofit2.Callback<PostShareResult>() {
            @Override
            public void onResponse(Call<PostShareResult> call, Response<PostShareResult> response) {
                onLoadfinished();
                isHasLoadedAll = true;
                LogUtil.d("PosterShare:" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // 获取数据成功

                    mAdapter.clear();
                    mAdapter.addAllWithoutDuplicate(response.body().list);
                }
                if (mAdapter.getItemCount() == 0) {
                    tvNoContent.setVisibility(View.VISIBLE);
                    tvNoContent.setText("暂无数据");
                } else {
                    tvNoContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PostShareResult> call, Throwable t) {
                LogUtil.d("PosterShare t:" + t.getMessage());
                onLoadfinished();
                isHasLoadedAll = true;
            }
        });
    }


    /**
     * Always asks for page 1 of the current event's posters. The raw JsonElement is parsed by hand
     * because the list sits inside a "count" object.
     */
    @Override
    protected void getList() {
        mEventService.getEventPosters(
                NetworkConfig.getQueryMap(),
                1,
                MainTabActivity.sEvent.id
        ).enqueue(new retrofit2.Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                JsonElement jsonElement = response.body();
                // A missing body, such as from a non-2xx response, is reported to the base class
                // as a null result.
                if (jsonElement == null) {
                    onGetListResult(null);
                    return;
                }
                String jsonStr = jsonElement.toString();
                LogUtil.d("devxs JsonElement:" + jsonElement.toString());
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // getJSONObject and getJSONArray throw when "count" or "list" is missing. The
                    // catch below only logs, so in that case onGetListResult is never called and
                    // the summary line stays unchanged.
                    JSONObject count = jsonObject.getJSONObject("count");
                    JSONArray posters = count.getJSONArray("list");
                    ListResult<PosterShare> listResult = new ListResult<PosterShare>();
                    listResult.list = new Gson().fromJson(posters.toString(), new TypeToken<List<PosterShare>>() {
                            }.getType()
                    );
                    LogUtil.d("devxs list:" + new Gson().toJson(listResult.list));
                    onGetListResult(listResult);

                    // The read total is summed over what the adapter holds after onGetListResult,
                    // while the share count uses the size of the parsed list. For example, three
                    // posters with readnum 3, 5 and 0 give "共有3人分享，总计阅读8次。".
                    int readCount = 0;

                    for (Object item : mAdapter.getList()) {
                        readCount += ((PosterShare) item).readnum;
                    }
                    tvTotalCount.setText("共有");
                    // The font tag makes Html.fromHtml return a red span for the number, which is
                    // appended between the plain text parts.
                    Spanned sharerCountText = Html.fromHtml("<font color='#ff0000'>" + listResult.list.size() + "</font>");
                    tvTotalCount.append(sharerCountText);
                    tvTotalCount.append("人分享，总计阅读");
                    Spanned readCountText = Html.fromHtml("<font color='#ff0000'>" + readCount + "</font>");
                    tvTotalCount.append(readCountText);
                    tvTotalCount.append("次。");
                    tvTotalCount.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    LogUtil.d("devxs e:" + e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }

    @Override
    public void onPublishEvent(boolean success, String message) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean success, EventItem result, String message) {

    }

    @Override
    public void onGetEventList(boolean success, EventBean result, String message) {

    }

    @Override
    public void onGetUserEventList(boolean success, ArrayList<EventItem> result, String message) {

    }

    /**
     * Opens the admission QR screen for the last tapped poster. The person's qr field goes in as a
     * string, and the event and poster go in as JSON. The person extras are skipped when the
     * poster has no person.
     */
    @Override
    public void onGetEventDetail(boolean success, EventItem result, String message) {
        if (success) {
            Bundle bundle = new Bundle();
            if (posterShare.person != null) {
                bundle.putString("qrcode", String.valueOf(posterShare.person.qr));
                bundle.putSerializable("key_contact", posterShare.person);
            }
            bundle.putString("title", "二维码");
            bundle.putString("summary", "入场凭证, 换取胸卡");
            bundle.putString("event", new Gson().toJson(result));
            bundle.putString("poster", new Gson().toJson(posterShare));
            startActivity(AdmissionQRCodeActivity.class, bundle);
        }
    }

    @Override
    public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> result, String message) {

    }

    @Override
    public void onGetEventFileList(boolean success, ArrayList<EventFile> result, String message) {

    }

    @Override
    public void onParticipantEvent(boolean success, String message) {

    }

    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean result, String message) {

    }
}
