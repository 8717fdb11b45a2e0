/*
 * Serializable record of one train search; the second constructor argument is stored as startDate.
 */
package app.rail.common;

import java.io.Serializable;

import lib.RouteNode;

public class RecentSearch implements Serializable {
    public String trainNo;
    public String startDate;
    public RouteNode route;

    public RecentSearch(String number, String trainName, RouteNode route) {
        trainNo = number;
        startDate = trainName;
        this.route = route;
    }
}
