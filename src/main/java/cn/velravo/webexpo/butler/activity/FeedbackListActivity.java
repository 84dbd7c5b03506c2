/*
 * Lists user feedback entries with each user's avatar, name, text and time. getList calls the
 * ButlerService feedback endpoint through Retrofit, passing the shared query map, 100 and the base
 * class's mStart offset. Both the response and the failure callback end in onGetListResult, with
 * null meaning that nothing was loaded.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Feedback;
import cn.velravo.webexpo.butler.service.ButlerService;
import cn.velravo.webexpo.model.ListResult;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackListActivity extends WebExpoListActivity {
  /**
   * Each activity builds its own service proxy from the application-wide Retrofit instance.
   */
  private ButlerService mService = WebExpoApplication.retrofit.create(ButlerService.class);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addContentView(R.layout.fragment_base_list);
  }

  @Override
  protected void initViews() {
    super.initViews();

    setTitle("用户反馈");

    mAdapter = new BaseRecyclerViewAdapter<Feedback>(this, new ArrayList<Feedback>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        Feedback item = getItem(position);
        ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
        TextView tvName = (TextView) holder.get(R.id.tv_name);
        TextView tvFeedback = (TextView) holder.get(R.id.tv_feedback);
        TextView tvDate = (TextView) holder.get(R.id.tv_date);

        // Rows read item.user, so each feedback entry must carry a user object.
        ImageLoader.getInstance().displayImage(item.user.avatarurl, ivAvatar, ImageLoadOptions.getOptions());
        tvName.setText(item.user.getName());
        tvFeedback.setText(item.summary);
        // ctime is in seconds, converted to milliseconds and formatted in the device's default
        // time zone. A new formatter is built for each row.
        tvDate.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_feedback, parent, false);
      }
    };

  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  protected void getList() {
    // The request is queued and not run on the calling thread; the results come back through the
    // callback below.
    mService.getFeedbackList(NetworkConfig.getQueryMap(),
      100, mStart)
      .enqueue(new retrofit2.Callback<ListResult<Feedback>>() {
        @Override
        public void onResponse(Call<ListResult<Feedback>> call, Response<ListResult<Feedback>> response) {
          // Retrofit's body() is null for an unsuccessful HTTP status, so an error response takes
          // the same null path as a network failure.
          onGetListResult(response.body());
        }

        @Override
        public void onFailure(Call<ListResult<Feedback>> call, Throwable t) {
          // Network or conversion errors are reported to the base class as a null result.
          onGetListResult(null);
        }
      });
  }
}
