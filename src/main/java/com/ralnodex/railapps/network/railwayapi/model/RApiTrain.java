package com.ralnodex.railapps.network.railwayapi.model;

import com.google.gson.annotations.SerializedName;

/** The "train" object of an RApi live-train answer. */
public class RApiTrain {
    @SerializedName("number")
    public String number;
    @SerializedName("name")
    public String name;
}
