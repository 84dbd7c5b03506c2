/*
 * Issues the poster and share-setting HTTP requests and reports each result to the IPosterCallback
 * supplied at construction. Every public method starts from a system-parameter RequestParams
 * (NetworkConfig or HttpConfig) and adds the caller's values, skipping most of them when they
 * equal -1. It then fires a GET or POST through HttpRequest. The anonymous handler parses the JSON
 * with Gson only when the result check passes, and calls back once from a finally block, or once
 * from onFailure. The methods share only the activity and the callback.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PosterController {
    /**
     * Fixed at construction. The activity is handed to each handler and each result check, and
     * when the callback is null every handler skips reporting.
     */
    private BaseActivity mActivity;
    private IPosterCallback mCallback;

    public PosterController(BaseActivity activity, IPosterCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Passing -1 as uid makes the two-argument form leave uid out of the query.
     */
    public void getEventPoster(long eventId) {
        getEventPoster(eventId, -1);
    }

    public void getEventPoster(long eventId, long uid) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventId);
        // -1 is the only value treated as absent; 0 or any other uid is sent.
        if (uid != -1) {
            params.put("uid", uid);
        }

        HttpRequest.get("/v1/event/poster", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean bRet = false;
                String strMessage = "";
                Poster poster = null;
                // Only a response accepted by NetworkConfig.isHttpResultSuccess is parsed. The
                // whole response object is mapped onto Poster, so Poster's fields are read from
                // the top level of the JSON.
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson g = new Gson();
                        poster = g.fromJson(response.toString(), Poster.class);
                        bRet = true;
                    } else {
                        // If the message key is missing, getString throws a JSONException, which
                        // is caught below, so the callback sees false with an empty message.
                        strMessage = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetEventPoster(bRet, poster, strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                // onFailure reports a null poster with the text NetworkConfig.getMessage takes
                // from the error body.
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onGetEventPoster(false, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * A -1 in uid, kind or objId leaves that parameter out. For example, getV2EventPoster(5, -1,
     * 2, -1) queries /v2/event/poster with eventid=5 and kind=2 on top of the system parameters.
     */
    public void getV2EventPoster(long eventId, long uid, int kind, long objId) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventId);
        if (uid != -1) {
            params.put("uid", uid);
        }
        if( kind != -1 ) {
            params.put("kind", kind);
        }
        if( objId != -1 ) {
            params.put("objid", objId);
        }

        HttpRequest.get("/v2/event/poster", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean bRet = false;
                String strMessage = "";
                ArrayList<Poster> posters = null;
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson g = new Gson();
                        // The posters sit under "list". The TypeToken keeps the generic
                        // List<Poster> type, so Gson builds Poster elements in an ArrayList, its
                        // default for List. A missing "list" key throws JSONException and the
                        // result becomes false with an empty message.
                        posters = g.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Poster>>(){}.getType());
                        LogUtil.d("dev posters:" + response.getJSONArray("list").toString());
                        bRet = true;
                    } else {
                        strMessage = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // The list is reported through onGetEventPosters, separate from the
                        // single-poster onGetEventPoster.
                        mCallback.onGetEventPosters(bRet, posters, strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onGetEventPosters(false, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * Both ids are always sent here; a -1 is not skipped and reaches the server as a value.
     */
    public void getPosterShareCount(long eventId, long uid) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);

        HttpRequest.get("/v1/wechat/poster", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean bRet = false;
                String strMessage = "";
                PosterShare poster = null;
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson g = new Gson();
                        // The top-level response is mapped onto PosterShare, the same way
                        // getEventPoster maps onto Poster.
                        poster = g.fromJson(response.toString(), PosterShare.class);
                        bRet = true;
                    } else {
                        strMessage = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetPosterShare(bRet, poster, strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onGetPosterShare(false, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * With posterId -1 the request posts to /v1/event/poster; any other id is appended to the
     * path, so 42 posts to /v1/event/poster/42. objid and kind are omitted at -1, while wxurl,
     * type and extdata are put every time.
     */
    public void setEventPoster(long posterId, long objid, long kind, long eventid, String wxUrl, int type, String extData, File bgImage) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventid);
        String url = "/v1/event/poster";
        if (posterId != -1) {
            url = "/v1/event/poster/" + posterId;
        }
        if (objid != -1) {
            params.put("objid", objid);
        }
        if (kind != -1) {
            params.put("kind", kind);
        }
        params.put("wxurl", wxUrl);
        params.put("type", type);
        params.put("extdata", extData);
        // loopj's File overload of put throws FileNotFoundException for a file it cannot find. The
        // empty catch lets the request go out without filebgimg instead of stopping.
        try {
            params.put("filebgimg", bgImage);
        } catch (Exception e) {
        }

        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean bRet = false;
                String strMessage = "";
                try {
                    // No body is parsed: only the flag and any server message reach onSetPoster.
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        bRet = true;
                    } else {
                        strMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSetPoster(bRet, strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onSetPoster(false, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * The eventid argument is sent under the name objid. Each argument equal to -1 is left out of
     * the GET to /v1/share/setting.
     */
    public void getPosterContact(long uid, long eventid, int type) {
        RequestParams params = HttpConfig.getSystemParams();
        if (uid != -1) {
            params.put("uid", uid);
        }
        if (eventid != -1) {
            params.put("objid", eventid);
        }
        if (type != -1) {
            params.put("type", type);
        }

        HttpRequest.get("/v1/share/setting", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean bRet = false;
                String strMessage = "";
                ShareContact contact = null;
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        Gson g = new Gson();
                        // The top-level response is mapped onto ShareContact.
                        contact = g.fromJson(response.toString(), ShareContact.class);
                        bRet = true;
                    } else {
                        strMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetContact(bRet, contact, strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onGetContact(false, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * Posts to the same /v1/share/setting path that getPosterContact reads, skipping any of the
     * five arguments equal to -1. For example, aliasUid -1 with ispublic 1 sends ispublic but no
     * aliasuid.
     */
    public void setPosterContact(long uid, long aliasUid, long eventid, int type, int ispublic) {
        RequestParams params = HttpConfig.getSystemParams();
        if (uid != -1) {
            params.put("uid", uid);
        }
        if (aliasUid != -1) {
            params.put("aliasuid", aliasUid);
        }
        if (eventid != -1) {
            params.put("objid", eventid);
        }
        if (type != -1) {
            params.put("type", type);
        }
        if (ispublic != -1) {
            params.put("ispublic", ispublic);
        }

        HttpRequest.post("/v1/share/setting", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean bRet = false;
                String strMessage = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        bRet = true;
                    } else {
                        strMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // The result goes through onSetPoster, the same callback method that
                        // setEventPoster uses.
                        mCallback.onSetPoster(bRet, strMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onSetPoster(false, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
