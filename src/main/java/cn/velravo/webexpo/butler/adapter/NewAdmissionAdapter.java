/*
 * Shows one person's admission vouchers in a recycler list and lets the user void or print each
 * one. Each row shows the name, the company of the person given to the constructor, a certificate
 * number that is masked unless the user is a super manager, the status, the creator and
 * recommender, and the short names of the voucher's events. Event details are fetched lazily
 * through EventService and cached in mEventMap, and each successful response rebinds the whole
 * list. Printing goes through PrinterController, which reports back through onGetPrinterList and
 * onAddToPrinterPool. Once a print job is queued, the voucher's badge is updated on the server for
 * the current event.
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

public class NewAdmissionAdapter extends BaseRecyclerViewAdapter<Admission> implements IPrinterCallback {

    private BaseActivity mActivity;

    private Person mPerson;

    private PrinterController mPrinterController;
    /**
     * This starts as the printer saved by Utils.getPrinter, and null means no printer is set.
     * onGetPrinterList may swap it for the server's entry that has the same serial number.
     */
    private Printer mPrinter = Utils.getPrinter();
    private Admission mPrintingAdmission;      // 打印的凭证

    /**
     * Maps event id to its details. While a request is pending, the value is an empty EventItem.
     */
    private HashMap<Long, EventItem> mEventMap = new HashMap<>();

    private EventService mEventService = WebExpoApplication.retrofit.create(EventService.class);

    /**
     * 构造方法
     *
     * @param activity 上下文，通常是所在的Activity
     * @param person
     * @param data     数据集合
     */
    public NewAdmissionAdapter(BaseActivity activity, Person person, List<Admission> data) {
        super(activity, data);
        mActivity = activity;
        mPerson = person;
        // Handlers are registered by child view id, and t is the bound row's item. Voiding is not
        // done here: the voucher goes as JSON under the key admission, with request code 125, to
        // the confirmation screen.
        setOnInViewClickListener(R.id.iv_delete_ticket, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object t) {
                Bundle bundle = new Bundle();
                bundle.putString("admission", new Gson().toJson(t));
                ConfirmActivity.startActivity(mActivity, "", "作废凭证?", "确定", "取消", 125, bundle);
            }
        });
        setOnInViewClickListener(R.id.iv_print, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object t) {
                Admission admission = (Admission) t;
                // When no printer is saved, a confirmation screen with request code 123 asks the
                // user to pick one in settings.
                if (mPrinter == null) {
                    ConfirmActivity.startActivity(mActivity, "请先在\"设置\"中设置远程连接的打印机!", 123);
                } else {
                    // The voucher must be stored before queueing, because onAddToPrinterPool reads
                    // it to update the badge. A later tap replaces it, so the callback uses the
                    // most recently tapped voucher.
                    mPrintingAdmission = admission;
                    mPrinterController.addToPrinterPool(mPrinter.id, admission.id);
                }

            }
        });

        // The print handler reads mPrinterController only when a row is clicked, after
        // construction, so it can be assigned after the handlers are registered. getPrinterList
        // runs at once so mPrinter is refreshed from the server.
        mPrinterController = new PrinterController(activity, this);
        mPrinterController.getPrinterList();


    }

    /**
     * Builds one line per event id, in eventids order, appending abbrname plus a newline for each
     * cached event whose abbrname is non-null. For a null list it returns an empty string. For
     * example, ids [7, 9] with only 7 cached as "A" give "A\n" and start a request for 9.
     */
    private String getEventNames(Admission admission) {
        StringBuilder sb = new StringBuilder();
        if (admission.eventids == null) {
            return sb.toString();
        }
        // eventid is final so the anonymous callback can capture it.
        for (final Long eventid : admission.eventids) {
            LogUtil.d("zheng eventid:" + eventid);
            EventItem event = mEventMap.get(eventid);
            if (event != null) {
                if (event.abbrname != null) {
                    sb.append(event.abbrname);
                    sb.append("\n");
                }
                LogUtil.d("zheng get event name");
            } else {
                LogUtil.d("zheng get event detail");
                // The placeholder is stored before enqueueing, so rebinding before the response
                // arrives does not start a second request. On failure it is removed, so a later
                // bind fetches the id again.
                mEventMap.put(eventid, new EventItem());
                mEventService.getEventDetail(eventid, NetworkConfig.getQueryMap(), 5, "zh-cn").enqueue(new Callback<EventItem>() {
                    @Override
                    public void onResponse(Call<EventItem> call, Response<EventItem> response) {
                        // A response with a null body leaves the placeholder in place, so that id
                        // is not requested again while the adapter lives.
                        if (response.body() != null) {
                            mEventMap.put(eventid, response.body());
                            // Rebinding every row lets getEventNames pick up the newly cached name
                            // in every row that lists this event.
                            notifyDataSetChanged();
                        }
                    }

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
        LinearLayout root_container = holder.get(R.id.root_container);
        TextView tv_name = holder.get(R.id.tv_name);
        TextView tv_title = holder.get(R.id.tv_title);
        TextView tv_ticket = holder.get(R.id.tv_ticket);
        TextView tv_certificate_no = holder.get(R.id.tv_certificate_no);
        TextView tv_date = holder.get(R.id.tv_date);
        TextView tv_creater = holder.get(R.id.tv_creater);
        TextView tv_referrer = holder.get(R.id.tv_referrer);
        TextView tv_status = holder.get(R.id.tv_status);
        TextView tv_event_name = holder.get(R.id.tv_event_name);
        ImageView iv_avatar = holder.get(R.id.iv_avatar);
        ImageView ic_delete_ticket = holder.get(R.id.iv_delete_ticket);
        ImageView iv_ticket_type = holder.get(R.id.iv_ticket_type);
        LinearLayout ll_bottom_container = holder.get(R.id.ll_bottom_container);
        // The bottom container is hidden on every bind, whatever the item.
        ll_bottom_container.setVisibility(View.GONE);
        Admission admission = getItem(position);
        tv_name.setText(admission.realname + " " + admission.title);
        // Reads the static main tab instance. Other users see the certificate number after it
        // passes through Utility.getSecretCertNo.
        if(MainTabActivity.sInstance.mIsSuperManager) {
            tv_certificate_no.setText("Cert No：" + admission.certno);
        } else {
            tv_certificate_no.setText("Cert No：" + Utility.getSecretCertNo(admission.certno));
        }
        // The company comes from mPerson rather than the voucher, so every row shows the same
        // company.
        tv_title.setText(mPerson.company);
        tv_event_name.setText(getEventNames(admission));

        // Status -2 is labelled not activated, and -1 is labelled voided and shows the used mark;
        // both hide the delete icon, which other statuses show. Every branch resets alpha to 1, so
        // a recycled row does not keep another item's state.
        if (admission.status == -2) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("未激活");
            ic_delete_ticket.setVisibility(View.GONE);
            holder.get(R.id.iv_used).setVisibility(View.GONE);
            root_container.setAlpha(1);
        } else if (admission.status == -1) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("已作废");
            ic_delete_ticket.setVisibility(View.GONE);
            holder.get(R.id.iv_used).setVisibility(View.VISIBLE);
            root_container.setAlpha(1);
        } else {
            tv_status.setVisibility(View.GONE);
            ic_delete_ticket.setVisibility(View.VISIBLE);
            holder.get(R.id.iv_used).setVisibility(View.GONE);
            root_container.setAlpha(1);
        }

        // The avatar target size is 60dp, converted to pixels for the screen density.
        Utils.displayAvatar(mActivity, iv_avatar, admission.avatarurl, PixelUtil.dp2px(60));
        if (admission.ticket != null) {
            tv_ticket.setText(admission.ticket.name);
        } else {
            tv_ticket.setText("");
        }
        tv_date.setText("创建时间：" + Utils.getDateString(admission.ctime));
        if (!TextUtils.isEmpty(admission.creator)) {
            tv_creater.setText("创建人：" + admission.creator);
        } else {
            tv_creater.setText("");
        }
        if (!TextUtils.isEmpty(admission.recommender)) {
            tv_referrer.setText("推荐人：" + admission.recommender);
        } else {
            tv_referrer.setText("");
        }

        // This runs after the status branch and overrides it outside the BUTLER style. Print and
        // delete are hidden, and the used mark shows only for status 1.
        if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
            holder.get(R.id.iv_print).setVisibility(View.GONE);
            holder.get(R.id.iv_delete_ticket).setVisibility(View.GONE);
            holder.get(R.id.iv_used).setVisibility(admission.status == 1 ? View.VISIBLE : View.GONE);
        }
        // The marker is reset on every bind. Only the first event id decides whether it shows.
        iv_ticket_type.setVisibility(View.GONE);
        if(admission.eventids != null && admission.eventids.size() > 0) {
            boolean isForumTicket = EnlistConfirmActivity.isForumTicket(admission.eventids.get(0));
            if (isForumTicket) {
                iv_ticket_type.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public View createView(ViewGroup viewgroup, int i) {
        return mInflater.inflate(R.layout.adapter_item_admission, viewgroup, false);
    }

    @Override
    public void onGetPrinterList(boolean success, ArrayList<Printer> printers, String responseString) {
        // The list is used only when a printer was saved locally. The first entry with the same
        // serial number replaces it, and otherwise mPrinter stays unchanged.
        if (success && printers != null && mPrinter != null) {
            for (Printer printer : printers) {
                if (TextUtils.equals(printer.sn, mPrinter.sn)) {
                    mPrinter = printer;
                    break;
                }
            }
        }
    }

    @Override
    public void onAddToPrinterPool(boolean success, String responseString) {
        // On failure nothing is shown. On success the badge update uses the stored voucher's id
        // and uid plus the current event id, and both of its callbacks ignore the result.
        if (success) {
            BaseApplication.showCustomToast("打印机正在打印中, 请稍候...");
            WebExpoApplication.retrofit.create(AdmissionService.class)
                    .updateBadge(mPrintingAdmission.id,NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, mPrintingAdmission.uid)
                    .enqueue(new Callback<BaseResponse>() {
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
