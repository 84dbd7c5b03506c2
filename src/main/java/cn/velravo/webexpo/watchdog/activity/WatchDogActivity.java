/*
 * Shows a fixed main event and the running scan counts, and lets the operator start scanning or
 * upload the cached offline QR codes in bulk. initEvents writes the default event id into the
 * shared static MainTabActivity.sEvent and requests its details. onGetEventDetail then replaces
 * sEvent and fills in the header. An OK result for request code 200 starts uploadAll, which passes
 * each record still needing upload to the embedded WatchDogFragment and then repeats with a fresh
 * read while a batch holds exactly 800 records. A closing dialog opened with
 * REQUEST_CODE_UPLOAD_DONE refreshes the counter text when it returns OK.
 */
package cn.velravo.webexpo.watchdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.fragment.OfflineCacheFragment;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;
import cn.velravo.webexpo.watchdog.fragment.WatchDogFragment;

import com.jalvonex.common.api.API;

import java.util.List;

public class WatchDogActivity extends BaseEventActivity {

	private static final int REQUEST_CODE_UPLOAD_DONE = 1999;
	@BindView(R.id.tv_event_name)
	TextView tvEventName;
	@BindView(R.id.tv_event_date)
	TextView tvEventDate;
	@BindView(R.id.tv_event_location)
	TextView tvEventLocation;
	@BindView(R.id.tv_start_scan)
	TextView tvStartScan;
	@BindView(R.id.tv_scan_result)
	TextView tvScanResult;

	private WatchDogFragment mWatchDogFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_watchdog);
	}

	@Override
	protected void initViews() {
		super.initViews();

		requestPermissions();

		mTopView.mNavigationLayout.setVisibility(View.GONE);

		// Looked up from the layout added in onCreate; uploadAll calls this fragment directly, so
		// the layout must contain f_watch_dog.
		mWatchDogFragment = (WatchDogFragment) getSupportFragmentManager().findFragmentById(R.id.f_watch_dog);
	}

	@Override
	protected void initEvents() {
		super.initEvents();

//		开始加载当前的会议信息
		MainTabActivity.sEvent.id = PdaScanActivity.DEFAULT_MAIN_EVENT_ID;
		new EventController(this, this).getEventDetail(MainTabActivity.sEvent.id);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshed on every resume, so the counts are current whenever the screen comes back, for
		// example after the scan screen started with request code 1000 closes.
		tvScanResult.setText("Total: " + Utils.getTotalScanCount() + " offline: " + Utils.getOfflineScanCount());
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_start_scan:
				startActivityForResult(CaptureActivity.class, CaptureActivity.REQUEST_CODE_QR_CODE);
				break;
			case R.id.tv_scan_result:
				ConfirmActivity.startActivity(this, "", "上传离线数据？", "确定", "取消");
				break;
			default:
				super.onClick(view);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK return here without reaching super.onActivityResult.
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					//	开始批量上传离线数据
					case ConfirmActivity.REQUEST_CODE_CONFIRM:
						List<QrOffLine> qrList = Utils.getCachedQRList();
						// For example, 800 cached records means more may wait for a later run, 799
						// means all are sent now, and 0 skips the loop and goes straight to the
						// summary.
						boolean needContinue = qrList.size() == Utils.MAX_CACHE_COUNT;

						uploadAll(needContinue, qrList);
						break;
					case REQUEST_CODE_UPLOAD_DONE:
						tvScanResult.setText("Total: " + Utils.getTotalScanCount() + " offline: " + Utils.getOfflineScanCount());
						break;
					default:
						super.onActivityResult(requestCode, resultCode, data);
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 上传所有二维码数据
	 *
	 * @param continueFetch 是否还有更多数据
	 * @param qrList        上传的二维码数据列表
	 */
	private void uploadAll(boolean continueFetch, List<QrOffLine> qrList) {
		// With no network the method returns after the toast, so no summary dialog is shown and
		// later rounds are not attempted.
		if (!API.checkNet(this)) {
			showCustomToast("请检查网络链接");
			return;
		}

		for (QrOffLine offLine : qrList) {
			// Records that are skipped here still count toward the 800 check.
			if (OfflineCacheFragment.needUpload(offLine)) {
//				需要上传时再调用上传方法
				mWatchDogFragment.handleQrCode(offLine.qrCode);
				LogUtil.d("devlog handleQrCode");
			}
		}


//		一次只上传一批: 缓存按离线次数读取, 上传不会删除记录, 再读一次只会得到同样的800条
		// continueFetch only tells that more than this batch is cached; those are sent on the
		// next run rather than by reading the same top rows again.
		LogUtil.d("devlog uploadAll done, more cached: " + continueFetch);

		// The failure count is the size of the shared static mScanFailedQRList at this moment.
		ConfirmActivity.startActivity(this, "批量上传完毕, 失败次数:" + OfflineCacheFragment.mScanFailedQRList.size(), REQUEST_CODE_UPLOAD_DONE);
	}

	/**
	 * 更新数据
	 *
	 * @param data 需要展示的数据
	 */
	@Override
	public <T> void updateInfo(T data) {
		super.updateInfo(data);

		tvScanResult.setText("Total: " + Utils.getTotalScanCount() + " offline: " + Utils.getOfflineScanCount());
	}

	/**
	 * 获取会议详情
	 *
	 * @param isSuccess 获取会议详情的网络请求是否返回成功
	 * @param data      会议的详细信息
	 * @param flag      标识
	 */
	@Override
	public void onGetEventDetail(boolean isSuccess, EventItem data, String msg) {
		if (isSuccess) {
			// Replaces the shared event object with the response; a failed request leaves the
			// object that holds only the default id.
			MainTabActivity.sEvent = data;

			tvEventName.setText(MainTabActivity.sEvent.fullname);
			tvEventLocation.setText(MainTabActivity.sEvent.address);
			tvEventDate.setText(Utils.getDateString(MainTabActivity.sEvent.opentime, MainTabActivity.sEvent.closetime));
		}
	}

	/**
	 * 获取会议列表
	 *
	 * @param isSuccess 获取会议列表的网络请求是否返回成功
	 * @param data      需要展示的会议级列表和会议列表实体
	 * @param flag      标识
	 */
	@Override
	public void onGetEventList(boolean isSuccess, EventBean data, String msg) {

	}
}
