/*
 * Posts notes with optional attached files and fetches paged note lists, either filtered by object
 * and kind or for one company. Each method fills a RequestParams set and sends one asynchronous
 * request via HttpRequest. Its anonymous handler checks the reply with NetworkConfig, then parses
 * notes and pagination with Gson or reads the server message, and reports to INoteCallback if one
 * was supplied. Both list methods answer through onGetNoteList, so a caller sharing one callback
 * cannot tell their replies apart from the callback alone.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteController {

    private BaseActivity mActivity;
    private INoteCallback mCallback;

    public NoteController(BaseActivity activity, INoteCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * summary, type and objid are always sent, while kind is sent only when it is not -1.
     */
    public void postNote(String summary, int type, int kind, long objid, List<String> filePaths) {

        RequestParams params = NetworkConfig.getSystemParams();
        params.put("summary", summary);
        params.put("type", type);
        if (kind != -1) params.put("kind", kind);
        params.put("objid", objid);

        try {
            // A null or empty list sends no file field. A single path goes under filephoto, and
            // two or more go under filesliders[], each as a File array in the list's order.
            if (filePaths != null && filePaths.size() > 0) {
                File[] files = new File[filePaths.size()];
                for (int i = 0; i < filePaths.size(); i ++) {
                    files[i] = new File(filePaths.get(i));
                }
                if (filePaths.size() == 1) {
                    params.put("filephoto", files);
                } else {
                    params.put("filesliders[]", files);
                }
            }
        } catch (FileNotFoundException e) {
            // Putting the files can throw FileNotFoundException. When it does, the callback is
            // told the post failed with an empty message, and no request is sent.
            e.printStackTrace();
            if (mCallback != null) mCallback.onPostNote(false, "");
            return;
        }

        HttpRequest.post("/v1/notes", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String description = "";
                boolean success;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        // A failed result that lacks the message key throws here and takes the
                        // JSONException branch instead.
                        description = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onPostNote(false, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onPostNote(false, "");
                    // Any other error is reported as a failed post and then rethrown to whatever
                    // invoked the handler.
                    throw e;
                }
                if (mCallback != null) mCallback.onPostNote(success, description);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    // The message comes from the error body, as with the other HTTP-level
                    // failures.
                    mCallback.onPostNote(false, NetworkConfig.getMessage(errorResponse));
                }
            }
        });

    }

    /**
     * Shorthand that uses HttpConfig.COUNT_PER_PAGE as the page size and turns off the object
     * filter. Passing type 0 with objid -1 means neither field is sent, and a kind of -1 drops
     * kind as well. For example, getNoteList(20, -1) adds only start=20 and num=COUNT_PER_PAGE to
     * the system params.
     */
    public void getNoteList(int start, int kind) {
        getNoteList(start, HttpConfig.COUNT_PER_PAGE, 0, -1, kind);
    }

    public void getNoteList(int start, int num, int type, long objid, int kind) {

        RequestParams params = NetworkConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        // type is only sent together with objid; when objid is -1, both are left out even if type
        // is non-zero.
        if (objid != -1) {
            params.put("type", type);
            params.put("objid", objid);
        }
        if (kind != -1) params.put("kind", kind);

        HttpRequest.get("/v1/notes/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Note> notes = null;
                Pagination pagination = null;
                String description = "";
                boolean success;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        JSONArray list = response.getJSONArray("list");
                        notes = (ArrayList<Note>) new Gson().fromJson(list.toString(), new TypeToken<List<Note>>(){}.getType());
                        // If "list" parses but "pagination" is missing, the JSONException path
                        // below passes these notes on with success false.
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        description = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetNoteList(false, notes, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onGetNoteList(false, notes, null, "");
                    // Reports the failure, including any notes parsed so far, and then rethrows.
                    throw e;
                }
                if (mCallback != null) mCallback.onGetNoteList(success, notes, pagination, description);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onGetNoteList(false, null, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });

    }

    /**
     * Lists notes for a company, with companyid left out when company_id is -1. start and num are
     * always sent, and the reply is parsed just as in getNoteList.
     */
    public void getCompanyNoteList(int start, int num, long company_id) {

        RequestParams params = NetworkConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        if (company_id != -1) params.put("companyid", company_id);

        HttpRequest.get("/v1/company/user/notes", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Note> notes = null;
                Pagination pagination = null;
                String description = "";
                boolean success;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        JSONArray list = response.getJSONArray("list");
                        notes = (ArrayList<Note>) new Gson().fromJson(list.toString(), new TypeToken<List<Note>>(){}.getType());
                        // As in the other list parser, notes are already set when a missing
                        // pagination key throws, so the failure callback receives them.
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    } else {
                        description = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) mCallback.onGetNoteList(false, notes, null, "");
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) mCallback.onGetNoteList(false, notes, null, "");
                    throw e;
                }
                // Reported through the same callback method as getNoteList, with null notes and
                // pagination on a server-reported failure.
                if (mCallback != null) mCallback.onGetNoteList(success, notes, pagination, description);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    // HTTP-level failures are reported with null notes and pagination, plus the
                    // message read from the error body.
                    mCallback.onGetNoteList(false, null, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });

    }

}
