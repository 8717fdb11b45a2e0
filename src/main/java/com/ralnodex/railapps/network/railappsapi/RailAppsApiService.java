/*
 * Declares the live-location request: train number, date and timestamp become path segments and
 * the API key becomes a query parameter, and Retrofit sends nothing until the returned Maybe is
 * subscribed.
 */
package com.ralnodex.railapps.network.railappsapi;

import com.ralnodex.railapps.network.railappsapi.model.RAppsTrainLocation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Maybe;

public interface RailAppsApiService {

    @GET("trainlocation/1/{trainnumber}/{date}/{timestamp}")
    Maybe<RAppsTrainLocation> getLiveTrain(@Path("trainnumber") String trainno,
                                         @Path("date") String date,
                                         @Path("timestamp") String timestamp,
                                         @Query("key") String apikey);


}
