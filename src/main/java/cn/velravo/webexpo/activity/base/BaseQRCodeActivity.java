/*
 * Shows the admission QR code of the signed-in user or a passed contact for the current event, and
 * lets them print a badge. On start it requests the person's admissions; the first one is
 * displayed, and attendee details then decide the state of the print button. In the refrigeration
 * flavour, an empty list instead triggers a ticket lookup and a registration with the chosen
 * ticket, whose admission is then displayed. Printing scans a printer QR code, finds that printer
 * by serial in the printer list, queues the current admission on it and reports the badge update
 * to the server.
 */
package cn.velravo.webexpo.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.callback.IPrinterCallback;
import cn.velravo.webexpo.butler.controller.PrinterController;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.Utils;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 获取当前活动入场证 Base
 */

public class BaseQRCodeActivity extends BaseEventActivity implements
        IAdmissionCallback, IPrinterCallback, ITicketCallback, IAttendeeCallback {

    /**
     * Each controller reports back to this activity, so every response lands in one of the
     * callbacks below; only this controller is visible to subclasses.
     */
    protected AdmissionController mAdmissionController = new AdmissionController(this, this);
    private TicketController mTicketController = new TicketController(this, this);
    private PrinterController mPrinterController = new PrinterController(this, this);
    private AttendeeController mAttendeeController = new AttendeeController(this, this);
    /**
     * The person whose admission is shown: the "key_contact" extra, or the signed-in profile when
     * that extra is absent. initEvents and several callbacks dereference it.
     */
    protected Person mPerson;
    /**
     * Read from the static current event when the object is constructed, so that event must
     * already be set. A printer QR scan may later overwrite it.
     */
    private long mEventId = MainTabActivity.sEvent.id;
    /**
     * Set on each scan and compared with printer.sn in onGetPrinterList.
     */
    private String mPrinterSn; // 通过打印机二维码 获取的 打印机sn 参数

    /**
     * The admission on screen; the print flow needs its id and uid.
     */
    public Admission mAdmission;

    /**
     * Optional binding that may be null when the layout lacks the view, hence the null checks
     * before the QR code is drawn.
     */
    @BindView(R.id.iv_admission_qrcode)
    ImageView ivAdmissionQRCode;
    /**
     * Required binding, used without null checks.
     */
    @BindView(R.id.tv_print_badge)
    protected TextView tvPrintBadge;
    /**
     * Optional binding, null-checked before use.
     */
    @BindView(R.id.tv_ticket_type)
    protected TextView tvTicketType;

    @Override
    protected void initViews() {
        super.initViews();
        mPerson = (Person) getIntent().getSerializableExtra("key_contact");
        if (mPerson == null) {
            mPerson = MainTabActivity.sProfile; // 自己
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // 获取入场证
        if (getIntent().getBooleanExtra("isRecommand", false)) {
            // Recommenders are looked up by the person's uid, invitees by id.
            mAdmissionController.getAdmissionList(0, mEventId, mPerson.uid);//推荐人
        } else {
            mAdmissionController.getAdmissionList(0, mEventId, mPerson.id);//受邀人
        }

    }

    @Override
    public void onClick(View v) {
        // Opens the scanner; the result comes back in onActivityResult under
        // CaptureActivity.REQUEST_CODE_QR_CODE.
        if (v.getId() == R.id.tv_print_badge) {
            Utils.startQRScan(BaseQRCodeActivity.this);// 扫描二维码打印
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * 二维码扫描页返回处理
         */
        if (resultCode != Activity.RESULT_OK) {
            // Non-OK results for any request code end here, so the superclass only ever sees OK
            // results.
            return;
        }
        if (requestCode == CaptureActivity.REQUEST_CODE_QR_CODE) {
            String qrString = data.getStringExtra("QR_CODE");
            LogUtil.d("qrCode:" + qrString);
            // The scanned code also supplies the event id, which replaces mEventId for later
            // requests from this activity.
            mEventId = Long.valueOf(Utils.getEventIdFromQrCode(qrString));
            mPrinterSn = Utils.getPrinterSnFromQrCode(qrString);
            // Printer lookup starts only when the code held a serial; otherwise the scan only
            // changes mEventId.
            if (!TextUtils.isEmpty(mPrinterSn)) {
                mPrinterController.getPrinterList();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Last step of the registration path. It shows the new admission and reveals the print button
     * without fetching attendee details.
     */
    @Override
    public void onRegisterAdmissionWithTicket(boolean success, Admission admission, String msg) {
        if (success) {
            mAdmission = admission;
            // 显示 二维码、
            if (ivAdmissionQRCode != null)
                QRCodeUtil.displayQRCode(this, admission.qr, ivAdmissionQRCode);
            tvPrintBadge.setVisibility(View.VISIBLE);
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> ticketList, String msg) {
        // A successful but empty list also ends in the toast.
        if (success && ticketList.size() > 0) {
            // Defaults to the first ticket, but a ticket named "展览票" (exhibition ticket) is used
            // when present.
            Admission.Ticket ticket = ticketList.get(0);
            for (Admission.Ticket ticketItem : ticketList) {// 取 展览票 字段
                if (TextUtils.equals(ticketItem.name, "展览票")) {
                    ticket = ticketItem;
                    break;
                }
            }
            mAdmissionController.registerAdmissionWithTicket(mPerson.id, mEventId, ticket.id, 0,
                    "", null, 1, mPerson.rcmdcode);
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetAdmissionList(boolean success, List<Admission> admissionList, Pagination pagination, String msg) {
        if (success) {
            if (admissionList.size() > 0) {
                // Only the first admission is used, even when several are returned.
                mAdmission = admissionList.get(0);
                // 显示 二维码、
                if (ivAdmissionQRCode != null)
                    QRCodeUtil.displayQRCode(this, mAdmission.qr, ivAdmissionQRCode);
                // Fetches attendee details to learn whether a badge was already printed.
                mAttendeeController.getAttendeeDetail(mEventId, mPerson.id); // 更新(打印标志)
                // Butler-style apps also show the ticket name, when the admission has a ticket and
                // the layout has the view.
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER && mAdmission.ticket != null && tvTicketType != null) {
                    tvTicketType.setText(mAdmission.ticket.name);
                }
            } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION) {
                //注册 获取 二维码
                mTicketController.getTicketList(mEventId, mPerson.id);
            }
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetAttendeeDetail(boolean success, Attendee attendee, String msg) {
        if (success) {
            // Non-butler styles reveal the print button here; the butler style leaves it as the
            // layout set it.
            if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
                tvPrintBadge.setVisibility(View.VISIBLE);
            }
            // A badge count above zero relabels the button "已取票" (ticket collected), restyles it,
            // disables it and dims it, so this screen cannot queue the badge again.
            if (attendee.badge > 0) {
                tvPrintBadge.setText("已取票");
                tvPrintBadge.setBackgroundResource(R.drawable.btn_yellow_rectangle_selector);
                tvPrintBadge.setEnabled(false);
                tvPrintBadge.setAlpha(0.5f);
            }
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * Queues the current admission on the first printer whose sn equals the scanned serial. A null
     * list, a missing mAdmission or no match all show the no-matching-printer toast.
     */
    @Override
    public void onGetPrinterList(boolean success, ArrayList<Printer> printerList, String msg) {
        if (success) {
            if (printerList != null && mAdmission != null) {
                for (Printer printer : printerList) {
                    if (TextUtils.equals(printer.sn, mPrinterSn)) {
                        mPrinterController.addToPrinterPool(printer.id, mAdmission.id);
                        return;
                    }
                }
            }
            showCustomToast("没有找到匹配的打印机");
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onAddToPrinterPool(boolean success, String msg) {
        // 提示打印中,
        if (success) {
            showCustomToast("打印机正在打印中, 请稍候...");
            // Reports the badge state straight through Retrofit. Both callbacks are empty, so the
            // outcome is ignored and the button is not refreshed here. This call passes the static
            // current event's id, not mEventId.
            AdmissionService admissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
            Call<BaseResponse> call = admissionService.updateBadge(mAdmission.id, NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, mAdmission.uid);
            call.enqueue(new retrofit2.Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {

                }
            });
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * Every callback from here down is empty; subclasses override the ones they need.
     */
    @Override
    public void onCreateAdmission(boolean success, Admission admission, String msg) {

    }

    @Override
    public void onRegisterAdmission(boolean success, Admission admission, String msg) {

    }

    @Override
    public void onUpdatePersonAdmission(boolean success, Admission admission, String msg) {

    }

    @Override
    public void onAddAttendee(boolean success, Attendee attendee, String msg) {

    }

    @Override
    public void onDeleteUserAttendee(boolean success, String msg) {

    }

    @Override
    public void onApplyAttendee(boolean success, Attendee attendee, String msg) {

    }

    @Override
    public void onCheckInAttendee(boolean success, Person person, String qrCode, String msg) {

    }

    @Override
    public void onGetModifyPromos(boolean success, Promos promos, String msg) {

    }

    @Override
    public void onGetPromosDetail(boolean success, Promos promos, String msg, String code) {

    }

    @Override
    public void onGetPromosList(boolean success, ArrayList<Promos> promosList, String msg) {

    }

    @Override
    public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String msg) {

    }

    @Override
    public void onGetUserAttendeeList(boolean success, ArrayList<EventItem> eventList, String msg) {

    }

    @Override
    public void onSearchAttendee(boolean success, ArrayList<Attendee> attendeeList, Pagination pagination, String msg) {

    }

    @Override
    public void onGetAttendeeList(boolean success, ArrayList<Attendee> attendeeList, Pagination pagination, int attendeeType, long eventId, int scope, String msg) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean success, ArrayList<Attendee> attendeeList, String msg) {

    }

    @Override
    public void onGetAttendeeHotelList(boolean success, ArrayList<Attendee> hotelList, String msg) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean success, ArrayList<Attendee> seatList, String msg) {

    }

}
