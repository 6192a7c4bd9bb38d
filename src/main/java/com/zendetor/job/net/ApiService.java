package com.zendetor.job.net;

import com.zendetor.job.base.ResponModel;
import com.zendetor.job.bean.ConfigBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's endpoints. Every request is a form post to api/&lt;name&gt;; the login token
 * goes in the "token" header.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("api/getConfig")
    Observable<ResponModel<ConfigBean>> getConfig(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/loginLog")
    Observable<ResponModel<Object>> loginLog(@FieldMap Map<String, String> fields);
}
