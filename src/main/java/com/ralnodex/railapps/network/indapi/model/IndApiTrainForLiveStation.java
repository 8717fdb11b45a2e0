/*
 * Holds one train listed in a live-station reply, filled by Gson from the capitalised keys in the
 * annotations. It pairs scheduled and expected arrival and departure times with their delays, plus
 * the train's number, name, source, destination and halt.
 */
package com.ralnodex.railapps.network.indapi.model;

import com.google.gson.annotations.SerializedName;

public class IndApiTrainForLiveStation {

    @SerializedName("Name")
    private String name;
    @SerializedName("Source")
    private String source;
    @SerializedName("Destination")
    private String destination;
    /**
     * Halt is a String as received; no unit or format is applied here.
     */
    @SerializedName("Halt")
    private String halt;
    /**
     * Scheduled, expected and delay values are separate raw strings; nothing here derives one from
     * the others, so a delay is only what the server sent.
     */
    @SerializedName("ScheduleArrival")
    private String scheduleArrival;
    @SerializedName("ExpectedArrival")
    private String expectedArrival;
    @SerializedName("DelayInArrival")
    private String delayInArrival;
    @SerializedName("ScheduleDeparture")
    private String scheduleDeparture;
    @SerializedName("ExpectedDeparture")
    private String expectedDeparture;
    @SerializedName("DelayInDeparture")
    private String delayInDeparture;
    /**
     * Number is text, so a value with leading zeros keeps them, unlike an int field.
     */
    @SerializedName("Number")
    private String number;

    /**
     * Getters return stored values unchanged, null when the key was absent from the reply.
     */
    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }

    public String getHalt() {
        return halt;
    }

    public String getScheduleArrival() {
        return scheduleArrival;
    }

    public String getExpectedArrival() {
        return expectedArrival;
    }

    public String getDelayInArrival() {
        return delayInArrival;
    }

    public String getScheduleDeparture() {
        return scheduleDeparture;
    }

    public String getExpectedDeparture() {
        return expectedDeparture;
    }

    public String getDelayInDeparture() {
        return delayInDeparture;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Setters assign directly with no checks; Gson writes fields by reflection and does not call
     * them.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setHalt(String halt) {
        this.halt = halt;
    }

    public void setScheduleArrival(String scheduleArrival) {
        this.scheduleArrival = scheduleArrival;
    }

    public void setExpectedArrival(String expectedArrival) {
        this.expectedArrival = expectedArrival;
    }

    public void setDelayInArrival(String delayInArrival) {
        this.delayInArrival = delayInArrival;
    }

    public void setScheduleDeparture(String scheduleDeparture) {
        this.scheduleDeparture = scheduleDeparture;
    }

    public void setExpectedDeparture(String expectedDeparture) {
        this.expectedDeparture = expectedDeparture;
    }

    public void setDelayInDeparture(String delayInDeparture) {
        this.delayInDeparture = delayInDeparture;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
