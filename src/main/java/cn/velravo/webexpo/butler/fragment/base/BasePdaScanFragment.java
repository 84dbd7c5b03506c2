/*
 * Takes QR strings from the scanner activity or the text field, sorts them by form, and either
 * queues them offline or sends them to controllers to decode and check in. Poster links, emergency
 * numbers, long Base64 codes, "GWCBeijing" codes and plain codes each take their own route.
 * Controller results come back through the callback methods into onDecode, which dispatches by
 * APP_STYLE_2 to attendee check-in, emergency-code check-in or exhibitor reception. Every outcome
 * is recorded by saveToCache in the greenDAO QrOffLine table, which keeps mCachedCount,
 * mCachedTime and mCachedQRList current. The static mScheduleEventId is shared by all instances
 * and by the static ticket checks, and is refreshed from MainTabActivity.sEvent and the per-user
 * "schedule" preference.
 */
package cn.velravo.webexpo.butler.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.pattern.BaseApplication;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.DateUtils;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PersonDialogInfoActivity;
import cn.velravo.webexpo.butler.GreenDaoManager;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.callback.IUtilityCallback;
import cn.velravo.webexpo.butler.fragment.PdaScanFragment;
import cn.velravo.webexpo.butler.model.CheckPoint;
import cn.velravo.webexpo.butler.model.EmergencyCode;
import cn.velravo.webexpo.butler.model.QrOffLine;
import cn.velravo.webexpo.butler.model.gen.QrOffLineDao;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IEmergencyCodeCallback;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.EmergencyCodeController;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.controller.QRController;
import cn.velravo.webexpo.fragment.OfflineCacheFragment;
import cn.velravo.webexpo.fragment.base.BaseQRDecodeFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.ResponseResult;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.jalvonex.common.api.API;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scanning base fragment; it is handed to each controller as the callback target, so the
 * controllers' results land in the interface methods below.
 */
