/*
 * Holds the JSON reply of the database-info call, which Gson fills by the key named in each
 * SerializedName annotation.
 */
package com.ralnodex.railapps.network.dbapi.model;

import com.google.gson.annotations.SerializedName;

public class DbServerResponse {
    /**
     * Every field is a String, including the version, size and date values, so callers must parse
     * them themselves; a key absent from the JSON leaves its field null.
     */
    @SerializedName("newdbver")
    private String newdbver;
    @SerializedName("newappver")
    private String newappver;
    @SerializedName("newdbpath")
    private String newdbpath;
    @SerializedName("newdbsize")
    private String newdbsize;
    @SerializedName("newdbdate")
    private String newdbdate;
    /**
     * The JSON key is response_code while the Java field is responseCode; changing the annotation
     * value breaks the mapping.
     */
    @SerializedName("response_code")
    private String responseCode;

    public String getNewdbver() {
        return newdbver;
    }

    public String getNewappver() {
        return newappver;
    }

    public String getNewdbpath() {
        return newdbpath;
    }

    public String getNewdbsize() {
        return newdbsize;
    }

    public String getNewdbdate() {
        return newdbdate;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setNewdbver(String newdbver) {
        this.newdbver = newdbver;
    }

    public void setNewappver(String newappver) {
        this.newappver = newappver;
    }

    public void setNewdbpath(String newdbpath) {
        this.newdbpath = newdbpath;
    }

    public void setNewdbsize(String newdbsize) {
        this.newdbsize = newdbsize;
    }

    public void setNewdbdate(String newdbdate) {
        this.newdbdate = newdbdate;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

}
