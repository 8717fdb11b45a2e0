/*
 * Values differ from declaration order: DONTKNOW comes first yet holds 2, so rely on getVal.
 */
package com.ralnodex.railapps.network.railappsapi.model;

@SuppressWarnings("unused")
public enum UserOnTrain {
    DONTKNOW(2),
    YES(1),
    NO(0);

    public Integer val;

    UserOnTrain(Integer val) {
        this.val = val;
    }

    public Integer getVal() {
        return val;
    }
}
