/*
 * Builds the Retrofit ApiService on first use and returns that same instance until NetConst's base
 * URL changes, at which point it builds a new one.
 */
package com.zendetor.job.net;

import com.zendetor.job.base.SystemConst;
import com.zendetor.job.utils.converter.CustomGsonConverterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** The one Retrofit service, built for the base URL in force. */
public final class ApiClient {
    /**
     * Cached as a pair: sService is always the one built for sBaseUrl.
     */
    private static ApiService sService;
    private static String sBaseUrl;

    private ApiClient() {
    }

    /**
     * synchronized so that two threads calling at once cannot each build a service.
     */
    public static synchronized ApiService get() {
        String baseUrl = NetConst.getBaseUrl();
        if (sService == null || !baseUrl.equals(sBaseUrl)) {
            // The interceptor reads the token at every request, so a new login token needs no
            // rebuild.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", SystemConst.getToken()).build()))
                    .build();
            sService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Recorded only after the build succeeds, so a failed build is tried again on the next
            // call.
            sBaseUrl = baseUrl;
        }
        return sService;
    }
}
