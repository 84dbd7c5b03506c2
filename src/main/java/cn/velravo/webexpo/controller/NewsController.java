/*
 * Sends article requests for listing, detail, company or event binding, editing and channel lookup
 * through the shared HttpRequest helper, and reports each outcome to the stored INewsCallback.
 * Every request method starts from HttpConfig.getSystemParams(), adds its own fields, issues a GET
 * or POST on a path under /v1/article, and attaches an anonymous handler bound to the activity. On
 * a response the handler checks HttpConfig.isHttpResultSuccess. If that passes, Gson turns the
 * whole JSON body into a NewsBean or NewsItem; if not, the server message is read instead. The
 * callback then receives a success flag, the object and a message, or nothing if it is null. The
 * getNewsList overloads all end in the one that takes prepared params.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsController {
	private BaseActivity mActivity;
	/**
	 * May be null. Every handler checks it before calling, so with a null callback the results are
	 * silently dropped.
	 */
	private INewsCallback mCallback;

	public NewsController(BaseActivity activity, INewsCallback callback) {
		super();
		this.mActivity = activity;
		this.mCallback = callback;
	}

	/**
	 * <pre>
	 * http method: GET
	 * http url   : {base-url}/v1/article/listing
	 *  start  : 开始位置，从0开始
	 *  num  : 取几条
	 *  channel   : 频道
	 *  isrcmd   : 是否推荐，1-是，0-否
	 *  eventid  : 展会id，用户在某一个展会下相关的文章
	 *  i18n_lang   : 语言
	 * </pre>
	 * 
	 */
	public void getNewsList(int start) {
		// With isrcmd passed as -1, and eventid -1 through the next overloads, getNewsList(0)
		// sends start=0, num=HttpConfig.COUNT_PER_PAGE, channel=0 and the language, but no isrcmd
		// or eventid.
		getNewsList(start, HttpConfig.COUNT_PER_PAGE, 0/* channel */,-1);
	}
	
	public void getNewsList(int start, int num, int channel) {
		getNewsList(start, num, channel,-1);
	}

	public void getNewsList(int start, int num, int channel,int flag) {
		// Passes eventid -1, so callers of this overload never send an eventid field.
		getNewsList(getNewsListParams(start, num, channel,flag,-1), channel);
	}
	public void getNewsList(int start, int num, int channel ,int flag,long eventid ) {
		getNewsList(getNewsListParams(start, num, channel,flag,eventid), channel);
	}

	/**
	 * isrcmd and eventid are only sent when they are not -1.
	 */
	public static RequestParams getNewsListParams(int start, int num, int channel,int isrcmd,long eventid) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("start", start);
		params.put("num", num);
		params.put("channel", channel);
		// The language is fixed here whatever the caller wants, so all listings are requested in
		// the same locale.
		params.put("i18n_lang", "zh-cn");

		// -1 is the sentinel for leave it out, so a real value of -1 cannot be sent. 0 is still
		// sent, for example isrcmd=0 for not recommended.
		if(isrcmd!=-1){
			params.put("isrcmd", isrcmd);
		}
		if(eventid!=-1){
			params.put("eventid", eventid);
		}
		
		
		return params;
	}

	public void getNewsList(RequestParams params, final int channel) {
		// Assigns the static base URL shared by every HttpRequest call before issuing the request.
		// The other request methods do not assign it, so they use whatever value it holds at that
		// moment.
		HttpRequest.BASE_URL = HttpConfig.getBaseAppUrl();
		HttpRequest.get( "/v1/article/listing",params,
				new HttpRequest.HttpResponseHandler(mActivity, false) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						String message = "";
						NewsBean news = null;
						boolean success = false;
						try {
							// Only a response the server marks as successful is deserialized, and
							// Gson reads the whole body, not a sub-field.
							if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
								
								Gson gson = new Gson();
								news = gson.fromJson(response.toString(), NewsBean.class);
								success = true;
							} else {
								// If the message key is absent, getString throws JSONException.
								// The catch below then leaves success false and message empty.
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							// Handling falls through after logging, so the callback below still
							// fires, with success false.
							e.printStackTrace();
						} catch (Throwable e) {
							// report the failure before passing the error on
							if (mCallback != null) {
								mCallback.onGetNewsList(false, null, channel, "");
							}
							// Rethrowing skips the callback call below, so the callback receives
							// exactly one report per response even when parsing fails with an
							// unchecked error.
							throw e;
						}
						if (mCallback != null) {
							mCallback.onGetNewsList(success, news, channel, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject errorResponse) {
						super.onFailure(statusCode, errorResponse);
						if (mCallback != null) {
							// The error message comes from the error body through HttpConfig, and
							// channel is echoed back so the receiver knows which list failed.
							mCallback.onGetNewsList(false, null,channel, HttpConfig.getMessage(errorResponse));
						}
					}

				});
	}

	/**
	 * <pre>
	 * http method: GET
	 * http url   : {base-url}/v1/article/{articleid}
	 * http request:
	 *  articleid : 文章Id
	 * </pre>
	 * 
	 */
	public void getNewsDetail(long articleid) {
		// Only system parameters are sent. The article id travels in the path, so a negative or
		// zero id still builds a URL such as /v1/article/0.
		RequestParams params = HttpConfig.getSystemParams();
		HttpRequest.get( "/v1/article/" + articleid,
				params, new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						String message = "";
						NewsItem newsItem = null;
						boolean success = false;
						try {
							if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
								Gson gson = new Gson();
								newsItem = gson.fromJson(response.toString(),
										NewsItem.class);
								success = true;
							} else {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onGetNewsDetail(false, null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							// Detail results go to onGetNewsDetail. The binding and edit methods
							// below report through the same method, so the receiver cannot tell by
							// callback which request produced a result.
							mCallback.onGetNewsDetail(success, newsItem, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject errorResponse) {
						super.onFailure(statusCode, errorResponse);
						if (mCallback != null) {
							mCallback.onGetNewsDetail(false, null, HttpConfig.getMessage(errorResponse));
						}
					}

				});
	}

	/**
	 * <pre>
	 * http method: GET
	 * http url   : {base-url}/v1/article/{articleid}
	 * http request:
	 *  companyid : 关联的展商id
	 *  status关联状态:1-关联,0-未联系
	 * </pre>
	 * 
	 */
	public void NewsBindCompany(long articleid, long companyid,int status) {
		// Uses the same GET path as getNewsDetail, adding companyid and status, and the response
		// is parsed as a NewsItem in the same way.
		RequestParams params = HttpConfig.getSystemParams();
		params.put("companyid", companyid);
		params.put("status", status);
		HttpRequest.get( "/v1/article/" + articleid,
				params, new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						String message = "";
						NewsItem newsItem = null;
						boolean success = false;
						try {
							if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
								Gson gson = new Gson();
								newsItem = gson.fromJson(response.toString(),
										NewsItem.class);
								success = true;
							} else {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onGetNewsDetail(false, null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							mCallback.onGetNewsDetail(success, newsItem, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject errorResponse) {
						super.onFailure(statusCode, errorResponse);
						if (mCallback != null) {
							mCallback.onGetNewsDetail(false, null, HttpConfig.getMessage(errorResponse));
						}
					}

				});
	}
	
	/**
	 * <pre>
	 * http method: POST
	 * http url   : {base-url}/v1/article/{articleid}
	 * http request:
	 *  eventids : 关联的展会
	 * </pre>
	 * 
	 */
	public void NewsBindEvent(long articleid, String eventids) {
		RequestParams params = HttpConfig.getSystemParams();
		// eventids is sent as one string exactly as given, so any joining of several ids must
		// happen before this call.
		params.put("eventids", eventids);
		// POSTs to the same article path as the detail and binding calls. The handler logic
		// matches getNewsDetail exactly.
		HttpRequest.post("/v1/article/" + articleid,
				params, new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						String message = "";
						NewsItem newsItem = null;
						boolean success = false;
						try {
							if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
								Gson gson = new Gson();
								newsItem = gson.fromJson(response.toString(),
										NewsItem.class);
								success = true;
							} else {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onGetNewsDetail(false, null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							mCallback.onGetNewsDetail(success, newsItem, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject errorResponse) {
						super.onFailure(statusCode, errorResponse);
						if (mCallback != null) {
							mCallback.onGetNewsDetail(false, null, HttpConfig.getMessage(errorResponse));
						}
					}

				});
	}
	
	
	/**
	 * <pre>
	 * http method: POST
	 * http url   : {base-url}/v1/article/{articleid}
	 * http request:
	 *  title : 标题
	 *  filecover : 封面图
	 *  order    : 排序
	 *  authorname : 作者信息，作者名
	 *  editor   : 编辑信息
	 *  channel  : 主页中哪个块
	 * </pre>
	 * 
	 */
	public void getEditNews(long articleid, String title, int order,
			String authorname, String editor, int channel,File filecover) {
		// The text fields are put unconditionally. The cover file is attached separately, so that
		// a failure to attach it cannot stop these fields from being sent.
		RequestParams params = HttpConfig.getSystemParams();
		params.put("title", title);
		params.put("order", order);
		params.put("authorname", authorname);
		params.put("editor", editor);
		params.put("channel",channel);
		
		try {
			// Loopj's put for a File throws FileNotFoundException when the file does not exist.
			// The empty catch then lets the request go out without a cover.
			params.put("filecover", filecover);
		} catch (Exception e) {
			// the cover is optional; send the request without it
		}
		
		// Sent as a POST, which lets the request body carry the cover file alongside the text
		// fields.
		HttpRequest.post("/v1/article/" + articleid,
				params, new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						String message = "";
						NewsItem newsItem = null;
						boolean success = false;
						try {
							if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
								Gson gson = new Gson();
								newsItem = gson.fromJson(response.toString(),
										NewsItem.class);
								success = true;
							} else {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onGetNewsDetail(false, null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							mCallback.onGetNewsDetail(success, newsItem, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject errorResponse) {
						super.onFailure(statusCode, errorResponse);
						if (mCallback != null) {
							mCallback.onGetNewsDetail(false, null, HttpConfig.getMessage(errorResponse));
						}
					}

				});
	}
	
	/*
	 * <pre> http method: GET http url : {base-url}/v1/article/channels
	 * </pre>
	 */

	public void getNewsChannels() {
		RequestParams params = HttpConfig.getSystemParams();
		// Unlike the other methods, this handler never calls the callback, so its results stay
		// inside this method.
		HttpRequest.get("/v1/article/channels",params, new HttpRequest.HttpResponseHandler(
				mActivity, true) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// The list field is read as a string and parsed with fastjson into a map.
						// Each entry is then only printed to standard output.
						Map<Object, Object> map = (Map<Object, Object>) JSON.parse(response.getString("list"));
						
						System.out.println("这个是用JSON类来解析JSON字符串!!!");

				        // 遍历
				        for (Object entry : map.entrySet()) {
				            System.out.println(((Map.Entry)entry).getKey() + "     " + ((Map.Entry)entry).getValue());  
				        } 
					} else {
						// The message is read and discarded. Its only effect is a JSONException,
						// caught below, when the key is missing.
						response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject errorResponse) {
				// A failed request only runs the base handler, and no failure report reaches the
				// callback.
				super.onFailure(statusCode, errorResponse);
			}

		});
	}

}
