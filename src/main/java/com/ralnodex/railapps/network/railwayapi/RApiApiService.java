package com.ralnodex.railapps.network.railwayapi;

import com.ralnodex.railapps.network.railwayapi.model.RApiLiveTrain;

import resthttp.Get;
import resthttp.Path;

import reactive.RxObservable;

/**
 * Interface for Retrofit to call RApi
 */
public interface RApiApiService {
    @Get("train/{train}/station/{station}/date/{date}/apikey/{apikey}/")
    RxObservable<RApiLiveTrain> getLiveTrain (@Path("train") String trainNo, @Path("station") String stnCode,
                                     @Path("date") String date, @Path("apikey") String apiKey);
}
