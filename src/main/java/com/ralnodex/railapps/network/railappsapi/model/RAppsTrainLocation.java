/*
 * Top-level object that Gson builds from the live-location response and that the service interface
 * returns. It holds status text, the train's identity, three nested station objects and the full
 * route list. Each nested object is null when its key is absent, so callers check each one before
 * use. All scalar values arrive as strings and are not parsed here.
 */
package com.ralnodex.railapps.network.railappsapi.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RAppsTrainLocation {
    /**
     * The response code is a string, so checking it against a number means comparing text or
     * parsing first.
     */
    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("LastUpdatedTime")
    private String lastUpdatedTime;
    @SerializedName("CurrentStation")
    private RAppsCurrentStn currentStation;
    @SerializedName("NextStation")
    private RAppsNextStn nextStation;
    @SerializedName("EstimatedLocation")
    private RAppsEstimatedLocation estimatedLocation;
    @SerializedName("TrainNumber")
    private String trainNumber;
    @SerializedName("StartDate")
    private String startDate;
    /**
     * Starts null and stays null when the key is missing or null. Gson replaces it with a parsed
     * list, which may be empty, only when the key holds an array, and entries keep the array's
     * order.
     */
    @SerializedName("TrainRoute")
    private List<RAppsTrainRoute> trainRoute = null;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public RAppsCurrentStn getCurrentStation() {
        return currentStation;
    }

    public RAppsNextStn getNextStation() {
        return nextStation;
    }

    public RAppsEstimatedLocation getEstimatedLocation() {
        return estimatedLocation;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public List<RAppsTrainRoute> getTrainRoute() {
        return trainRoute;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setCurrentStation(RAppsCurrentStn currentStation) {
        this.currentStation = currentStation;
    }

    public void setNextStation(RAppsNextStn nextStation) {
        this.nextStation = nextStation;
    }

    public void setEstimatedLocation(RAppsEstimatedLocation estimatedLocation) {
        this.estimatedLocation = estimatedLocation;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTrainRoute(List<RAppsTrainRoute> trainRoute) {
        this.trainRoute = trainRoute;
    }
}
