/*
 * Runs a ticket pickup screen: it loads a fixed event into the header, lets staff scan a QR code,
 * shows the decoded person with a print button whose label reflects their attendee status, and
 * queues a badge print on the chosen printer. Control goes from the scan to onActivityResult, then
 * QRController.decode, then one of three decode callbacks into onDecode. onDecode stores the
 * admission and requests the attendee detail, and onGetAttendeeDetail swaps the scan area for the
 * person card. Pressing print hands mPrinter and mAdmission to PrinterController, and
 * onAddToPrinterPool resets the view and posts a badge update.
 */
package cn.velravo.webexpo.taketicket;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayResultPosterActivity;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.activity.PrinterListDialogActivity;
import cn.velravo.webexpo.butler.callback.IPrinterCallback;
import cn.velravo.webexpo.butler.controller.PrinterController;
import cn.velravo.webexpo.butler.model.EmergencyCode;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.controller.QRController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class TakeTicketActivity extends BaseEventActivity implements IPrinterCallback, IAttendeeCallback {

    @BindView(R.id.tv_event_name)
    TextView tvEventName;
    @BindView(R.id.tv_event_date)
    TextView tvEventDate;
    @BindView(R.id.tv_event_location)
    TextView tvEventLocation;
    @BindView(R.id.tv_start_scan)
    TextView tvStartScan;
    @BindView(R.id.iv_printer)
    ImageView ivPrinter;
    @BindView(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;
    @BindView(R.id.ll_person_container)
    LinearLayout llPersonContainer;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_corp)
    TextView tvCorp;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    /**
     * Read once when the activity is built, then replaced after the printer dialog returns
     * (request 124) or by the list entry with the same serial in onGetPrinterList; null means no
     * printer is set.
     */
    private Printer mPrinter = Utils.getPrinter();
    /**
     * Replaced on every successful decode, possibly with null; the print button checks it before
     * queuing a job.
     */
    private Admission mAdmission;

    /**
     * Created once per activity and reused for every print request.
     */
    private PrinterController mPrinterController = new PrinterController(this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_taketicket);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The base top view's navigation layout is hidden, so this screen shows no navigation bar.
        mTopView.mNavigationLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The fixed id is written into the shared static MainTabActivity.sEvent, so any other code
        // that reads sEvent sees it too.
        MainTabActivity.sEvent.id = 1440859312L;//写死当前event,不从首页传递

        // sEvent.id must be set before this call because it is the id requested.
        new EventController(this,this).getEventDetail(MainTabActivity.sEvent.id);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_start_scan:
                // The request code must match the case in onActivityResult that decodes the
                // scanned QR code.
                startActivityForResult(CaptureActivity.class, CaptureActivity.REQUEST_CODE_QR_CODE);
                break;
            case R.id.iv_printer:
                setPrinter();
                break;
            // Cancel only swaps the containers back; mAdmission keeps the last scanned value.
            case R.id.tv_cancel:
                llBottomContainer.setVisibility(View.VISIBLE);
                llPersonContainer.setVisibility(View.GONE);
                break;
            case R.id.tv_print:
                if (mAdmission == null) {
                    showCustomToast("您的凭证无效");
                    return;
                }
                // The button text doubles as state: when onGetAttendeeDetail set one of these two
                // labels, pressing it only closes the person card and prints nothing.
                if (TextUtils.equals(tvPrint.getText(), "已取票") || TextUtils.equals(tvPrint.getText(), "已作废")) {
                    llBottomContainer.setVisibility(View.VISIBLE);
                    llPersonContainer.setVisibility(View.GONE);
                    return;
                }


                // Both ids come from state set earlier: mPrinter from the printer dialog or
                // construction, mAdmission from the last decode.
                if (mPrinter != null) {
                    mPrinterController.addToPrinterPool(mPrinter.id, mAdmission.id);
                } else {
                    ConfirmActivity.startActivity(this,"没有设置连接的打印机，请联系工作人员!", 123);
                }

                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not RESULT_OK is dropped for every request code, including ones the
        // base class would handle.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CaptureActivity.REQUEST_CODE_QR_CODE:
                // The extra key must be the one the capture screen puts the scanned text under;
                // the decoded result comes back through onPersonDecode, onUserDecode or
                // onEmergencyCodeDecode.
                String qrcode = data.getStringExtra("QR_CODE");
                new QRController(this, this)
                        .decode(qrcode, true);
                break;
            case 124:
                // The selection is read back through Utils.getPrinter, not from the returned
                // intent; if nothing is stored, mPrinter becomes null and no toast is shown.
                mPrinter = Utils.getPrinter();
                if (mPrinter != null) {
                    showCustomToast("已设置打印机:" + mPrinter.sn);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 打印机设置
     */
    private void setPrinter() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("selecting", true);
        // Request code 124 must match the case in onActivityResult that reloads mPrinter.
        startActivityForResult(PrinterListDialogActivity.class, bundle, 124);
    }

    @Override
    public <T> void updateInfo(T model) {
        super.updateInfo(model);
    }

    @Override
    public void onGetEventDetail(boolean success, EventItem event, String error) {
        // On failure the header keeps its old text and nothing is shown.
        if (success) {
            // sEvent is replaced by the fetched item, so later attendee and badge calls use its
            // id.
            MainTabActivity.sEvent = event;
            tvEventName.setText(MainTabActivity.sEvent.fullname);
            tvEventLocation.setText(MainTabActivity.sEvent.address);
            tvEventDate.setText(Utils.getDateString(MainTabActivity.sEvent.opentime, MainTabActivity.sEvent.closetime));
        }
    }

    @Override
    public void onGetPrinterList(boolean success, ArrayList<Printer> printers, String error) {
        // A successful call with a null list falls through to the error toast. With no current
        // printer, the list is ignored.
        if (success && printers != null) {
            if (mPrinter != null) {
                for (Printer p :
                        printers) {
                    // Matching is by serial; if no entry matches, mPrinter stays as it was.
                    if (TextUtils.equals(p.sn, mPrinter.sn)) {
                        mPrinter = p;
                        break;
                    }
                }
            }
        } else {
            showCustomToast(error);
        }
    }

    @Override
    public void onAddToPrinterPool(boolean success, String error) {
        // The person card closes only once the job is queued; on failure it stays open so the
        // operator can retry.
        if (success) {
            showCustomToast("打印机正在打印中, 请稍候...");
            llBottomContainer.setVisibility(View.VISIBLE);
            llPersonContainer.setVisibility(View.GONE);
            // Sent only after the print job is queued. The view was already reset above, so a
            // failed badge update is reported with a toast.
            WebExpoApplication.retrofit.create(AdmissionService.class)
                    .updateBadge(mAdmission.id, NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, mAdmission.uid)
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            // An empty body and a nonzero code are both treated as a failed
                            // update.
                            if (response.body() == null || response.body().code != 0) {
                                showCustomToast("取票状态更新失败, 请联系工作人员!");
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            showCustomToast("取票状态更新失败, 请联系工作人员!");
                        }
                    });

        } else {
            showCustomToast(error);
        }
    }


    @Override
    public void onPersonDecode(boolean success, Person person, String info, String content) {
        // Person and profile decodes carry no emergency code. onUserDecode can pass a Profile here
        // only because Profile is a Person type.
        onDecode(success, person, info, content, null);
    }

    @Override
    public void onUserDecode(boolean success, Profile user, String info, String content) {
        onDecode(success, user, info, content, null);
    }

    @Override
    public void onEmergencyCodeDecode(boolean success, String info, String content, EmergencyCode emergencyCode) {
        // The person is the one the emergency code was issued to; a code without one is shown as a failure.
        Person person = emergencyCode != null ? emergencyCode.person : null;
        onDecode(success && person != null, person, info, content, emergencyCode);
    }

    /**
     * Shared by all three decode callbacks. On success, person is taken to be non-null.
     */
    protected void onDecode(boolean success, Person person, String info, String content, EmergencyCode emergencyCode) {
        if (success) {
            // A missing admission only warns. The card is still filled and the detail is still
            // requested, and mAdmission becomes null, so pressing print then shows the same
            // warning.
            if (person.admission == null) {
                showCustomToast("您的凭证无效");
            }
            PayResultPosterActivity.displayAvatar(person.avatarurl, R.drawable.default_avatar, ivAvatar);
            tvName.setText(person.fullname);
            tvTitle.setText(person.title);
            tvCorp.setText(person.company);
            mAdmission = person.admission;
            // Uses the current sEvent.id; the status arrives later in onGetAttendeeDetail, which
            // opens the card.
            new AttendeeController(this, this).getAttendeeDetail(MainTabActivity.sEvent.id, person.id);
        } else {
            showCustomToast(info);
        }
    }

    @Override
    public void onGetAttendeeDetail(boolean success, Attendee attendee, String error) {
        // Order matters: eventid 0 wins over the badge count, so a voided attendee shows as void
        // even if a badge was taken. On failure nothing changes and the error is shown.
        if (success) {
            llBottomContainer.setVisibility(View.GONE);
            llPersonContainer.setVisibility(View.VISIBLE);

            // Logs the whole attendee as JSON on every successful lookup.
            LogUtil.d("devlog attendee:" + new Gson().toJson(attendee));

            if (attendee.eventid == 0) {
                tvPrint.setText("已作废");
                tvPrint.setBackgroundResource(R.drawable.btn_grey_rectangle_selector);
            } else {
                // For example, eventid 7 with badge 1 gives the yellow "已取票" label; eventid 7 with
                // badge 0 gives "打印" on white, the only state in which pressing the button prints.
                if (attendee.badge > 0) {
                    tvPrint.setText("已取票");
                    tvPrint.setBackgroundResource(R.drawable.btn_yellow_rectangle_selector);
                } else {
                    tvPrint.setText("打印");
                    tvPrint.setBackgroundResource(R.drawable.white_real_rectangle);
                }

            }
        } else {
            showCustomToast(error);
        }
    }

    /**
     * Left empty: this screen takes no action on these attendee results.
     */
    @Override
    public void onGetEventList(boolean success, EventBean events, String error) {

    }

    @Override
    public void onGetUserAttendeeList(boolean success, ArrayList<EventItem> events, String error) {

    }

    @Override
    public void onAddAttendee(boolean success, Attendee attendee, String error) {

    }

    @Override
    public void onGetAttendeeList(boolean success, ArrayList<Attendee> attendees, Pagination pagination, int type, long eventId, int scope, String error) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean success, ArrayList<Attendee> attendees, String error) {

    }

    @Override
    public void onGetAttendeeHotelList(boolean success, ArrayList<Attendee> attendees, String error) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean success, ArrayList<Attendee> attendees, String error) {

    }

    @Override
    public void onApplyAttendee(boolean success, Attendee data, String error) {

    }

    @Override
    public void onCheckInAttendee(boolean success, Person person, String content, String info) {
    }

    @Override
    public void onSearchAttendee(boolean success, ArrayList<Attendee> attendees, Pagination page, String error) {

    }

    @Override
    public void onDeleteUserAttendee(boolean success, String error) {

    }
}
