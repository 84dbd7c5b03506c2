/*
 * Shows a person's admission credentials in a recycler list, with voiding and remote printing for
 * each row. The constructor sets listeners for the void and print icons. The print path hands the
 * admission to a PrinterController, whose results come back through the IPrinterCallback methods.
 * Event names for each row are fetched lazily with EventService, cached in mEventMap, and the list
 * is redrawn when a detail arrives. Printing relies on state shared across calls: mPrinter,
 * refreshed from the printer list, and mPrintingAdmission, set on click and read when the pool
 * request returns.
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

public class AdmissionAdapter extends BaseRecyclerViewAdapter<Admission> implements IPrinterCallback {

    private BaseActivity mActivity;
    private Person mPerson;
    private EventItem mEvent;
    /**
     * Printer chosen in settings, read once when the adapter is built; null means none is
     * configured, and the print icon then only shows a prompt.
     */
    private Printer mPrinter = Utils.getPrinter();
    private PrinterController mPrinterController;
    /**
     * Cache from event id to event detail; an entry holds an empty EventItem while its request is
     * in flight.
     */
    private HashMap<Long, EventItem> mEventMap = new HashMap<>();
    private EventService mEventService = WebExpoApplication.retrofit.create(EventService.class);
    /**
     * Admission most recently sent to the printer pool, read by onAddToPrinterPool; a second print
     * click before the reply arrives overwrites it.
     */
    private Admission mPrintingAdmission;

    public AdmissionAdapter(BaseActivity activity, Person person, List<Admission> data, EventItem event) {
        super(activity, data);
        mActivity = activity;
        mPerson = person;
        mEvent = event;
        //作废证件监听
        this.setOnInViewClickListener(R.id.iv_delete_ticket, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                Admission admission = (Admission) values;
                bundle.putString("admission", new Gson().toJson(admission));
                // Opens the confirm screen with request code 125 and passes the clicked admission
                // as JSON under the key "admission".
                ConfirmActivity.startActivity(mActivity, "", "作废凭证?", "确定", "取消",
                                125, bundle);
            }
        });
        //打印监听
        this.setOnInViewClickListener(R.id.iv_print, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                Admission admission = (Admission) values;
                if(mPrinter == null) {
                    String prompt = "请先在\"设置\"中设置远程连接的打印机!";
                    // With no printer configured, the user gets a prompt with request code 123
                    // instead of a print.
                    ConfirmActivity.startActivity(mActivity, prompt, 123);
                }else {
                    // Recorded before the pool request so that the callback knows which admission
                    // the badge update is for.
                    mPrintingAdmission = admission;
                    mPrinterController.addToPrinterPool(mPrinter.id, admission.id);
                }
            }
        });

        // Created after the listeners are registered, which is fine because the listeners only run
        // on a later click. The list request answers through onGetPrinterList.
        mPrinterController = new PrinterController(mActivity, this);
        mPrinterController.getPrinterList();
    }

    @Override
    public View createView(ViewGroup viewGroup, int position) {
        return mInflater.inflate(R.layout.adapter_item_admission, viewGroup, false);
    }

    /**
     * Builds one line per event id from cached abbreviations; an uncached id adds nothing this
     * time and starts a detail request. For ids [7, 9] with only 7 cached, the result is 7's
     * abbreviation plus "\n" and a request for 9 goes out; when it returns, the rebind yields both
     * lines.
     */
    private String getEventNames(Admission admission) {
        StringBuilder sb = new StringBuilder();
        if (admission.eventids == null) {
            return sb.toString();
        }
        for (final Long eventid: admission.eventids) {
            LogUtil.d("zheng eventid:" + eventid);
            EventItem e = mEventMap.get(eventid);
            if(e != null) {
                if(e.abbrname != null) {
                    sb.append(e.abbrname).append("\n");
                }
                LogUtil.d("zheng get event name");
            } else {
                LogUtil.d("zheng get event detail");
                // The placeholder stops later binds of this row from sending duplicate requests
                // for the same id while one is pending.
                mEventMap.put(eventid, new EventItem());
                mEventService.getEventDetail(eventid, NetworkConfig.getQueryMap(), 5, "zh-cn").enqueue(new Callback<EventItem>() {
                    @Override
                    public void onResponse(Call<EventItem> call, Response<EventItem> response) {
                        // Replaces the placeholder and redraws every row so the new name appears.
                        // A null body leaves the placeholder, so the id is not requested again.
                        if (response.body() != null) {
                            mEventMap.put(eventid, response.body());
                            AdmissionAdapter.this.notifyDataSetChanged();
                        }
                    }

                    // On failure the placeholder is removed from the map, so a later bind sends a
                    // new request.
                    @Override
                    public void onFailure(Call<EventItem> call, Throwable t) {
                        mEventMap.remove(eventid);
                    }
                });
            }
        }
        return sb.toString();
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {

        TextView tv_name = (TextView) holder.get(R.id.tv_name);
        TextView tv_title = (TextView) holder.get(R.id.tv_title);
        TextView tv_ticket = (TextView) holder.get(R.id.tv_ticket);
        TextView tv_certificate_no = (TextView) holder.get(R.id.tv_certificate_no);
        TextView tv_date = (TextView) holder.get(R.id.tv_date);
        TextView tv_creater = (TextView) holder.get(R.id.tv_creater);
        TextView tv_referrer = (TextView) holder.get(R.id.tv_referrer);
        TextView tv_status  = (TextView) holder.get(R.id.tv_status);
        TextView tv_event_name  = (TextView) holder.get(R.id.tv_event_name);
        ImageView iv_avatar = (ImageView) holder.get(R.id.iv_avatar);
        ImageView iv_delete_ticket = (ImageView) holder.get(R.id.iv_delete_ticket);
        ImageView iv_ticket_type  = (ImageView) holder.get(R.id.iv_ticket_type);

        Admission admission = this.getItem(position);
        tv_name.setText(admission.realname + " " + admission.title);
        // Only super managers see the full certificate number; everyone else gets the masked form
        // from Utility.getSecretCertNo.
        if(MainTabActivity.sInstance.mIsSuperManager) {
            tv_certificate_no.setText("Cert No：" + admission.certno);
        }else {
            tv_certificate_no.setText("Cert No：" + Utility.getSecretCertNo(admission.certno));
        }
        tv_title.setText(mPerson.company);
        tv_event_name.setText(getEventNames(admission));

        // -2: 未激活, -1: 已作废
        if (admission.status == -2) {
            // Status -2 and -1 each show a label and hide the void icon; other statuses show it
            // unless the flavor block below hides it.
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("未激活");
            iv_delete_ticket.setVisibility(View.GONE);
        } else if (admission.status == -1) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("已作废");
            iv_delete_ticket.setVisibility(View.GONE);
        } else {
            tv_status.setVisibility(View.GONE);
            iv_delete_ticket.setVisibility(View.VISIBLE);
        }

        Utils.displayAvatar(this.mActivity, iv_avatar, admission.avatarurl, PixelUtil.dp2px(60));
        if(admission.ticket != null){
            tv_ticket.setText(admission.ticket.name);
        }else {
            tv_ticket.setText("");
        }
        tv_date.setText("创建时间：" + Utils.getDateString(admission.ctime));
        if(!TextUtils.isEmpty(admission.creator)) {
            tv_creater.setText("创建人：" + admission.creator);
        }else {
            tv_creater.setText("");
        }

        if(!TextUtils.isEmpty(admission.recommender)) {
            tv_referrer.setText("推荐人：" + admission.recommender);

        }else {
            tv_referrer.setText("");
        }

        //非管家版屏蔽打印按钮
        if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
            // In flavors other than the butler one, print and void are hidden and iv_used marks
            // admissions with status 1.
            View iv_print = holder.get(R.id.iv_print);
            iv_print.setVisibility(View.GONE);
            View deleteTicket = holder.get(R.id.iv_delete_ticket);
            deleteTicket.setVisibility(View.GONE);
            View iv_used = holder.get(R.id.iv_used);
            iv_used.setVisibility(admission.status == 1 ? View.VISIBLE : View.GONE);
        }

        // Only the first event id decides whether the forum-ticket badge shows; a null or empty
        // list skips the check.
        if(admission.eventids != null && admission.eventids.size() > 0 && EnlistConfirmActivity.isForumTicket(admission.eventids.get(0))){
            iv_ticket_type.setVisibility(View.VISIBLE);
        } else {
            iv_ticket_type.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPrinterList(boolean hasError, ArrayList<Printer> datas, String msg) {
        // Matches the stored printer by serial number and replaces it with the list's entry, so
        // later pool requests use that entry's id.
        if(hasError && datas != null && mPrinter != null){
            for(Printer printer : datas){
                if(TextUtils.equals(printer.sn, mPrinter.sn)){
                    mPrinter = printer;
                    break;
                }
            }
        }
    }

    @Override
    public void onAddToPrinterPool(boolean hasError, String msg) {
        if(hasError){
            // Shows a "printing, please wait" toast and reports the badge for the admission
            // recorded at click time, under the current MainTabActivity.sEvent. The badge call's
            // outcome is ignored.
            BaseApplication.showCustomToast("打印机正在打印中, 请稍候...");

            AdmissionService admissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
            admissionService.updateBadge(mPrintingAdmission.id, NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, mPrintingAdmission.uid).enqueue(new Callback<BaseResponse>() {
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
