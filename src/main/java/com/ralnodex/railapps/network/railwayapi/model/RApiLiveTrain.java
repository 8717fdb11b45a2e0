package com.ralnodex.railapps.network.railwayapi.model;

import java.util.List;

import json.JsonName;

public class RApiLiveTrain {

    @JsonName("debit")
    private Integer debit;
    @JsonName("position")
    private String position;
    @JsonName("response_code")
    private Integer responseCode;
    @JsonName("train")
    private RApiTrain train;
    @JsonName("route")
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
