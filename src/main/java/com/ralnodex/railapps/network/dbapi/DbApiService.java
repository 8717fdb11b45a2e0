/*
 * Declares one GET call to getDatabaseInfo.ws that sends four strings as query parameters and
 * delivers the parsed DbServerResponse through an RxJava Maybe.
 */
package com.ralnodex.railapps.network.dbapi;

import com.ralnodex.railapps.network.dbapi.model.DbServerResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Maybe;

public interface DbApiService {
    @GET("getDatabaseInfo.ws")
    Maybe<DbServerResponse> checkIfDbUpdateAvailble(
            @Query("localappver") String appVersion,
            @Query("localdbver") String dbCurrentVersion,
            @Query("pbapisign") String sign,
            @Query("app") String appName);

}
