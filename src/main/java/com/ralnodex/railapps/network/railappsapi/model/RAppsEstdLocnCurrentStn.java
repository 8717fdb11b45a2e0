/*
 * Holds the station entry nested inside the estimated location, read by Gson through the annotated
 * keys. It carries only day, scheduled times, station code and name, and serial number, with no
 * actual times or delays. It is also not related to the other station types, so code cannot treat
 * them as one. Every value is a string, and absent keys leave fields null.
 */
package com.ralnodex.railapps.network.railappsapi.model;

import com.google.gson.annotations.SerializedName;

public class RAppsEstdLocnCurrentStn {
    @SerializedName("Day")
    private String day;
    @SerializedName("ScheduleArrival")
    private String scheduleArrival;
    @SerializedName("ScheduleDeparture")
    private String scheduleDeparture;
    @SerializedName("StationCode")
    private String stationCode;
    @SerializedName("StationName")
    private String stationName;
    /**
     * A string, so numeric ordering needs parsing first.
     */
    @SerializedName("SerialNo")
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
