/*
 * Shows a swipeable list of partner users fetched from the server, and lets the user add a partner
 * picked on another screen or remove one from a row's swipe menu. initEvents loads the list with
 * getPartnerList(1, 10). A successful load replaces mDatas and setData builds a fresh adapter over
 * it. Adding returns a chosen user through onActivityResult, which calls setPartner with role 10;
 * removing calls setPartner with role 0. Both then re-fetch the whole list instead of editing
 * mDatas locally. The click listeners index mDatas by position, so it must hold the same rows the
 * adapter shows.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.WechatUserActivity;
import cn.velravo.webexpo.butler.model.WXUser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerCenterActivity extends WebExpoActivity {

    @BindView(R.id.mSwipeListView)
    SwipeListView mListView;

    /**
     * Replaced as a whole on each successful load and handed to a new adapter in setData; the item
     * and menu listeners read from this reference by position.
     */
    private ArrayList<WXUser> mDatas;
    private SwipeAdapter<WXUser> mAdapter;
    /**
     * Records the row whose swipe menu item was last tapped.
     */
    private int mCurrenPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_partner_center);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("伙伴中心");
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Uses the same type and role filter that setPartner uses to reload after a change, so the
        // first load and every reload show the same selection.
        getPartnerList(1, 10);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_add_partner:
                bundle.putBoolean("isSelect", true);
                // Request code 100 must match the case in onActivityResult, or the picked user is
                // never applied.
                startActivityForResult(WechatUserActivity.class, bundle, 100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks return here, so data is only read when a result was set.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 100:
                // The picker returns the user as JSON in the "result" extra; only its openid is
                // sent, with role 10 marking it as added.
                WXUser wxUser = new Gson().fromJson(data.getStringExtra("result"), WXUser.class);
                setPartner(wxUser.openid, 10);
                break;
        }

    }

    /**
     * Passing -1 for type or role leaves that parameter out of the query; for example
     * getPartnerList(1, -1) sends type=1 and no role on top of the system parameters.
     */
    public void getPartnerList(int type, int role) {
        RequestParams params = NetworkConfig.getSystemParams();
        if (type != -1) params.put("type", type);
        if (role != -1) params.put("role", role);
        HttpRequest.get("/v1/wechat/fans/listing", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (NetworkConfig.isHttpResultSuccess(PartnerCenterActivity.this, response)) {
                        // Gson builds the list through the TypeToken from the "list" array; a
                        // missing or non-array "list" throws JSONException, which is only printed,
                        // leaving the old rows on screen.
                        ArrayList<WXUser> users = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<WXUser>>() {
                        }.getType());

                        // A null result keeps the previous data and adapter; an empty array still
                        // replaces mDatas and empties the list.
                        if (users != null) {
                            mDatas = users;
                            setData();
                        }
                    } else {
                        response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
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

    /**
     * Sends the role for one user, addressed by openId in the path; role 10 comes from adding and
     * 0 from the remove menu, and -1 omits the parameter.
     */
    public void setPartner(String openId, int role) {
        RequestParams params = NetworkConfig.getSystemParams();
        if (role != -1) params.put("role", role);
        HttpRequest.get("/v1/wechat/fans/" + openId, params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (NetworkConfig.isHttpResultSuccess(PartnerCenterActivity.this, response)) {
                        // Reload the partner list
                        getPartnerList(1, 10);
                    } else {
                        response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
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

    /**
     * Builds a new adapter and re-registers both listeners on every call, so each reload rebinds
     * the list from scratch.
     */
    private void setData() {

        mListView.setAdapter(mAdapter = new SwipeAdapter<WXUser>(PartnerCenterActivity.this, mDatas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                final WXUser contact = (WXUser) getItem(position);
                // Reuses the ViewHolder stored in the row's tag so findViewById runs only when a
                // row is first inflated.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.adapter_item_partner_center, null);
                    holder.avatarView = convertView.findViewById(R.id.avatar);
                    holder.nameView = convertView.findViewById(R.id.name);
                    holder.tvCompanyAndTitle = convertView.findViewById(R.id.tv_company_title);
                    holder.tvSource =  convertView.findViewById(R.id.tv_source);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The menu is cleared and rebuilt per bind so a recycled row carries one remove
                // item whose id, tv_remove, is what onItemMenuClick switches on.
                init(convertView, position);
                removeAllMenu(convertView);
                addMenuView(convertView, createView("移除", Color.rgb(0xff, 0x42, 0x00), R.id.tv_remove));

                // Visibility is reset on every bind because rows are recycled.
                holder.tvSource.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(contact.person.avatarurl, holder.avatarView, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                // Prefers realname, then fullname; the empty-string fallback stops a recycled row
                // from keeping the previous user's name.
                if (!TextUtils.isEmpty(contact.person.realname))
                    holder.nameView.setText(contact.person.realname);
                else if (!TextUtils.isEmpty(contact.person.fullname))
                    holder.nameView.setText(contact.person.fullname);
                else
                    holder.nameView.setText("");

                holder.tvCompanyAndTitle.setText(contact.person.company + "  " + contact.person.title);
                holder.tvSource.setText(contact.person.app.name);

                return convertView;
            }
        });
        mAdapter.setOnItemClickListener(new SwipeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                WXUser user = mDatas.get(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the whole user as JSON under "key_contact", with
                // fromPage set to 1.
                bundle.putString("key_contact", new Gson().toJson(user));
                bundle.putInt("fromPage", 1);
                startActivity(PersonDetailActivity.class, bundle);
            }
        });
        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(int position, View v) {
                WXUser contact = mDatas.get(position);
                mCurrenPosition = position;
                switch (v.getId()) {
                    case R.id.tv_remove:
                        // Role 0 is sent for removal; the row disappears only after setPartner's
                        // reload returns the new list.
                        setPartner(contact.openid, 0);
                        break;
                }
            }
        });
    }

    /**
     * Builds one swipe-menu item: a full-height white-text label with 50-pixel side padding and
     * the given background; the id is what the menu click listener matches on.
     */
    private View createView(String text, int bgColor, int id) {
        TextView tv = new TextView(this);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setPadding(50, 0, 50, 0);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setBackgroundColor(bgColor);
        tv.setId(id);
        return tv;
    }

    /**
     * Caches the four child views of one row; stored as the row view's tag.
     */
    static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView tvCompanyAndTitle;
        TextView tvSource;

    }
}