public class BasePdaScanFragment extends BaseQRDecodeFragment
        implements IAttendeeCallback, IUtilityCallback, IExhibitorCallback, IEmergencyCodeCallback
{
    /**
     * Each controller is built with this fragment as its listener and reports back through the
     * matching callback interface.
     */
    protected AttendeeController mAttendeeController;
    protected ExhibitorController mExhibitorController;
    protected BaseRecyclerViewAdapter<EmergencyCode> mEmergencyCodeAdapter;
    private EmergencyCodeController mEmergencyCodeController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAttendeeController = new AttendeeController(mActivity, this);
        mExhibitorController = new ExhibitorController(mActivity, this);
        mEmergencyCodeController = new EmergencyCodeController(mActivity, this);
    }

    /**
     * When true, decodeQR and checkInEmergencyCode queue every code as an offline scan instead of
     * calling the network, and initViews reloads the company id from preferences.
     */
    public boolean mIsOffline;  // 判断当前是否处于离线状态
    /**
     * Rows in the QrOffLine table; updateInfo recomputes it from the database, and saveToCache
     * increments it on each insert.
     */
    protected int mCachedCount; // 已缓存二维码数
    /**
     * Sum of totalScanCount over all cached rows; updateInfo rebuilds it, and saveToCache adds one
     * per recorded scan.
     */
    protected int mCachedTime; // 已缓存总次数
    /**
     * 已缓存的二维码
     */
    protected List<QrOffLine> mCachedQRList = new ArrayList<>();

    @BindView(R.id.et_scan_result)
    public EditText etScanResult;
    /**
     * Static, so isValidTicket and every instance see the same value; it is overwritten only by
     * ids other than -1, so a missing selection keeps the previous id.
     */
    private static long mScheduleEventId = PdaScanActivity.DEFAULT_MAIN_EVENT_ID;

    @Override
    protected void initViews()
    {
        super.initViews();

        // 更新展会id
        if (mIsOffline)
        {
            // In offline mode the company id comes from the stored preference, with 0 when none
            // was ever saved.
            MainTabActivity.sCompanyId = Preferences.getInstance().getLong("company_id", 0L);
        }

        // 获取已缓存的二维码
        mCachedQRList = Utils.getCachedQRList();

        // -1 means no event is selected; the previous schedule id is then kept.
        if (MainTabActivity.sEvent.id != -1)
        {
            mScheduleEventId = MainTabActivity.sEvent.id;
        }
    }

    @Override
    public void updateInfo() {
        super.updateInfo();

        updateScheduleEventId();

        // Loads the whole offline table so both counters reflect persisted data rather than this
        // session's scans.
        List<QrOffLine> dbContainers = GreenDaoManager.getInstance()
                .getQrOfflineDao().queryBuilder().build().list();
        mCachedCount = dbContainers.size();
        mCachedTime = 0;
        for (QrOffLine q : dbContainers) {
            mCachedTime += q.totalScanCount;
        }

        // Lets subclasses show the new counts; it is empty in this class.
        updateCheckInCount();
    }

    /**
     * The stored schedule is applied after sEvent, so it wins: with sEvent.id 5 and a stored
     * schedule id 7 the result is 7; a stored id of -1 leaves 5.
     */
    private static void updateScheduleEventId()
    {
        if (MainTabActivity.sEvent.id != -1)
        {
            mScheduleEventId = MainTabActivity.sEvent.id;
        }

        // The preference file is per user name, so each logged-in user keeps their own schedule
        // choice.
        String scheduleJson = Preferences.getInstance(Utils.getUserName()).getString("schedule");
        if (!TextUtils.isEmpty(scheduleJson)) {
            EventItem scheduleEvent = new Gson().fromJson(scheduleJson, EventItem.class);
            if (scheduleEvent.id != -1)
            {
                mScheduleEventId = scheduleEvent.id;
            }
        }
    }

    /**
     * 外部调用二维码查询，如输入框
     *
     * @param qr 查询串
     */
    public void searchQr(String qr)
    {
        // Clears and refocuses the input so the next code can be typed or scanned straight away.
        if (etScanResult != null)
        {
            etScanResult.setText("");
            etScanResult.requestFocus();
        }
        // Resets the shared HttpRequest base URL before every lookup, since the requests made
        // below depend on it.
        HttpRequest.BASE_URL = HttpConfig.getBaseAppUrl();
        // Null or blank input is ignored; surrounding whitespace is trimmed before classification.
        if (!TextUtils.isEmpty(qr)) handleQrCode(qr.trim());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results are dropped before data is read, so a null intent on cancel never
        // reaches getStringExtra.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode)
        {
            // Result of the scanner activity; the decoded text arrives in the "QR_CODE" extra.
            case CaptureActivity.REQUEST_CODE_QR_CODE:
                String scanResult = data.getStringExtra("QR_CODE");
                LogUtil.d("peter scanResult:" + scanResult);
                handleQrCode(scanResult);
                break;
            // 455 is the request code used by the dialogs opened in checkinEmergencyCode;
            // confirming there relaunches the scanner for the next code.
            case 455:
                Utils.startQRScan(this);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 筛选扫描结果中的二维码
     *
     * @param qrCode 扫描结果
     */
    public void handleQrCode(String qrCode)
    {
        LogUtil.d("handleQrCode:" + qrCode);

        // clear上一次搜索结果
        if (mAdapter != null)
            mAdapter.clear();

        if (qrCode != null && qrCode.contains("?u="))
        {
            qrCode = qrCode.split("\\?u=")[1];
        }
        // The order matters: a poster link is tested first, then an emergency number, and
        // everything else goes to decodeQR.
        if (isPoster(qrCode))
        {
            Poster poster = getQRCodeFromPosterUrl(qrCode);
            // A link without a poster or without a qr parameter is invalid.
            if (poster == null || TextUtils.isEmpty(poster.qr))
            {
                showCustomToast("您的海报是无效的");
                return;
            }
            decodeQR(poster.qr);
        } else if (Utils.isEmergencyNo(qrCode)) {
            LogUtil.d("peter isEmergencyNo:" + qrCode);
            checkInEmergencyCode(qrCode);
        } else {
            LogUtil.d("peter decodeQR:" + qrCode);
            decodeQR(qrCode);
        }
    }

    public static boolean isGmicQrCode(String qrCode)
    {
        // Purely a prefix test; null is never a match.
        return qrCode != null && qrCode.startsWith("GWCBeijing");
    }

    private void decodeQR(String qrCode)
    {
        // Without a network connection, or in offline mode, the code is stored as an offline,
        // not-failed scan and nothing is sent.
        if (!API.checkNet(mActivity) || mIsOffline)
        {
            saveToCache(qrCode, true, false);
            showCustomToast("已将本条码加入离线队列");
        }
        else
        {
            if (isGmicQrCode(qrCode))
            {
                // Codes with this prefix are first exchanged for an Admission for the current
                // event; its qr field is then decoded like a normal code.
                Call<Admission> call = WebExpoApplication.retrofit.create(AdmissionService.class).getExtAdmission(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, qrCode);
                call.enqueue(new Callback<Admission>()
                {
                    @Override
                    public void onResponse(Call<Admission> call, Response<Admission> response)
                    {
                        Admission admission = response.body();
                        if (admission != null)
                        {
                            new QRController(mActivity, BasePdaScanFragment.this).decode(admission.qr, showProgressBar());
                        } else
                        {
                            // An empty response body counts as a failed scan in the cache.
                            saveToCache(qrCode, false, true);
                        }
                    }

                    // On a transport failure the code is queued offline, as when there is no network.
                    @Override
                    public void onFailure(Call<Admission> call, Throwable t)
                    {
                        saveToCache(qrCode, true, false);
                        showCustomToast("已将本条码加入离线队列");
                    }
                });
            }
            else {
                // Codes of 60 or more characters are treated as emergency codes: they are
                // Base64-decoded and the text before the first "|" is checked in, e.g. "A|B|C"
                // gives "A"; if decoding throws, the raw code is used instead.
                if (qrCode != null && qrCode.length() >= 60) {
                    // hack: 为应急码做特殊性判断
                    try {
                        String decodeQR = new String(Base64.decode(qrCode, Base64.DEFAULT));
                        LogUtil.d("zheng decode content:" + decodeQR + " length:" + decodeQR.length());
                        LogUtil.d("splite:" + new Gson().toJson(decodeQR.split("\\|")));
                        checkInEmergencyCode(decodeQR.split("\\|")[0]);
                    } catch (Exception e) {
                        checkInEmergencyCode(qrCode);
                    }

                } else {
                    // Shorter codes go to QRController with this fragment as its callback target.
                    new QRController(mActivity, this).decode(qrCode, showProgressBar());
                }
            }
        }
    }

    protected void checkInEmergencyCode(String qrCode) {
        // Same offline rule as decodeQR, so queued emergency codes are indistinguishable from
        // other queued codes.
        if (!API.checkNet(mActivity) || mIsOffline) {
            saveToCache(qrCode, true, false);
            showCustomToast("已将本条码加入离线队列");
        } else {
            // ASSISTANT checks in by event and company id; BUTLER checks in by schedule event and
            // checkpoint; any other style sends nothing.
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
                mEmergencyCodeController.checkinReceptionEmergencyCode(MainTabActivity.sEvent.id, MainTabActivity.sCompanyId, qrCode);
            } else if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                // Signals access before the server answers; a later failure can still call
                // denyAccess.
                allowAccess();
                String scheduleJson = Preferences.getInstance(Utils.getUserName()).getString("key_check_point_obj");
                // Stays -1 when no checkpoint is stored, because Gson returns null for null input.
                long checkpointID = -1;
                CheckPoint point = new Gson().fromJson(scheduleJson, CheckPoint.class);
                if (point != null) {
                    checkpointID = point.id;
                }
                mEmergencyCodeController.checkinGuardEmergencyCode(mScheduleEventId, qrCode, checkpointID);
            }
        }
    }

    /**
     * 从海报字符串解析获取二维码
     *
     * @param url 海报网址
     * @return 解析出的海报对象
     */
    private Poster getQRCodeFromPosterUrl(String url)
    {
        Poster poster = null;
        if (!TextUtils.isEmpty(url) && isPoster(url))
        {
            for (String q : url.split("&"))
            {
                if (q.contains("/event/item?id="))
                {
                    // Created lazily, so a null return means neither key was found.
                    if (poster == null)
                    {
                        poster = new Poster();
                    }
                    poster.eventid = Long.valueOf(q.split("=")[1]);
                } else if (q.contains("qr="))
                {
                    if (poster == null)
                    {
                        poster = new Poster();
                    }
                    poster.qr = q.split("=")[1];
                }
            }
        }
        return poster;
    }

    /**
     * @return true 是海报，false 不是海报
     * @brief 判断是否是海报
     */
    private boolean isPoster(String url)
    {
        return !TextUtils.isEmpty(url) && url.contains("/event/item?id=");
    }

    /**
     * PDA 版本只在离线列表中显示progressbar
     *
     * @return 是否显示progressbar
     */
    private boolean showProgressBar()
    {
        // True for every flavor except EXHIBITION_BUTLER_PDA; on that flavor only
        // OfflineCacheFragment shows the progress bar.
        return Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA || this instanceof OfflineCacheFragment;
    }

    private void checkinAttendee(final String qrCodeText, final Person person)
    {
        // Access is signalled before the check-in request, as in checkInEmergencyCode.
        allowAccess();
        String scheduleJson = Preferences.getInstance(Utils.getUserName()).getString("key_check_point_obj");
        final CheckPoint point = new Gson().fromJson(scheduleJson, CheckPoint.class);
        // An admission with status -2 is activated first. The check-in then runs in onResponse
        // whatever the response body holds; on failure the dialog closes, a toast is shown and no
        // check-in is made.
        if(person.admission!=null&&person.admission.status==-2){
            mActivity.showLoadingDialog();
            cn.velravo.webexpo.butler.service.AdmissionService service = WebExpoApplication.retrofit.create(cn.velravo.webexpo.butler.service.AdmissionService.class);
            Call<ResponseResult> call = service.activateAdmission(NetworkConfig.getQueryMap(),person.admission.id);
            call.enqueue(new Callback<ResponseResult>() {
                @Override
                public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                    mActivity.dismissLoadingDialog();
                    // The checkpoint id falls back to -1 when no checkpoint object is stored.
                    mAttendeeController.checkinAttendee(mScheduleEventId, person, qrCodeText, point != null ? point.id : -1, showProgressBar());
                }

                @Override
                public void onFailure(Call<ResponseResult> call, Throwable t) {
                    mActivity.dismissLoadingDialog();
                    showCustomToast("激活凭证失败");
                }
            });
        }else {
            mAttendeeController.checkinAttendee(mScheduleEventId, person, qrCodeText, point != null ? point.id : -1, showProgressBar());
        }
    }

    //判断当前日程对应的人员是不是展商特定二维码
    public static boolean isExhibitorTicket(Person person) {

        LogUtil.d("zheng admission.eventids:" + (person.admission != null ? new Gson().toJson(person.admission.eventids) : null) + " sEvent.id:" + MainTabActivity.sEvent.id);

        // An exhibitor ticket has ticketno 0 and lists the current MainTabActivity.sEvent id, not
        // the schedule id, among its eventids.
        return person.admission != null && person.admission.ticketno == 0 && person.admission.eventids != null && person.admission.eventids.contains(MainTabActivity.sEvent.id);
    }

    /**
     * 判断二维码是否是当前日程的有效码
     */
    public static boolean isValidTicket(Person person) {
        LogUtil.d("zhengzj isValidTicket");
        // Refreshes the shared schedule id so the check uses the latest selection.
        updateScheduleEventId();
        // With no schedule selected, every ticket is rejected and the user is asked to choose one.
        if (mScheduleEventId == -1) {
            BaseApplication.showCustomToast("请选择您的日程");
            LogUtil.d("zhengzj 请选择您的日程");
            return false;
        } else {
            // Exhibitor tickets skip the eventids and status checks below.
            if (isExhibitorTicket(person)) {
                LogUtil.d("zhengzj isExhibitorTicket");
                return true;
            }
            LogUtil.d("zhengzj scheduleEvent.id:" + mScheduleEventId + " admission eventIds:" + (person.admission != null ? new Gson().toJson(person.admission.eventids) : null));
            // The admission must list the selected schedule event; an empty or null list rejects
            // the ticket.
            if (person.admission == null || person.admission.eventids == null || person.admission.eventids.size() == 0 || !person.admission.eventids.contains(mScheduleEventId)) {
                LogUtil.d("zhengzj false");
                return false;
            } else {
                LogUtil.d("zhengzj person.admission.status:" + person.admission.status);
                // Status 0 is accepted. Status 1 is accepted only under the BIGDATA flavor for the
                // one schedule id shown, and then only for that ticket id or when the last
                // check-in time is today. Otherwise control falls through to default and returns
                // false.
                switch (person.admission.status) {
                    case 0:
                        LogUtil.d("zhengzj true 0");
                        return true;
                    case 1:
                        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA && mScheduleEventId == 1440859047) {
                            if (person.admission.ticketid == 1463799998) {
                                LogUtil.d("zhengzj true 11");
                                return true;
                            } else if (Utility.isToday(person.admission.chkintime)) {
                                LogUtil.d("zhengzj true 22");
                                return true;
                            }
                        }
                    default:
                        LogUtil.d("zhengzj final false");
                        return false;
                }
            }
        }
    }

    /**
     * Creates a MediaPlayer for one raw resource on the application context, starts it at once and
     * releases it when it completes. Each sound helper below plays one resource through it.
     */
    private static void playSound(int rawId) {
        MediaPlayer mp = MediaPlayer.create(WebExpoApplication.getInstance(), rawId);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    protected static void playForumTicketSound() {
        playSound(R.raw.forum_ticket);
    }

    protected static void playInvalidTicketSound() {
        playSound(R.raw.invalid_ticket);
    }

    protected static void playInviteTicketSound() {
        playSound(R.raw.invite_ticket);
    }

    protected static void playMultidayTicketSound() {
        playSound(R.raw.multiday_ticket);
    }

    protected static void playTageskarteSound() {
        playSound(R.raw.tageskarte);
    }

    /**
     * Central result handler. On success it dispatches by APP_STYLE_2; on failure it shows msg and
     * records a failed scan. Styles other than BUTLER and ASSISTANT do nothing on success.
     */
    protected void onDecode(boolean isSuccess, Person person, String msg, String qrCodeText, EmergencyCode emergencyCode) {

        LogUtil.d("zheng person:" + new Gson().toJson(person));

        if (isSuccess) {
            switch (Constants.APP_STYLE_2) {
                case BUTLER:
                    LogUtil.d("peter onDecode checkinAttendee");
                    // A decoded emergency code is checked in again by its scanned text; otherwise
                    // the person is checked in as an attendee.
                    if (emergencyCode != null) {
                        checkInEmergencyCode(qrCodeText);
                    } else {
                        checkinAttendee(qrCodeText, person);
                    }
                    break;
                case ASSISTANT:
                    // The emergency code's person is preferred; when neither it nor a decoded
                    // person exists, the code goes to emergency check-in instead of reception.
                    Person p = emergencyCode != null ? emergencyCode.person : person;
                    if (p != null) {
                        mExhibitorController.addExhibitorReception(MainTabActivity.sEvent.id, MainTabActivity.sCompanyId, p, qrCodeText, showProgressBar());
                    } else {
                        checkInEmergencyCode(qrCodeText);
                    }
                    break;
            }
        } else {
            // The failed code stays in the cache with its failedCount raised, so it can be retried
            // from the offline list.
            showCustomToast(msg);
            saveToCache(qrCodeText, false, true);
            LogUtil.d("zhengpter fail decode");
        }
    }


    @Override
    public void onPersonDecode(boolean isSuccess, Person person, String msg, String qrCodeText)
    {
        onDecode(isSuccess, person, msg, qrCodeText, null);
    }

    @Override
    public void onUserDecode(boolean isSuccess, Profile user, String msg, String qrCodeText)
    {
        // Profile is passed where onDecode expects a Person, so user and person decodes follow the
        // same path.
        onDecode(isSuccess, user, msg, qrCodeText, null);
    }

    @Override
    public void onEmergencyCodeDecode(boolean success, String message, String qrCode, EmergencyCode emergencyCode) {
        LogUtil.d("peter onEmergencyCodeDecode:" + success);
        // Emergency results carry no person here; onDecode reads it from the EmergencyCode when
        // needed.
        onDecode(success, null, message, qrCode, emergencyCode);
    }

    @Override
    public void onInvlideDecode(String msg, String qrCodeText) {
        super.onInvlideDecode(msg, qrCodeText);
        LogUtil.d("zheng peter onInvlideDecode");
        // An invalid code always denies access after the base handling.
        denyAccess();
        showCustomToast(msg);
    }

    @Override
    public void onCheckInAttendee(boolean isSuccess, Person person, String qrCodeText, String msg)
    {
        if (isSuccess)
        {
            // A successful online scan resets the row's failedCount to 0 in saveToCache.
            saveToCache(qrCodeText, false, false);
            if (person != null) {
                // Falls back to fullname when realname is empty.
                if (!TextUtils.isEmpty(person.realname)) {
                    showCustomToast(person.realname + " 已成功签到");
                } else {
                    showCustomToast(person.fullname + " 已成功签到");
                }

                if (mAdapter != null) {
                    mAdapter.clear();
                    // The result list is cleared so it shows only the person just scanned.
                    mAdapter.addWithoutDuplicate(person);
                    LogUtil.d("zhengzj remove and add person1");
                }
            } else {
                showCustomToast("签到成功");
            }

        }
        else
        {
            if (mAdapter != null && person != null) {
                mAdapter.clear();
                mAdapter.addWithoutDuplicate(person);
                LogUtil.d("zhengzj remove and add person2");
            }
            LogUtil.d("zhengss error");
            // Failed check-ins are cached as failed, so they appear for retry.
            saveToCache(qrCodeText, false, true);
            // Access is denied unless the message contains "凭证已失效"; a null message also skips
            // denyAccess.
            if (msg != null && !msg.contains("凭证已失效"))
                denyAccess();
            // Outside PDA mode, when admission data exists, the toast shows the holder's name and
            // check-in count instead of the server message.
            if (!Utils.isPdaMode() && person != null && person.admission != null) {
                showCustomToast(person.admission.realname + " 已签到" + person.admission.chkin + "次");
            } else {
                showCustomToast(msg);
            }
        }
    }

    public boolean isExhibitionAccessControl(boolean offline) {
        // True only for an offline scan in PdaScanFragment when both the current event and the
        // schedule are the default main event; saveToCache then skips repeat scans of a known
        // code.
        return MainTabActivity.sEvent.id == PdaScanActivity.DEFAULT_MAIN_EVENT_ID && mScheduleEventId == MainTabActivity.sEvent.id && this instanceof PdaScanFragment && offline;
    }

    /**
     * Returns null when the code is not stored, or when the query throws, for example because
     * unique() finds more than one row.
     */
    protected QrOffLine queryDb(String qr) {
        QrOffLine container = null;
        try {
            container = (QrOffLine) GreenDaoManager.getInstance()
                    .getQrOfflineDao().queryBuilder()
                    .where(QrOffLineDao.Properties.QrCode.eq(qr)).build()
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return container;
    }

    /**
     * 缓存二维码
     *
     * @param qr        查询二维码
     * @param isOffline 是否离线操作
     * @param hasFailed 是否已失败
     */
    protected QrOffLine saveToCache(String qr, boolean isOffline, boolean hasFailed)
    {
        // A new code is inserted with the current time and counted in mCachedCount before its
        // counters are raised.
        QrOffLine container = queryDb(qr);
        if (container == null) {
            container = new QrOffLine(null, qr, DateUtils.getDateTimeByMillisecond(System.currentTimeMillis()));
            GreenDaoManager.getInstance().getQrOfflineDao().insert(container);
            mCachedCount++;
        } else {
            // A repeat, non-emergency code under exhibition access control returns null without
            // touching any counter or the database.
            if (!Utils.isEmergencyNo(qr)) {
                if (isExhibitionAccessControl(isOffline)) {
                    return null;
                }
            }
        }

        // The in-memory list gains each row once; the test relies on QrOffLine equality.
        if (!mCachedQRList.contains(container)) {
            mCachedQRList.add(container);
        }

        // Counters change in this order: total always, offline and failed as flagged, then failed
        // reset on an online success. For example, a row with failedCount 2 scanned online
        // successfully ends with failedCount 0 and totalScanCount one higher.
        container.totalScanCount++;
        if (isOffline) {
            container.offlineScanCount++;
        }
        if (hasFailed) {
            container.failedCount++;
        }
        mCachedTime++;
        if (!hasFailed && !isOffline) {
            container.failedCount = 0;
        }

        // Persists the changed counters; insert above only wrote the initial row.
        GreenDaoManager.getInstance().getQrOfflineDao().update(container);

        updateCheckInCount();

        // Lets the host activity refresh its own display after every cache change.
        mActivity.updateInfo("");

        return container;
    }

    /**
     * Called after the cached counts change; it is empty in this class.
     */
    protected void updateCheckInCount() {

    }

    /**
     * Called when a code is accepted; it is empty in this class.
     */
    protected void allowAccess() {

    }

    /**
     * Called when a code is rejected; it is empty in this class.
     */
    protected void denyAccess() {

    }

    @Override
    public void onCheckinGuardEmergencyCode(boolean success, Person person, String qrCode, String message) {
        if (success) {
            // Guard and reception results both go to checkinEmergencyCode on success, and to a
            // toast plus a failed cache entry otherwise.
            checkinEmergencyCode(qrCode, person);
        } else {
            showCustomToast(message);
            saveToCache(qrCode, false, true);
        }
    }

    @Override
    public void onCheckinReceptionEmergencyCode(boolean success, Person person, String qrCode, String message) {
        if (success) {
            checkinEmergencyCode(qrCode, person);
        } else {
            showCustomToast(message);
            saveToCache(qrCode, false, true);
        }
    }

    /**
     * Without a person, a toast is shown and ASSISTANT also opens a confirmation dialog. With a
     * person, PersonDialogInfoActivity opens. Both use request code 455, so confirming relaunches
     * the scanner in onActivityResult. The code is then cached as a success.
     */
    private void checkinEmergencyCode(String qrCode, Person person) {
        // 判断当前是否有用户信息
        if (person == null) {
            showCustomToast("应急码已签到");

            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
                ConfirmActivity.startActivity(this, "", "此码为应急码，已保存，客户数据将延迟提供，请勿担心。\nEmergency code! Data has been saved, we will provide the customer data later.",
                        "继续", "返回", 455);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("person", person);
            startActivityForResult(PersonDialogInfoActivity.class, bundle, 455);
        }
        saveToCache(qrCode, false, false);

        switch (Constants.APP_STYLE_2) {
            case BUTLER:
                // Removing and re-adding makes the list show the fresh Person object.
                if (mAdapter != null && person != null) {
                    mAdapter.remove(person);
                    mAdapter.add(person);
                }
                break;
            case ASSISTANT:
                // ASSISTANT reloads the reception list instead of editing it locally.
                onRefresh();
                break;
        }
    }

    @Override
    public void onAddExhibitorReception(boolean success, String qrToken, Person person, String message)
    {
        if (success)
        {
            // The list is refreshed so the new reception appears, then the scan is cached as a
            // success.
            showCustomToast("成功接待客户 " + Utils.getPersonName(person));
            onRefresh();
            saveToCache(qrToken, false, false);
        }
        else
        {
            showCustomToast(message);
            saveToCache(qrToken, false, true);
        }
    }

    //***************** not implemented callback

    @Override
    public void onAddAttendee(boolean success, Attendee attendee, String message)
    {

    }

    /**
     * This and the following interface callbacks do nothing in this class.
     */
    @Override
    public void onApplyAttendee(boolean isSuccess, Attendee attendee, String msg)
    {
        // not used
    }

    @Override
    public void onApplyExhibitor(boolean isSuccess, Exhibitor attendee, String msg)
    {
        // not used
    }

    @Override
    public void onCheckinEmergencyCode(boolean isSuccess, Person person, String qrCodeText, String msg) {
        // not used
    }

    @Override
    public void onDeleteUserAttendee(boolean isSuccess, String msg)
    {
        // unused
    }

    @Override
    public void onGetAttendeeDetail(boolean isSuccess, Attendee attendee, String msg)
    {
        // not used
    }

    @Override
    public void onGetAttendeeHotelList(boolean isSuccess, ArrayList<Attendee> returnBean, String msg)
    {

    }

    @Override
    public void onGetAttendeeList(boolean isSuccess, ArrayList<Attendee> returnBean, Pagination pagination, int requestMethod,
                                  long attendeeID, int pageIndex, String msg)
    {
        // not used
    }

    @Override
    public void onGetAttendeeSeatList(boolean isSuccess, ArrayList<Attendee> returnBeans, String msg)
    {
        // not used
    }

    @Override
    public void onGetAttendeeTrafficList(boolean isSuccess, ArrayList<Attendee> returnBeans, String msg)
    {
        // not used
    }

    @Override
    public void onGetExhibitorContactList(boolean isSuccess, ArrayList<Person> returnBeans, String msg)
    {
        // not used
    }

    @Override
    public void onGetExhibitorList(boolean isSuccess, ArrayList<Exhibitor> returnBeans, Pagination pagination, String msg)
    {
        // not used
    }
    @Override
    public void onGetExhibitorReceptionList(boolean success, ArrayList<Person> returnBeans, Pagination pagination, String msg)
    {
        // The loading state is ended first, so it clears on both success and failure.
        onLoadfinished();
        if (success)
        {
            if (mAdapter == null)
            {
                return;
            }

            LogUtil.d("zhengpp mAdapter count:" + mAdapter.getItemCount());

            try
            {
                // Adds only entries not already present, so repeated page loads don't duplicate
                // rows.
                mAdapter.addAllWithoutDuplicate(returnBeans);
                LogUtil.d("zhengpp mAdapter size:" + mAdapter.getItemCount());

                // Stores the next page index for the current tab; a null pagination or next of -1
                // marks the list fully loaded.
                if (pagination != null && pagination.next != -1)
                {
                    mPageArray[mCurrentTabPosition] = pagination.next;
                }
                else
                {
                    isHasLoadedAll = true;
                }
            }
            finally
            {
                // Runs in finally so the empty label is updated even if adding the page throws.
                if (tvNoContent != null)
                {
                    if (mAdapter.getItemCount() == 0)
                    {
                        tvNoContent.setVisibility(View.VISIBLE);
                        tvNoContent.setText("暂无相关数据");
                    }
                    else
                    {
                        tvNoContent.setVisibility(View.GONE);
                    }
                }
            }
        }
        else
        {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetUserAttendeeList(boolean isSuccess, ArrayList<EventItem> eventItems, String msg)
    {
        // not used
    }

    @Override
    public void onRemoveExhibitorContact(boolean isSuccess, String msg)
    {
        // not used
    }

    @Override
    public void onSearchAttendee(boolean isSuccess, ArrayList<Attendee> attendees, Pagination pagination, String msg)
    {
        // unused
    }

    @Override
    public void onSearchExhibitor(boolean isSuccess, ArrayList<Exhibitor> exhibtiors, Pagination pagination, String msg)
    {
        // unused
    }

    @Override
    public void onSetExhibitorContact(boolean isSuccess, String msg)
    {
        // not used
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void onUid2PersonId(boolean success, long personId, String qrSign, Person person, String msg){

    }
}
