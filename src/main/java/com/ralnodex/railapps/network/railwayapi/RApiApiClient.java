package com.ralnodex.railapps.network.railwayapi;

import android.content.Context;

import rest.RestClient;

import restrx.RxCallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import restjson.JsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RApiApiClient {
    private static RestClient retrofit;
    private static final String BASE_URL = "https://api.railwayapi.com/v2/live/";
    private static OkHttpClient okHttpClient;
    private static int REQUEST_TIMEOUT = 60;

    public static RestClient getClient(Context context) {
        if (okHttpClient == null)
            initOkHttp(context);
        if (retrofit == null) {
            RestClient.Builder retrofitBuilder = new RestClient.Builder();
            retrofitBuilder.baseUrl(BASE_URL);
            retrofitBuilder.client(okHttpClient);
            JsonConverterFactory gsonConverterFactory = JsonConverterFactory.create();
            retrofitBuilder.converterFactories.add(gsonConverterFactory);
            RxCallAdapterFactory rxJava2CallAdapterFactory = RxCallAdapterFactory.create();
            retrofitBuilder.callAdapterFactories.add(rxJava2CallAdapterFactory);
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
