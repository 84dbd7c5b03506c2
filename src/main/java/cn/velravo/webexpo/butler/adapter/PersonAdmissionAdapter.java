/*
 * Turns one person's admissions into recycler rows. Each row shows the name, a full or masked
 * certificate number, the company, event abbreviations, status-driven controls and a forum-ticket
 * marker. Event abbreviations come from mEventMap, which getEventNames fills lazily with
 * getEventDetail calls; each arrival calls notifyDataSetChanged, so rows rebind and read the cache
 * again. A print click stores the row in mPrintingAdmission and asks PrinterController to queue it
 * on mPrinter. The controller answers through the IPrinterCallback methods: onGetPrinterList
 * refreshes mPrinter, and onAddToPrinterPool sends updateBadge for the stored admission.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.EnlistConfirmActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.callback.IPrinterCallback;
import cn.velravo.webexpo.butler.controller.PrinterController;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.butler.service.EventService;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the PrinterController's callback, so printer results arrive on this object and act
 * on its mPrinter and mPrintingAdmission.
 */
public class PersonAdmissionAdapter extends BaseRecyclerViewAdapter<Admission> implements IPrinterCallback {

    private BaseActivity mActivity;
    /**
     * Written by each print click and read when onAddToPrinterPool succeeds, so a second click
     * before that callback makes the badge update target the later admission.
     */
    private Admission mPrintingAdmission;
    private PrinterController mPrinterController;
    /**
     * Starts as the locally saved printer; null means print clicks only show the settings prompt.
     * onGetPrinterList may swap it for the server's entry with the same sn.
     */
    private Printer mPrinter = Utils.getPrinter();
    /**
     * Event id to detail cache; an empty EventItem, with null abbrname, marks a request in flight
     * or a response whose body was null.
     */
    private HashMap<Long, EventItem> mEventMap = new HashMap<>();

    private Person mPerson;
    private EventItem mEvent;

    private EventService mEventService = WebExpoApplication.retrofit.create(EventService.class);

    /**
     * Returns one abbreviation per line in eventids order, skipping unknown ids while their
     * request runs. Example: ids [7, 9] with 7 cached as "A" and 9 unknown give "A\n" and a
     * request for 9; when it arrives the rebind gives "A\nB\n". A null list returns "".
     */
    private String getEventNames(Admission admission) {
        StringBuilder events = new StringBuilder();
        if (admission.eventids == null) {
            return events.toString();
        }

        for (final Long eventid : admission.eventids) {
            LogUtil.d("dana eventid:"+eventid);
            EventItem eventItem = mEventMap.get(eventid);
            if (eventItem != null) {
                // A placeholder or a detail without abbrname adds no line.
                if (eventItem.abbrname != null) {
                    events.append(eventItem.abbrname).append("\n");
                }
                LogUtil.d("dana get event name");
            } else {
                LogUtil.d("dana get event detail");
                // placeholder so the detail is requested only once; the list refreshes when it arrives
                mEventMap.put(eventid, new EventItem());
                Call<EventItem> detailResponseCall = mEventService.getEventDetail(eventid, NetworkConfig.getQueryMap(), 5, "zh-cn");
                detailResponseCall.enqueue(new Callback<EventItem>() {
                    @Override
                    public void onResponse(Call<EventItem> call, Response<EventItem> response) {
                        // Every row is rebound and calls this method again. A null body leaves the
                        // placeholder, so the id is not requested again.
                        if (response.body() != null) {
                            mEventMap.put(eventid, response.body());
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<EventItem> call, Throwable t) {
                        // Dropping the placeholder lets the next bind of any row holding this id
                        // request it again.
                        mEventMap.remove(eventid);
                    }
                });
            }
        }

        return events.toString();
    }

    /**
     * Registers the delete and print click handlers, then creates the printer controller and
     * starts the printer list request.
     */
    public PersonAdmissionAdapter(BaseActivity mActivity, Person person, List<Admission> admissions, EventItem event) {
        super(mActivity, admissions);

        this.mActivity = mActivity;
        this.mPerson = person;
        this.mEvent = event;

        setOnInViewClickListener(R.id.iv_delete_ticket, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View inViewById, Integer position, Object val) {
                Bundle bundle = new Bundle();

                Gson gson = new Gson();
                // val is the row's Admission; it travels as JSON because a Bundle only carries
                // simple values.
                String admission = gson.toJson(val);
                bundle.putString("admission", admission);
                // Request code 125 and the bundle go back to mActivity's result handling with the
                // confirmation.
                ConfirmActivity.startActivity(mActivity, "", "作废凭证?", "确定", "取消", 125, bundle);
            }
        });

