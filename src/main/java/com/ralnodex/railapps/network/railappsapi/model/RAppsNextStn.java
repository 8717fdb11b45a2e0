/*
 * Holds the next-station object of the live-location response, which Gson fills from the four
 * annotated keys. It has a scheduled arrival only, with no departure, actual time or delay. Every
 * value is a string that stays null when its key is absent from the JSON.
 */
package com.ralnodex.railapps.network.railappsapi.model;

import com.google.gson.annotations.SerializedName;

public class RAppsNextStn {
    @SerializedName("Day")
    private String day;
    @SerializedName("ScheduleArrival")
    private String scheduleArrival;
    @SerializedName("StationCode")
    private String stationCode;
    @SerializedName("StationName")
    private String stationName;

    public String getDay() {
        return day;
    }

    public String getScheduleArrival() {
        return scheduleArrival;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setScheduleArrival(String scheduleArrival) {
        this.scheduleArrival = scheduleArrival;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
