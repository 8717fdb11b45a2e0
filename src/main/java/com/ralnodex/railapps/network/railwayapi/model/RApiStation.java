package com.ralnodex.railapps.network.railwayapi.model;

import com.google.gson.annotations.SerializedName;

/** The "station" object of one RApi route entry. */
public class RApiStation {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
}
