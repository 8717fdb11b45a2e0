/*
 * Builds and caches one Retrofit instance for the indianrailapi.com service on one shared OkHttp
 * client, in the same order as DbApiClient: OkHttp first, then Retrofit, each created only while
 * still null. The base URL comes from the railtime.indapi.url system property when it is set, and
 * is read once at the first build. Every request gets JSON Accept and Content-Type headers before
 * it is sent.
 */
package com.ralnodex.railapps.network.indapi;

import android.content.Context;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class IndApiApiClient {

    static private final String BASE_URL = "https://indianrailapi.com/api/";
    static private Retrofit retrofit = null;
    static private OkHttpClient okHttpClient;
    /**
     * Shared by the connect, read and write timeouts, in seconds; it is read only when the OkHttp
     * client is first built, so changing it afterwards has no effect.
     */
    static private int REQUEST_TIMEOUT = 60;

    public static Retrofit getClient(Context context) {

        if (okHttpClient == null) {
            initOkHttp(context);
        }

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("railtime.indapi.url", BASE_URL))
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static void initOkHttp(Context context) {

        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor pass requests through without logging anything;
        // raising the level would log traffic, including the URL path segments.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient.addInterceptor(interceptor);

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json")
                        .build();

                return chain.proceed(request);
            }
        });

        okHttpClient = httpClient.build();
    }

}
