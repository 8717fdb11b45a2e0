package com.ralnodex.railapps.network.railappsapi.model;

import q6.b_2;

public class RAppsNextStn {
    @b_2("Day")
    private String day;
    @b_2("ScheduleArrival")
    private String scheduleArrival;
    @b_2("StationCode")
    private String stationCode;
    @b_2("StationName")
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
