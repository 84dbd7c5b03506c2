/*
 * Shows a list of push (JPush) records fetched from a push server for the current company, one row
 * per record with avatar, name, company and title, arrival time and check-in position. initViews
 * installs an adapter that starts empty. getList posts a page query and parses the reply's
 * "resultDataList" array into JPush objects, which it hands to onGetListResult. updateInfo
 * refreshes the list and reports this device's JPush registration ID to the same server.
 */
package cn.velravo.webexpo.assistant.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.fragment.base.WebExpoListFragment;
import cn.velravo.webexpo.model.JPush;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.JPushService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushFragment extends WebExpoListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated and bound to this fragment here, and the value returned by the
        // base onCreateView is what the framework receives.
        mView = inflater.inflate(R.layout.fragment_base_list, container, false);
        unbinder = ButterKnife.bind(this, mView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter starts with an empty list; rows appear only after getList delivers a result
        // through onGetListResult.
        mAdapter = new BaseRecyclerViewAdapter<JPush>(mActivity, new ArrayList<JPush>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView avatar = holder.get(R.id.avatar);
                TextView name = holder.get(R.id.name);
                TextView time = holder.get(R.id.tv_time);
                TextView positionView = holder.get(R.id.tv_position);
                TextView companyTitle = holder.get(R.id.tv_company_title);

                JPush item = getItem(position);

                // The avatar is loaded asynchronously by Universal Image Loader from ftImgUrl
                // using the shared display options.
                ImageLoader.getInstance().displayImage(item.ftImgUrl, avatar, ImageLoadOptions.getOptions());
                // Company and title are shown on one line, joined by two spaces.
                companyTitle.setText(item.company + "  " + item.title);
                name.setText(item.name);
                // alarmTime is divided by 1000 before Utils.getTime formats it under the "arrival
                // time" label; the next row is labelled "check-in position".
                time.setText("到场时间: " + Utils.getTime(item.alarmTime/1000));
                positionView.setText("签到位置: " + item.position);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_jpush, parent, false);
            }
        };
    }

    @Override
    public void updateInfo() {
        super.updateInfo();
        // The list reload starts first, then the device registration request is sent in parallel;
        // neither waits for the other.
        onRefresh();

        // Sends the JPush registration ID, the constant 3 and the company id; both callbacks are
        // empty, so the response never affects the UI.
        WebExpoApplication.retrofit.create(JPushService.class).
                registDevice(HttpConfig.outside("http://203.0.113.10:8080/DBEPush/keepDeviceId"), JPushInterface.getRegistrationID(mActivity), 3, MainTabActivity.sCompanyId)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        // The page number comes from mPageArray for the current tab, and the page size is fixed at
        // 50 records.
        WebExpoApplication.retrofit.create(JPushService.class).postQuery(HttpConfig.outside("http://203.0.113.10:8080/DBEPush/queryInfo"), mPageArray[mCurrentTabPosition], 50, MainTabActivity.sCompanyId)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        // A null body, for example from a non-2xx reply, leaves the list
                        // unchanged.
                        if (response.body() != null) {
                            LogUtil.d("devtrace jpush:" + response.body());
                            ListResult result = new ListResult();
                            // The TypeToken subclass carries the generic type List<JPush> to Gson,
                            // which erasure would otherwise lose.
                            Type type = new TypeToken<List<JPush>>() {
                            }.getType();
                            // Only the "resultDataList" array of the reply object is used; every
                            // other field in the body is dropped.
                            String listJson = response.body().getAsJsonObject().getAsJsonArray("resultDataList").toString();
                            result.list = new Gson().fromJson(listJson,type );
                            onGetListResult(result);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        LogUtil.d("devtrace jpush failure:" + t);
                        showCustomToast("加载失败");
                        onGetListResult(null);
                    }
                });
    }
}
