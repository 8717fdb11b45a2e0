/*
 * Declares the single Retrofit call for live train status, used through the Retrofit that
 * RApiApiClient builds.
 */
package com.ralnodex.railapps.network.railwayapi;

import com.ralnodex.railapps.network.railwayapi.model.RApiLiveTrain;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Observable;

/**
 * Interface for Retrofit to call RApi
 */
public interface RApiApiService {
    /**
     * Each argument fills one path segment, the API key included, so every value ends up in the
     * URL.
     */
    @GET("train/{train}/station/{station}/date/{date}/apikey/{apikey}/")
    Observable<RApiLiveTrain> getLiveTrain (@Path("train") String trainNo, @Path("station") String stnCode,
                                     @Path("date") String date, @Path("apikey") String apiKey);
}