        setOnInViewClickListener(R.id.iv_print, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View inViewById, Integer position, Object val) {
                Admission admission = (Admission) val;
                // Without a saved printer nothing is queued; the prompt opens with request code
                // 123.
                if (mPrinter == null) {
                    ConfirmActivity.startActivity(mActivity, "请先在\"设置\"中设置远程连接的打印机!", 123);
                } else {
                    // Stored before queuing because onAddToPrinterPool gets no admission and needs
                    // its id and uid.
                    mPrintingAdmission = admission;
                    mPrinterController.addToPrinterPool(mPrinter.id, admission.id);
                }
            }
        });
        // Created after the click handlers are set but before any click can fire; getPrinterList
        // later reaches onGetPrinterList on this adapter.
        mPrinterController = new PrinterController(mActivity, this);
        mPrinterController.getPrinterList();
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        LinearLayout rootContainer = holder.get(R.id.root_container);
        TextView nameTv = holder.get(R.id.tv_name);
        TextView titleTv = holder.get(R.id.tv_title);
        TextView ticketTv = holder.get(R.id.tv_ticket);
        TextView certTv = holder.get(R.id.tv_certificate_no);
        TextView dateTv = holder.get(R.id.tv_date);
        TextView createrTv = holder.get(R.id.tv_creater);
        TextView referrerTv = holder.get(R.id.tv_referrer);
        TextView statusTv = holder.get(R.id.tv_status);
        TextView eventNamesTv = holder.get(R.id.tv_event_name);
        ImageView avatarImg = holder.get(R.id.iv_avatar);

        ImageView deleteTv = holder.get(R.id.iv_delete_ticket);

        ImageView deleteTicketTypeView = holder.get(R.id.iv_ticket_type);

        LinearLayout bottomContainer = holder.get(R.id.ll_bottom_container);
        TextView printerTv = holder.get(R.id.tv_print);

        Admission admission = getItem(position);

        nameTv.setText(admission.realname + " " + admission.title);
        // Only a super manager sees the raw certno; everyone else sees Utility.getSecretCertNo's
        // version.
        if (MainTabActivity.sInstance.mIsSuperManager) {
            certTv.setText("Cert No：" + admission.certno);
        } else {
            certTv.setText("Cert No：" + Utility.getSecretCertNo(admission.certno));
        }

        titleTv.setText(mPerson.company);
        eventNamesTv.setText(getEventNames(admission));

        // Status -2 shows the 未激活 label and hides the used mark and delete. Status -1 marks the
        // ticket used, hides the bottom bar and dims the row to 50%. Any other status shows delete
        // and the bottom bar at full opacity.
        if (admission.status == -2) {
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText("未激活");
            holder.get(R.id.iv_used).setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            rootContainer.setAlpha(1f);
        } else if (admission.status == -1) {
            holder.get(R.id.iv_used).setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);

            rootContainer.setAlpha(0.5f);

            // Only this branch writes tv_print, filling it with the current printer's serial
            // number.
            if (mPrinter != null) {
                printerTv.setText(mPrinter.sn);
            }
        } else {
            holder.get(R.id.iv_used).setVisibility(View.GONE);

            statusTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            rootContainer.setAlpha(1f);
        }

        // The avatar is sized to 60dp, converted to pixels for the current screen.
        Utils.displayAvatar(mActivity, avatarImg, admission.avatarurl, PixelUtil.dp2px(60f));

        if (admission.ticket != null) {
            ticketTv.setText(admission.ticket.name);
        } else {
            ticketTv.setText("");
        }
        dateTv.setText("创建时间：" + Utils.getDateString(admission.ctime));
        if (!TextUtils.isEmpty(admission.creator)) {
            createrTv.setText("创建人：" + admission.creator);
        } else {
            createrTv.setText("");
        }
        if (!TextUtils.isEmpty(admission.recommender)) {
            referrerTv.setText("推荐人：" + admission.recommender);
        } else {
            referrerTv.setText("");
        }

        // Outside the BUTLER style, print and delete are always hidden, and the used mark is
        // decided again from status 1 alone. This overrides the status branch above, so a -1 row
        // loses its mark here.
        if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
            holder.get(R.id.iv_print).setVisibility(View.GONE);
            holder.get(R.id.iv_delete_ticket).setVisibility(View.GONE);

            holder.get(R.id.iv_used).setVisibility(admission.status == 1 ? View.VISIBLE : View.GONE);
        }

        // Reset on every bind because holders are reused; only the first event id decides the
        // forum marker, and an empty or null list leaves it hidden.
        deleteTicketTypeView.setVisibility(View.GONE);
        if (admission.eventids != null) {
            if (admission.eventids.size() > 0) {
                if (EnlistConfirmActivity.isForumTicket(admission.eventids.get(0))) {
                    deleteTicketTypeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        return mInflater.inflate(R.layout.adapter_item_person_admission, viewGroup, false);
    }

    @Override
    public void onGetPrinterList(boolean success, ArrayList<Printer> printers, String errorMsg) {
        if (success) {
            if (printers != null && mPrinter != null) {
                for (Printer printer : printers) {
                    if (TextUtils.equals(printer.sn, mPrinter.sn)) {
                        mPrinter = printer;
                        break;
                    }
                }

            }
        }
    }

    @Override
    public void onAddToPrinterPool(boolean success, String errorMsg) {
        if (success) {
            BaseApplication.showCustomToast("打印机正在打印中, 请稍候...");
            AdmissionService admissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
            Call<BaseResponse> badgeResponseCall = admissionService.updateBadge(mPrintingAdmission.id, NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, mPrintingAdmission.uid);
            badgeResponseCall.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {

                }
            });
        }
    }
}
