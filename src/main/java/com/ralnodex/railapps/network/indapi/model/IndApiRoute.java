/*
 * Holds one stop in a live-train route list, mapped by Gson from the same capitalised keys as
 * IndApiCurrentStation; only the type differs, which lets the route list and the current station
 * be handled separately.
 */
package com.ralnodex.railapps.network.indapi.model;

import com.google.gson.annotations.SerializedName;

public class IndApiRoute {

    /**
     * DelayInArrival and DelayInDeparture are kept as raw strings; any arithmetic on delays needs
     * parsing by the caller, and a missing key leaves null.
     */
    @SerializedName("DelayInArrival")
    private String delayInArrival;
    /**
     * SerialNo is a String too, so sorting on it is textual unless parsed: for example "10" sorts
     * before "9".
     */
    @SerializedName("SerialNo")
    private String serialNo;
    @SerializedName("ScheduleDeparture")
    private String scheduleDeparture;
    @SerializedName("DelayInDeparture")
    private String delayInDeparture;
    /**
     * Day is stored as received, with no range check.
     */
    @SerializedName("Day")
    private String day;
    @SerializedName("StationCode")
    private String stationCode;
    @SerializedName("StationName")
    private String stationName;
    @SerializedName("ActualArrival")
    private String actualArrival;
    @SerializedName("ScheduleArrival")
    private String scheduleArrival;
    @SerializedName("ActualDeparture")
    private String actualDeparture;

    /**
     * Getters return fields unchanged, null included.
     */
    public String getDelayInArrival() {
        return delayInArrival;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getScheduleDeparture() {
        return scheduleDeparture;
    }

    public String getDelayInDeparture() {
        return delayInDeparture;
    }

    public String getDay() {
        return day;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getActualArrival() {
        return actualArrival;
    }

    public String getScheduleArrival() {
        return scheduleArrival;
    }

    public String getActualDeparture() {
        return actualDeparture;
    }

    /**
     * Setters assign without validation; Gson fills fields directly, so these serve code that
     * builds entries by hand.
     */
    public void setDelayInArrival(String delayInArrival) {
        this.delayInArrival = delayInArrival;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setScheduleDeparture(String scheduleDeparture) {
        this.scheduleDeparture = scheduleDeparture;
    }

    public void setDelayInDeparture(String delayInDeparture) {
        this.delayInDeparture = delayInDeparture;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setActualArrival(String actualArrival) {
        this.actualArrival = actualArrival;
    }

    public void setScheduleArrival(String scheduleArrival) {
        this.scheduleArrival = scheduleArrival;
    }

    public void setActualDeparture(String actualDeparture) {
        this.actualDeparture = actualDeparture;
    }

}
