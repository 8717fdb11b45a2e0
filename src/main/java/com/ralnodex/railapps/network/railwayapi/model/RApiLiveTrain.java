/*
 * Gson maps the live-train JSON response onto this bean using the SerializedName keys. The nested
 * train object becomes an RApiTrain and the route array becomes a list of RApiRoute stops. Every
 * field is a boxed or reference type, so a key missing from the response leaves it null, and the
 * getters pass that null on.
 */
package com.ralnodex.railapps.network.railwayapi.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RApiLiveTrain {

    @SerializedName("debit")
    private Integer debit;
    @SerializedName("position")
    private String position;
    @SerializedName("response_code")
    private Integer responseCode;
    @SerializedName("train")
    private RApiTrain train;
    @SerializedName("route")
    private List<RApiRoute> route = null;

    public Integer getDebit() {
        return debit;
    }

    public String getPosition() {
        return position;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public List<RApiRoute> getRoute() {
        return route;
    }

    public RApiTrain getTrain() {
        return train;
    }

    public void setDebit(Integer debit) {
        this.debit = debit;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public void setRoute(List<RApiRoute> route) {
        this.route = route;
    }

    public void setTrain(RApiTrain train) {
        this.train = train;
    }

}
