/*
 * Builds requests about an event's guests and routes each reply to one method of the screen's
 * IAttendeeCallback. Every request starts from HttpConfig.getSystemParams and adds its own fields;
 * list reads use ListReplyHandler with the shared LIST type, single-object replies use
 * ReplyHandler, and check-in reads the raw JSON itself. Each reply path checks mCallback for null,
 * so a controller built without a callback still sends requests but reports nothing. The meeting
 * switch and the speaker application share postAttendee, so both answer through onApplyAttendee.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guests (attendees) of an event: lists, detail, search, delete, meeting switch, speaker
 * application, hotel/seat/traffic allocations and admission check-in.
 */
public class AttendeeController {

    /**
     * One TypeToken for ArrayList<Attendee>, reused by every list request so the anonymous
     * subclass is made once.
     */
    private static final TypeToken<ArrayList<Attendee>> LIST = new TypeToken<ArrayList<Attendee>>() {};

    private BaseActivity mActivity;
    private IAttendeeCallback mCallback;

    /**
     * The activity goes to every reply handler; the callback may be null and is checked before
     * each report.
     */
    public AttendeeController(BaseActivity activity, IAttendeeCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /** One page of the event's guests of the given type. */
    public void getNewAttendeeList(int start, int scope, int type, long eventId) {
        // Passing -1 for status and chkin leaves both filters out of the request.
        getAttendeeList(start, HttpConfig.COUNT_PER_PAGE, scope, type, eventId, -1, -1);
    }

    public void getAttendeeList(int start, int num, int scope, int type, long eventId) {
        getAttendeeList(start, num, scope, type, eventId, -1, -1);
    }

    /**
     * The reply goes to onGetAttendeeList with the type, the event id and the scope of the request,
     * so a screen asking for several types can tell the replies apart. status and chkin are left
     * out when -1.
     */
    public void getAttendeeList(int start, int num, final int scope, final int type, final long eventId, int status, int chkin) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        params.put("scope", scope);
        params.put("type", type);
        params.put("eventid", eventId);
        // -1 means no filter, so -1 itself can never be sent as a status or chkin value.
        if (status != -1) {
            params.put("status", status);
        }
        if (chkin != -1) {
            params.put("chkin", chkin);
        }
        // scope, type and eventId are final so the anonymous handler can capture them and hand
        // them back with the list.
        HttpRequest.get(HttpConfig.API_ATTENDEE_LISTING, params, new ListReplyHandler<Attendee>(mActivity, false, LIST) {
            @Override
            protected void report(boolean success, ArrayList<Attendee> list, Pagination pagination, String msg) {
                if (mCallback != null) {
                    mCallback.onGetAttendeeList(success, list, pagination, type, eventId, scope, msg);
                }
            }
        });
    }

