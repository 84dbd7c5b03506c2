/*
 * Shows a person's event attendance history as a list. initViews parses the Person from the
 * "key_contact" extra and sets up a RecyclerView with an adapter that fills one row per
 * AdmissionHistory. initEvents then calls getAdmissionHistory, and its success callback parses the
 * response's "list" array and hands the entries to the adapter. The adapter must exist before that
 * request so the callback has somewhere to put rows. Only one page is requested here.
 */
package cn.velravo.webexpo.butler.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.PixelUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.AdmissionHistory;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendExperienceActivity extends WebExpoActivity {

    @BindView(R.id.rv_event_history_list)
    public RecyclerView rvEventHistoryList;

    /**
     * Created in initViews with an empty list and filled only by the getAdmissionHistory callback.
     */
    private BaseRecyclerViewAdapter<AdmissionHistory> mEventAdapter;
    /**
     * Contact whose history is shown; initEvents sends its id as the uid.
     */
    private Person mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_attend_experience);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("参会经历");

        // A missing extra leaves mPerson null, and initEvents then throws when it reads
        // mPerson.id.
        mPerson = new Gson().fromJson(getIntent().getStringExtra("key_contact"), Person.class);

        (mEventAdapter = new BaseRecyclerViewAdapter<AdmissionHistory>(this, new ArrayList<AdmissionHistory>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                AdmissionHistory info = getItem(position);
                ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avater);
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvStatus = (TextView) holder.get(R.id.tv_status);
                TextView tvEvent = (TextView) holder.get(R.id.tv_abbrname);
                ImageView ivPicture = (ImageView) holder.get(R.id.iv_picture);
                TextView tvAddress = (TextView) holder.get(R.id.tv_address);
                TextView tvTime = (TextView) holder.get(R.id.tv_time);

                // The avatar is drawn at 50dp converted to pixels, using the gender value as well
                // as the URL; the fields read here need info.admission to be non-null.
                NetworkUtils.displayAvatar(info.admission.avatarurl, info.admission.gender, ivAvatar, PixelUtil.dp2px(50));
                // realname wins; fullname is the fallback when realname is null or empty.
                if (!TextUtils.isEmpty(info.admission.realname)) {
                    tvName.setText(info.admission.realname);
                } else {
                    tvName.setText(info.admission.fullname);
                }
                // chkin 0 gives a red "未签到" badge; any other value, even a negative one, gives the
                // green "已签到" badge. Both branches make the badge visible.
                if (info.admission.chkin == 0) {
                    tvStatus.setText("未签到");
                    tvStatus.setBackgroundColor(Color.rgb(255, 0, 0));
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setText("已签到");
                    tvStatus.setBackgroundColor(Color.rgb(116, 182, 49));
                    tvStatus.setVisibility(View.VISIBLE);
                }

                ImageLoader.getInstance().displayImage(info.logourl, ivPicture, ImageLoadOptions.getOptions());
                tvEvent.setText(info.fullname);
                tvAddress.setText(info.address);
                tvTime.setText(Utils.getDateString(info.opentime, info.closetime));
            }

            @Override
            public View createView(ViewGroup viewGroup, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_attend_experience, viewGroup, false);
            }
        }).setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View v1, Integer position, Object values) {
                AdmissionHistory history = (AdmissionHistory) values;
            }
        });
        // The list starts empty and shows rows once the request below returns.
        rvEventHistoryList.setLayoutManager(new LinearLayoutManager(this));
        rvEventHistoryList.setAdapter(mEventAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Requests from offset 0 for this contact's id.
        getAdmissionHistory(0, -1, mPerson.id);
    }

    public void getAdmissionHistory(int start, int num, long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        // A uid of -1 leaves out the uid parameter; any other value, for example 7, is sent as
        // uid=7.
        if (uid != -1) {
            params.put("uid", uid);
        }
        params.put("start", start);
        // The page size sent is NetworkConfig.COUNT_PER_PAGE whatever num is passed, so the -1
        // from initEvents is never sent.
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        HttpRequest.get("/v1/admission/history", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // A non-success result reads the message field and returns with the list
                    // unchanged; if that field is absent, the JSONException is caught below.
                    if (!HttpConfig.isHttpResultSuccess(AttendExperienceActivity.this, response)) {
                        response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                        return;
                    }

                    // The response must hold a "list" array; without it getJSONArray throws, and
                    // the catch prints the trace and leaves the list as it was.
                    List<AdmissionHistory> histories = new Gson().fromJson(response.getJSONArray("list").toString(),
                            new TypeToken<List<AdmissionHistory>>() {
                            }.getType());

                    // Empty pages change nothing; non-empty ones go to the adapter's
                    // addAllWithoutDuplicate.
                    if (histories.size() > 0) {
                        mEventAdapter.addAllWithoutDuplicate(histories);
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
