package com.ralnodex.railapps.network.railappsapi.model;

import java.util.List;

import q6.b_2;

public class RAppsTrainLocation {
    @b_2("ResponseCode")
    private String responseCode;
    @b_2("Message")
    private String message;
    @b_2("LastUpdatedTime")
    private String lastUpdatedTime;
    @b_2("CurrentStation")
    private RAppsCurrentStn currentStation;
    @b_2("NextStation")
    private RAppsNextStn nextStation;
    @b_2("EstimatedLocation")
    private RAppsEstimatedLocation estimatedLocation;
    @b_2("TrainNumber")
    private String trainNumber;
    @b_2("StartDate")
    private String startDate;
    @b_2("TrainRoute")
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
