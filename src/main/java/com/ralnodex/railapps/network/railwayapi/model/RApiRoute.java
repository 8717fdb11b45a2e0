/*
 * Holds one element of the route array in the live-train response, filled by Gson through the
 * SerializedName keys, with the station as a nested RApiStation object. Nothing is parsed or
 * checked here: time and date values stay the raw strings from the JSON, and the getters and
 * setters only read and write the fields.
 */
package com.ralnodex.railapps.network.railwayapi.model;

import com.google.gson.annotations.SerializedName;

public class RApiRoute {

    /**
     * Every time and date field below is a plain string in whatever format the response uses, so
     * callers must parse it themselves.
     */
    @SerializedName("actarr")
    private String actarr;
    @SerializedName("actarr_date")
    private String actarrDate;
    @SerializedName("actdep")
    private String actdep;
    /**
     * Numeric fields are boxed; an absent key leaves them null, and unboxing one into an int
     * throws NullPointerException.
     */
    @SerializedName("day")
    private Integer day;
    @SerializedName("distance")
    private Integer distance;
    /**
     * Boolean rather than boolean, so an absent flag is null, not false; Boolean.TRUE.equals
     * treats null as false.
     */
    @SerializedName("has_arrived")
    private Boolean hasArrived;
    @SerializedName("has_departed")
    private Boolean hasDeparted;
    @SerializedName("latemin")
    private Integer latemin;
    @SerializedName("no")
    private Integer no;
    @SerializedName("scharr")
    private String scharr;
    @SerializedName("scharr_date")
    private String scharrDate;
    @SerializedName("schdep")
    private String schdep;
    /**
     * Nested JSON object; null when the entry has no station key.
     */
    @SerializedName("station")
    private RApiStation station;

    public String getActarr() {
        return actarr;
    }

    public String getActarrDate() {
        return actarrDate;
    }

    public String getActdep() {
        return actdep;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getDistance() {
        return distance;
    }

    public Boolean getHasArrived() {
        return hasArrived;
    }

    public Boolean getHasDeparted() {
        return hasDeparted;
    }

    public Integer getLatemin() {
        return latemin;
    }

    public Integer getNo() {
        return no;
    }

    public String getScharr() {
        return scharr;
    }

    public String getScharrDate() {
        return scharrDate;
    }

    public String getSchdep() {
        return schdep;
    }

    public RApiStation getStation() {
        return station;
    }

    public void setActarr(String actarr) {
        this.actarr = actarr;
    }

    public void setActarrDate(String actarrDate) {
        this.actarrDate = actarrDate;
    }

    public void setActdep(String actdep) {
        this.actdep = actdep;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setHasArrived(Boolean hasArrived) {
        this.hasArrived = hasArrived;
    }

    public void setHasDeparted(Boolean hasDeparted) {
        this.hasDeparted = hasDeparted;
    }

    public void setLatemin(Integer latemin) {
        this.latemin = latemin;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public void setScharr(String scharr) {
        this.scharr = scharr;
    }

    public void setScharrDate(String scharrDate) {
        this.scharrDate = scharrDate;
    }

    public void setSchdep(String schdep) {
        this.schdep = schdep;
    }

    public void setStation(RApiStation station) {
        this.station = station;
    }
}
