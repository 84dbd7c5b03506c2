/*
 * Resolves a scanned QR code into a domain object by asking the app server about it and reporting
 * the result to an IQRCallback. decode sends a GET for the code. The response handler turns the
 * one recognised top-level key into its model object, and a finally block then picks which
 * callback method fires. Server-declared errors, JSON errors on the success path and transport
 * failures all end in onInvlideDecode, but only when a callback was supplied.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.butler.model.EmergencyCode;
import cn.velravo.webexpo.callback.IQRCallback;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import network.user.model.Admission;
import network.user.model.Person;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class QRController {
    /**
     * Both fields are set once in the constructor. When mCallback is null, every decode result is
     * dropped without notice.
     */
    private BaseActivity mActivity;
    private IQRCallback mCallback;

    public QRController(BaseActivity activity, IQRCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Convenience overload that passes true as the handler's dialog flag.
     */
    public void decode(String code) {
        decode(code, true);
    }

    public void decode(final String code, boolean isDialogEnable) {
        // BASE_URL is a static field on HttpRequest, so it is reset here before each request. Any
        // other code that assigns it shares that global value.
        HttpRequest.BASE_URL = HttpConfig.getBaseAppUrl();
        RequestParams params = HttpConfig.getSystemParams();//获取公用参数
        // The code is appended unchanged as the last path segment, for example "ABC" requests
        // /v1/qr/ABC.
        HttpRequest.get("/v1/qr/" + code, params, new HttpRequest.HttpResponseHandler(mActivity, isDialogEnable) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                LogUtil.d("jordan decode: " + response.toString());

                // Nothing on the success path assigns msg, so every success callback receives an
                // empty message.
                String msg = "";

                // At most one of these is filled by the if/else chain below. The admission branch
                // fills either person or user, never both.
                Person person = null;
                Profile user = null;
                NewsItem news = null;
                EmergencyCode emergencyCode = null;
                EventItem event = null;

                Product product = null;

                if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                    try {
                        // Keys are tested in a fixed order and only the first match is parsed. A
                        // response holding both "product" and "event" yields only the product.
                        if(response.has("product")) {
                            Gson gson = new Gson();
                            product = gson.fromJson(response.getJSONObject("product").toString(), Product.class);
                        } else if (response.has("event")) {
                            Gson gson = new Gson();
                            event = gson.fromJson(response.getJSONObject("event").toString(), EventItem.class);
                        } else if (response.has("user")) {
                            Gson gson = new Gson();
                            user = gson.fromJson(response.getJSONObject("user").toString(), Profile.class);
                            user.isUser = true;
                        } else if (response.has("person")) {
                            Gson gson = new Gson();
                            person = gson.fromJson(response.getJSONObject("person").toString(), Person.class);
                        } else if (response.has("news")) {
                            Gson gson = new Gson();
                            news = gson.fromJson(response.getJSONObject("news").toString(), NewsItem.class);
                        } else if (response.has("admission")) {
                            JSONObject admissionJson = response.getJSONObject("admission");

                            // This catch swallows any exception, including Gson's runtime parse
                            // errors. If the person or user object fails to parse, that variable
                            // stays null and the scan is reported as invalid.
                            try{
                            Gson gson = new Gson();
                            Admission admission = gson.fromJson(admissionJson.toString(), Admission.class);
                            if(admissionJson.has("person")){
                                Gson gson1 = new Gson();
                                person = gson1.fromJson(admissionJson.getJSONObject("person").toString(),Person.class);

                                // The admission is attached before the uid fallback. Neither step
                                // can throw once parsing has succeeded.
                                person.admission = admission;
                                // A uid of 0 is taken as absent and filled from the admission's
                                // own "uid"; if that key is missing too, the uid stays 0.
                                if(person.uid == 0){
                                    person.uid = admissionJson.optLong("uid");
                                }
                            }else {
                                // A "person" inside the admission takes precedence over a "user".
                                // An admission with neither sets nothing and ends in
                                // onInvlideDecode.
                                if(admissionJson.has("user")){
                                    Gson gson1 = new Gson();
                                    user = gson1.fromJson(admissionJson.getJSONObject("user").toString(),Profile.class);
                                    if(user.uid == 0){
                                        user.uid = admissionJson.optLong("uid");
                                    }
                                    user.admission = admission;
                                    user.isUser = true;
                                }
                            }
                            }catch (Exception e){
                                // keep whatever was parsed before the failure
                            }
                        } else if (response.has("ec")) {
                            LogUtil.d("jordan is ec");
                            Gson gson = new Gson();
                            emergencyCode = gson.fromJson(response.getJSONObject("ec").toString(), EmergencyCode.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Being in finally, this dispatch still runs after a JSONException.
                        // Whatever was parsed before the error is then reported, or
                        // onInvlideDecode fires if nothing was. Person is checked before user,
                        // while the parse chain tests user first.
                        if (mCallback != null) {
                            if (product != null) {
                                mCallback.onProductDecode(true, product, "", code);
                            } else if (event != null) {
                                mCallback.onEventDecode(true, event, msg, code);
                            } else if (person != null) {
                                mCallback.onPersonDecode(true, person, msg, code);
                            } else if (user != null) {
                                mCallback.onUserDecode(true, user, msg, code);
                            } else if (news != null) {
                                mCallback.onNewsDecode(true, news, msg, code);
                            } else if (emergencyCode != null) {
                                LogUtil.d("jordan ec:" + new Gson().toJson(emergencyCode));
                                mCallback.onEmergencyCodeDecode(true, msg, code, emergencyCode);
                            } else {
                                mCallback.onInvlideDecode(msg, code);
                            }
                        }
                    }
                } else {
                    try {
                        // On a server-declared failure the message comes from the response. If
                        // that key is missing, msg stays "" and the callback below still fires
                        // with it.
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (mCallback != null) {
                            mCallback.onInvlideDecode(msg, code);
                        }
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                // Transport failures pass an empty string as the code instead of the scanned code.
                // The message is taken from whatever error body the response carries.
                super.onFailure(statusCode, response);
                if(mCallback != null){
                    String msg = HttpConfig.getMessage(response);
                    mCallback.onInvlideDecode(msg, "");
                }
            }
        });
    }

}
