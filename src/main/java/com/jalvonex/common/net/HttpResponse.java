package com.jalvonex.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.pattern.BaseApplication;
import android.util.Xml;

import com.jalvonex.common.http.async.RequestParams;
import com.jalvonex.exhibition.favorites.CompanyFavBean;
import com.jalvonex.exhibition.favorites.CompanyFavPullParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the expo interface: the "Method" parameter names the function, the reply is XML whose
 * elements carry the records as attributes. The result handed to the handler is a list of the
 * requested model.
 */
public class HttpResponse {

    /** Where the expo interface answers; by default a path of the app's server. */
    public static String sServerUrl;

    /** Models that come with a parser of their own. */
    private static final Map<Class<?>, GetParseDataResult> PARSERS = new HashMap<>();

    static {
        PARSERS.put(CompanyFavBean.class, new CompanyFavPullParser());
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public HttpResponse(Context context) {
    }

    private static String serverUrl() {
        if (sServerUrl == null) {
            sServerUrl = BaseApplication.getInstance().getBaseAppUrl() + "/v1/expo/interface";
        }
        return sServerUrl;
    }

    /**
     * Sends the parameters (as a form when post, else in the query) and parses the reply: by the
     * model's attributes when byAttributes, else with the model's own parser.
     */
    public void get(final Class<?> model, RequestParams params, boolean post, final boolean byAttributes,
            final RequestDataHandler handler) {
        Request.Builder builder = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            builder.url(serverUrl()).post(form.build());
        } else {
            HttpUrl.Builder url = HttpUrl.get(serverUrl()).newBuilder();
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(url.build());
        }
        CLIENT.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                fail(handler, new ErrorModule(0, e.getMessage()));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    fail(handler, new ErrorModule(response.code(), response.message()));
                    return;
                }
                final Object result;
                try {
                    GetParseDataResult parser = PARSERS.get(model);
                    result = byAttributes || parser == null ? parseByAttributes(body, model) : parser.getParseData(body);
                } catch (Exception e) {
                    fail(handler, new ErrorModule(response.code(), e.getMessage()));
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(result);
                    }
                });
            }
        });
    }

    private void fail(final RequestDataHandler handler, final ErrorModule error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFail(error);
            }
        });
    }

    /**
     * One model per element that has an attribute named like one of the model's String fields
     * (case aside); those fields get the attribute values.
     */
    static <T> ArrayList<T> parseByAttributes(String xml, Class<T> model) throws Exception {
        Map<String, Field> fields = new HashMap<>();
        for (Field f : model.getFields()) {
            if (f.getType() == String.class) {
                fields.put(f.getName().toLowerCase(), f);
            }
        }
        ArrayList<T> list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            T item = null;
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                Field f = fields.get(parser.getAttributeName(i).toLowerCase());
                if (f != null) {
                    if (item == null) {
                        item = model.newInstance();
                    }
                    f.set(item, parser.getAttributeValue(i));
                }
            }
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
