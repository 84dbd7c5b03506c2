/*
 * Sends admission requests to the server and hands each result to one IAdmissionCallback. Most
 * methods start from HttpConfig.getSystemParams(), add their own keys, and send the request
 * through HttpRequest with a handler bound to mActivity. Every such handler has the same shape.
 * HttpConfig.isHttpResultSuccess decides whether the call succeeded. On success the body is parsed
 * with Gson; otherwise the server's message field is read. A transport failure reports
 * HttpConfig.getMessage(response) instead. voidAdmission is the exception: it goes through
 * Retrofit's AdmissionService and reports with a toast and a Runnable rather than through the
 * callback.
 */
package cn.velravo.webexpo.controller;

import android.content.Intent;
import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionController {

	/**
	 * Host activity. Each request uses it to build its handler and to check results, and
	 * voidAdmission uses it to show the toast.
	 */
	private BaseActivity mActivity;
	/**
	 * May be null. Every report is guarded, so with a null callback the requests still run but
	 * their results are dropped.
	 */
	private IAdmissionCallback mCallback;

	public AdmissionController(BaseActivity base, IAdmissionCallback callback) {
		mActivity = base;
		mCallback = callback;
	}

	/**
	 * Voids the admission that the void confirmation (request 125) hands back; once the server has
	 * it, says so and runs reload. A failed call shows nothing.
	 */
	public void voidAdmission(Intent confirmation, final Runnable reload) {
		// The confirmation intent must carry an "admission" extra holding the JSON of an
		// Admission. Only the id of the parsed object is used.
		Admission admission = new Gson().fromJson(confirmation.getStringExtra("admission"), Admission.class);
		// The request runs asynchronously through enqueue, so the toast and reload happen later,
		// on Retrofit's callback.
		WebExpoApplication.retrofit.create(AdmissionService.class).deleteAdmission(admission.id, NetworkConfig.getQueryMap()).enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				// Retrofit leaves body() null for non-2xx responses, so only a response with a
				// parsed body shows the toast and runs reload.
				if (response.body() != null) {
					mActivity.showCustomToast("凭证已作废");
					reload.run();
				}
			}

			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {

			}
		});
	}

	/**
	 * Builds the admission from the order detail and falls back to the person's fields wherever
	 * the detail's value is empty. For example, if detail.title is "" and per.title is "Engineer",
	 * the request sends title=Engineer.
	 */
	public void createAdmission(OrderDetail detail, Person per, File mImageAvatarFile, File mImageBizCardFile) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("orderid", detail.id);
		if (detail.catalog != null && detail.catalog.size() > 0) {
			// Only the first catalog entry's id is sent as ticketno. A null or empty catalog
			// leaves ticketno out.
			params.put("ticketno", detail.catalog.get(0).id);
		}
		if (!TextUtils.isEmpty(detail.title)) {
			params.put("title", detail.title);
		} else {
			params.put("title", per.title);
		}

		if (detail.company != null && !TextUtils.isEmpty(detail.company.fullname)) {
			params.put("company", detail.company.fullname);
		} else {
			params.put("company", per.company);
		}
		// Three-level fallback for the name: detail.realname first, then per.realname, then
		// per.fullname.
		if (!TextUtils.isEmpty(detail.realname)) {
			params.put("realname", detail.realname);
		} else {
			if (!TextUtils.isEmpty(per.realname)) {
				params.put("realname", per.realname);
			} else {
				params.put("realname", per.fullname);
			}
		}
		if (!TextUtils.isEmpty(detail.cellphone)) {
			params.put("cellphone", detail.cellphone);
		} else {
			params.put("cellphone", per.cellphone);
		}
		// Unlike the other contact fields, email always comes from the person, never from the
		// order detail.
		params.put("email", per.email);
		if (!TextUtils.isEmpty(detail.certno)) {
			params.put("certno", detail.certno);
		}
		// Defaults to "CN" when the person has no country code.
		if (TextUtils.isEmpty(per.countrycode)) {
			params.put("countrycode", "CN");
		} else {
			params.put("countrycode", per.countrycode);
		}
		// A FileNotFoundException is swallowed and the request is still sent. If the avatar file
		// throws, the business-card file is never attempted, because both puts share one try
		// block.
		try {
			if (mImageAvatarFile != null) {
				params.put("fileavatar", mImageAvatarFile);
			}
			if (mImageBizCardFile != null) {
				params.put("filebizcard", mImageBizCardFile);
			}
		} catch (FileNotFoundException e) {
		}
		if (!TextUtils.isEmpty(detail.adminmemo)) {
			// The order's adminmemo travels under the "extdata" key.
			params.put("extdata", detail.adminmemo);
		}

		HttpRequest.post("/v1/admission", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean success;
				Admission admission = null;
				String failMessage = null;
				try {
					success = HttpConfig.isHttpResultSuccess(mActivity, response);
					if (success) {
						// The whole response object is deserialized as the Admission, so its
						// fields are read from the top level of the reply.
						admission = new Gson().fromJson(response.toString(), Admission.class);
					} else {
						// 失败
						failMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					// This catch covers, for example, a failed reply that has no message field. It
					// reports failure with an empty message and returns, so the callback is not
					// called a second time below.
					e.printStackTrace();
					if (mCallback != null) {
						mCallback.onCreateAdmission(false, null, "");
					}
					return;
				} catch (Throwable e) {
					// 其他异常先通知失败再抛出
					if (mCallback != null) {
						mCallback.onCreateAdmission(false, null, "");
					}
					// Failure is reported before the exception is rethrown to the handler's
					// caller.
					throw e;
				}
				// Reached only after parsing finishes without an exception, so each reply produces
				// exactly one onCreateAdmission call.
				if (mCallback != null) {
					if (success) {
						mCallback.onCreateAdmission(true, admission, "");
					} else {
						mCallback.onCreateAdmission(false, null, failMessage);
					}
				}
			};

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					// Transport-level failures take their message from the error body via
					// HttpConfig.getMessage.
					mCallback.onCreateAdmission(false, null, HttpConfig.getMessage(response));
				}
			}

		});
	}

	/**
	 * The first argument is sent under "uid", eids under "eventids" and source under "type". The
	 * reply is handled like createAdmission but reported through onRegisterAdmission.
	 */
	public void registerAdmission(long eventId, String eids, int source) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("uid", eventId);
		params.put("eventids", eids);
		params.put("type", source);

		HttpRequest.post("/v1/admission/register", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean success;
				Admission amission = null;
				String failMessage = null;
				try {
					success = HttpConfig.isHttpResultSuccess(mActivity, response);
					if (success) {
						amission = new Gson().fromJson(response.toString(), Admission.class);
					} else {
						// 失败
						failMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (mCallback != null) {
						mCallback.onRegisterAdmission(false, null, "");
					}
					return;
				} catch (Throwable e) {
					// 其他异常先通知失败再抛出
					if (mCallback != null) {
						mCallback.onRegisterAdmission(false, null, "");
					}
					throw e;
				}
				if (mCallback != null) {
					if (success) {
						mCallback.onRegisterAdmission(true, amission, "");
					} else {
						mCallback.onRegisterAdmission(false, null, failMessage);
					}
				}
			};

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onRegisterAdmission(false, null, HttpConfig.getMessage(response));
				}
			}

		});
	}

	public void registerAdmissionWithTicket(long uid, long eventId, long ticketId, int source, String certNo, Integer status, int chkin, String rcmdCode) {
		// Delegates with an empty eids string, so "eventids" is still sent, only with no value.
		registerAdmissionWithTicket(uid, eventId, "", ticketId, source, certNo, status, chkin, rcmdCode);
	}

	/**
	 * Posts to the v2 register endpoint. uid, eventids, eventid, ticketid, type and anso are
	 * always sent. rcmdcode and certno are added only when non-empty, and status only when it is
	 * non-null.
	 */
	public void registerAdmissionWithTicket(long uid, long eventId, String eids, long ticketId, int source, String certNo, Integer status, int chkin, String rcmdCode) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("uid", uid);
		params.put("eventids", eids);
		params.put("eventid", eventId);
		params.put("ticketid", ticketId);
		params.put("type", source);
		// The chkin argument is sent under the "anso" key.
		params.put("anso", chkin);
		if (!TextUtils.isEmpty(rcmdCode)) {
			params.put("rcmdcode", rcmdCode);
		}
		if (!TextUtils.isEmpty(certNo)) {
			params.put("certno", certNo);
		}
		if (status != null) {
			params.put("status", status);
		}

		HttpRequest.post("/v2/admission/register", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean success;
				Admission amission = null;
				String failMessage = null;
				try {
					success = HttpConfig.isHttpResultSuccess(mActivity, response);
					if (success) {
						amission = new Gson().fromJson(response.toString(), Admission.class);
					} else {
						// 失败
						failMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (mCallback != null) {
						// Results are reported through onRegisterAdmissionWithTicket, with the
						// same single-call rule as the other handlers.
						mCallback.onRegisterAdmissionWithTicket(false, null, "");
					}
					return;
				} catch (Throwable e) {
					// 其他异常先通知失败再抛出
					if (mCallback != null) {
						mCallback.onRegisterAdmissionWithTicket(false, null, "");
					}
					throw e;
				}
				if (mCallback != null) {
					if (success) {
						mCallback.onRegisterAdmissionWithTicket(true, amission, "");
					} else {
						mCallback.onRegisterAdmissionWithTicket(false, null, failMessage);
					}
				}
			};

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onRegisterAdmissionWithTicket(false, null, HttpConfig.getMessage(response));
				}
			}

		});
	}

	/**
	 * 列表查询
	 * 
	 * @param eventId
	 * @param uid
	 */
	public void getAdmissionList(int start, long eventId, long uid) {
		// Passes -1 or null for every filter, so only start, num, eventid and (unless it is -1)
		// uid reach the server.
		getAdmissionList(start, eventId, uid, -1, -1, -1, -1, -1, null, null, -1, -1, -1, -1, -1);
	}

	/**
	 * 注册用户搜索
	 * @param start
	 * @param scope
	 * @param eventId
	 * @param word
	 */
	public void searchAdmission(int start, int scope, long eventId, String word, long impto, int impscope) {
		RequestParams params = HttpConfig.getSystemParams();
		// Here the page size comes from NetworkConfig.COUNT_PER_PAGE, whereas the listing methods
		// use HttpConfig.COUNT_PER_PAGE.
		params.put("num", NetworkConfig.COUNT_PER_PAGE);
		params.put("start", start);
		params.put("scope", scope);
		params.put("eventid", eventId);
		// Empty keywords are left out. impto and impscope are left out when they equal -1.
		if (!TextUtils.isEmpty(word)) {
			params.put("word", word);
		}
		if (impto != -1) {
			params.put("impto", impto);
		}
		if (impscope != -1) {
			params.put("impscope", impscope);
		}
			
		HttpRequest.get("/v1/search/admission", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean success;
				ArrayList<Admission> admissions = null;
				Pagination pagination = null;
				String failMessage = null;
				try {
					success = HttpConfig.isHttpResultSuccess(mActivity, response);
					if (success) {
						// Both "list" and "pagination" must exist. If the list parses but
						// pagination is missing, getJSONObject throws and the callback receives
						// (false, parsed list, null, ""), so a failed report may still carry a
						// non-null list.
						admissions = new Gson().fromJson(response.getJSONArray("list").toString(),
								new TypeToken<List<Admission>>() {
								}.getType());
						pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(),
								Pagination.class);
					} else {
						// 失败
						failMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (mCallback != null) {
						// Search results share onGetAdmissionList with the listing queries, so a
						// listener cannot tell which request produced them.
						mCallback.onGetAdmissionList(false, admissions, null, "");
					}
					return;
				} catch (Throwable e) {
					// 其他异常先通知失败再抛出
					if (mCallback != null) {
						mCallback.onGetAdmissionList(false, admissions, null, "");
					}
					throw e;
				}
				if (mCallback != null) {
					if (success) {
						mCallback.onGetAdmissionList(true, admissions, pagination, "");
					} else {
						mCallback.onGetAdmissionList(false, null, null, failMessage);
					}
				}
			};

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetAdmissionList(false, null, null, HttpConfig.getMessage(response));
				}
			}

		});
	}
	
	/**
	 * 列表查询
	 * 
	 * @param eventId
	 * @param uid
	 */
	public void getAdmissionList(int start, long eventId, long uid, int type, int distinct, int badge, int scope, int chkin, String prov, String country, long ticketid,
			int status, int withall, long impto, int impscope) {
		// For the numeric filters, -1 means the key is omitted; for prov and country, null means
		// it is omitted. start, num and eventid are always sent. For example, start 0, eventId 7,
		// type 2 and everything else -1 or null gives start=0, num, eventid=7, type=2.
		RequestParams params = HttpConfig.getSystemParams();
		params.put("start", start);
		params.put("num", HttpConfig.COUNT_PER_PAGE);
		if (uid != -1) {
			params.put("uid", uid);
		}
		if (chkin != -1) {
			params.put("chkin", chkin);
		}
		params.put("eventid", eventId);
		if (type != -1) {
			params.put("type", type);
		}
		if (distinct != -1) {
			params.put("distinct", distinct);
		}
		if (badge != -1) {
			params.put("badge", badge);
		}
		if (scope != -1) {
			params.put("scope", scope);
		}
		// Only null is tested here, so an empty province or country string is still sent as an
		// empty value.
		if (prov != null) {
			params.put("province", prov);
		}
		if (country != null) {
			params.put("country", country);
		}
		if (ticketid != -1) {
			params.put("ticketid", ticketid);
		}
		if (status != -1) {
			params.put("status", status);
		}
		if (withall != -1) {
			params.put("withall", withall);
		}
		if (impto != -1) {
			params.put("impto", impto);
		}
		if (impscope != -1) {
			params.put("impscope", impscope);
		}
			
		HttpRequest.get("/v1/admission/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean success;
				List<Admission> admissions = null;
				Pagination pagination = null;
				String failMessage = null;
				try {
					success = HttpConfig.isHttpResultSuccess(mActivity, response);
					if (success) {
						admissions = new Gson().fromJson(response.getJSONArray("list").toString(),
								new TypeToken<List<Admission>>() {
								}.getType());
						pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(),
								Pagination.class);
					} else {
						// 失败
						failMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (mCallback != null) {
						mCallback.onGetAdmissionList(false, admissions, null, "");
					}
					return;
				} catch (Throwable e) {
					// 其他异常先通知失败再抛出
					if (mCallback != null) {
						mCallback.onGetAdmissionList(false, admissions, null, "");
					}
					throw e;
				}
				if (mCallback != null) {
					if (success) {
						mCallback.onGetAdmissionList(true, admissions, pagination, "");
					} else {
						mCallback.onGetAdmissionList(false, null, null, failMessage);
					}
				}
			};

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetAdmissionList(false, null, null, HttpConfig.getMessage(response));
				}
			}

		});
	}
	
	public void updatePersonAdmission(long uid, File avatar, String realname, String cellphone, String company, String title, String email) {
		// Passes certno as null and ids as empty, so neither "certno" nor "eventids" is sent.
		updatePersonAdmission(uid, avatar, realname, cellphone, company, title, email, null, "");
	}
	
	public void updatePersonAdmission(long uid, String realname, String cellphone, String company, String ids) {
		// Sends no avatar and passes empty title, email and certno, so only name, phone, company
		// and eventids can reach the server.
		updatePersonAdmission(uid, null, realname, cellphone, company, "", "", "", ids);
	}
	
	/**
	 * 个人资料维护(头像/电话/姓名),报名信息接口，个人注册信息更新(eventid_user)
	 * 
	 * @param eventId
	 */
	public void updatePersonAdmission(long eventId, File avatar, String realname, String cellphone, String company, String title, String email, String certno, String ids) {
		// Each text field is added only when non-empty, so a blank argument leaves its key out of
		// the request entirely.
		RequestParams params = HttpConfig.getSystemParams();
		if (!TextUtils.isEmpty(realname)) {
			params.put("realname", realname);
		}
		if (!TextUtils.isEmpty(cellphone)) {
			params.put("cellphone", cellphone);
		}
		if (!TextUtils.isEmpty(company)) {
			params.put("company", company);
		}
		if (!TextUtils.isEmpty(title)) {
			params.put("title", title);
		}
		if (!TextUtils.isEmpty(email)) {
			params.put("email", email);
		}
		if (!TextUtils.isEmpty(certno)) {
			params.put("certno", certno);
		}
		// Any exception from attaching the avatar is ignored, and the update is sent without the
		// file.
		if (avatar != null) {
			try {
				params.put("fileavatar", avatar);
			} catch (Exception e) {
			}
		}
		if (!TextUtils.isEmpty(certno)) {
			params.put("certno", certno);
		}
		if (!TextUtils.isEmpty(ids)) {
			params.put("eventids", ids);
		}

		// The id goes into the URL path rather than the parameters. This is the only handler here
		// built with true as its second argument.
		HttpRequest.post("/v1/admission/person/" + eventId, params, new HttpRequest.HttpResponseHandler(mActivity, true) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean success;
				Admission amission = null;
				String failMessage = null;
				try {
					success = HttpConfig.isHttpResultSuccess(mActivity, response);
					if (success) {
						amission = new Gson().fromJson(response.toString(), Admission.class);
					} else {
						// 失败
						failMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (mCallback != null) {
						mCallback.onUpdatePersonAdmission(false, null, "");
					}
					return;
				} catch (Throwable e) {
					// 其他异常先通知失败再抛出
					if (mCallback != null) {
						mCallback.onUpdatePersonAdmission(false, null, "");
					}
					throw e;
				}
				if (mCallback != null) {
					if (success) {
						mCallback.onUpdatePersonAdmission(true, amission, "");
					} else {
						mCallback.onUpdatePersonAdmission(false, null, failMessage);
					}
				}
			};

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onUpdatePersonAdmission(false, null, HttpConfig.getMessage(response));
				}
			}

		});
	}

	/**
	 * Fetches check-in statistics. A chkin of 1 sends status=1; any other value, such as 0 or -1,
	 * sends mstatus=100 instead.
	 */
	public void getAdmissionChkin(int start, long eventId, int chkin) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("start", start);
		params.put("num", HttpConfig.COUNT_PER_PAGE);
		params.put("eventid", eventId);
		if (chkin == 1) {
			params.put("status", chkin);
		}else{
			params.put("mstatus", 100);
		}
		
		// Results arrive through onGetAdmissionList, the same callback the listing and search
		// requests use.
		HttpRequest.get("/v1/stats/top/admission/chkin", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean success;
				List<Admission> admissions = null;
				Pagination pagination = null;
				String failMessage = null;
				try {
					success = HttpConfig.isHttpResultSuccess(mActivity, response);
					if (success) {
						admissions = new Gson().fromJson(response.getJSONArray("list").toString(),
								new TypeToken<List<Admission>>() {
								}.getType());
						// As in the other list handlers, a missing "pagination" after a parsed
						// "list" reports failure while still passing the list.
						pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(),
								Pagination.class);
					} else {
						// 失败
						failMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (mCallback != null) {
						mCallback.onGetAdmissionList(false, admissions, null, "");
					}
					return;
				} catch (Throwable e) {
					// 其他异常先通知失败再抛出
					if (mCallback != null) {
						mCallback.onGetAdmissionList(false, admissions, null, "");
					}
					throw e;
				}
				if (mCallback != null) {
					if (success) {
						mCallback.onGetAdmissionList(true, admissions, pagination, "");
					} else {
						mCallback.onGetAdmissionList(false, null, null, failMessage);
					}
				}
			};

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback.onGetAdmissionList(false, null, null, HttpConfig.getMessage(response));
				}
			}

		});
	}
}
