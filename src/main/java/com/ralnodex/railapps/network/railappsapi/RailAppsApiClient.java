/*
 * Builds one Retrofit instance for the remote JSON API on first use and returns that same instance
 * afterwards. Both the Retrofit instance and its OkHttpClient are held in static fields. The
 * client applies 60-second timeouts, logs full request and response bodies, and adds JSON Accept
 * and Content-Type headers. Retrofit turns responses into RxJava 2 types parsed by Gson.
 */
package com.ralnodex.railapps.network.railappsapi;

import android.content.Context;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class RailAppsApiClient {

    /**
     * In seconds, used alike for connect, read and write.
     */
    private static final int REQUEST_TIMEOUT = 60;
    private static OkHttpClient okHttpClient;
    private static final String BASE_URL = "https://trainstatus-api.example/";
    private static Retrofit retrofit = null;

    public static Retrofit getClient(Context context) {

        if (okHttpClient == null)
            initOkHttp(context);

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // A set system property replaces the default base URL, but it is read only on the
            // first build, so changing it later has no effect.
            builder.baseUrl(System.getProperty("railtime.railappsapi.url", BASE_URL));
            builder.client(okHttpClient);
            // call adapter factory
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // converter factory
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }

    private static void initOkHttp(Context context) {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient.addInterceptor(interceptor);

        // This runs after the logging interceptor, so logged requests lack these two headers;
        // addHeader appends, keeping any values a request already has.
        httpClient.addInterceptor(chain -> {
            Request originalRequest = chain.request();

            Request.Builder requestBuilder = originalRequest.newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json");

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        okHttpClient = httpClient.build();
    }
}
