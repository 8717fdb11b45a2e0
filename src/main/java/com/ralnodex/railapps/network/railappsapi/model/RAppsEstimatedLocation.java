package com.ralnodex.railapps.network.railappsapi.model;

import q6.b_2;

public class RAppsEstimatedLocation {
    @b_2("CurrentStation")
    private RAppsEstdLocnCurrentStn currentStation;

    public RAppsEstdLocnCurrentStn getCurrentStation() {
        return currentStation;
    }

    public void setCurrentStation(RAppsEstdLocnCurrentStn currentStation) {
        this.currentStation = currentStation;
    }
}
