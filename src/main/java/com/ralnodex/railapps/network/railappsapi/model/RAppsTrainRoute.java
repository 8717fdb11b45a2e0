/*
 * Holds one stop of the route list in the live-location response, with the same ten keys as the
 * current-station entry but as a separate class, so one cannot be passed where the other is
 * expected. Gson sets each field from its annotated key by reflection, leaving it null when the
 * key is absent. The setters are for code that builds entries by hand.
 */
package com.ralnodex.railapps.network.railappsapi.model;

import com.google.gson.annotations.SerializedName;

public class RAppsTrainRoute {
    /**
     * Every field is a string as sent by the server; nothing here validates or converts it.
     */
    @SerializedName("Day")
    private String day;
    @SerializedName("ScheduleArrival")
    private String scheduleArrival;
    @SerializedName("ScheduleDeparture")
    private String scheduleDeparture;
    @SerializedName("ActualArrival")
    private String actualArrival;
    @SerializedName("ActualDeparture")
    private String actualDeparture;
    /**
     * Delays are strings: parse them before comparing, and treat null as an absent value, not as
     * zero.
     */
    @SerializedName("DelayInArrival")
    private String delayInArrival;
    @SerializedName("DelayInDeparture")
    private String delayInDeparture;
    @SerializedName("StationCode")
    private String stationCode;
    @SerializedName("StationName")
    private String stationName;
    /**
     * Textual too, so a plain string sort puts "10" before "2"; parse it to order stops
     * numerically.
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

    public String getActualArrival() {
        return actualArrival;
    }

    public String getActualDeparture() {
        return actualDeparture;
    }

    public String getDelayInArrival() {
        return delayInArrival;
    }

    public String getDelayInDeparture() {
        return delayInDeparture;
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

    public void setActualArrival(String actualArrival) {
        this.actualArrival = actualArrival;
    }

    public void setActualDeparture(String actualDeparture) {
        this.actualDeparture = actualDeparture;
    }

    public void setDelayInArrival(String delayInArrival) {
        this.delayInArrival = delayInArrival;
    }

    public void setDelayInDeparture(String delayInDeparture) {
        this.delayInDeparture = delayInDeparture;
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
