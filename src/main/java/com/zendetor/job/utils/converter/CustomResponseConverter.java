/*
 * Converts a Retrofit response body into the expected type T through Gson and the stored Type,
 * with one exception. A JSON object whose code is "202500" is turned into a ResponModel carrying
 * an error code and message, and that model is returned cast to T.
 */
package com.zendetor.job.utils.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.zendetor.job.base.ResponModel;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义Response转换器
 */
final class CustomResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private TypeAdapter<T> adapter;
    private Type mType;

    CustomResponseConverter(Gson gson, TypeAdapter<T> adapter,Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.mType = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        ResponModel model = new ResponModel();
        try {
            // string() consumes the body, so the text is read once here and reused for both the
            // check and the parse. The finally block closes the body on every path.
            String response = value.string();
            Log.e("CustomResponseConverter","convert: "+response);
            if(response.startsWith("{")){
                JSONObject jsonObject = new JSONObject(response);
                if(jsonObject.getString("code").equals("202500")){
                    String errorMsg = jsonObject.getString("message");
                    model.setData(jsonObject.opt("data"));
                    // The data value selects the error code. "basic" or "photo" give 2025001,
                    // "intention" gives 2025002, and anything else keeps 202500. A missing data or
                    // code field fails into the catch block below.
                    if(model.getData().toString().equals("basic")||model.getData().toString().equals("photo")){
                        model.setErrorCode("2025001");
                    }else if(model.getData().toString().equals("intention")){
                        model.setErrorCode("2025002");
                    }else {
                        model.setErrorCode("202500");
                    }
                    model.setErrorMsg(errorMsg);
                    return (T) model;
                }else {
                    return gson.fromJson(response, mType);
                }
            }else {
                return gson.fromJson(response, mType);
            }
        } catch ( Exception e) {
            //异常捕获
            Log.d("CustomResponseConverter","convert: "+e);
            // Every failure, including IOException, is rethrown unchecked with only its message,
            // so callers see a RuntimeException.
            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();
        }
    }
}
