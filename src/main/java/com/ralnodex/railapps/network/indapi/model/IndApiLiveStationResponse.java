/*
 * Holds the reply of the live-station call: a list of train entries plus status, response code and
 * message strings, all filled by Gson from the keys in the annotations.
 */
package com.ralnodex.railapps.network.indapi.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IndApiLiveStationResponse {
    /**
     * Stays null when the reply has no Trains key, so callers must check for null as well as for
     * an empty list.
     */
    @SerializedName("Trains")
    private List<IndApiTrainForLiveStation> trains = null;
    @SerializedName("Status")
    private String status;
    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("Message")
    private String message;

    public List<IndApiTrainForLiveStation> getTrains() {
        return trains;
    }

    public String getStatus() {
        return status;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setTrains(List<IndApiTrainForLiveStation> trains) {
        this.trains = trains;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
