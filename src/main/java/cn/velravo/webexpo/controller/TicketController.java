/*
 * Reads an event's tickets, looks up a discount code and saves one, reporting each reply to the
 * callback given at construction. Each method builds its parameters on top of
 * HttpConfig.getSystemParams. The listing goes through ListReplyHandler, and the promo calls go
 * through ReplyHandler, which parses the whole body as a Promos. Only the save shows the loading
 * indicator.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;

/**
 * Tickets of an event and their discount codes (promos).
 */
public class TicketController {

    private BaseActivity mActivity;
    private ITicketCallback mCallback;

    public TicketController(BaseActivity activity, ITicketCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /** The event's tickets; uid -1 leaves the user out (the signed-in user's view). */
    public void getTicketList(long eventId, long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        // -1 is the sentinel for no user; any other value, 0 included, is sent as uid.
        if (uid != -1) {
            params.put("uid", uid);
        }
        HttpRequest.get(HttpConfig.API_TICKET_LISTING, params, new ListReplyHandler<Admission.Ticket>(mActivity, false, new TypeToken<ArrayList<Admission.Ticket>>() {}) {
            @Override
            protected void report(boolean success, ArrayList<Admission.Ticket> list, Pagination pagination, String msg) {
                if (mCallback != null) {
                    mCallback.onGetTicketListing(success, list, msg);
                }
            }
        });
    }

    /**
     * A discount code by its id or by its code (the other one null). The callback gets the code
     * asked for, so replies to several lookups can be told apart.
     */
    public void getPromosDetail(String id, final String code) {
        RequestParams params = HttpConfig.getSystemParams();
        // Each null argument is simply not sent, so with both null the request carries only the
        // system parameters. When both are given, both are sent.
        if (id != null) {
            params.put("id", id);
        }
        if (code != null) {
            params.put("code", code);
        }
        HttpRequest.get(HttpConfig.API_PROMOS, params, new ReplyHandler<Promos>(mActivity, false, Promos.class) {
            @Override
            protected void report(boolean success, Promos promos, String msg) {
                if (mCallback != null) {
                    // code is final so the handler can pass it back; it is null when the lookup
                    // was by id.
                    mCallback.onGetPromosDetail(success, promos, msg, code);
                }
            }
        });
    }

    /** Saves the discount code with this id. */
    public void getModifyPromos(long id, String ticketIds, String title, long discount, long maxnum,
            long effectTime, long expireTime, int status, long assignUid, String memo) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("ticketids", ticketIds);
        params.put("title", title);
        params.put("discount", discount);
        params.put("maxnum", maxnum);
        params.put("effecttime", effectTime);
        params.put("expiretime", expireTime);
        params.put("status", status);
        params.put("assignuid", assignUid);
        params.put("memo", memo);
        // The id goes into the path rather than the parameters, e.g. id 42 posts to API_PROMOS +
        // "/42". Every other field is sent on each call, with no value skipped.
        HttpRequest.post(HttpConfig.API_PROMOS + "/" + id, params, new ReplyHandler<Promos>(mActivity, true, Promos.class) {
            @Override
            protected void report(boolean success, Promos promos, String msg) {
                if (mCallback != null) {
                    mCallback.onGetModifyPromos(success, promos, msg);
                }
            }
        });
    }
}
