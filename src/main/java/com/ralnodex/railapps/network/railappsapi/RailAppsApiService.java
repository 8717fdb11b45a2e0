package com.ralnodex.railapps.network.railappsapi;

import com.ralnodex.railapps.network.railappsapi.model.RAppsTrainLocation;

import k9.f_2;
import k9.s_2;
import k9.t_2;

import o7.c_2;

public interface RailAppsApiService {

    @f_2("trainlocation/1/{trainnumber}/{date}/{timestamp}")
    c_2<RAppsTrainLocation> getLiveTrain(@s_2("trainnumber") String trainno,
                                         @s_2("date") String date,
                                         @s_2("timestamp") String timestamp,
                                         @t_2("key") String apikey);


}
