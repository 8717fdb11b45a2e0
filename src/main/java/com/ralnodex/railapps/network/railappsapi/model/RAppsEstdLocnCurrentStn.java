package com.ralnodex.railapps.network.railappsapi.model;

import q6.b_2;

public class RAppsEstdLocnCurrentStn {
    @b_2("Day")
    private String day;
    @b_2("ScheduleArrival")
    private String scheduleArrival;
    @b_2("ScheduleDeparture")
    private String scheduleDeparture;
    @b_2("StationCode")
    private String stationCode;
    @b_2("StationName")
    private String stationName;
    @b_2("SerialNo")
    private String serialNo;

    public String getDay() {
        return day;
    }

    public String getScheduleArrival() {
        return scheduleArrival;
    }

    public String getScheduleDeparture() {
        return scheduleDeparture;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setScheduleArrival(String scheduleArrival) {
        this.scheduleArrival = scheduleArrival;
    }

    public void setScheduleDeparture(String scheduleDeparture) {
        this.scheduleDeparture = scheduleDeparture;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
