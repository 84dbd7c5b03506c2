/*
 * Lists the speaking applications for the current event and offers a way to share the application
 * form link. getList fetches the whole list for MainTabActivity.sEvent in one call and passes the
 * body to the base onGetListResult, or null on failure. A row tap opens ApplySpeakInfoActivity
 * with the item as JSON without waiting for a result, so this list is not refreshed on return. The
 * right-hand top button opens a bottom popup whose first item copies the application URL and whose
 * second shares it with the event's name, summary and logo.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Speak;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.AttendeeService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplySpeakActivity extends WebExpoListActivity {
    /**
     * Retrofit proxy for the attendee endpoints; its getApplicationList returns Speak items here.
     */
    private AttendeeService mAttendeeService = WebExpoApplication.retrofit.create(AttendeeService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("演讲申请");
        // This right-hand text leads to the link popup in onRightClicked.
        mTopView.setRightText("申请链接");

        mAdapter = new BaseRecyclerViewAdapter<Speak>(this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Speak speak = getItem(position);

                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvTitle = (TextView) holder.get(R.id.tv_title);
                TextView tvDate = (TextView) holder.get(R.id.tv_date);
                TextView tvContent = (TextView) holder.get(R.id.tv_content);

                tvName.setText(speak.realname);
                // The title is wrapped in parentheses; for example, "CEO" shows as "(CEO)".
                tvTitle.setText("(" + speak.title + ")");
                // ctime is formatted for display by Utils.getDateString.
                tvDate.setText(Utils.getDateString(speak.ctime));
                tvContent.setText(speak.summary);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_apply_speak, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View innerView, Integer position, Object itemModel) {
                Bundle bundle = new Bundle();
                // The key "speak" must match what ApplySpeakInfoActivity reads in initViews.
                bundle.putString("speak", new Gson().toJson(itemModel));
                // This is a plain startActivity, so no result comes back and this screen has no
                // onActivityResult handling.
                startActivity(ApplySpeakInfoActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        // MainTabActivity.sEvent must be set, since a null event throws before any request is
        // sent. No paging arguments are passed, so the whole list comes in one response.
        mAttendeeService.getApplicationList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id).enqueue(new Callback<ListResult<Speak>>() {
            @Override
            public void onResponse(Call<ListResult<Speak>> call, Response<ListResult<Speak>> response) {
                // Retrofit gives a null body on a non-2xx response, so such a response reaches
                // onGetListResult just like a failure.
                onGetListResult(response.body());
            }

            @Override
            public void onFailure(Call<ListResult<Speak>> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }

    @Override
    public void onRightClicked(View v) {
        // The order of these items sets the positions checked in the click listener: 0 copies the
        // link and 1 shares it.
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add("拷贝链接");
        itemList.add("微信");

        // The popup is anchored to the clicked view at full width and content height, and each
        // item uses layout_action_window_popup_list_item.
        CommonPopupListWindow popupListWindow = new CommonPopupListWindow(this, v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, itemList, null, R.layout.layout_action_window_popup_list_item);
        popupListWindow.setOnPopupItemClickListener(new CommonPopupListWindow.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(View v, int position) {
                // The link is built on each click from the current event id, so it matches
                // whichever event is selected at that moment.
                String url = "http://event.exhibition.example/guest/application?eventid=" + MainTabActivity.sEvent.id;
                switch (position) {
                    case 0:
                        Utility.copy(url, ApplySpeakActivity.this);
                        break;
                    case 1:
                        // Passes the link plus the event's fullname, summary and logourl; the
                        // final true flag goes to ShareUtils unchanged.
                        ShareUtils.showShare(ApplySpeakActivity.this, url, MainTabActivity.sEvent.fullname,
                                MainTabActivity.sEvent.summary, MainTabActivity.sEvent.logourl, true);
                        break;
                    default:
                        break;
                }
            }
        });
        // The popup is shown at the bottom centre of the list container, not at the anchor view.
        popupListWindow.showAtLocation((View) findViewById(R.id.fragment_base_list_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
