/*
 * Shows cached offline scan records and uploads them one at a time through the inherited scan
 * pipeline. initViews loads a batch of cached records into a list adapter and the summary
 * counters. The upload button clears the static failure list and calls uploadAll, which submits
 * the first record still needing upload through handleQrCode and then returns. Each result that
 * reaches saveToCache updates and persists that record, refreshes the display and calls uploadAll
 * again, so the batch advances one submission per result. When a drained batch held exactly 800
 * entries, a new batch is fetched and the run continues.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.butler.GreenDaoManager;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.event.LogoutEvent;
import cn.velravo.webexpo.util.Utils;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.jalvonex.common.api.API;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OfflineCacheFragment extends BasePdaScanFragment implements View.OnClickListener {

    @BindView(R.id.lv_cache)
    ListView lvCache;
    @BindView(R.id.btn_upload_all)
    Button btnUploadAll;
    @BindView(R.id.tv_uploaded)
    TextView tvUploaded;
    @BindView(R.id.tv_wait_upload)
    TextView tvWaitUpload;
    @BindView(R.id.tv_upload_failed)
    TextView tvUploadFailed;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.tv_total_cache_count)
    TextView tvTotalCacheCount;

    /**
     * Current batch of cached records; replaced whenever uploadAll fetches again.
     */
    private List<QrOffLine> mCachedQRList;
    private BaseListAdapter<QrOffLine> mQrOffLineAdapter;
    /**
     * Pending-upload total shown in tvTotalCacheCount; read once in initViews, then decremented by
     * saveToCache after each counted upload rather than re-read.
     */
    private int mTotalOfflineCount;
    /**
     * True while the last fetched batch was full (800 entries), meaning uploadAll should fetch
     * again once this batch is drained.
     */
    private boolean mContinueFetch = true;
    /**
     * Records to skip for the rest of the current upload run. It is static so the static
     * needUpload can read it, and it outlives this fragment; only the upload button clears it.
     */
    public static ArrayList<QrOffLine> mScanFailedQRList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_offline_cache, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mCachedQRList = Utils.getCachedQRList();
        // Exactly 800 is taken as a full batch, so uploadAll fetches again after draining it; any
        // other size, including 0, ends the run with this batch.
        if (mCachedQRList.size() == 800)
            mContinueFetch = true;
        else
            mContinueFetch = false;
        mQrOffLineAdapter = new BaseListAdapter<QrOffLine>(mActivity, mCachedQRList) {

            @Override
            public View bindView(int index, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_offline_qr, parent, false);
                }
                QrOffLine qr = getItem(index);
                TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
                TextView tvTotalScanCount = ViewHolder.get(convertView, R.id.tv_total_scan_count);
                TextView tvOfflineScanCount = ViewHolder.get(convertView, R.id.tv_offline_scan_count);
                TextView tvOfflineScanFailedCount = ViewHolder.get(convertView, R.id.tv_offline_scan_failed_count);

                tvName.setText("签到码:" + qr.qrCode);
                tvTotalScanCount.setText("总签到次数:" + qr.totalScanCount);
                tvOfflineScanCount.setText("离线签到次数:" + qr.offlineScanCount);
                tvOfflineScanFailedCount.setText("签到失败次数:" + qr.failedCount);

                return convertView;
            }

            @Override
            public int getCount() {
                // Lists at most 50 rows, e.g. 800 cached records show as 50, while uploadAll still
                // walks the whole list.
                return list.size() <= 50 ? list.size() : 50;
            }
        };
        lvCache.setAdapter(mQrOffLineAdapter);
        updateTotalCount();
        mTotalOfflineCount = Utils.getOfflineScanCount();
        tvTotalCacheCount.setText(mTotalOfflineCount + getString(R.string.waiting_upload_qr));
    }

    /**
     * Recomputes the three summary panels from the current batch. A record's uploaded times are
     * totalScanCount minus failedCount and offlineScanCount: total 5, failed 1, offline 2 leaves
     * 2, so it counts as one uploaded person. Only a record with nothing left over counts toward
     * the waiting and failed persons; total 3, failed 1, offline 2 adds one to each.
     */
    private void updateTotalCount() {
        int totalPerson = 0;
        int totalTimes = 0;
        int offlinePerson = 0;
        int offlineTimes = 0;
        int failedPerson = 0;
        int failedTimes = 0;
        for (QrOffLine item : mCachedQRList) {
            if (item.totalScanCount - (item.failedCount + item.offlineScanCount) > 0) {
                totalPerson++;
            } else {
                if (item.offlineScanCount > 0)
                    offlinePerson++;
                if (item.failedCount > 0)
                    failedPerson++;
            }
            totalTimes += item.totalScanCount - (item.failedCount + item.offlineScanCount);
            offlineTimes += item.offlineScanCount;
            failedTimes += item.failedCount;
        }
        // The null checks let this run from saveToCache after the views have been unbound.
        if (tvUploaded != null)
            tvUploaded.setText("人数：" + totalPerson + "\n人次：" + totalTimes);
        if (tvWaitUpload != null)
            tvWaitUpload.setText("人数：" + offlinePerson + "\n人次：" + offlineTimes);
        if (tvUploadFailed != null)
            tvUploadFailed.setText("人数：" + failedPerson + "\n人次：" + failedTimes);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        btnUploadAll.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_all:
                // Clearing the failure list before starting lets records that failed in an earlier
                // run be retried.
                if (API.checkNet(mActivity) && Utils.hasSignedIn()) {
                    mScanFailedQRList.clear();
                    uploadAll();
                } else if (!Utils.hasSignedIn()) {
                    ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？", "确定", "取消");
                } else {
                    showCustomToast("请先连接网络");
                }
                break;
        }
    }

    /**
     * Submits at most one record per call; the next call comes from saveToCache once that
     * submission's result is recorded. offlineScanCount drops before handleQrCode, so a record
     * with count 3 is submitted on three successive calls. When nothing in the batch qualifies, it
     * either fetches again and recurses or shows the final dialog with the failure count.
     */
    private void uploadAll() {
        if (!API.checkNet(mActivity)) {
            showCustomToast("请检查网络链接");
            return;
        }
        for (QrOffLine qr : mCachedQRList) {
            if (needUpload(qr)) {
                if (qr.offlineScanCount > 0)
                    qr.offlineScanCount--;
                handleQrCode(qr.qrCode);
                LogUtil.d("peterzj need upload:" + qr.qrCode);
                return;
            } else {
                LogUtil.d("peterzj not need upload:" + qr.qrCode);
            }
        }
        if (mContinueFetch) {
            LogUtil.d("zhengzjs mContinueFetch");
            mCachedQRList = Utils.getCachedQRList();
            // The new batch decides whether another fetch follows, by the same 800-entry rule as
            // initViews.
            mContinueFetch = mCachedQRList.size() == 800;
            mQrOffLineAdapter.clear();
            mQrOffLineAdapter.addAll(mCachedQRList);
            uploadAll();
        } else {
            LogUtil.d("zhengzjs uploadAll done");
            ConfirmActivity.startActivity(mActivity, "批量上传完毕, 失败次数:" + mScanFailedQRList.size());
        }
    }

    /**
     * A record qualifies while it has offline scans left and is not in the failure list, so a
     * failed record is not resubmitted in the same run and uploadAll cannot keep returning to it.
     */
    public static boolean needUpload(QrOffLine qr) {
        LogUtil.d("peterzj model:" + qr.qrCode + " failedlist:" + new Gson().toJson(mScanFailedQRList));
        return qr.offlineScanCount > 0 && !mScanFailedQRList.contains(qr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // Accepting the sign-in prompt opens sign-in with key_show_main set, posts a logout,
            // and closes both the static PdaScanActivity instance, which must be non-null here,
            // and this host activity.
            case ConfirmActivity.REQUEST_CODE_CONFIRM:
                // 跳转到登录
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_show_main", true);
                startActivity(SignInActivity.class, bundle);
                EventBus.getDefault().post(new LogoutEvent());
                PdaScanActivity.sInstance.finish();
                PdaScanActivity.sInstance = null;
                mActivity.finish();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onInvlideDecode(String error, String qrCode) {
        super.onInvlideDecode(error, qrCode);
        // An invalid decode is recorded with isUploaded true, which puts the record into the
        // failure list so the run moves past it.
        saveToCache(qrCode, false, true);
    }

    /**
     * Records the outcome of one submission and drives the upload loop. With isUploaded true the
     * record joins the failure list once; otherwise a non-failed result with totalScanCount above
     * 0 takes one off that count and one off the pending total.
     */
    @Override
    protected QrOffLine saveToCache(String qrCode, boolean isFailed, boolean isUploaded) {
        LogUtil.d("zhengzjs saveToCache:" + qrCode);
        QrOffLine qrOffLine = super.saveToCache(qrCode, isFailed, isUploaded);
        try {
            // A null from the superclass is handled by loading the record from the database and
            // treating it like the uploaded case.
            if (qrOffLine == null) {
                qrOffLine = queryDb(qrCode);
                isUploaded = true;
            }
            if (isUploaded) {
                if (qrOffLine != null && !mScanFailedQRList.contains(qrOffLine)) {
                    LogUtil.d("peterzj mScanFailedQRList model:" + qrOffLine.qrCode);
                    mScanFailedQRList.add(qrOffLine);
                }
            } else {
                if (!isFailed && (qrOffLine.totalScanCount > 0)) {
                    qrOffLine.totalScanCount--;
                    if (tvTotalCacheCount != null)
                        tvTotalCacheCount.setText(--mTotalOfflineCount + getString(R.string.waiting_upload_qr));
                }
            }
        } finally {
            // Inside finally, so even if the branch above throws, the loop advances, the list and
            // counters refresh, and a non-null record is written back through the DAO.
            uploadAll();
            mQrOffLineAdapter.notifyDataSetChanged();
            updateTotalCount();
            if (qrOffLine != null)
                GreenDaoManager.getInstance().getQrOfflineDao().update(qrOffLine);
        }
        return qrOffLine;
    }
}