    public void searchAttendee(int start, int scope, long eventId, String keywords) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        // A search always asks for HttpConfig.COUNT_PER_PAGE rows; callers choose only the start.
        params.put("num", HttpConfig.COUNT_PER_PAGE);
        params.put("scope", scope);
        params.put("eventid", eventId);
        params.put("kw", keywords);
        HttpRequest.get(HttpConfig.API_SEARCH_ATTENDEE, params, new ListReplyHandler<Attendee>(mActivity, false, LIST) {
            @Override
            protected void report(boolean success, ArrayList<Attendee> list, Pagination pagination, String msg) {
                if (mCallback != null) {
                    // Unlike onGetAttendeeList, this report carries no scope, event id or keyword,
                    // so the callback cannot tell two overlapping searches apart.
                    mCallback.onSearchAttendee(success, list, pagination, msg);
                }
            }
        });
    }

    /** The guest with the events they take part in (eventlist). */
    public void getAttendeeDetail(long eventId, long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);
        HttpRequest.get(HttpConfig.API_ATTENDEE, params, new ReplyHandler<Attendee>(mActivity, false, Attendee.class) {
            @Override
            protected void report(boolean success, Attendee attendee, String msg) {
                // A missing eventlist becomes an empty list so screens can iterate it without a
                // null check; a null attendee is passed on as it is.
                if (attendee != null && attendee.eventlist == null) {
                    attendee.eventlist = new ArrayList<>();
                }
                if (mCallback != null) {
                    mCallback.onGetAttendeeDetail(success, attendee, msg);
                }
            }
        });
    }

    /** Removes the guest of the given type from the event. */
    public void newDeleteAttendee(long eventId, long uid, int type, long id) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);
        params.put("type", type);
        params.put("id", id);
        // The reply object is typed Void, so onDeleteUserAttendee receives only the success flag
        // and the message.
        HttpRequest.delete(HttpConfig.API_ATTENDEE, params, new ReplyHandler<Void>(mActivity, true, null) {
            @Override
            protected void report(boolean success, Void nothing, String msg) {
                if (mCallback != null) {
                    mCallback.onDeleteUserAttendee(success, msg);
                }
            }
        });
    }

    /** Opens (1) or closes (0) the guest for meeting bookings; answered through onApplyAttendee. */
    public void changeDakaState(long eventId, long uid, int canmeet, long id) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);
        params.put("canmeet", canmeet);
        // The guest record id goes into the path, for example id 42 posts to API_ATTENDEE + "/42";
        // eventid, uid and canmeet go in the parameters.
        postAttendee(HttpConfig.API_ATTENDEE + "/" + id, params);
    }

    /** Applies to speak at the event, with an avatar file when filePath is given. */
    public void applyAttendee(long eventId, String realname, String cellphone, String title, String email,
            String enname, String summary, String ensummary, int type, String filePath) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("realname", realname);
        params.put("cellphone", cellphone);
        params.put("title", title);
        params.put("email", email);
        params.put("enname", enname);
        params.put("summary", summary);
        params.put("ensummary", ensummary);
        params.put("type", type);
        // A null or empty path sends the application without an avatar.
        if (filePath != null && filePath.length() > 0) {
            try {
                // RequestParams.put with a File throws FileNotFoundException when the file is
                // missing or unreadable; the application is then not sent and onApplyAttendee gets
                // false, a null attendee and the exception message.
                params.put("fileavatar", new File(filePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (mCallback != null) {
                    mCallback.onApplyAttendee(false, null, e.getMessage());
                }
                // Returning here keeps an application from going out without the avatar the caller
                // asked for.
                return;
            }
        }
        postAttendee(HttpConfig.API_ATTENDEE_APPLICATION, params);
    }

    private void postAttendee(String path, RequestParams params) {
        // Both the meeting switch and the application end up here, so onApplyAttendee alone cannot
        // tell which of the two was answered.
        HttpRequest.post(path, params, new ReplyHandler<Attendee>(mActivity, true, Attendee.class) {
            @Override
            protected void report(boolean success, Attendee attendee, String msg) {
                if (mCallback != null) {
                    mCallback.onApplyAttendee(success, attendee, msg);
                }
            }
        });
    }

    /**
     * Hotels map to kind 0 and to onGetAttendeeHotelList.
     */
    public void getHotelList(long eventId, String keywords) {
        getAllocations(HttpConfig.API_ATTENDEE_HOTELS, eventId, keywords, 0);
    }

    public void getTrafficList(long eventId, String keywords) {
        getAllocations(HttpConfig.API_ATTENDEE_TRAFFICS, eventId, keywords, 1);
    }

    public void getSeatList(long eventId, String keywords) {
        getAllocations(HttpConfig.API_ATTENDEE_SEATS, eventId, keywords, 2);
    }

    /** kind 0 hotels, 1 traffic, 2 seats: each kind has its own callback. */
    private void getAllocations(String path, long eventId, String keywords, final int kind) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        // null and an empty string are treated alike: neither adds a kw parameter.
        if (keywords != null && keywords.length() > 0) {
            params.put("kw", keywords);
        }
        HttpRequest.get(path, params, new ListReplyHandler<Attendee>(mActivity, false, LIST) {
            @Override
            protected void report(boolean success, ArrayList<Attendee> list, Pagination pagination, String msg) {
                // Returning early skips the switch when nobody listens; the request has already
                // been sent.
                if (mCallback == null) {
                    return;
                }
                // Any kind other than 0 or 1 reaches the seat callback; the three public getters
                // pass only 0, 1 and 2.
                switch (kind) {
                    case 0:
                        mCallback.onGetAttendeeHotelList(success, list, msg);
                        break;
                    case 1:
                        mCallback.onGetAttendeeTrafficList(success, list, msg);
                        break;
                    default:
                        mCallback.onGetAttendeeSeatList(success, list, msg);
                        break;
                }
            }
        });
    }

    /**
     * Checks the person in with the scanned code at the check point (-1 for none). The callback
     * gets the person (with the admission the server returns) and the code that was scanned.
     */
    public void checkinAttendee(long eventId, final Person person, final String qrCode, long chkpId, boolean showProgress) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("qr", qrCode);
        // -1 leaves chkpid out of the request.
        if (chkpId != -1) {
            params.put("chkpid", chkpId);
        }
        // Without a person only the scanned code identifies the guest, and no admission is stored
        // anywhere.
        if (person != null) {
            params.put("uid", person.id);
        }
        // The raw JSON handler lets both onSuccess and onFailure read the admission from the body.
        HttpRequest.post(HttpConfig.API_ATTENDEE_CHECKIN, params, new HttpRequest.HttpResponseHandler(mActivity, showProgress) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // An HTTP success can still carry a failed result, which isHttpResultSuccess
                // decides from the body; ok is computed once so the flag and the choice of message
                // agree, with an empty message on success.
                boolean ok = HttpConfig.isHttpResultSuccess(mActivity, response);
                // The admission is read before the callback and even when ok is false, so a
                // rejected check-in can still show the admission the server sent.
                readAdmission(response);
                if (mCallback != null) {
                    mCallback.onCheckInAttendee(ok, person, qrCode, ok ? "" : HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // A failure body is read the same way; response may be null here, which
                // readAdmission checks.
                readAdmission(response);
                if (mCallback != null) {
                    // This path always reports false, whatever the body says.
                    mCallback.onCheckInAttendee(false, person, qrCode, HttpConfig.getMessage(response));
                }
            }

            private void readAdmission(JSONObject response) {
                // Needs a person to write into; without one, or without an admission key,
                // person.admission keeps its earlier value.
                if (person != null && response != null && response.has("admission")) {
                    try {
                        // The nested object is turned back into a string for Gson; if admission is
                        // not a JSON object, getJSONObject throws JSONException, which is printed,
                        // and the person keeps the previous admission.
                        person.admission = new Gson().fromJson(response.getJSONObject("admission").toString(), Admission.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
