/*
 * Holds the reply of the live-train call, which Gson fills from the annotated keys: the stop list
 * as IndApiRoute entries, the current position as one IndApiCurrentStation, and string fields for
 * train number, start date, message and response code.
 */
package com.ralnodex.railapps.network.indapi.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IndApiLiveTrain {
    @SerializedName("Message")
    private String message;
    /**
     * Null when the reply lacks TrainRoute; Gson keeps the order of the JSON array.
     */
    @SerializedName("TrainRoute")
    private List<IndApiRoute> trainRoute = null;
    @SerializedName("StartDate")
    private String startDate;
    /**
     * Null when the reply lacks CurrentStation, so callers must check it before reading its
     * fields.
     */
    @SerializedName("CurrentStation")
    private IndApiCurrentStation currentStation;
    @SerializedName("TrainNumber")
    private String trainNumber;
    @SerializedName("ResponseCode")
    private String responseCode;

    public String getMessage() {
        return message;
    }

    public List<IndApiRoute> getTrainRoute() {
        return trainRoute;
    }

    public String getStartDate() {
        return startDate;
    }

    public IndApiCurrentStation getCurrentStation() {
        return currentStation;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTrainRoute(List<IndApiRoute> trainRoute) {
        this.trainRoute = trainRoute;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setCurrentStation(IndApiCurrentStation currentStation) {
        this.currentStation = currentStation;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
