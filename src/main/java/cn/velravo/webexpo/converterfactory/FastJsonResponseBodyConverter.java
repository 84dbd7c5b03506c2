/*
 * Turns a Retrofit response body into T with fastjson, and falls back to the raw text when the
 * body does not look like JSON or fastjson cannot parse it. convert reads the whole body as UTF-8
 * once, so the same text serves both the check on its leading characters and the parser.
 */
package cn.velravo.webexpo.converterfactory;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Converter;

/**
 * fastjson的Converter
 */
public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Target type handed to fastjson; it is ignored whenever the raw string is returned instead.
     */
    private final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(body.source());
        String tempStr = bufferedSource.readUtf8();
        bufferedSource.close();
        try {
            // An empty body yields null without any parse attempt.
            if (StringUtils.isEmpty(tempStr)) {
                return null;
            }else if (tempStr.startsWith("{")
                    || tempStr.startsWith("\"{")
                    || tempStr.startsWith("'{")
                    || tempStr.startsWith("[")
                    || tempStr.startsWith("'[")
                    || tempStr.startsWith("\"[")
                    ) {
                // Before parsing, every empty quoted value ('' or "") standing alone as an object
                // or array value becomes the token null, so empty string values arrive as null.
                tempStr = tempStr.replaceAll("([:\\[,]\\s*)''(?=\\s*[,}\\]])", "$1null");
                tempStr = tempStr.replaceAll("([:\\[,]\\s*)\"\"(?=\\s*[,}\\]])", "$1null");
                return JSONObject.parseObject(tempStr, type);
            } else {
                //param不是json格式，直接返回String类型
                return (T) tempStr;
            }
        } catch (JSONException e) {
            // Bodies that start like JSON but fail to parse still reach the caller, as the raw
            // text.
            e.printStackTrace();
            //fastjson抛出异常，可能不是json格式的数据，直接返回String类型
            return (T) tempStr;
        }
    }
}
