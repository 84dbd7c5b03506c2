/*
 * Wraps the server's event endpoints. Each public method builds RequestParams on top of
 * HttpConfig's system parameters, sends one asynchronous GET or POST through HttpRequest, and
 * reports the outcome on the matching IEventCallback method. Every response handler has the same
 * shape: a body that HttpConfig accepts as successful is turned into model objects with Gson,
 * otherwise the server's message is passed on, and onFailure reports false with the error's
 * message. The activity given to the constructor is shared by all handlers, and the callback is
 * optional. Two methods also reassign the static HttpRequest.BASE_URL before sending.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.util.Log;

import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventController {

	/**
	 * Handed to every response handler and to HttpConfig.isHttpResultSuccess, so results are
	 * judged in the context of this activity.
	 */
	private BaseActivity mActivity;
	/**
	 * May be null; each handler checks it before reporting, so with no callback the requests still
	 * run and their results are dropped.
	 */
	private IEventCallback mCallback;
	
	public EventController(BaseActivity activity, IEventCallback callback) {
		this.mActivity = activity;
		this.mCallback = callback;
	}

	/**
	 * Sends the event's fields as a POST to /v1/event and reports the parsed EventItem through
	 * onCreateOrModifyEvent. event.gps must be non-null because its lat and lng are read directly.
	 */
	public void createOrModifyEvent(EventItem event) {
		String url = "/v1/event";
		RequestParams params = HttpConfig.getSystemParams();
		params.put("address", event.address);
		params.put("city", event.city);
		params.put("closetime", event.closetime);
		params.put("content", event.content);
		params.put("country", event.country);
		params.put("county", event.county);
		params.put("needpay", event.needpay);
		params.put("opentime", event.opentime);
		params.put("province", event.province);
		params.put("summary", event.summary);
		params.put("title", event.title);
		// RequestParams.put with a File throws FileNotFoundException when the file is absent, so a
		// missing logo is skipped and the request goes on without filelogo.
		try {
			params.put("filelogo", new File(event.filelogo));
		} catch (FileNotFoundException e) {
		}
		params.put("lat", event.gps.lat);
		params.put("lng", event.gps.lng);
		params.put("fullname", event.fullname);
		params.put("abbrname", event.abbrname);
		HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// result stays false and message empty unless a branch below sets them, so a
				// JSONException reaches the callback as a failure with an empty message.
				boolean result = false;
				String message = "";
				EventItem data = null;
				try {
					// Success is decided by HttpConfig.isHttpResultSuccess on the parsed body;
					// otherwise the server's message field is read for the callback.
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// The whole response body, not a nested field, is mapped onto EventItem.
						data = new Gson().fromJson(response.toString(), EventItem.class);
						result = true;
					} else {
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onCreateOrModifyEvent(result, data, message);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, JSONObject err) {
				super.onFailure(statusCode, err);
				if (mCallback != null) {
					mCallback.onCreateOrModifyEvent(false, null, HttpConfig.getMessage(err));
				}
			}
		});
	}

    /**
     * Shortcut with scope 0 and no event or user filter; for example getEventList(0, 20) sends
     * start=0, num=20, scope=0 and nothing else beyond the system parameters.
     */
    public void getEventList(int start, int num) {
        getEventList(start, num, 0, -1, -1);
    }

    /**
     * Same as the full form without a user filter; pass -1 as eventid to leave it out.
     */
    public void getEventList(int start, int num, int scope, long eventid) {
        getEventList(start, num, scope, eventid, -1);
    }

	/**
	 * A value of -1 for scope, eventid or uid means the parameter is omitted; any other value,
	 * including 0, is sent.
	 */
	public void getEventList(int start, int num, int scope, long eventid, long uid) {
		// BASE_URL is a static field of HttpRequest, so setting it here also changes the host for
		// every later request that does not set it again.
		HttpRequest.BASE_URL = HttpConfig.getBaseAppUrl();
		String url = "/v1/event/listing";
		RequestParams params = HttpConfig.getSystemParams();
		params.put("start", start);
		params.put("num", num);
        if (scope != -1) params.put("scope", scope);
        if (eventid != -1) params.put("eventid", eventid);
        if (uid != -1) params.put("uid", uid);
		// Removing before putting leaves exactly one i18n_lang of zh, whatever language
		// getSystemParams filled in.
		params.remove("i18n_lang");
		params.put("i18n_lang", "zh");
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String message = "";
				EventBean data = null;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// Maps the whole response onto EventBean and hands it to onGetEventList.
						data = new Gson().fromJson(response.toString(), EventBean.class);
						result = true;
					} else {
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetEventList(result, data, message);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, JSONObject err) {
				super.onFailure(statusCode, err);
				if (mCallback != null) {
					mCallback.onGetEventList(false, null, HttpConfig.getMessage(err));
				}
			}
		});
	}
	
	/**
	 * Lists the current user's events of the given type without uid or eventid filters.
	 */
	public void getUserEventList(int type) {
		getUserEventList(type, -1, -1);
	}
	
	public void getUserEventList(int type, long uid, long eventid) {
		String url = "/v1/user/event/listing";
		RequestParams params = HttpConfig.getSystemParams();
		params.put("type", type);
        // scope is always sent as 0 here, unlike getEventList where the caller chooses it.
        params.put("scope", 0);
        // -1 leaves eventid or uid out of the query.
        if (eventid != -1) params.put("eventid", eventid);
		if (uid != -1) params.put("uid", uid);
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String message = "";
				ArrayList<EventItem> data = null;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// Only the "list" array is deserialized; if the key is missing,
						// getJSONArray throws JSONException and the callback gets false with an
						// empty message.
						data = new Gson().fromJson(
								response.getJSONArray("list").toString(), new TypeToken<List<EventItem>>(){}.getType());
						result = true;
					} else {
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetUserEventList(result, data, message);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, JSONObject err) {
				super.onFailure(statusCode, err);
				if (mCallback != null) {
					mCallback.onGetUserEventList(false, null, HttpConfig.getMessage(err));
				}
			}
		});
	}
	
	/**
	 * Fetches the files attached to one event and returns them as EventFile items from the
	 * response's "list" array via onGetEventFileList.
	 */
	public void getEventFileList(long eventid) {
		String url = "/v1/event/file/listing";
		RequestParams params = HttpConfig.getSystemParams();
		params.put("eventid", eventid);
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String message = "";
				ArrayList<EventFile> data = null;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						data = new Gson().fromJson(
								response.getJSONArray("list").toString(), new TypeToken<List<EventFile>>(){}.getType());
						result = true;
					} else {
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetEventFileList(result, data, message);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, JSONObject err) {
				super.onFailure(statusCode, err);
				if (mCallback != null) {
					mCallback.onGetEventFileList(false, null, HttpConfig.getMessage(err));
				}
			}
		});
	}
	
	/**
	 * Uses 5 as the default scopes value.
	 */
	public void getEventDetail(long eventid) {
		getEventDetail(eventid, 5);
	}
	
	/**
	 * The event id is part of the path, e.g. eventid 42 requests /v1/event/42 with scopes in the
	 * query.
	 */
	public void getEventDetail(long eventid, int scopes) {
		String url = "/v1/event/" + eventid;
		RequestParams params = HttpConfig.getSystemParams();
		// scopes is sent unchanged; only the value 7 also alters the language parameter below.
		params.put("scopes", scopes);
        // scopes为7时, i18n_lang固定为zh-cn
		if (scopes == 7) {
			params.remove("i18n_lang");
			params.put("i18n_lang", "zh-cn");
		}
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String message = "";
				EventItem data = null;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						data = new Gson().fromJson(	response.toString(), EventItem.class);
						result = true;
						// Debug trace only; it does not affect what the callback receives.
						Log.d("zhengzjs", "onGetEventDetail null:" + (data == null) + " result:" + result);
					} else {
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
						result = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					result = false;
				} finally {
					if (mCallback != null) {
						if (!result) {
							// When result is false, the log entry carries a stack trace from a new
							// Exception, recording where the failed callback came from; nothing is
							// thrown.
							Log.d("zhengzjs", "onGetEventDetail1 null:"  + (data == null) + " result:" + result, new Exception());
						}
						mCallback.onGetEventDetail(result, data, message);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject err) {
				super.onFailure(statusCode, err);
				// err is checked here before toString; the callback below receives getMessage(err)
				// either way.
				if (err != null) {
					Log.d("zhengzjs", "onGetEventDetail onFailure:" + err.toString());
				}
				if (mCallback != null) {
					mCallback.onGetEventDetail(false, null, HttpConfig.getMessage(err));
				}
			}
		});
	}
	
	/**
	 * Pages through an event's participants; start and num are sent as given, and the whole
	 * response is mapped onto EventParticipantBean.
	 */
	public void getEventParticipantList(int start, int num, long eventid) {
		String url = "/v1/event/participant/listing";
		RequestParams params = HttpConfig.getSystemParams();
		params.put("start", start);
		params.put("num", num);
		params.put("eventid", eventid);
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String message = "";
				EventParticipantBean data = null;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						data = new Gson().fromJson(response.toString(), EventParticipantBean.class);
						result = true;
					} else {
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetEventParticipantList(result, data, message);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, JSONObject err) {
				super.onFailure(statusCode, err);
				if (mCallback != null) {
					mCallback.onGetEventParticipantList(false, null, HttpConfig.getMessage(err));
				}
			}
		});
	}
	
	/**
	 * Registers a participant for an event by POSTing name, phone and event id; the callback gets
	 * only the outcome and server message, no data.
	 */
	public void participantEvent(String realname, String cellphone, long eventid) {
		String url = "/v1/event/participant";
		RequestParams params = HttpConfig.getSystemParams();
		params.put("realname", realname);
		params.put("cellphone", cellphone);
		params.put("eventid", eventid);
		HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean result = false;
				String message = "";
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						result = true;
					} else {
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onParticipantEvent(result, message);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, JSONObject err) {
				super.onFailure(statusCode, err);
				if (mCallback != null) {
					mCallback.onParticipantEvent(false, HttpConfig.getMessage(err));
				}
			}
		});
	}
	
	/**
	 * Requests the user's auth entries for an event; the response's "list" array is parsed into
	 * Exhibitor objects for onGetUserEventAuth.
	 */
	public void getUserEventAuth(final long eventid) {
		// Like getEventList, resets the shared static base URL before building the request.
		HttpRequest.BASE_URL = HttpConfig.getBaseAppUrl();
		String url = "/v1/user/event/auth";
		RequestParams params = HttpConfig.getSystemParams();
		params.put("eventid", eventid);
		HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// Writes the full raw response to the log before parsing.
				LogUtil.d("peterzj response:" + response.toString());
				boolean result = false;
				String message = "";
				ArrayList<Exhibitor> data = null;
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						data = new Gson().fromJson(response.getJSONArray("list").toString(),
										new TypeToken<List<Exhibitor>>(){}.getType());
						result = true;
					} else {
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (mCallback != null) {
						mCallback.onGetUserEventAuth(result, data, message);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject err) {
				super.onFailure(statusCode, err);
				if (mCallback != null) {
					mCallback.onGetUserEventAuth(false, null, HttpConfig.getMessage(err));
				}
			}
		});
	}
    /**
     * Creates or updates an event from individual values: id 0 creates, any other id edits that
     * event. Several parameters go out under different wire names: scope as type, visible as
     * invisible, display_timeline as timeline, is_rmd_img as isrcmd and is_rmd_text as
     * isrcocreate. Keep these pairings when changing the signature.
     */
    public void publishEvent(long id, String title, String openTime, String closeTime, String address,
                             String shareUrl, String linkUrl, String summary,
                             long pid,
                             int scope, int status, int visible, int order, int display_timeline, int is_rmd_img, int is_rmd_text,
                             String content,
                             double lat, double lng,
                             String fullName, String shortName, File file)
    {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("title", title);
        params.put("opentime", openTime);
        params.put("closetime", closeTime);
        params.put("address", address);
        params.put("shareurl", shareUrl);
        params.put("linkurl", linkUrl);
        params.put("summary", summary);
        // pid of -1 leaves the parent out; any other value is sent.
        if (pid != -1) params.put("pid", pid);
        params.put("type", scope);
        params.put("status", status);
        params.put("invisible", visible);
        params.put("order", order);
        params.put("isrcmd", is_rmd_img);
        params.put("timeline", display_timeline);
        params.put("isrcocreate", is_rmd_text);

        params.put("content", content);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("fullname", fullName);
        params.put("abbrname", shortName);
        // A null file sends no filelogo; an exception while attaching it is swallowed, so the rest
        // of the form is still posted.
        if (file != null) {
            try {
                params.put("filelogo", file);
            } catch (Exception e) {}
        }

        // For example id 0 posts to /v1/event and id 17 posts to /v1/event/17.
        String url = (0 != id)? "/v1/event/"+id : "/v1/event";
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String message = "";
                try {
                    // Only the outcome and message are reported; the response body is not parsed
                    // into an event.
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        result = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onPublishEvent(result, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject err) {
                super.onFailure(statusCode, err);
                if (mCallback != null) {
                    mCallback.onPublishEvent(false, HttpConfig.getMessage(err));
                }
            }
        });
    }

    /**
     * Updates only the ticket memo of an existing event by POSTing ticketmemo to that event's
     * path.
     */
    public void modifyTicketMemo(long id, String memo)
    {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("ticketmemo", memo);

        String url = "/v1/event/"+id;
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean result = false;
                String message = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        result = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Reported through onPublishEvent, so callers share one handler for
                        // publishing and memo edits and cannot tell them apart by callback.
                        mCallback.onPublishEvent(result, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject err) {
                super.onFailure(statusCode, err);
                if (mCallback != null) {
                    mCallback.onPublishEvent(false, HttpConfig.getMessage(err));
                }
            }
        });
    }
}
