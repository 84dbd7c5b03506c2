/*
 * Lists the check-in points of an event and lets the user pick one, which is saved for the current
 * user and returned to the caller. getList fetches the points through CheckInService and hands
 * them to the base list handling. A row tap stores the point in mSelectCheckPoint and opens a
 * confirmation screen. When a RESULT_OK arrives with request code 200, the point is written as
 * JSON to the user's Preferences under KEY_CHECK_POINT. Its name is then returned in the "result"
 * extra and the activity finishes.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.CheckPoint;
import cn.velravo.webexpo.butler.service.CheckInService;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCheckPointActivity extends WebExpoListActivity {

    public static final int REQUEST_CODE_SELECT_CHECK_POINT = 909;

    private CheckInService mService = WebExpoApplication.retrofit.create(CheckInService.class);

    /**
     * Preference key for the chosen point, stored as Gson JSON of CheckPoint in a Preferences
     * instance named after the current user name; readers must parse it back as CheckPoint.
     */
    public static final String KEY_CHECK_POINT = "key_check_point_obj";

    /**
     * Holds the last tapped row until the confirmation answers; tapping another row before
     * confirming replaces it.
     */
    private CheckPoint mSelectCheckPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("签到地点");

        mAdapter = new BaseRecyclerViewAdapter<CheckPoint>(SelectCheckPointActivity.this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                TextView tvName = (TextView) holder.get(R.id.tv_name);

                CheckPoint item = getItem(position);
                tvName.setText(item.name);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_checkpoint, parent, false);
            }

        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                CheckPoint point = (CheckPoint) values;

                // Kept in a field because the answer comes back later through onActivityResult,
                // which gets no reference to the tapped row.
                mSelectCheckPoint = point;

                ConfirmActivity.startActivity(SelectCheckPointActivity.this, "", "切换到签到地点[" + point.name + "]?", "切换", "取消");
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled confirmation, returns here and never reaches the
        // base class.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ConfirmActivity.REQUEST_CODE_CONFIRM:
                // The Preferences file is picked by Utils.getUserName(), so each user keeps their
                // own saved check-in point.
                Preferences.getInstance(Utils.getUserName()).putString(KEY_CHECK_POINT, new Gson().toJson(mSelectCheckPoint));

                Intent result = new Intent();
                // Only the name goes back to the caller; the full object is available from
                // Preferences under KEY_CHECK_POINT.
                result.putExtra("result", mSelectCheckPoint.name);
                setResult(RESULT_OK, result);
                showCustomToast("已选择签到地点: " + mSelectCheckPoint.name);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void getList() {
        // Without an "eventid" extra the current event in MainTabActivity.sEvent is used, so that
        // event must be set before this screen opens.
        long eventId = getIntent().getLongExtra("eventid", MainTabActivity.sEvent.id);
        mService.getCheckPointList(NetworkConfig.getQueryMap(), eventId).enqueue(new Callback<ListResult<CheckPoint>>() {
            @Override
            public void onResponse(Call<ListResult<CheckPoint>> call, Response<ListResult<CheckPoint>> response) {
                ListResult<CheckPoint> checkPoints = response.body();

                onGetListResult(checkPoints);

                // Checked after onGetListResult has filled mAdapter, so the count reflects the
                // response just received; zero rows shows the no-check-in-point message.
                if (mAdapter.getItemCount() == 0) {
                    tvNoContent.setText("本活动暂无签到地点");
                    tvNoContent.setVisibility(View.VISIBLE);
                } else
                    tvNoContent.setVisibility(View.GONE);
            }

            // A network failure ends the load, keeps the rows already shown and tells the user the
            // load failed.
            @Override
            public void onFailure(Call<ListResult<CheckPoint>> call, Throwable t) {
                onGetListResult(null);
                showCustomToast("获取签到地点失败");
                if (mAdapter.getItemCount() == 0) {
                    tvNoContent.setText("获取签到地点失败");
                    tvNoContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
