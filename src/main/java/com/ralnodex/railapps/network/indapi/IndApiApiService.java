/*
 * Declares two GET calls whose arguments fill the braces in their relative paths. Retrofit
 * URL-encodes each value and resolves the path against the base URL; because the path has no
 * leading slash, it lands under api/. Each reply arrives through an RxJava Maybe.
 */
package com.ralnodex.railapps.network.indapi;

import com.ralnodex.railapps.network.indapi.model.IndApiLiveStationResponse;
import com.ralnodex.railapps.network.indapi.model.IndApiLiveTrain;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Maybe;

public interface IndApiApiService {

    @GET("v2/livetrainstatus/apikey/{apikey}/trainnumber/{trainnumber}/date/{date}/")
    Maybe<IndApiLiveTrain> getLiveTrain(@Path("apikey") String apiKey, @Path("trainnumber") String trainNumber, @Path("date") String yyyymmdd);

    @GET("v2/LiveStation/apikey/{apikey}/StationCode/{stationcode}/hours/{hours}/")
    Maybe<IndApiLiveStationResponse> getLiveStation(@Path("apikey") String apiKey, @Path("stationcode") String stationCode, @Path("hours") String hours);


}
