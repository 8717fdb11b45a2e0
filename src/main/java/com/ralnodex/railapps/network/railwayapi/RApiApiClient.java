/*
 * Builds one OkHttp client and one Retrofit instance for the live-train API, keeps both in static
 * fields, and returns the same Retrofit on every later call. getClient builds the HTTP client
 * first because the Retrofit builder needs it. It then adds Gson for JSON bodies and an RxJava 2
 * adapter so service methods can return Observables. Each request gets 60-second connect, read and
 * write timeouts, plus JSON Accept and Content-Type headers.
 */
package com.ralnodex.railapps.network.railwayapi;

import android.content.Context;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RApiApiClient {
    private static Retrofit retrofit;
    private static final String BASE_URL = "https://api.railwayapi.com/v2/live/";
    private static OkHttpClient okHttpClient;
    /**
     * Seconds, used for the connect, read and write timeouts alike.
     */
    private static int REQUEST_TIMEOUT = 60;

    public static Retrofit getClient(Context context) {
        // Both objects are built once per process, so later calls get the cached Retrofit whatever
        // context they pass.
        if (okHttpClient == null)
            initOkHttp(context);
        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // When the system property railtime.railwayapi.url is set, it replaces the built-in
            // base URL; Retrofit rejects a base URL that does not end in a slash.
            retrofitBuilder.baseUrl(System.getProperty("railtime.railwayapi.url", BASE_URL));
            retrofitBuilder.client(okHttpClient);
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();
            retrofitBuilder.addConverterFactory(gsonConverterFactory);
            RxJava2CallAdapterFactory rxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create();
            retrofitBuilder.addCallAdapterFactory(rxJava2CallAdapterFactory);
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }

    private static void initOkHttp(Context context) {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Request URLs carry the API key, so nothing is logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient.addInterceptor(interceptor);

        // Adds the two JSON headers to every outgoing request; addHeader appends rather than
        // replaces, so a request that already sets them carries both values.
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
