/*
 * Event codes whose numeric values 0 to 4 equal their declaration order, so getVal matches
 * ordinal.
 */
package com.ralnodex.railapps.network.railappsapi.model;

public enum UserLocatonEventCodes {
    UNKNOWN(0),
    REACHED_STATION(1),
    LEFT_STATION(2),
    TRAIN_STILL(3),
    PLAIN_COORDINATES(4);

    private int val;

    UserLocatonEventCodes(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
