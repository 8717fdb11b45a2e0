/*
 * Wraps the single CurrentStation object under the EstimatedLocation key; when that key is
 * missing, Gson leaves currentStation null, so callers check before reading.
 */
package com.ralnodex.railapps.network.railappsapi.model;

import com.google.gson.annotations.SerializedName;

public class RAppsEstimatedLocation {
    @SerializedName("CurrentStation")
    private RAppsEstdLocnCurrentStn currentStation;

    public RAppsEstdLocnCurrentStn getCurrentStation() {
        return currentStation;
    }

    public void setCurrentStation(RAppsEstdLocnCurrentStn currentStation) {
        this.currentStation = currentStation;
    }
}
