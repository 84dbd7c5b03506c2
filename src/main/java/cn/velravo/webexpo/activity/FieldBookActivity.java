/*
 * Shows a venue-booking screen with two entry images and a vertical list of guests fetched from
 * the server. initViews sets up the top bar, sends the guest-listing request and builds the
 * adapter for rvSeller. The request's success handler later replaces the adapter's rows. Tapping a
 * row passes that attendee to SalerDetailActivity as JSON. Tapping either image opens
 * FieldBookDetailActivity with a flag that picks the exhibition or conference view. The top bar's
 * right button opens a phone-call popup.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.widget.CircleImageView;
import android.pattern.widget.PhoneCallBottomPopupWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.SalerDetailActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldBookActivity extends WebExpoActivity {
    @BindView(R.id.iv_exhibit_center)
    ImageView ivExhibitCenter;
    @BindView(R.id.iv_conference_center)
    ImageView ivConferenceCenter;
    @BindView(R.id.rv_seller)
    RecyclerViewForScrollView rvSeller;
    /**
     * Starts empty; only the success handler in getSellerList fills it, so the list stays blank
     * until a successful, non-empty reply arrives.
     */
    private BaseRecyclerViewAdapter<Attendee> mSellerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_field_book);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("场地预定");
        // The right-hand top-bar button shows a phone icon; its taps reach onRightClicked.
        mTopView.setRightBackground(R.drawable.callphone);

        Long eventid = 1440859316L;
        int type = 10;
        // Asks for up to 100 guests starting at offset 0. The reply is handled asynchronously and
        // writes into mSellerAdapter, which is assigned just below.
        getSellerList(0, 100, eventid, type);

        mSellerAdapter = new BaseRecyclerViewAdapter<Attendee>(this, new ArrayList<Attendee>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_bigshot_book, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                // Each guest card below reads the name, title, department and avatar from
                // attendance.guest.
                Attendee attendance = getItem(position);
                CircleImageView ivAvatar = holder.get(R.id.iv_avatar);
                TextView tvName = holder.get(R.id.tv_reserve_name);
                TextView tvCompany = holder.get(R.id.tv_reserve_company);
                TextView tvSubject = holder.get(R.id.tv_reserve_subject);
                TextView tvTime = holder.get(R.id.tv_reserve_time);

                // Visibility, text sizes and colour are set on every bind rather than once, so
                // every recycled row shows the same guest-card styling.
                tvTime.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.VISIBLE);
                tvName.setTextSize(15);
                tvCompany.setTextSize(13);
                tvSubject.setTextSize(13);
                tvSubject.setTextColor(Color.rgb(0x72, 0x72, 0x72));

                // Loads the avatar at its own size and passes the default avatar drawable as the
                // fallback image.
                NetworkUtils.displayPictureWithoutResize(attendance.guest.avatarurl, R.drawable.default_avatar, ivAvatar);
                tvName.setText(attendance.guest.realname);
                tvCompany.setText(attendance.guest.title);
                // The subject line shows the guest's department after a fixed prefix.
                tvSubject.setText("负责：" + attendance.guest.department);
            }
        };
        rvSeller.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSeller.setAdapter(mSellerAdapter);
        // The listener is attached to each row's root container, so a tap anywhere on the row
        // opens that guest.
        mSellerAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object values) {
                Attendee bigshot = mSellerAdapter.getItem(position);

                Bundle bundle = new Bundle();
                // The whole Attendee travels as a JSON string under "attendee", so the detail
                // screen has to parse it back with a compatible model.
                bundle.putString("attendee", new Gson().toJson(bigshot));
                startActivity(SalerDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * The two image ids map to flag 1 or 2 for the detail screen; any other view id goes to the
     * base class's click handling.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_exhibit_center:
                bundle.putInt("flag", 1);//1表示展览中心
                startActivity(FieldBookDetailActivity.class, bundle);
                break;
            case R.id.iv_conference_center:
                bundle.putInt("flag", 2);//2表示会议中心
                startActivity(FieldBookDetailActivity.class, bundle);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        // The same number is both dialled and shown in the confirmation text, which asks whether
        // to call customer service.
        final String phone = "+86(000)0000 0000";
        PhoneCallBottomPopupWindow mSelectDialog = new PhoneCallBottomPopupWindow();
        // The popup slides up from the bottom, anchored to the activity's root view.
        mSelectDialog.popUpFromBottom(FieldBookActivity.this, mRootView, phone, "是否要呼叫客服:\n" + phone + "?");
    }

    /**
     * 重要客人列表
     */
    public void getSellerList(int start, int num, long eventid, int type) {

        // Builds on the shared system parameters. A value of -1 omits that filter; for example
        // getSellerList(0, 100, -1, 10) sends start=0, num=100 and type=10, with no eventid.
        RequestParams requestParams = HttpConfig.getSystemParams();
        if (eventid != -1) {
            requestParams.put("eventid", eventid);
        }
        requestParams.put("start", start);
        requestParams.put("num", num);
        if (type != -1) {
            requestParams.put("type", type);
        }

        HttpRequest.get("/v2/event/guest/listing", requestParams, new HttpRequest.HttpResponseHandler(FieldBookActivity.this, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // 判断请求是否成功
                    boolean isSuccess = HttpConfig.isHttpResultSuccess(FieldBookActivity.this, response);
                    // On a failed result the handler returns before parsing, so the current rows
                    // stay as they are.
                    if (!isSuccess) {
                        String msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                        return;
                    }

                    // 请求成功 解析结果数据
                    JSONArray list = response.getJSONArray("list");
                    Type typetoken = new TypeToken<List<Attendee>>() {
                    }.getType();
                    // Gson maps the "list" array onto Attendee objects through the generic type
                    // token, because a plain class literal cannot express List<Attendee>.
                    ArrayList<Attendee> bigShots = new Gson().fromJson(list.toString(), typetoken);
                    JSONObject pagination = response.getJSONObject("pagination");
                    Pagination page = new Gson().fromJson(pagination.toString(), Pagination.class);
                    // An empty batch keeps the old rows. A non-empty batch clears the adapter
                    // first and then adds the new entries, so rows are replaced, not appended.
                    if (bigShots.size() > 0) {
                        mSellerAdapter.clear();
                        mSellerAdapter.addAllWithoutDuplicate(bigShots);
                    }
                } catch (JSONException e) {
                    // A missing "list" or "pagination" field, or a missing message on failure,
                    // ends parsing here. Clearing happens only after all parsing, so the previous
                    // rows stay intact.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errcode, JSONObject errmsg) {
                // Failures get only the base handler's treatment; the list is not changed.
                super.onFailure(errcode, errmsg);
            }
        });
    }
}
